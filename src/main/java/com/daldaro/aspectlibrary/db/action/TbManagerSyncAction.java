/*
 * Reads and updates rows of tb_manager_sync, keyed by table name, through the DAO from DbCore's
 * session. findByName returns the row for one table. udpate writes a new sync status and the
 * current time through the inherited raw update.
 */
package com.daldaro.aspectlibrary.db.action;

import android.content.ContentValues;

import com.daldaro.aspectlibrary.db.DbCore;
import com.daldaro.aspectlibrary.db.dao.TbManagerSyncDao;
import com.daldaro.aspectlibrary.db.entity.TbManagerSync;
import com.daldaro.commlibrary.DateUtil;

/**
 * 数据库更新状态表
 *
 */

public class TbManagerSyncAction extends GreenDAOAction<TbManagerSync, Long> {

    public TbManagerSyncAction() {
        super(DbCore.getDaoSession().getTbManagerSyncDao());
    }

    public TbManagerSync findByName(String name){

        // table_name is declared UNIQUE, so at most one row can match; null is returned when none
        // does.
        return dao.queryBuilder().where(TbManagerSyncDao.Properties.TableName.eq(name))
                .limit(1)
                .unique();
    }

    public void udpate(String tableName,String status){

        ContentValues values = new ContentValues();
        // 加入状态
        values.put("sync_status",status);

        values.put("update_time", DateUtil.getCurrentTime());

        // "table_name" becomes the WHERE column, so only the row for tableName changes.
        update(TbManagerSyncDao.TABLENAME,"table_name",tableName,values);
    }

}
