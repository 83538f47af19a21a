/*
 * Wraps one nested BindingMobileBean in customerUnite, which stays null until the setter stores a
 * reference.
 */
package net.ralrador.social.modules.entity.me;

public class BindingMobileBean {

    private BindingMobileBean customerUnite;

    public BindingMobileBean getCustomerUnite() {
        return customerUnite;
    }

    public void setCustomerUnite(BindingMobileBean customerUnite) {
        this.customerUnite = customerUnite;
    }
}
