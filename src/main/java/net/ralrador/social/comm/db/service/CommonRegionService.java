/*
 * Wraps a greenDAO DAO for region rows: it can bulk upsert in one transaction, clear the table,
 * count rows, update one row, and page through matches in two ways. Both paged readers share the
 * same arithmetic, turning a 1-based page number and a page size into an offset. Both also return
 * only rows whose IsValid column equals "1". The constructor hands the same DAO to BaseService, so
 * the inherited helpers and these methods work on the same table.
 */
package net.ralrador.social.comm.db.service;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.comm.db.dao.CommonRegionDao;
import net.ralrador.social.comm.db.entity.CommonRegion;
import net.ralrador.social.comm.utils.StringUtils;

import org.greenrobot.greendao.query.WhereCondition;

public class CommonRegionService extends BaseService {
    private CommonRegionDao commonRegionDao;

    public CommonRegionService(CommonRegionDao mDao) {
        super(mDao);
        this.commonRegionDao = mDao;
    }

    /**
     * 批量加入地区信息数据---走事务
     *
     * @param commonRegions 地区信息列表
     */
    public void addRegionList(final List<CommonRegion> commonRegions) {
        // An empty list returns without opening a transaction; the list itself must not be null.
        if (!commonRegions.isEmpty()) {
            // runInTx commits or rolls back the whole batch together, so a failure partway through
            // leaves none of the list written.
            commonRegionDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    int tmpCount = commonRegions.size();
                    for (int j = 0; j < tmpCount; j++) {
                        CommonRegion commonRegion = commonRegions.get(j);
                        // Every entity gets version "100" before the write, replacing whatever the
                        // caller set, and the caller's objects are changed in place.
                        commonRegion.setVersion("100");
                        // insertOrReplace replaces a row with the same primary key, so when the
                        // list holds duplicates the last one wins.
                        commonRegionDao.insertOrReplace(commonRegions.get(j));
                    }
                }
            });
        }
    }

    /**
     * 清除地区信息表数据
     */
    public void deleteAllData() {
        commonRegionDao.deleteAll();
    }

    /**
     * 根据区域ID分页加载子级数据
     *
     * @param parentId  父级行政区域ID：无效时取"0"
     * @param pagerNo   起始页码：小于等于0时取1
     * @param pagerSize 每页显示数目：小于等于0时取10
     */
    public List<CommonRegion> findByParentId(String parentId, int pagerNo, int pagerSize) {
        // An invalid parentId does not fail the call; it queries the children of "0" instead.
        String parentRegionId = (StringUtils.isValidString(parentId) ? parentId : "0");
        int pNo = (pagerNo <= 0 ? 1 : pagerNo);
        int pSize = (pagerSize <= 0 ? 10 : pagerSize);
        // Example: pagerNo 3 and pagerSize 0 give pSize 10 and firstResult 20, so the call returns
        // matches 21 to 30.
        int firstResult = (pNo - 1) * pSize;
        List<CommonRegion> commonRegionList = commonRegionDao.queryBuilder().where(
                CommonRegionDao.Properties.IsValid.eq("1"), CommonRegionDao.Properties.ParentId.eq(parentRegionId)).offset(firstResult).limit(pSize).list();
        return commonRegionList;
    }

    /**
     * 根据条件查询地址分页列表
     *
     * @param parentId   父级行政区域ID：为空表示不限
     * @param treeLevel  树层级：为空表示不限
     * @param regionName 行政区域名称：为空表示所有，否则按 LIKE 匹配
     * @param pagerNo    起始页码：小于等于0时取1
     * @param pagerSize  每页显示数目：小于等于0时取10
     */
    public List<CommonRegion> findList(String parentId, String treeLevel, String regionName, int pagerNo, int pagerSize) {
        int pNo = (pagerNo <= 0 ? 1 : pagerNo);
        int pSize = (pagerSize <= 0 ? 10 : pagerSize);
        int firstResult = (pNo - 1) * pSize;
        // 构建动态拼接查询条件
        List<CommonRegion> commonRegionList = null;
        List<WhereCondition> queryConditionList = new ArrayList<>();
        // parentId, treeLevel and regionName must all be non-null; an empty string drops that
        // filter instead of matching empty values.
        if (!parentId.isEmpty()) {
            queryConditionList.add(CommonRegionDao.Properties.ParentId.eq(parentId));
        }
        if (!treeLevel.isEmpty()) {
            // An IN list with one element matches the same rows as an equality test.
            queryConditionList.add(CommonRegionDao.Properties.TreeLevel.in(new Object[]{treeLevel}));
        }
        if (!regionName.isEmpty()) {
            // LIKE receives the value unchanged and no wildcards are added, so a partial match
            // needs the caller to include % or _.
            queryConditionList.add(CommonRegionDao.Properties.RegionName.like(regionName));
        }
        // greenDAO's where takes one fixed condition plus varargs, so each count of optional
        // filters gets its own call, and every condition is ANDed with IsValid = "1". Only three
        // filters exist, so the list never holds more than three entries.
        switch (queryConditionList.size()) {
            case 0:
                commonRegionList = commonRegionDao.queryBuilder().where(CommonRegionDao.Properties.IsValid.eq("1")).offset(firstResult).limit(pSize).list();
                break;
            case 1:
                commonRegionList = commonRegionDao.queryBuilder().where(CommonRegionDao.Properties.IsValid.eq("1"), queryConditionList.get(0)).offset(firstResult).limit(pSize).list();
                break;
            case 2:
                commonRegionList = commonRegionDao.queryBuilder().where(CommonRegionDao.Properties.IsValid.eq("1"), queryConditionList.get(0), queryConditionList.get(1)).offset(firstResult).limit(pSize).list();
                break;
            case 3:
                commonRegionList = commonRegionDao.queryBuilder().where(CommonRegionDao.Properties.IsValid.eq("1"), queryConditionList.get(0), queryConditionList.get(1), queryConditionList.get(2)).offset(firstResult).limit(pSize).list();
                break;
            default:
                break;
        }
        return commonRegionList;
    }

    /**
     * 获取地区信息个数
     */
    public long getCount() {
        return commonRegionDao.count();
    }

    /**
     * 更新地区信息数据
     */
    public void updateData(CommonRegion commonRegion) {
        // update writes by primary key, so the entity's key must belong to a stored row.
        commonRegionDao.update(commonRegion);
    }
}
