/*
 * Pairs a list of DetailedInfoBean entries with one product summary held in the nested
 * ResourceBean, each reached through a plain getter and setter. Both top-level fields start as
 * null, and the list is stored and returned by reference, so changes made through the returned
 * list show in this object. The nested type uses primitive numbers, so its unset numeric fields
 * read as 0 rather than null.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class ParametersDetailBean {

    /**
     * The underscore is kept in the accessor names, so a bean-property mapper sees the property as
     * detailed_info.
     */
    private List<DetailedInfoBean> detailed_info;
    private ResourceBean resource;
    public List<DetailedInfoBean> getDetailed_info() {
        return detailed_info;
    }

    public ResourceBean getResource() {
        return resource;
    }

    public void setDetailed_info(List<DetailedInfoBean> detailed_info) {
        this.detailed_info = detailed_info;
    }

    public void setResource(ResourceBean resource) {
        this.resource = resource;
    }

    /**
     * Static nested class, so it can be created without a ParametersDetailBean instance. Unlike
     * the outer beans, its counts, isValid and productId are primitives that default to 0, which
     * makes an unset value indistinguishable from a real 0.
     */
    public static class ResourceBean {

        private String brandName;
        private int browseNum;
        private int collectionNum;
        private String createTime;
        /**
         * isValid is an int here, whereas the other beans in this package keep isValid as a
         * String, so the two cannot be compared directly.
         */
        private int isValid;
        private String productAbstract;
        /**
         * long, not int, so identifiers beyond Integer.MAX_VALUE fit; assigning it to an int would
         * truncate.
         */
        private long productId;
        private String productName;
        private String webStoragePath;

        public String getBrandName() {
            return brandName;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public int getCollectionNum() {
            return collectionNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsValid() {
            return isValid;
        }

        public String getProductAbstract() {
            return productAbstract;
        }

        public long getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getWebStoragePath() {
            return webStoragePath;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public void setCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public void setProductAbstract(String productAbstract) {
            this.productAbstract = productAbstract;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setWebStoragePath(String webStoragePath) {
            this.webStoragePath = webStoragePath;
        }

    }
}
