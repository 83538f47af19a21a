/*
 * Keeps role privilege rows, one per opId and roleId, each carrying a play time. addList bulk
 * upserts them in one transaction and stamps a fixed play time on each. videoPlayTime reads that
 * time back through the private lookup selectRolePriv and returns 0 when no row matches. The other
 * methods list rows whose Priv and IsValid are both "1", page through them with optional role and
 * op filters, delete by opId, clear the table or close the database.
 */
package net.ralrador.social.comm.db.service;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.comm.db.dao.CustomerRolePrivDao;
import com.daldaro.aspectlibrary.db.entity.CustomerRolePriv;

import org.greenrobot.greendao.query.WhereCondition;

public class CustomerRolePrivService extends BaseService {
    CustomerRolePrivDao customerRolePrivDao;
    public CustomerRolePrivService(CustomerRolePrivDao mDao) {
        super(mDao);
        customerRolePrivDao = mDao;
    }

    public void addList(final List<CustomerRolePriv> customerRolePrivList) {
        // An empty list skips the transaction; the list must not be null.
        if (!customerRolePrivList.isEmpty()) {
            customerRolePrivDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    int  tmpCount = customerRolePrivList.size();
                    for (int j = 0; j < tmpCount; j++) {
                        CustomerRolePriv  customerRolePriv =  customerRolePrivList.get(j);
                        // Every entry's play time is set to 60000 before the write, whatever the
                        // caller supplied, so videoPlayTime returns 60000 for any row stored here.
                        customerRolePriv.setPlayTime(60 *1000);
                        customerRolePrivDao.insertOrReplace(customerRolePrivList.get(j));
                    }
                }
            });
        }
    }


    /**
     * limit(1) keeps unique() from throwing when several rows share the pair; it returns null when
     * none match.
     */
    private CustomerRolePriv selectRolePriv(int opId,int roleId){
        return customerRolePrivDao.queryBuilder().where( CustomerRolePrivDao.Properties.OpId.eq(Integer.valueOf(opId)), CustomerRolePrivDao.Properties.RoleId.eq(Integer.valueOf(roleId))).limit(1).unique();
    }



/**
 *  查询所有有效且有权限的数据
 */
    public List<CustomerRolePriv> findAllData() {
        // Rows come back ordered by OpId ascending.
        return customerRolePrivDao.queryBuilder().where(CustomerRolePrivDao.Properties.Priv.eq("1"), CustomerRolePrivDao.Properties.IsValid.eq("1")).orderAsc(CustomerRolePrivDao.Properties.OpId).list();
    }

    /**
     * 分页查找数据
     */
    public List<CustomerRolePriv> findData(String roleId,String opId ,int pagerNo,int pagerSize){
        int pNo = (pagerNo <= 0 ? 1 : pagerNo);
        int pSize = (pagerSize <= 0 ? 10 : pagerSize);
        // Same paging as elsewhere: pagerNo 2 and pagerSize 5 skip 5 rows and return up to 5.
        int firstResult = (pNo - 1) * pSize;
        List<CustomerRolePriv> customerRolePrivList = null;

        // 构建动态拼接查询条件
        List<WhereCondition> queryConditionList = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" alike, so either value drops that filter.
        if (!TextUtils.isEmpty(roleId)) {
            queryConditionList.add(CustomerRolePrivDao.Properties.RoleId.eq(roleId));
        }
        if (!TextUtils.isEmpty(opId)) {
            // An IN list with one element acts as equality on OpId. Here the ids arrive as
            // strings, while selectRolePriv compares them as Integer values.
            queryConditionList.add(CustomerRolePrivDao.Properties.OpId.in(new Object[]{opId}));
        }
        // Only two optional conditions exist, so default is never reached, and every branch also
        // requires Priv and IsValid to be "1".
        switch (queryConditionList.size()) {
            case 0:
                customerRolePrivList = customerRolePrivDao.queryBuilder().where(CustomerRolePrivDao.Properties.Priv.eq("1"), CustomerRolePrivDao.Properties.IsValid.eq("1")).offset(firstResult).limit(pSize).list();
                break;
            case 1:
                customerRolePrivList = customerRolePrivDao.queryBuilder().where(CustomerRolePrivDao.Properties.Priv.eq("1"), CustomerRolePrivDao.Properties.IsValid.eq("1"), queryConditionList.get(0)).offset(firstResult).limit(pSize).list();
                break;
            case 2:
                customerRolePrivList = customerRolePrivDao.queryBuilder().where(CustomerRolePrivDao.Properties.Priv.eq("1"), CustomerRolePrivDao.Properties.IsValid.eq("1"), queryConditionList.get(0), queryConditionList.get(1)).offset(firstResult).limit(pSize).list();
                break;
            default:
                break;
        }

        return customerRolePrivList;
    }

    /**
     * 清空权限播放时间表
     */
    public void clearData() {
        customerRolePrivDao.deleteAll();
    }

    public void closeDataBase() {
        // Closes the Database handle this DAO uses; later queries through this service need that
        // database open again.
        customerRolePrivDao.getDatabase().close();
    }

    /**
     * 根据 opId 删除记录
     */
    public void delByOpId(String opId) {
        // The delete runs as SQL without detaching entities from greenDAO's identity scope, so
        // objects already loaded for deleted rows can remain in that cache.
        customerRolePrivDao.queryBuilder().where(CustomerRolePrivDao.Properties.OpId.eq(opId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据 opId 和角色ID查询播放时长，无记录时返回0
     */
    public int videoPlayTime(int opId,int roleId){
        CustomerRolePriv  rolePrivinfo = selectRolePriv(opId,roleId);
        // 0 means "no record" and cannot be told apart from a stored play time of 0.
        if(rolePrivinfo == null)return 0;
        return rolePrivinfo.getPlayTime();
    }
}
