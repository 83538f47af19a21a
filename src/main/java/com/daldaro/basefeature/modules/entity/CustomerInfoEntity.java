/*
 * Models a customer profile response: the outer object wraps a single DataListBean under
 * data_list, which carries the profile's text fields, ids, two operation counts and two nested
 * lists of illnesses (IllBean) and surgeries (SurgeryBean). Apart from SurgeryBean's parcel code,
 * every method is a plain getter or setter over one field, so nothing here validates, copies or
 * derives values. SurgeryBean alone is Parcelable and writes and reads its three strings in one
 * fixed order. IllBean is an inner class, so each instance is tied to an enclosing DataListBean.
 */
package com.daldaro.basefeature.modules.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomerInfoEntity {

    /**
     * The outer object's only field holds one DataListBean rather than a collection and stays null
     * until setData_list is called.
     */
    private DataListBean data_list;

    public DataListBean getData_list() {
        return data_list;
    }

    public void setData_list(DataListBean data_list) {
        this.data_list = data_list;
    }

    /**
     * Static nested, so it can be created without an outer CustomerInfoEntity; every field starts
     * at the Java default (0 or null) except the two operation counts.
     */
    public static class DataListBean {
        private int state;
        private String socialTitle;
        private String summary;
        private String areasExpertise;
        private String workplace;
        private String schoolName;
        private String logoUrl;
        private long customerId;
        private String areasExpertiseShow;
        private String clinicalYear;
        private String clinicalTime;
        private String medicalTitle;
        private String medicalTitleShow;
        private String firstName;
        private String lastName;
        private String birthYear;
        /**
         * Structured illness entries; illnessNameList next to it is a separate string, and no code
         * here keeps the two in step, so updating one leaves the other unchanged.
         */
        private ArrayList<CustomerInfoEntity.DataListBean.IllBean> illnessList;
        private String illnessNameList;
        /**
         * Surgery entries live in operationList but are exposed as getSurgeryList and
         * setSurgeryList; operationNameList is a separate string that is never derived from this
         * list.
         */
        private ArrayList<CustomerInfoEntity.DataListBean.SurgeryBean> operationList;
        private String operationNameList;
        private int baseId;
        private String baseName;
        private String workplaceEn;
        private String firstNameEn;
        private String lastNameEn;
        private String companyEn;
        private String medicalTitleEn;
        private int id;
        private String platformId;
        private String addressId;
        private String addressFull;
        private int workplaceType;
        private int workplaceId;
        private String company;
        /**
         * Both operation counts start at -1 instead of 0, so a value of -1 means no count was
         * stored (or -1 was stored), which keeps it apart from a real count of zero.
         */
        private int precedingyearOperationNum=-1;
        private int yesteryearOperationNum=-1;

        public String getAddressFull() {
            return addressFull;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getAreasExpertise() {
            return areasExpertise;
        }

        public String getAreasExpertiseShow() {
            return areasExpertiseShow;
        }

        public int getBaseId() {
            return baseId;
        }

        public String getBaseName() {
            return baseName;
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

        public long getCustomerId() {
            return customerId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getFirstNameEn() {
            return firstNameEn;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this bean; it is null
         * until setIllnessList is called.
         */
        public ArrayList<IllBean> getIllnessList() {
            return illnessList;
        }

        public String getIllnessNameList() {
            return illnessNameList;
        }

        public String getLastName() {
            return lastName;
        }

        public String getLastNameEn() {
            return lastNameEn;
        }

        public String getLogoUrl() {
            return logoUrl;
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

        public String getOperationNameList() {
            return operationNameList;
        }

        public String getPlatformId() {
            return platformId;
        }

        /**
         * Reads the precedingyearOperationNum field and returns -1 if no count was ever set.
         */
        public int getPrecedingYearOperationNum() {
            return precedingyearOperationNum;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSocialTitle() {
            return socialTitle;
        }

        public int getState() {
            return state;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * Returns operationList as it stands, so the result may be null and edits to it change
         * this bean.
         */
        public ArrayList<SurgeryBean> getSurgeryList() {
            return operationList;
        }

        public String getWorkplace() {
            return workplace;
        }

        public String getWorkplaceEn() {
            return workplaceEn;
        }

        public int getWorkplaceId() {
            return workplaceId;
        }

        public int getWorkplaceType() {
            return workplaceType;
        }

        /**
         * Returns -1 until setYesteryearOperationNum stores a count.
         */
        public int getYesteryearOperationNum() {
            return yesteryearOperationNum;
        }

        public void setAddressFull(String addressFull) {
            this.addressFull = addressFull;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setAreasExpertise(String areasExpertise) {
            this.areasExpertise = areasExpertise;
        }

        public void setAreasExpertiseShow(String areasExpertiseShow) {
            this.areasExpertiseShow = areasExpertiseShow;
        }

        public void setBaseId(int baseId) {
            this.baseId = baseId;
        }

        public void setBaseName(String baseName) {
            this.baseName = baseName;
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

        public void setCustomerId(long customerId) {
            this.customerId = customerId;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setFirstNameEn(String firstNameEn) {
            this.firstNameEn = firstNameEn;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up through getIllnessList.
         */
        public void setIllnessList(ArrayList<IllBean> illnessList) {
            this.illnessList = illnessList;
        }

        public void setIllnessNameList(String illnessNameList) {
            this.illnessNameList = illnessNameList;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setLastNameEn(String lastNameEn) {
            this.lastNameEn = lastNameEn;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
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

        public void setOperationNameList(String operationNameList) {
            this.operationNameList = operationNameList;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        /**
         * Accepts any int, including negatives; storing -1 makes the count look the same as one
         * that was never set.
         */
        public void setPrecedingYearOperationNum(int precedingyearOperationNum) {
            this.precedingyearOperationNum = precedingyearOperationNum;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setSocialTitle(String socialTitle) {
            this.socialTitle = socialTitle;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        /**
         * Writes into operationList by reference, the same field getSurgeryList returns.
         */
        public void setSurgeryList(ArrayList<SurgeryBean> operationList) {
            this.operationList = operationList;
        }

        public void setWorkplace(String workplace) {
            this.workplace = workplace;
        }

        public void setWorkplaceEn(String workplaceEn) {
            this.workplaceEn = workplaceEn;
        }

        public void setWorkplaceId(int workplaceId) {
            this.workplaceId = workplaceId;
        }

        public void setWorkplaceType(int workplaceType) {
            this.workplaceType = workplaceType;
        }

        public void setYesteryearOperationNum(int yesteryearOperationNum) {
            this.yesteryearOperationNum = yesteryearOperationNum;
        }
        /**
         * No public constructor is declared, so outside this package and its subclasses instances
         * come only from a Parcel through CREATOR.
         */
        public static class SurgeryBean implements Parcelable {

            /**
             * Reads id, operationIdList and specialtyId in that order, mirroring writeToParcel; a
             * field added later must be written and read at the same position in both, or every
             * later value shifts into the wrong field.
             */
            protected SurgeryBean(Parcel in) {
                id = in.readString();
                operationIdList = in.readString();
                specialtyId = in.readString();
            }

            /**
             * Used by Parcel to unmarshal instances; newArray only allocates an array of the
             * requested size whose slots are null.
             */
            public static final Creator<SurgeryBean> CREATOR = new Creator<SurgeryBean>() {
                @Override
                public SurgeryBean createFromParcel(Parcel in) {
                    return new SurgeryBean(in);
                }

                @Override
                public SurgeryBean[] newArray(int size) {
                    return new SurgeryBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public String getOperationIdList() {
                return operationIdList;
            }

            public String getSpecialtyId() {
                return specialtyId;
            }

            /**
             * These three strings are the whole parcelled state; they are null until set or read
             * from a Parcel.
             */
            private String id;
            private String operationIdList;
            private String specialtyId;

            public void setId(String id) {
                this.id = id;
            }

            public void setOperationIdList(String operationIdList) {
                this.operationIdList = operationIdList;
            }

            public void setSpecialtyId(String specialtyId) {
                this.specialtyId = specialtyId;
            }

            /**
             * Returns 0 because only strings are written and no file descriptors are involved.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the three strings in exactly the order the Parcel constructor reads them
             * back.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(operationIdList);
                dest.writeString(specialtyId);
            }
        }

        /**
         * Inner, non-static class: each instance needs an enclosing DataListBean, is created as
         * bean.new IllBean(), and keeps a reference to that bean; its getters and setters store id
         * and name without checks.
         */
        public class IllBean {

            public String getIllnessId() {
                return illnessId;
            }

            private String illnessId;

            public String getIllnessName() {
                return illnessName;
            }

            private String illnessName;

            public void setIllnessId(String illnessId) {
                this.illnessId = illnessId;
            }

            public void setIllnessName(String illnessName) {
                this.illnessName = illnessName;
            }
        }

    }
}
