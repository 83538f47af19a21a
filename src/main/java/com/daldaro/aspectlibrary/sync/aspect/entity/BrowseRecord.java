/*
 * Keeps the list it is given without copying it, so getDataList returns that same list and any
 * changes made through it appear in the body.
 */
package com.daldaro.aspectlibrary.sync.aspect.entity;

import com.daldaro.aspectlibrary.db.entity.AspectInfo;

import java.util.List;

/**
 * Upload body for a batch of tracking records.
 */
public class BrowseRecord {

    private List<AspectInfo> dataList;

    public BrowseRecord(List<AspectInfo> dataList) {
        this.dataList = dataList;
    }

    public List<AspectInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<AspectInfo> dataList) {
        this.dataList = dataList;
    }
}
