package net.ralrador.social.modules.entity.base;

/**
 * A professional title of the picker data: id and name.
 */
public class ProfessionTitle {

    private String id;
    private String titleName;

    public String getId() {
        return this.id;
    }

    public String getTitleName() {
        return this.titleName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
