package net.ralrador.social.modules.entity;

/**
 * Describes one person linked to a live session for reminders: name, company, title, hospital,
 * department, role code, reminder flag, a URL and a customer id. All nine fields are Strings with
 * matching getters and setters that store values as given. There are no defaults, so each field
 * reads null until set.
 */
public class LiveRemindBean {
    private String authCompany ;//专家公司
    private String authName ;//专家姓名
    private String authTitleName;//专家头衔
    private String customerId ;//customerId
    private String hospitalName;//医院
    private String isRemind ;//是否有提醒
    private String organizationName;//科室
    /**
     * LiveUserInfoBean uses the same role codes plus 5 and 7; this field is a plain String and
     * accepts those too, so code reading it has to handle more than the three listed.
     */
    private String role ;//角色(1:听众 3:组织者 4:讲者)
    private String url ;//url

    public String getAuthCompany() {
        return authCompany;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthTitleName() {
        return authTitleName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getRole() {
        return role;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthCompany(String authCompany) {
        this.authCompany = authCompany;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthTitleName(String authTitleName) {
        this.authTitleName = authTitleName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
