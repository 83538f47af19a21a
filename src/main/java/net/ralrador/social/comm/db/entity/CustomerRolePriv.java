package net.ralrador.social.comm.db.entity;

/**
 * Row of table "customer_role_priv", kept by CustomerRolePrivDao.
 */
public class CustomerRolePriv {

    private Long id;
    private String opId;
    private String roleId;
    private Integer priv;
    private Integer isValid;
    private Integer playTime;

    public CustomerRolePriv() {
    }

    public CustomerRolePriv(Long id) {
        this.id = id;
    }

    public CustomerRolePriv(Long id, String opId, String roleId, Integer priv, Integer isValid, Integer playTime) {
        this.id = id;
        this.opId = opId;
        this.roleId = roleId;
        this.priv = priv;
        this.isValid = isValid;
        this.playTime = playTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Integer getPriv() {
        return priv;
    }

    public void setPriv(Integer priv) {
        this.priv = priv;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }
}
