/*
 * Holds one navigation entry as ten strings, each behind a plain getter and setter. The parent id
 * is stored as text only; the bean holds no reference to another entry and builds no hierarchy
 * itself.
 */
package net.ralrador.social.modules.entity;

public class HomePageDynamicBean {

    /**
     * Start and end are plain strings with no ordering check, so an end earlier than the start is
     * stored as given.
     */
    private String navigationEnd;
    private String navigationId;
    private String navigationLogo;
    private String navigationName;
    private String navigationParentId;
    private String navigationPath;
    /**
     * The sort value is text, so sorting entries by it compares characters: "10" comes before "2"
     * unless the caller parses it to a number first.
     */
    private String navigationSort;
    private String navigationStart;
    /**
     * Status and type are free strings; no set of allowed values is enforced here.
     */
    private String navigationStatus;
    private String navigationType;

    public String getNavigationEnd() {
        return navigationEnd;
    }

    public void setNavigationEnd(String navigationEnd) {
        this.navigationEnd = navigationEnd;
    }

    public String getNavigationId() {
        return navigationId;
    }

    public void setNavigationId(String navigationId) {
        this.navigationId = navigationId;
    }

    public String getNavigationLogo() {
        return navigationLogo;
    }

    public void setNavigationLogo(String navigationLogo) {
        this.navigationLogo = navigationLogo;
    }

    public String getNavigationName() {
        return navigationName;
    }

    public void setNavigationName(String navigationName) {
        this.navigationName = navigationName;
    }

    public String getNavigationParentId() {
        return navigationParentId;
    }

    public void setNavigationParentId(String navigationParentId) {
        this.navigationParentId = navigationParentId;
    }

    public String getNavigationPath() {
        return navigationPath;
    }

    public void setNavigationPath(String navigationPath) {
        this.navigationPath = navigationPath;
    }

    public String getNavigationSort() {
        return navigationSort;
    }

    public void setNavigationSort(String navigationSort) {
        this.navigationSort = navigationSort;
    }

    public String getNavigationStart() {
        return navigationStart;
    }

    public void setNavigationStart(String navigationStart) {
        this.navigationStart = navigationStart;
    }

    public String getNavigationStatus() {
        return navigationStatus;
    }

    public void setNavigationStatus(String navigationStatus) {
        this.navigationStatus = navigationStatus;
    }

    public String getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(String navigationType) {
        this.navigationType = navigationType;
    }
}
