/*
 * Holds a spec, id, name and URL for one attachment as plain strings behind accessors that apply
 * no checks.
 */
package net.ralrador.social.modules.entity;

/**
 * Description:pdf附件
 */
public class AttachmentPdfBean {

	private String attSpec;
	/**
	 * All four fields are null until set, and none is validated as a URL or id.
	 */
	private String pdfId;
	private String pdfName;
	private String pdfUrl;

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
