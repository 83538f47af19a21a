package net.ralrador.social.modules.entity;

/**
 * Answer to a merchant/demand publish or update: the resource id, its type and demand type.
 */
public class MerchantsPublishSuccessBean {

    private String id;
    private String type;
    private String demandType;

    public String getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public String getDemandType() {
        return this.demandType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }
}
