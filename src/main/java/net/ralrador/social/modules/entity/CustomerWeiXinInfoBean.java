/*
 * Wraps one WeiXinInfoBean; the underscored field name carries into the accessors, so the property
 * is customer_unite_info.
 */
package net.ralrador.social.modules.entity;

public class CustomerWeiXinInfoBean {

    private WeiXinInfoBean customer_unite_info;

    public WeiXinInfoBean getCustomer_unite_info() {
        return customer_unite_info;
    }

    public void setCustomer_unite_info(WeiXinInfoBean customer_unite_info) {
        this.customer_unite_info = customer_unite_info;
    }

}
