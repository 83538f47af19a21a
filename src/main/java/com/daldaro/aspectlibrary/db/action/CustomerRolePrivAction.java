/*
 * Reads and maintains rows of the customer_role_priv table through the DAO taken from DbCore's
 * session. It adds bulk insert, a full wipe, a filtered listing and lookups by op id and role id.
 * It relies on the transactional list insert inherited from GreenDAOAction. videoPlayTime is built
 * on selectRolePriv.
 */
package com.daldaro.aspectlibrary.db.action;

import com.daldaro.aspectlibrary.db.DbCore;
import com.daldaro.aspectlibrary.db.dao.CustomerRolePrivDao;
import com.daldaro.aspectlibrary.db.entity.CustomerRolePriv;

import java.util.List;

/**
 * @description 角色模块控制表的增删改查操作
 *
 */

public class CustomerRolePrivAction extends GreenDAOAction<CustomerRolePriv, Long> {

    public CustomerRolePrivAction() {
        super(DbCore.getDaoSession().getCustomerRolePrivDao());
    }


    public void addList(List<CustomerRolePriv> items) throws Exception {
        try {

            // Empty lists are skipped because the inherited insert(List) throws
            // IllegalArgumentException on them. A null list fails here with NullPointerException,
            // which the catch below wraps like any other failure.
            if(!items.isEmpty()){
                insert(items);
            }

        } catch (Exception e) {
            throw new Exception("CustomerRolePrivAction addList exception", e);
        }

    }

    public void clearData(){
        dao.deleteAll();
    }

    public List<CustomerRolePriv> findAllData(){
        // Returns only rows whose priv and is_valid are both 1, sorted by op_id. op_id is a TEXT
        // column, so the order is lexical: "10" sorts before "9".
        return dao.queryBuilder()
                .where(
                        CustomerRolePrivDao.Properties.Priv.eq("1"),
                        CustomerRolePrivDao.Properties.IsValid.eq("1")
                )
                .orderAsc(CustomerRolePrivDao.Properties.OpId)
                .list();
    }

    public CustomerRolePriv findRolePrivData(String opId, String roleId){
        // limit(1) keeps unique() from failing when several rows match; one of them is returned,
        // and null when none match.
        return dao.queryBuilder()
                .where(CustomerRolePrivDao.Properties.OpId.eq(opId)
                        ,CustomerRolePrivDao.Properties.RoleId.eq(roleId))
                .limit(1)
                .unique();
    }

    /**
     * Same lookup as findRolePrivData, but the ids are passed as int values.
     */
    public CustomerRolePriv selectRolePriv(int opId, int roleId) {
        return dao.queryBuilder().where(CustomerRolePrivDao.Properties.OpId.eq(opId),
                CustomerRolePrivDao.Properties.RoleId.eq(roleId))
                .limit(1)
                .unique();
    }

    public int videoPlayTime(int opId, int roleId){
        CustomerRolePriv customerRolePriv = selectRolePriv(opId,roleId);
        if(customerRolePriv == null){
            // A missing row counts as a play time of 0.
            return 0;
        }
        return customerRolePriv.getPlayTime();
    }
}
