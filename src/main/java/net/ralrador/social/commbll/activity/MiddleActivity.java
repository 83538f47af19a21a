/*
 * A transit screen receives deep link data from the LinkedME extras, turns its "data" control
 * parameter into a map, stores any channel value, and hands the map to ScenceTypeJump. It then
 * finishes whatever arrived. parseParams is the middle step of a three-parser fallback for the
 * "data" value.
 */
package net.ralrador.social.commbll.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.preference.SpUtils;
import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;
import java.util.Map;

import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.JsonUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.modules.homepage.ScenceTypeJump;

/**
 * 中间页面，用于中间页跳转
 */
public class MiddleActivity extends BaseActivity implements InteractInterface {

    /**
     * 解析以逗号分隔的 key=value 参数串
     */
    public static Map<String, Object> parseParams(String params) {
        // For example, "a=1,b=2" gives {a=1, b=2}. "a=1=2" keeps only a=1. A piece such as "b" or
        // "a=" gives an empty value. A string without any "=" gives an empty map, and a null
        // string throws on contains.
        Map<String, Object> paramsMap = new HashMap<>();
        if (params.contains("=")) {
            String[] arrParams = params.split(",");
            for (String param : arrParams) {
                String[] arrParam = param.split("=");
                // A piece made only of "=" splits into an empty array and is skipped. An empty
                // piece splits into one empty string and is stored as an empty key.
                if (arrParam.length == 0) {
                    continue;
                }
                if (arrParam.length >= 2) {
                    paramsMap.put(arrParam[0], arrParam[1]);
                } else {
                    paramsMap.put(arrParam[0], "");
                }
            }
        }
        return paramsMap;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过调试模式在logcat中查看输出
        LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
        LMUniversalObject lmUniversalObject = getIntent().getParcelableExtra("lmUniversalObject");

        // Only link properties lead to navigation; the universal object below is merely logged.
        if (linkProperties != null) {
            Log.i("LinkedME-Demo", "Channel " + linkProperties.getChannel());
            Log.i("LinkedME-Demo", "control params " +  linkProperties.getControlParams());
            Log.i("LinkedME-Demo", "link(深度链接) " +  linkProperties.getLMLink());
            Log.i("LinkedME-Demo", "是否为新安装 " + linkProperties.isLMNewUser());

            Map<String, Object> params = null;
            // Three parsers are tried in turn: JSON, then key=value, then a fallback JSON parser.
            // Each runs only when the previous one left params null or empty. Exceptions are
            // printed and swallowed so that the next parser still gets its chance.
            String linkValue = (String) linkProperties.getControlParams().get("data");
            com.daldaro.commlibrary.log.Logger.log("data", linkValue);
            try {
                params = JsonUtil.jsonToMap(linkValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == params || 0 == params.size()) {
                try {
                    params = (HashMap<String, Object>) parseParams(linkValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null == params || 0 == params.size()) {
                try {
                    params = JsonUtil.jsonToMapFallback(linkValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The channel is saved to preferences only when it is non-empty, so an earlier stored
            // value survives links that carry none.
            String hashMapAMChannel = StringUtils.getCleanMapValue(params, "_amChannel");
            if (!TextUtils.isEmpty(hashMapAMChannel)) {
                SpUtils.put("_amChannel", hashMapAMChannel);
            }

            // params can still be null here if every parser failed; it is passed along as it is.
            ScenceTypeJump.getInstance().dispatchJump(null, this,
                    params, this);
        }
        if (lmUniversalObject != null) {
            Log.i("LinkedME-Demo", "title " + lmUniversalObject.getTitle());
            Log.i("LinkedME-Demo", "control " + (linkProperties != null ? linkProperties.getControlParams() : null));
            Log.i("ContentMetaData", "metadata " + lmUniversalObject.getMetadata());
        }
        // Runs on every path, so the screen never stays open; any navigation comes from
        // dispatchJump.
        finish();
    }
}
