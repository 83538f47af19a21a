/*
 * Holds one quote entry of four String fields (id, refQuoteId, refQuoteName and refQuoteType) and
 * is the element type of ReviewDataBean's review and parent review quote lists. Nothing is
 * validated, so any getter returns null until its setter runs.
 */
package net.ralrador.social.modules.entity;

public class ReviewQuoteBean {
    private String id;
    private String refQuoteId;
    private String refQuoteName;
    private String refQuoteType;

    public String getId() {
        return this.id;
    }

    public String getRefQuoteId() {
        return this.refQuoteId;
    }

    public String getRefQuoteName() {
        return this.refQuoteName;
    }

    public String getRefQuoteType() {
        return this.refQuoteType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRefQuoteId(String refQuoteId) {
        this.refQuoteId = refQuoteId;
    }

    public void setRefQuoteName(String refQuoteName) {
        this.refQuoteName = refQuoteName;
    }

    public void setRefQuoteType(String refQuoteType) {
        this.refQuoteType = refQuoteType;
    }
}
