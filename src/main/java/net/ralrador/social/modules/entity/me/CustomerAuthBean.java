/*
 * Mutable String-only holder with plain getters and setters and no logic of its own. Several
 * values come in variants kept side by side: a base field, an En field and, for areasExpertise and
 * medicalTitle, a Show field, none derived from the others. Every field starts null from the
 * implicit constructor and is returned exactly as last set, with no default substituted.
 */
package net.ralrador.social.modules.entity.me;

public class CustomerAuthBean {
    /**
     * birthYear, clinicalYear and clinicalTime are all text, so a year such as "1980" must be
     * parsed before any age or span is computed.
     */
    private String birthYear;
    /**
     * Setting lastName never fills lastNameEn, and the same holds for firstName, company,
     * medicalTitle and workplace with their En fields.
     */
    private String lastName;
    private String lastNameEn;
    private String clinicalTime;
    /**
     * workplaceId, workplace, workplaceEn and workplaceType are independent, so changing the id
     * does not refresh the name.
     */
    private String workplaceId;
    private String schoolName;
    /**
     * areasExpertiseShow sits beside areasExpertise and medicalTitleShow beside medicalTitle; this
     * class never computes one from the other.
     */
    private String areasExpertiseShow;
    private String workplace;
    /**
     * getState returns null when unset, unlike CustomerAuthInfoBean, whose getState substitutes
     * "-2".
     */
    private String state;
    private String company;
    /**
     * id, customerId and platformId are separate Strings with no link kept between them.
     */
    private String id;
    private String areasExpertise;
    private String customerId;
    private String platformId;
    private String firstName;
    private String companyEn;
    private String firstNameEn;
    private String medicalTitleEn;
    private String workplaceType;
    private String clinicalYear;
    private String medicalTitleShow;
    private String medicalTitle;
    private String workplaceEn;
    private String socialTitle;

    /**
     * Getters are alphabetical and return fields untouched.
     */
    public String getAreasExpertise() {
        return areasExpertise;
    }

    public String getAreasExpertiseShow() {
        return areasExpertiseShow;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getClinicalTime() {
        return clinicalTime;
    }

    public String getClinicalYear() {
        return clinicalYear;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyEn() {
        return companyEn;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstNameEn() {
        return firstNameEn;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastNameEn() {
        return lastNameEn;
    }

    public String getMedicalTitle() {
        return medicalTitle;
    }

    public String getMedicalTitleEn() {
        return medicalTitleEn;
    }

    public String getMedicalTitleShow() {
        return medicalTitleShow;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSocialTitle() {
        return socialTitle;
    }

    public String getState() {
        return state;
    }

    public String getWorkplace() {
        return workplace;
    }

    public String getWorkplaceEn() {
        return workplaceEn;
    }

    public String getWorkplaceId() {
        return workplaceId;
    }

    public String getWorkplaceType() {
        return workplaceType;
    }

    /**
     * Setters assign directly with no check, so null or "" are stored as given.
     */
    public void setAreasExpertise(String areasExpertise) {
        this.areasExpertise = areasExpertise;
    }

    public void setAreasExpertiseShow(String areasExpertiseShow) {
        this.areasExpertiseShow = areasExpertiseShow;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setClinicalTime(String clinicalTime) {
        this.clinicalTime = clinicalTime;
    }

    public void setClinicalYear(String clinicalYear) {
        this.clinicalYear = clinicalYear;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyEn(String companyEn) {
        this.companyEn = companyEn;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstNameEn(String firstNameEn) {
        this.firstNameEn = firstNameEn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastNameEn(String lastNameEn) {
        this.lastNameEn = lastNameEn;
    }

    public void setMedicalTitle(String medicalTitle) {
        this.medicalTitle = medicalTitle;
    }

    public void setMedicalTitleEn(String medicalTitleEn) {
        this.medicalTitleEn = medicalTitleEn;
    }

    public void setMedicalTitleShow(String medicalTitleShow) {
        this.medicalTitleShow = medicalTitleShow;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSocialTitle(String socialTitle) {
        this.socialTitle = socialTitle;
    }

    /**
     * setState stores the value unchanged; no default applies at either write or read in this
     * class.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public void setWorkplaceEn(String workplaceEn) {
        this.workplaceEn = workplaceEn;
    }

    public void setWorkplaceId(String workplaceId) {
        this.workplaceId = workplaceId;
    }

    public void setWorkplaceType(String workplaceType) {
        this.workplaceType = workplaceType;
    }
}
