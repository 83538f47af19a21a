package net.ralrador.social.modules.entity;

/**
 * Answer to a publish: the new resource's id and type.
 */
public class PublishSuccessBean {

    private String id;
    private String type;

    public String getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
