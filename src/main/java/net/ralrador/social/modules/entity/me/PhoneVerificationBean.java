package net.ralrador.social.modules.entity.me;

/** 
* @ClassName: PhoneVerificationBean 
*/
public class PhoneVerificationBean {
	private String codeNum;

	private String validCode;
	/**
	 * @return the codeNum
	 */
	public String getCodeNum() {
		return codeNum;
	}

	/**
	 * @param codeNum the codeNum to set
	 */
	public void setCodeNum(String codeNum) {
		this.codeNum = codeNum;
	}

	/**
	 * @return the validCode
	 */
	public String getValidCode() {
		return validCode;
	}

	/**
	 * @param validCode the validCode to set
	 */
	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}
	
}
