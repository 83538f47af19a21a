/*
 * Models a list of disease records: the outer object wraps an ArrayList of DataListBean, each
 * holding twenty string fields with plain getters and setters. DataListBean is Parcelable but
 * writes only illnessName and illnessId, so every other field comes back null after a Parcel round
 * trip. Equality and hashing use illnessId alone, so two beans with the same illnessId count as
 * one in a HashSet or in List.contains even when their other fields differ.
 */
package com.daldaro.basefeature.modules.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DiseaseEntity {

    /**
     * Null until setData_list is called; the getter returns this same list, so edits to it change
     * the entity.
     */
    private ArrayList<DataListBean> data_list;

    public ArrayList<DataListBean> getData_list() {
        return data_list;
    }

    public void setData_list(ArrayList<DataListBean> data_list) {
        this.data_list = data_list;
    }

    /**
     * The public no-arg constructor builds a bean to be filled through setters, while the
     * protected Parcel constructor is the unmarshalling path CREATOR uses.
     */
    public static class DataListBean implements Parcelable {

        public DataListBean() {
        }

        /**
         * Reads illnessName then illnessId, the order writeToParcel writes them; for example, a
         * bean with illnessCode set comes back from a Parcel with the same name and id but a null
         * illnessCode.
         */
        protected DataListBean(Parcel in) {
            illnessName = in.readString();
            illnessId = in.readString();
        }

        /**
         * Used by Parcel to unmarshal beans; newArray returns an array of nulls of the requested
         * size.
         */
        public static final Creator<DataListBean> CREATOR = new Creator<DataListBean>() {
            @Override
            public DataListBean createFromParcel(Parcel in) {
                return new DataListBean(in);
            }

            @Override
            public DataListBean[] newArray(int size) {
                return new DataListBean[size];
            }
        };

        public String getCreateTime() {
            return createTime;
        }

        public String getEffectLimit() {
            return effectLimit;
        }

        public String getFlid() {
            return flid;
        }

        public String getFm() {
            return fm;
        }

        public String getIcdNum() {
            return icdNum;
        }

        public String getId() {
            return id;
        }

        public String getIllnessAlias() {
            return illnessAlias;
        }

        public String getIllnessCode() {
            return illnessCode;
        }

        public String getIllnessId() {
            return illnessId;
        }

        public String getIllnessName() {
            return illnessName;
        }

        public String getIllnessNum() {
            return illnessNum;
        }

        public String getIsValid() {
            return isValid;
        }

        public String getLb() {
            return lb;
        }

        public String getMnemonicCode() {
            return mnemonicCode;
        }

        public String getSexLimit() {
            return sexLimit;
        }

        public String getSm() {
            return sm;
        }

        public String getSortId() {
            return sortId;
        }

        public String getSource() {
            return source;
        }

        public String getXh() {
            return xh;
        }

        public String getXybs() {
            return xybs;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEffectLimit(String effectLimit) {
            this.effectLimit = effectLimit;
        }

        public void setFlid(String flid) {
            this.flid = flid;
        }

        public void setFm(String fm) {
            this.fm = fm;
        }

        public void setIcdNum(String icdNum) {
            this.icdNum = icdNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIllnessAlias(String illnessAlias) {
            this.illnessAlias = illnessAlias;
        }

        public void setIllnessCode(String illnessCode) {
            this.illnessCode = illnessCode;
        }

        public void setIllnessId(String illnessId) {
            this.illnessId = illnessId;
        }

        public void setIllnessName(String illnessName) {
            this.illnessName = illnessName;
        }

        public void setIllnessNum(String illnessNum) {
            this.illnessNum = illnessNum;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public void setLb(String lb) {
            this.lb = lb;
        }

        public void setMnemonicCode(String mnemonicCode) {
            this.mnemonicCode = mnemonicCode;
        }

        public void setSexLimit(String sexLimit) {
            this.sexLimit = sexLimit;
        }

        public void setSm(String sm) {
            this.sm = sm;
        }

        public void setSortId(String sortId) {
            this.sortId = sortId;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setXh(String xh) {
            this.xh = xh;
        }

        public void setXybs(String xybs) {
            this.xybs = xybs;
        }

        /**
         * Only illnessName and illnessId are parcelled, and illnessId is the sole field that
         * equals and hashCode look at.
         */
        private String illnessName;
        private String illnessId;
        private String id;
        private String illnessCode;
        private String illnessNum;
        private String xybs;
        private String flid;
        private String lb;
        private String effectLimit;
        private String sexLimit;
        private String fm;
        private String sm;
        private String illnessAlias;
        private String mnemonicCode;
        private String isValid;
        private String createTime;
        private String xh;
        private String source;
        private String icdNum;
        private String sortId;

        /**
         * Returns 0 because only strings are written and no file descriptors are involved.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes just two fields; parcelling one more needs a matching read at the same position
         * in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(illnessName);
            dest.writeString(illnessId);
        }

        /**
         * Requires an exact class match, so a subclass instance never equals a plain DataListBean;
         * beyond that only illnessId counts, so beans with illnessId "a" and names "x" and "y" are
         * equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null) {
                return false;
            } else if (getClass() != obj.getClass()) {
                return false;
            } else {
                DataListBean diseaseListBean = (DataListBean) obj;

                // Two null illnessIds are equal. The comparison is case-sensitive
                // String.equals.
                if (illnessId == null ? diseaseListBean.getIllnessId() != null
                        : !illnessId.equals(diseaseListBean.getIllnessId()))
                    return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals because it hashes only illnessId; a null illnessId hashes
            // to 0.
            return illnessId == null ? 0 : illnessId.hashCode();
        }
    }
}
