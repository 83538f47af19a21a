/*
 * Holds five String fields through plain getters and setters. Each field stays null until its
 * setter runs, and no setter checks or changes the value.
 */
package net.ralrador.social.modules.entity;

/**
 * The author of a published resource: customer id, name parts, authentication state and platform role, as served.
 */
public class AuthorBean {

    private String customerId;
    private String firstName;
    private String lastName;
    /**
     * Stored exactly as given, with no parsing or check against a set of known states.
     */
    private String state;
    private String platformRole;

    public String getCustomerId() {
        return this.customerId;
    }

    public String getFirstName() {
        return this.firstName;
    }

    /**
     * The name parts are kept apart and this class builds no full name, so display code must join
     * firstName and lastName itself.
     */
    public String getLastName() {
        return this.lastName;
    }

    public String getState() {
        return this.state;
    }

    public String getPlatformRole() {
        return this.platformRole;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPlatformRole(String platformRole) {
        this.platformRole = platformRole;
    }
}
