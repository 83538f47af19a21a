/*
 * Static helpers work on Credential lists, where each credential is identified by attType and
 * attPositionType. They count how many of four credential groups have an uploaded file and look
 * up, filter or remove credentials by type and position. They also build a fixed-order list of
 * standard credentials, map type codes to display names, and load remote or local images through
 * Glide with a loading placeholder and a configurable error image. Lookups differ on purpose: some
 * return the first match and findLastByTypeAndPosition returns the last, so duplicates resolve
 * differently.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardInfoItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardItem;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.image.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CredentialUtils {

    /**
     * 判定凭证齐全逻辑
     */
    public static int countUploadedGroups(List<Credential> creList) {
        // A null or empty list counts as 0 before any bucketing.
        if (CollectionUtil.isEmpty(creList)) return 0;
        int result=0;
        //practiceCerts:医师执业证 qualificationCerts:医师资格证 titleCerts:医师职称证 idCards:身份证
        List<Credential> practiceCerts = new LinkedList<>();
        List<Credential> qualificationCerts = new LinkedList<>();
        List<Credential> titleCerts = new LinkedList<>();
        List<Credential> idCards = new LinkedList<>();
        // Only credentials with a non-empty attPath are bucketed, and types other than 8, 6, 13
        // and 1 are ignored, so the result ranges from 0 to 4.
        for (Credential cre : creList) {
            if (!TextUtils.isEmpty(cre.getAttPath())) {
                switch (cre.getAttType()) {
                    case 8:
                        practiceCerts.add(cre);
                        break;
                    case 6:
                        qualificationCerts.add(cre);
                        break;
                    case 13:
                        titleCerts.add(cre);
                        break;
                    case 1:
                        idCards.add(cre);
                        break;

                }
            }
        }
        // Each bucket adds 1 once it is non-empty. Example: two type-8 credentials with paths plus
        // one type-1 credential with a path give a result of 2.
        if (!CollectionUtil.isEmpty(practiceCerts) || !noneHasAttCode(practiceCerts)) {
            result++;
        }
        if (!CollectionUtil.isEmpty(qualificationCerts) || !noneHasAttCode(qualificationCerts)) {
            result++;
        }
        if (!CollectionUtil.isEmpty(titleCerts) || !noneHasAttCode(titleCerts)) {
            result++;
        }
        if (!CollectionUtil.isEmpty(idCards) || !noneHasAttCode(idCards)) {
            result++;
        }
        return result;

    }

    /**
     * 列表中没有任何带attCode的凭证时为true，否则为false
     */
    private static boolean noneHasAttCode(List<Credential> list) {
        // An empty or null list is reported as having no attCode.
        if (CollectionUtil.isEmpty(list)) return true;

        for (Credential att : list) {
            // Null entries are skipped. The first entry with a non-empty attCode ends the scan.
            if (att != null && !TextUtils.isEmpty(att.getAttCode())) {
                return false;
            }
        }

        return true;
    }


    /**
     * 根据凭证类型&凭证所在位置获取某一个唯一的凭证
     */
    public static Credential findByTypeAndPosition(int targetType,
                                                   int position,
                                                   List<Credential> creList) {
        // Returns the first credential in list order that matches both type and position, or null.
        // Elements are dereferenced, so the list must not contain null entries.
        if (!CollectionUtil.isEmpty(creList)) {
            for (Credential credential : creList) {
                if (targetType == credential.getAttType()) {
                    if (position == credential.getAttPositionType()) {
                        return credential;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取凭证名称
     * @param type 凭证类型
     */
    public static String getCredentialTypeName(int type) {
        String name;
        // Only codes 1, 6, 7, 8, 9, 11, 12 and 13 are named. Any other code throws
        // IllegalArgumentException, so callers must pass a known type.
        switch (type) {
            case 1:
                name = "身份证"; break;
            case 6:
                name = "医师资格证"; break;
            case 8:
                name = "医师执业证"; break;
            case 9:
                name = "医学学历证"; break;
            case 7:
                name = "医学学位证"; break;
            case 12:
                name = "学生证"; break;
            case 13:
                name = "医师职称证"; break;
            case 11:
                name = "工作证"; break;
            default:
                throw new IllegalArgumentException("Illegal credential type "+type);
        }
        return name;
    }

    public static String buildCredentialKey(int type, int position) {
        // Example: type 8 at position 2 gives the key "8_2".
        return String.valueOf(type) + '_' +position;
    }


    /**
     * 按凭证类型及位置依次收集凭证
     * @param collectedList 已收集到的凭证列表
     * @return 若collectedList为空，则返回[]；否则返回一个最多11个元素的列表
     */
    public static LinkedList<Credential> collectStandardCredentials(LinkedList<Credential> collectedList) {
        LinkedList<Credential> satisfiedList;
        // A null or empty input gives a new empty list. In both branches a fresh list is returned
        // and collectedList itself is not modified.
        if (CollectionUtil.isEmpty(collectedList)) {
            satisfiedList = new LinkedList<>();
        } else {
            satisfiedList = new LinkedList<>();
            //找到 凭证类型 8-位置 1,2  6-位置 1,2 13-位置 1,12-位置 1,11-位置 1,7-位置 1,9-位置 1,1-位置 1,2
            Credential cre81 = findLastByTypeAndPosition(8, 1, collectedList);
            if (cre81 != null) {
                satisfiedList.add(cre81);
            }

            Credential cre82 = findLastByTypeAndPosition(8, 2, collectedList);
            if (cre82 != null) {
                satisfiedList.add(cre82);
            }

            Credential cre61 = findLastByTypeAndPosition(6, 1, collectedList);
            if (cre61 != null) {
                satisfiedList.add(cre61);
            }

            Credential cre62 = findLastByTypeAndPosition(6, 2, collectedList);
            if (cre62 != null) {
                satisfiedList.add(cre62);
            }

            Credential cre131 = findLastByTypeAndPosition(13, 1, collectedList);
            if (cre131 != null) {
                satisfiedList.add(cre131);
            }

            Credential cre121 = findLastByTypeAndPosition(12, 1, collectedList);
            if (cre121 != null) {
                satisfiedList.add(cre121);
            }

            Credential cre111 = findLastByTypeAndPosition(11, 1, collectedList);
            if (cre111 != null) {
                satisfiedList.add(cre111);
            }

            Credential cre71 = findLastByTypeAndPosition(7, 1, collectedList);
            if (cre71 != null) {
                satisfiedList.add(cre71);
            }

            Credential cre91 = findLastByTypeAndPosition(9, 1, collectedList);
            if (cre91 != null) {
                satisfiedList.add(cre91);
            }
            Credential cre11 = findLastByTypeAndPosition(1, 1, collectedList);
            if (cre11 != null) {
                satisfiedList.add(cre11);
            }
            Credential cre12 = findLastByTypeAndPosition(1, 2, collectedList);
            if (cre12 != null) {
                satisfiedList.add(cre12);
            }
        }

        return satisfiedList;
    }

    /**
     * The whole list is scanned and each match overwrites the previous one, so the last matching
     * credential wins. This differs from findByTypeAndPosition, which returns the first.
     */
    private static Credential findLastByTypeAndPosition(final int type, final int position,
                                                        List<Credential> list) {
        Credential newCredential = null;
        if (!CollectionUtil.isEmpty(list)) {
            for (Credential credential : list) {
                if (credential.getAttType() == type && credential.getAttPositionType() == position) {
                    newCredential = credential;
                }
            }
        }
        return newCredential;
    }

    public static LinkedList<Credential> filterByType(LinkedList<Credential> list, int type) {
        // A null or empty input returns null, not an empty list, so callers must check for null. A
        // non-empty input with no match returns an empty list.
        LinkedList<Credential> subList=null;
        if(!CollectionUtil.isEmpty(list)){
            subList=new LinkedList<>();
            for (Credential credential:list){
                if(type==credential.getAttType()){
                    subList.add(credential);
                }
            }
        }
        return subList;
    }

    public static Credential findByPositionType(LinkedList<Credential> items,int position){
        // Matches on position only, without checking type, and returns the first hit or null.
        if(!CollectionUtil.isEmpty(items)){
            for (Credential credential:items){
                if(credential.getAttPositionType()==position){
                    return credential;
                }
            }
        }
        return null;
    }

    public static void removeByTypeAndPosition(int type, int positionType, List<Credential> list) {
        if (!CollectionUtil.isEmpty(list)) {
            // Only the first matching element is removed. Its index is recorded and removal
            // happens after the loop, so the list is not changed while it is being iterated.
            // removePosition is an int, so remove(int) removes by index and not by object.
            int removePosition = -1;
            for (int i = 0; i < list.size(); i++) {
                Credential tmpCre = list.get(i);
                if (type == tmpCre.getAttType()) {
                    if (positionType == tmpCre.getAttPositionType()) {
                        removePosition = i;
                        break;
                    }
                }
            }
            if (removePosition != -1) {
                list.remove(removePosition);
            }
        }
    }


    public static void loadImage(Context context, String url, ImageView imageView) {
        // Returns without loading when the context or view is null, or when
        // CommonUtil.isInvalidContext rejects the context.
        if(context==null||imageView==null||CommonUtil.isInvalidContext(context)){
            return;
        }
        // DiskCacheStrategy.ALL keeps downloaded images in Glide's disk cache. The loading
        // drawable is shown until the load finishes, and the error drawable is shown on failure.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(CommonUtil.getDrawable(context, getLoadingImageRes()) )
                .error(CommonUtil.getDrawable(context,getErrorImageRes()))
                .into(imageView);
    }

    private static int getLoadingImageRes() {
        return R.drawable.bf_bg_image_loading;
    }

    private static int getErrorImageRes(){
        // Reads the int meta-data "defaultErrorImfId" from the application context. A result of -1
        // is treated as not configured, and the loading drawable is used instead.
        int errorImgRes=Preconditions.getIntMetaData(ImageLoader.getAppContext(),"defaultErrorImfId");
        if(errorImgRes==-1){//兼容BaseFeature未配置时
            errorImgRes=getLoadingImageRes();
        }
        return errorImgRes;
    }

    public static <T extends  CardItem> Map.Entry<CardInfoItem,T> findEntryByKeyType(LinkedHashMap<CardInfoItem, T> map, int type){
          // A null or empty map gives null. Otherwise the map is walked in insertion order, and
          // the first entry whose non-null key has the requested type is returned.
          if(map==null||map.isEmpty()){
              return null;
          }

          for (Map.Entry<CardInfoItem,T> entry:map.entrySet()){
              CardInfoItem infoItem= entry.getKey();
              if(infoItem!=null){
                  if(type==infoItem.getType()){
                      return entry;
                  }
              }
          }

          return null;
    }


    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        if(context==null||imageView==null|| CommonUtil.isInvalidContext(context)){
            return;
        }
        Glide.with(context).load("file:///" + path)
                .placeholder(CommonUtil.getDrawable(context,getLoadingImageRes()))
                .error(CommonUtil.getDrawable(context, getErrorImageRes()))
                .into(imageView);
    }


}
