/*
 * Groups two lists, one of AdListBean and one of RecommendResourceListBean, each null until its
 * setter runs and returned as the same list instance that was set.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

/**
 * 推荐中对象bean.
 */
public class RecommendObjectBean {
	private List<AdListBean> adList;
	private List<RecommendResourceListBean> recommendResourceList;

	public List<AdListBean> getAdList() {
		return adList;
	}

	public List<RecommendResourceListBean> getRecommendResourceList() {
		return recommendResourceList;
	}

	public void setAdList(List<AdListBean> adList) {
		this.adList = adList;
	}

	public void setRecommendResourceList(
			List<RecommendResourceListBean> recommendResourceList) {
		this.recommendResourceList = recommendResourceList;
	}

}
