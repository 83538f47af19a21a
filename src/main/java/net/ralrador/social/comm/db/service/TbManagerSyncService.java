/*
 * Tracks a sync status for each table name in tb_manager_sync.
 */
package net.ralrador.social.comm.db.service;

import android.content.ContentValues;

import net.ralrador.social.comm.db.dao.TbManagerSyncDao;
import net.ralrador.social.comm.db.entity.TbManagerSync;

public class TbManagerSyncService extends BaseService {

    TbManagerSyncDao tbManagerSyncDao;

    public TbManagerSyncService(TbManagerSyncDao mDao) {
        super( mDao );
        tbManagerSyncDao = mDao;
    }

    public TbManagerSync findByName(String tableName) {

        // With limit(1), unique() returns the first match or null and cannot fail on duplicates.
        return tbManagerSyncDao.queryBuilder().where( TbManagerSyncDao.Properties.TableName.eq(tableName ) ).limit(1).unique();
    }

    /**
     * 根据条件更新同步状态数据
     *
     * @param tableName  表名
     * @param syncStatus 同步状态
     */
    public void udpate(String tableName, String syncStatus) {
        ContentValues values = new ContentValues();
        // The inherited update receives the table, the key column table_name, its value and the
        // new sync_status.
        values.put( "sync_status", syncStatus );
        update( "tb_manager_sync", "table_name", tableName, values );
    }

}
