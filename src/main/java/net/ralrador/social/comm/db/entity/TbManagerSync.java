/*
 * Holds one row of the sync bookkeeping table: a table name, an integer sync status, an integer
 * update flag and an update time kept as text. It is filled field by field through the setters or
 * all at once by the four-argument constructor.
 */
package net.ralrador.social.comm.db.entity;

/**
 * Row of table "tb_manager_sync", kept by TbManagerSyncDao.
 */
public class TbManagerSync {

    private String tableName;
    /**
     * Boxed Integer rather than int, so a status or flag that was never set stays null instead of
     * reading as 0.
     */
    private Integer syncStatus;
    private Integer isUpdate;
    private String updateTime;

    public TbManagerSync() {
    }

    public TbManagerSync(String tableName, Integer syncStatus, Integer isUpdate, String updateTime) {
        this.tableName = tableName;
        this.syncStatus = syncStatus;
        this.isUpdate = isUpdate;
        this.updateTime = updateTime;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
