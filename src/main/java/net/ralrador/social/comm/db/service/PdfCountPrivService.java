/*
 * Stores one last-viewed record per PDF, resource and customer, and upserts on that triple.
 */
package net.ralrador.social.comm.db.service;

import net.ralrador.social.comm.db.dao.PdfCountPrivDao;
import net.ralrador.social.comm.db.entity.PdfCountPriv;

public class PdfCountPrivService extends BaseService {
    /**
     * The placeholders bind in the order pdfId, resourceId, customerId, which addOne follows.
     */
    private String SELECT_PAGERNUMBER_BY_PDFID_RESOURCEID_CUSTOMERID = "SELECT COUNT(*) FROM pdf_count_priv WHERE pdf_id = ? AND resource_id = ? AND customer_id = ?";

    PdfCountPrivDao pdfCountPrivDao;

    public PdfCountPrivService(PdfCountPrivDao mDao) {
        super(mDao);
        pdfCountPrivDao = mDao;
    }
    /**
     * 添加单个"pdf上次浏览记录"数据
     */
    public void addOne(PdfCountPriv pdfCountPriv) {
        boolean isExist = isExistBySQL(SELECT_PAGERNUMBER_BY_PDFID_RESOURCEID_CUSTOMERID, new String[]{pdfCountPriv.getPdfId(), pdfCountPriv.getResourceId(),pdfCountPriv.getCustomerId()});
        if (!isExist) {
            pdfCountPrivDao.insertOrReplace(pdfCountPriv);
        } else {
            // The existing row's primary key is copied onto the new entity so that update
            // overwrites that row; if the lookup returns null, nothing is written.
            PdfCountPriv item = searchPagerNumber(pdfCountPriv.getPdfId(), pdfCountPriv.getResourceId(),pdfCountPriv.getCustomerId());
            if (item != null) {
                pdfCountPriv.setId(item.getId());
                pdfCountPrivDao.update(pdfCountPriv);
            }
        }
    }

    /**
     * 清空"pdf上次浏览记录"数据
     */
    public void clearData() {
        pdfCountPrivDao.deleteAll();
    }

    public void closeDataBase() {
        pdfCountPrivDao.getDatabase().close();
    }

    /**
     * 查询上次浏览记录页码
     *
     * @param pdfId        文件ID
     * @param resourceId   分类ID
     * @param customerId 客户ID
     */
    public PdfCountPriv searchPagerNumber(String pdfId, String resourceId, String customerId) {
        // unique() returns null when nothing matches and throws if the same triple occurs in more
        // than one row.
        return pdfCountPrivDao.queryBuilder().where(PdfCountPrivDao.Properties.PdfId.eq(pdfId), PdfCountPrivDao.Properties.ResourceId.eq(resourceId), PdfCountPrivDao.Properties.CustomerId.eq(customerId)).unique();
    }
}
