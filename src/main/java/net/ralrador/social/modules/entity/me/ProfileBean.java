package net.ralrador.social.modules.entity.me;

/** 
* @ClassName: ProfileBean 
*/
public class ProfileBean {
	private String id;
	private String privacyStatement;
	private String siteAbout;
	private String siteDesc;
	private String siteIcp;
	private String siteKeyword;
	private String siteName;
	private String siteUrl;
	private String termsService;
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the privacyStatement
	 */
	public String getPrivacyStatement() {
		return privacyStatement;
	}
	/**
	 * @return the siteAbout
	 */
	public String getSiteAbout() {
		return siteAbout;
	}
	/**
	 * @return the siteDesc
	 */
	public String getSiteDesc() {
		return siteDesc;
	}
	/**
	 * @return the siteIcp
	 */
	public String getSiteIcp() {
		return siteIcp;
	}
	/**
	 * @return the siteKeyword
	 */
	public String getSiteKeyword() {
		return siteKeyword;
	}
	/**
	 * @return the siteName
	 */
	public String getSiteName() {
		return siteName;
	}
	/**
	 * @return the siteUrl
	 */
	public String getSiteUrl() {
		return siteUrl;
	}
	/**
	 * @return the termsService
	 */
	public String getTermsService() {
		return termsService;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param privacyStatement the privacyStatement to set
	 */
	public void setPrivacyStatement(String privacyStatement) {
		this.privacyStatement = privacyStatement;
	}
	/**
	 * @param siteAbout the siteAbout to set
	 */
	public void setSiteAbout(String siteAbout) {
		this.siteAbout = siteAbout;
	}
	/**
	 * @param siteDesc the siteDesc to set
	 */
	public void setSiteDesc(String siteDesc) {
		this.siteDesc = siteDesc;
	}
	/**
	 * @param siteIcp the siteIcp to set
	 */
	public void setSiteIcp(String siteIcp) {
		this.siteIcp = siteIcp;
	}
	/**
	 * @param siteKeyword the siteKeyword to set
	 */
	public void setSiteKeyword(String siteKeyword) {
		this.siteKeyword = siteKeyword;
	}
	/**
	 * @param siteName the siteName to set
	 */
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	/**
	 * @param siteUrl the siteUrl to set
	 */
	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}
	/**
	 * @param termsService the termsService to set
	 */
	public void setTermsService(String termsService) {
		this.termsService = termsService;
	}
	
}
