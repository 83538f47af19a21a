package net.ralrador.social.modules.entity.me;

/** 
* @ClassName: UnReadNews 
*/
public class UnReadNews {

	private String unReadResourceNum;
	
	private String unReadReviewNum;

	/**
	 * @return the unReadResourceNum
	 */
	public String getUnReadResourceNum() {
		return unReadResourceNum;
	}

	/**
	 * @return the unReadReviewNum
	 */
	public String getUnReadReviewNum() {
		return unReadReviewNum;
	}

	/**
	 * @param unReadResourceNum the unReadResourceNum to set
	 */
	public void setUnReadResourceNum(String unReadResourceNum) {
		this.unReadResourceNum = unReadResourceNum;
	}

	/**
	 * @param unReadReviewNum the unReadReviewNum to set
	 */
	public void setUnReadReviewNum(String unReadReviewNum) {
		this.unReadReviewNum = unReadReviewNum;
	}
	
	
}
