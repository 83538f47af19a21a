package net.ralrador.social.modules.entity.video;

/**
 * The author of a video's publisher: the name parts as served.
 */
public class ResourcePublisherAuthorBean {

    private String firstName;
    private String lastName;

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
