/*
 * Holds the specialty-to-operations tree as a two-level list: the outer list has one DataListBean
 * per specialty, and each carries its operations as ThreeEntity items in children. Both list
 * getters return a non-null list, so callers can iterate without null checks, but they guard in
 * different ways. Each ThreeEntity also carries a selected flag that is set and read together with
 * the operation's other fields.
 */
package com.daldaro.basefeature.modules.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations of the specialties (comm/data/specialty/v1/getMapSearchList): one group a specialty
 * (majorId), holding its operations as children.
 */
public class SurgeryTwoEntity {

    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        // When dataList is null, each call builds a new empty list and does not store it, so items
        // added to that list are not kept. Call setDataList to fill an empty entity.
        return dataList == null ? new ArrayList<DataListBean>() : dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {
        private String majorId;
        private String specialtyId;
        private String operationName;
        /** id of the customer's saved record for this specialty, when there is one */
        private String majorKey;
        private List<ThreeEntity> children;

        public String getMajorId() {
            return majorId;
        }

        public void setMajorId(String majorId) {
            this.majorId = majorId;
        }

        public String getSpecialtyId() {
            return specialtyId;
        }

        public void setSpecialtyId(String specialtyId) {
            this.specialtyId = specialtyId;
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getMajorKey() {
            return majorKey;
        }

        public void setMajorKey(String majorKey) {
            this.majorKey = majorKey;
        }

        public List<ThreeEntity> getChildren() {
            // Unlike getDataList, the new list is stored in children. Items a caller adds stay on
            // this group, and later calls return the same list.
            if (children == null) {
                children = new ArrayList<>();
            }
            return children;
        }

        public void setChildren(List<ThreeEntity> children) {
            this.children = children;
        }
    }

    public static class ThreeEntity {
        private String id;
        private String majorId;
        private String operationId;
        private String operationName;
        /**
         * A plain boolean, so it starts false until setSelected is called.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMajorId() {
            return majorId;
        }

        public void setMajorId(String majorId) {
            this.majorId = majorId;
        }

        public String getOperationId() {
            return operationId;
        }

        public void setOperationId(String operationId) {
            this.operationId = operationId;
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
