// Stand-in for ShareSDK (Mob), which no registry serves: a plain share/sign-in stand-in under the library's names.
// Nothing leaves the device: a share or an authorization completes at once through the listener.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** What a platform keeps after sign-in; filled by {@link Platform#authorize()}. */
public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserIcon() {
        return values.get("icon");
    }
}
