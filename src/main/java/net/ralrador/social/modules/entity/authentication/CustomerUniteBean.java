/*
 * Wraps a customer's auth state and logo URL together with a nested MedCustomerUniteBean.
 */
package net.ralrador.social.modules.entity.authentication;

import android.text.TextUtils;

public class CustomerUniteBean {
    private String medCustomerAuthState;
    private String medCustomerLogoUrl;
    private MedCustomerUniteBean medCustomerUnite;

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing state comes back as "" and
     * callers can compare it without a null check. The stored field itself is left unchanged.
     */
    public String getMedCustomerAuthState() {
        return TextUtils.isEmpty(this.medCustomerAuthState) ? "" : this.medCustomerAuthState;
    }

    public String getMedCustomerLogoUrl() {
        return TextUtils.isEmpty(this.medCustomerLogoUrl) ? "" : this.medCustomerLogoUrl;
    }

    /**
     * Unlike the two string getters, this one returns null when no nested bean has been set.
     */
    public MedCustomerUniteBean getMedCustomerUnite() {
        return this.medCustomerUnite;
    }

    public void setMedCustomerAuthState(String medCustomerAuthState) {
        this.medCustomerAuthState = medCustomerAuthState;
    }

    public void setMedCustomerLogoUrl(String medCustomerLogoUrl) {
        this.medCustomerLogoUrl = medCustomerLogoUrl;
    }

    public void setMedCustomerUnite(MedCustomerUniteBean medCustomerUnite) {
        this.medCustomerUnite = medCustomerUnite;
    }
}
