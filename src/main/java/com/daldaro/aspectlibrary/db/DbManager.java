/*
 * Seeds tb_manager_sync with one row for customer_role_priv, with both flags at 0 and stamped with
 * the current time. DaoMaster.OpenHelper calls it when it creates the database.
 */
package com.daldaro.aspectlibrary.db;

import com.daldaro.commlibrary.DateUtil;

import org.greenrobot.greendao.database.Database;

public class DbManager {
    public static void initDefaultData(Database db) {
        String sql = "insert into tb_manager_sync(table_name,sync_status,is_update,update_time) values('customer_role_priv',0,0,'" + DateUtil.getCurrentTime() + "');";
        db.execSQL(sql);
    }
}
