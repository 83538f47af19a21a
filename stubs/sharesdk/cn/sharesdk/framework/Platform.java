// Stand-in for ShareSDK (Mob), which no registry serves: a plain share/sign-in stand-in under the library's names.
// Nothing leaves the device: a share or an authorization completes at once through the listener.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private ShareParams lastShare;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** No client app is installed here. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The share completes at once: the listener hears onComplete with ACTION_SHARE. */
    public void share(ShareParams params) {
        lastShare = params;
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public ShareParams getLastShare() {
        return lastShare;
    }

    /** Sign-in completes at once with a local account; the listener hears onComplete with ACTION_AUTHORIZING. */
    public void authorize() {
        // The account values are fixed strings made from the platform name, for example "QQ-user"
        // and "QQ-token" for QQ, not values from a sign-in; no "icon" is stored, so getUserIcon
        // gives null.
        db.put("userID", name + "-user");
        db.put("token", name + "-token");
        db.put("nickname", name + " user");
        db.put("openid", name + "-openid");
        db.put("unionid", name + "-unionid");
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("userID", db.getUserId());
            listener.onComplete(this, ACTION_AUTHORIZING, res);
        }
    }

    public static class ShareParams {
        public String text;
        public String title;
        public String titleUrl;
        public String url;
        public String imagePath;
        public String imageUrl;
        public Bitmap imageData;
        public String site;
        public String siteUrl;
        public int shareType;

        public void setText(String text) { this.text = text; }
        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
        public void setSite(String site) { this.site = site; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}
