package net.ralrador.social.modules.entity.me;

/** 
* @ClassName: CustomerWYBean 
*/
public class CustomerWYBean {
	private String authFlag;
	CustomerAttBean customer_att;
	CustomerAuthBean customer_auth;
	CustomerBaseinfo customer_baseinfo;
	CustomerWYUniteBean customer_unite;
	/**
	 * @return the authFlag
	 */
	public String getAuthFlag() {
		return authFlag;
	}
	/**
	 * @return the customer_att
	 */
	public CustomerAttBean getCustomer_att() {
		return customer_att;
	}
	/**
	 * @return the customer_auth
	 */
	public CustomerAuthBean getCustomer_auth() {
		return customer_auth;
	}
	/**
	 * @return the customer_baseinfo
	 */
	public CustomerBaseinfo getCustomer_baseinfo() {
		return customer_baseinfo;
	}
	/**
	 * @return the customer_unite
	 */
	public CustomerWYUniteBean getCustomer_unite() {
		return customer_unite;
	}
	/**
	 * @param authFlag the authFlag to set
	 */
	public void setAuthFlag(String authFlag) {
		this.authFlag = authFlag;
	}
	/**
	 * @param customer_att the customer_att to set
	 */
	public void setCustomer_att(CustomerAttBean customer_att) {
		this.customer_att = customer_att;
	}
	/**
	 * @param customer_auth the customer_auth to set
	 */
	public void setCustomer_auth(CustomerAuthBean customer_auth) {
		this.customer_auth = customer_auth;
	}
	/**
	 * @param customer_baseinfo the customer_baseinfo to set
	 */
	public void setCustomer_baseinfo(CustomerBaseinfo customer_baseinfo) {
		this.customer_baseinfo = customer_baseinfo;
	}
	/**
	 * @param customer_unite the customer_unite to set
	 */
	public void setCustomer_unite(CustomerWYUniteBean customer_unite) {
		this.customer_unite = customer_unite;
	}

}
