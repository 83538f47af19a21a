/*
 * Plain holder for a Long key, three string identifiers and an int pagerNumber, with getters and
 * setters that only read and write the fields.
 */
package net.ralrador.social.comm.db.entity;

/**
 * Row of table "pdf_count_priv", kept by PdfCountPrivDao.
 */
public class PdfCountPriv {

    private Long id;
    private String pdfId;
    private String resourceId;
    private String customerId;
    /**
     * A primitive int, unlike the other fields, so it cannot be null. The no-argument and id-only
     * constructors leave it at 0, and a stored 0 cannot be told apart from a value that was never
     * set.
     */
    private int pagerNumber;

    public PdfCountPriv() {
    }

    public PdfCountPriv(Long id) {
        this.id = id;
    }

    /**
     * Stores the arguments unchanged; pagerNumber accepts any int, negatives included.
     */
    public PdfCountPriv(Long id, String pdfId, String resourceId, String customerId, int pagerNumber) {
        this.id = id;
        this.pdfId = pdfId;
        this.resourceId = resourceId;
        this.customerId = customerId;
        this.pagerNumber = pagerNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPdfId() {
        return pdfId;
    }

    public void setPdfId(String pdfId) {
        this.pdfId = pdfId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getPagerNumber() {
        return pagerNumber;
    }

    public void setPagerNumber(int pagerNumber) {
        this.pagerNumber = pagerNumber;
    }
}
