/*
 * Holds four String values for one PDF attachment with a getter and setter each; nothing checks
 * that the id, name and address are filled or that pdfUrl is a valid address.
 */
package net.ralrador.social.modules.entity;

/**
 * 资源附件实体类_PDF.
 */
public class ResourceAttachmentPdfBean {

	private String attSpec;//资源规格
	private String pdfId;//资源附件ID
	private String pdfName;//资源附件名称
	private String pdfUrl;//资源附件http地址
	
	public String getAttSpec() {
		return attSpec;
	}
	public String getPdfId() {
		return pdfId;
	}
	public String getPdfName() {
		return pdfName;
	}
	public String getPdfUrl() {
		return pdfUrl;
	}
	public void setAttSpec(String attSpec) {
		this.attSpec = attSpec;
	}
	public void setPdfId(String pdfId) {
		this.pdfId = pdfId;
	}
	public void setPdfName(String pdfName) {
		this.pdfName = pdfName;
	}
	public void setPdfUrl(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}
	
	
}
