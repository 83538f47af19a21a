/*
 * Builds one DAO per table from the configs DaoMaster registered. Each DAO gets its own copy of
 * the config, so its identity scope belongs to this session alone. clear empties those scopes, and
 * the getters return the same three DAO instances for the life of the session.
 */
package com.daldaro.aspectlibrary.db;

import com.daldaro.aspectlibrary.db.dao.AspectInfoDao;
import com.daldaro.aspectlibrary.db.dao.CustomerRolePrivDao;
import com.daldaro.aspectlibrary.db.dao.TbManagerSyncDao;
import com.daldaro.aspectlibrary.db.entity.AspectInfo;
import com.daldaro.aspectlibrary.db.entity.CustomerRolePriv;
import com.daldaro.aspectlibrary.db.entity.TbManagerSync;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@link org.greenrobot.greendao.AbstractDaoSession} for accessing currently available data.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig aspectInfoDaoConfig;
    private final DaoConfig customerRolePrivDaoConfig;
    private final DaoConfig tbManagerSyncDaoConfig;

    private final AspectInfoDao aspectInfoDao;
    private final CustomerRolePrivDao customerRolePrivDao;
    private final TbManagerSyncDao tbManagerSyncDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, separate from the master's
        // map. If a DAO class is missing from daoConfigMap, Map.get returns null and the clone
        // call fails.
        aspectInfoDaoConfig = daoConfigMap.get(AspectInfoDao.class).clone();
        aspectInfoDaoConfig.initIdentityScope(type);

        customerRolePrivDaoConfig = daoConfigMap.get(CustomerRolePrivDao.class).clone();
        customerRolePrivDaoConfig.initIdentityScope(type);

        tbManagerSyncDaoConfig = daoConfigMap.get(TbManagerSyncDao.class).clone();
        tbManagerSyncDaoConfig.initIdentityScope(type);

        aspectInfoDao = new AspectInfoDao(aspectInfoDaoConfig, this);
        customerRolePrivDao = new CustomerRolePrivDao(customerRolePrivDaoConfig, this);
        tbManagerSyncDao = new TbManagerSyncDao(tbManagerSyncDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the matching DAO.
        registerDao(AspectInfo.class, aspectInfoDao);
        registerDao(CustomerRolePriv.class, customerRolePrivDao);
        registerDao(TbManagerSync.class, tbManagerSyncDao);
    }

    /**
     * Only the in-memory identity caches are emptied. Database rows are not touched, and later
     * loads read them again.
     */
    public void clear() {
        aspectInfoDaoConfig.clearIdentityScope();
        customerRolePrivDaoConfig.clearIdentityScope();
        tbManagerSyncDaoConfig.clearIdentityScope();
    }

    public AspectInfoDao getAspectInfoDao() {
        return aspectInfoDao;
    }

    public CustomerRolePrivDao getCustomerRolePrivDao() {
        return customerRolePrivDao;
    }

    public TbManagerSyncDao getTbManagerSyncDao() {
        return tbManagerSyncDao;
    }

}
