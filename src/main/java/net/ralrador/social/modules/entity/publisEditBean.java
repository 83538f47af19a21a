/*
 * Declares a RecommendResourceListBean list and two content strings as private fields, and
 * implements Serializable.
 */
package net.ralrador.social.modules.entity;

import java.io.Serializable;
import java.util.List;

public class publisEditBean implements Serializable {
    private List<RecommendResourceListBean> recommendDocList;
    private String resourceContent;
    private String resourceContentType;
}
