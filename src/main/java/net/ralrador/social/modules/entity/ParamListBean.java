package net.ralrador.social.modules.entity;

/**
 * One parameter of a product's detailed info: its name and value as served.
 */
public class ParamListBean {

    private String paramName;
    private String paramValue;

    public String getParamName() {
        return this.paramName;
    }

    public String getParamValue() {
        return this.paramValue;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
