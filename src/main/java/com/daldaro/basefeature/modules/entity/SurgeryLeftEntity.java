/*
 * Groups surgeries by specialty: the outer object holds a list of DataListBean, each naming a
 * specialty and carrying its surgeries as SurgeryTwoEntity.DataListBean items. All methods are
 * plain getters and setters except getSurgeryList, which never returns null.
 */
package com.daldaro.basefeature.modules.entity;

import java.util.ArrayList;

public class SurgeryLeftEntity {


    /**
     * Null until setDataList is called; unlike getSurgeryList, getDataList passes null straight
     * through.
     */
    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {

        private String id;
        private String specialtyId;
        private String specialtyName;
        private ArrayList<SurgeryTwoEntity.DataListBean> surgeryList;
        private String treeLevel;

        public String getId() {
            return id;
        }

        public String getSpecialtyId() {
            return specialtyId;
        }

        public String getSpecialtyName() {
            return specialtyName;
        }

        public ArrayList<SurgeryTwoEntity.DataListBean> getSurgeryList() {
            // With no list set, each call returns a new empty list that is not stored, so items
            // added to it are lost; once a list is set, that stored list itself is returned.
            return surgeryList==null?new ArrayList<SurgeryTwoEntity.DataListBean>():surgeryList;
        }

        public String getTreeLevel() {
            return treeLevel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSpecialtyId(String specialtyId) {
            this.specialtyId = specialtyId;
        }

        public void setSpecialtyName(String specialtyName) {
            this.specialtyName = specialtyName;
        }

        public void setSurgeryList(ArrayList<SurgeryTwoEntity.DataListBean> surgeryList) {
            this.surgeryList = surgeryList;
        }

        public void setTreeLevel(String treeLevel) {
            this.treeLevel = treeLevel;
        }

    }
}
