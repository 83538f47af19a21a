/*
 * Plain data holder for one sync-state row, with a getter and setter per column. Rows are built
 * empty, with the id alone, or with every column; boxed fields let null mean unset.
 */
package com.daldaro.aspectlibrary.db.entity;

/**
 * 数据库更新状态表 tb_manager_sync 的一行：表名、同步状态(0 未同步, 1 已同步)与更新时间
 */
public class TbManagerSync {

    private Long id;
    private String tableName;
    private Integer syncStatus;
    private Integer isUpdate;
    private String updateTime;

    public TbManagerSync() {
    }

    public TbManagerSync(Long id) {
        this.id = id;
    }

    /**
     * syncStatus and isUpdate are both Integer, so passing them in the wrong order compiles
     * silently.
     */
    public TbManagerSync(Long id, String tableName, Integer syncStatus, Integer isUpdate, String updateTime) {
        this.id = id;
        this.tableName = tableName;
        this.syncStatus = syncStatus;
        this.isUpdate = isUpdate;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Integer getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(Integer isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * updateTime is kept as plain text; nothing here parses or checks its format.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
