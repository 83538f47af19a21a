/*
 * Gives the tracking-log table its data operations by passing the session's AspectInfo DAO to
 * GreenDAOAction.
 */
package com.daldaro.aspectlibrary.db.action;

import com.daldaro.aspectlibrary.db.DbCore;
import com.daldaro.aspectlibrary.db.entity.AspectInfo;

/**
 * 埋点日志表的增删查操作
 */
public class BrowseRecordAction extends GreenDAOAction<AspectInfo, Long> {

    public BrowseRecordAction() {
        super(DbCore.getDaoSession().getAspectInfoDao());
    }
}
