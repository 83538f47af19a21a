package net.ralrador.social.modules.publish.forum;

import android.content.Context;
import android.text.TextUtils;

import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.modules.publish.forum.entity.TopicMsg;

import java.util.HashMap;
import java.util.List;

/**
 * Helpers for a topic's attachments: the pictures of the editor (photoWalls, in the order they
 * stand in the text) and the attachments of an edited topic that were deleted.
 */
public class TopicAttachmentUtils {

    private Context context;

    public TopicAttachmentUtils(Context context) {
        this.context = context;
    }

    /**
     * Index of the picture with this local path (or network url); 0 when none has it.
     */
    public static int indexOfPhoto(List<PhotoWallModel> photoWalls, String path) {
        for (int i = 0; i < photoWalls.size(); i++) {
            PhotoWallModel photo = photoWalls.get(i);
            if (TextUtils.equals(path, photo.getPhotoUrl()) || TextUtils.equals(path, photo.getPhotoNetUrl())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The topicAttId of each deleted attachment's tag map, joined with commas ("3,7").
     */
    public static String joinAttachmentIds(List<HashMap> attachmentMaps) {
        StringBuilder buffer = new StringBuilder();
        for (HashMap map : attachmentMaps) {
            Object id = map.get("topicAttId");
            if (id != null && !TextUtils.isEmpty(id.toString())) {
                buffer.append(id).append(",");
            }
        }
        return buffer.length() != 0 ? buffer.substring(0, buffer.length() - 1) : "";
    }

    /**
     * Puts the pictures into the picture blocks (content type "1") of the text, in order: an
     * uploaded picture by its network url and id, one not uploaded yet by its local path, which
     * is also kept as the block's attachment name so that the upload service can send it later.
     */
    public static List<TopicMsg> mergeTopicMsgs(List<TopicMsg> topicMsgs, List<PhotoWallModel> photoWalls) {
        for (int i = 0, j = 0; i < topicMsgs.size(); i++) {
            TopicMsg msg = topicMsgs.get(i);
            msg.setSortId(String.valueOf(i));
            if ("1".equals(msg.getContentType()) && j < photoWalls.size()) {
                PhotoWallModel photo = photoWalls.get(j++);
                if (!TextUtils.isEmpty(photo.getPhotoNetUrl())) {
                    msg.setContent(photo.getPhotoNetUrl());
                    msg.setTopicAttId(photo.getId());
                    msg.setAttId(photo.getId());
                } else {
                    msg.setContent(photo.getPhotoUrl());
                    msg.setTopicAttName(photo.getPhotoUrl());
                }
            }
        }
        return topicMsgs;
    }

    /** Pictures whose upload failed. */
    public static int countFailedPhotos(List<PhotoWallModel> photoWalls) {
        int count = 0;
        for (PhotoWallModel photo : photoWalls) {
            if (photo.isFailed()) {
                count++;
            }
        }
        return count;
    }

    /** Pictures whose upload has finished. */
    public static int countUploadedPhotos(List<PhotoWallModel> photoWalls) {
        int count = 0;
        for (PhotoWallModel photo : photoWalls) {
            if (photo.isUploadFinish()) {
                count++;
            }
        }
        return count;
    }
}
