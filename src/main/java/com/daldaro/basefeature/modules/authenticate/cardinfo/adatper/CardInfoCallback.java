package com.daldaro.basefeature.modules.authenticate.cardinfo.adatper;

import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.PhotoCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.UploadCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardCategoryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardInfoItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardSlots;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 描述: 卡片信息显示回调
 */
public interface CardInfoCallback {
    /**
     * 卡片数据变化后回调（用于刷新提交按钮状态）
     *
     * @param cardGroups 卡片显示对象集合
     */
    void updateSubmittable(LinkedHashMap<CardInfoItem, ? extends CardItem> cardGroups);

    /**
     * 绑定卡片资料
     *
     * @param state         资料处理状态
     * @param category      卡片类别
     * @param credential    卡片资料
     */
    void bindCredentialItem(CommonCardInfoListAdapter.CredentialState state, CardCategoryItem category,
                            CardSlots credential, int slotIndex);

    /**
     * 设置图片选择回调
     */
    void setImagePickListener(PhotoCallback<ImageMedia> callback);

    /**
     * 上传卡片资料
     */
    void uploadCredential(String uploadKey, String fileContent, String extName,
                          final UploadCallback uploadCallback);

    /**
     * 取消上传
     *
     * @param uploadKey 上传的标识（类型_位置）
     */
    void cancelRequest(String uploadKey);

    /**
     * 显示示例图片
     *
     * @param sampleResIds 示例图片的资源id
     * @param position     图片初始索引
     */
    void showSamplePhotos(List<Integer> sampleResIds, int position);

    /**
     * 显示图片
     * @param list 图片来源
     * @param position 图片初始索引
     */
    void showPhotos(List<String> list, int position);

    /**
     * 显示图片
     * @param list 图片来源
     * @param position 图片初始索引
     */
    void showImages(List<String> list, int position);
}
