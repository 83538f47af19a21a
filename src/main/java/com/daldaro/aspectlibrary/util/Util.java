/*
 * Collects device, network, SIM and app-version details into static CommonData fields, merges them
 * with AspectLibApp session values into a tracking map, and sends that map as a JSON body over
 * OkHttpUtils or a RetrofitHttpModel. The CommonData setters (getSystemVersion, getNetWorkType,
 * getSimOperatorInfo, getVersionCode) must run before buildTrackBody, which otherwise reads
 * whatever those fields already hold. Reflection helpers gather fields marked with FieldTrack
 * across a class hierarchy and method arguments marked with ParamTrack, keyed by the names given
 * in those annotations. Logging goes through i and e, which print only in debug or test mode.
 */
package com.daldaro.aspectlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.config.CommonData;
import com.daldaro.aspectlibrary.http.RetrofitHttpModel;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.reflect.MethodSignature;

public class Util {

    /**
     * Scans a comma-separated list of "ruleId-actionId" pairs and returns the text after the first
     * hyphen of the first pair whose prefix equals methodRuleId, e.g. ("a-1,b-2", "b") gives "2".
     * Each token must contain a hyphen, since indexOf returns -1 otherwise and the substring call
     * throws. Returns null when no prefix matches.
     */
    public static String actionIdByRule(String actionIdRule, String methodRuleId) {
        StringTokenizer st = new StringTokenizer(actionIdRule, ",");
        while (st.hasMoreTokens()) {
            String id = st.nextToken();
            int nIndex = id.indexOf("-");
            if (id.substring(0, nIndex).equals(methodRuleId)) {
                return id.substring(nIndex + 1, id.length());
            }
        }
        return null;
    }

    /**
     * Builds a fresh map on every call, so callers may add or overwrite keys without affecting
     * later bodies.
     */
    public static Map<String, Object> buildTrackBody() {
        Map<String,Object> params = new HashMap<>();
        params.put("customerId", AspectLibApp.getmCustomerId());
        params.put("opUsr", AspectLibApp.getmCustomerId());
        params.put("osVersion", CommonData.ADVICE);
        params.put("tVersion", "android"+CommonData.OS_VERSION);
        params.put("visitSiteId", SiteUtil.getCurrentSite());
        params.put("opIp", AspectLibApp.getmOpIp());
        params.put("opSource", "android");
        // SYSTEM_VERSION is written by getSystemVersion as model + "_android" + release. For
        // "X1_android9" the split gives ["X1", "9"] and opAdvice becomes the fixed prefix plus
        // ",X1_android9". An empty release leaves a trailing empty piece that split drops, so the
        // length is 1 and opAdvice becomes "".
        String[] split = CommonData.SYSTEM_VERSION.split("_android");
        params.put("opAdvice", split.length == 2 ? "无," +split[0]+"_android"+split[1] : "");
        params.put("netVersion", CommonData.NETWORK_CLASS);
        params.put("telecom", CommonData.IMSI);
        params.put("proVersion", CommonData.VERSIONCODE);
        params.put("deviceToken", AspectLibApp.getDeviceToken());
        params.put("sessionId", AspectLibApp.getSessionId());

        // The same formatted string is both sent as currentDate and hashed with the token key, so
        // the two fields always describe the same second.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        params.put("currentDate", currentDate);
        params.put("token", DesUtil.md5(currentDate,AspectLibApp.getTokenKey()));
        params.put("latitude", CommonData.LATITUDE);
        params.put("longitude", CommonData.LONGITUDE);
        params.put("timeZone", getTimeZone());
        // openTime uses the same pattern as currentDate but formats with Locale.CHINA instead of
        // the default locale.
        params.put("openTime", getCurrentTime());
        return params;
    }


    /**
     * Returns its argument so the check can be used inline in an assignment or a call.
     */
    public static <T> T checkNotNull(T obj, String message) {
        if (obj==null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    //合并两个属性数组
    private static Field[] concat(Field[] a, Field[] b) {
        // The result holds every element of a, then every element of b, in a new array of length
        // aLen + bLen. Neither input array is changed.
        int aLen = a.length;
        int bLen = b.length;
       @SuppressWarnings("unchecked")
        Field[] c= new Field[aLen+bLen];
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }

    /**
     * Adapts a ResultCallback to the OkHttpUtils Callback interface. Returns null for a null
     * callback. Through post this is never reached, because post substitutes a no-op callback
     * first.
     */
    private static Callback convertCallback(final ResultCallback callback) {
        if (callback == null)
            return null;

        return new Callback() {
            @Override
            public void cancel(Call call, Exception e, int id) {
                callback.cancel(call.request(), e, id);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException {
                // Reads the whole body as text, so onResponse below always receives a String.
                return response.body().string();
            }

            @Override
            public void onBefore(Request request, int id) {
                callback.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                // ResultCallback.onAfter takes an extra first argument, which is given an empty
                // string here.
                callback.onAfter("", id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // The total byte count is dropped because ResultCallback.inProgress has no
                // parameter for it.
                callback.inProgress(progress, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(call.request(), e, id);
            }

            @Override
            public void onResponse(Object response, int id) {
                callback.onResponse(response, id);
            }
        };
    }

    /**
     * Picks the transport from AspectLibApp.getNetworkUtil(). "retrofit" uses RetrofitHttpModel,
     * while "okhttp" and any other value, including null, fall through to the OkHttp post with no
     * caller callback.
     */
    public static void createLogTrack(Map param){
        Util.i("OkHttpUtils", "----aspect param:" + param);
        if("okhttp".equals(AspectLibApp.getNetworkUtil())){
            //使用okhttp请求
            post(AspectLibApp.getmUrl(), param, null);
        }else if("retrofit".equals(AspectLibApp.getNetworkUtil())){
            //使用retrofit请求
            RetrofitHttpModel mRetrofitHttpModel = new RetrofitHttpModel();
            mRetrofitHttpModel.post(param, new CallBack(){
                @Override
                public void onSuccess(Object result) {
                    Util.i("OkHttpUtils", "----aspect response " + result);
                }

                @Override
                public void onError(Throwable t) {
                    // Runs the base CallBack error handling before logging and printing the stack
                    // trace.
                    super.onError(t);
                    Util.i("OkHttpUtils", "----aspect response " + t);
                    t.printStackTrace();
                }
            });
        }else{
            post(AspectLibApp.getmUrl(), param, null);
        }
    }
    /**
     * Prints only when the debug or test flag is set. String.valueOf turns a null msg into "null"
     * instead of throwing.
     */
    public static void e(String tag, Object msg) {
        if(AspectLibApp.isDebug() || AspectLibApp.isTest())
            Log.e(tag, String.valueOf(msg));
    }

    private static String getCurrentTime() {
        // The Calendar only yields the current instant; the time zone used in the output comes
        // from the SimpleDateFormat, which uses the default zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        Date currentTime = calendar.getTime();
        return  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(currentTime);
    }

    /**
     * Maps each recognised FieldTrack fieldName (refId, refType, classpath, sourceClasspath,
     * classpathURL, sourceClasspathURL, msgId) to its Field; other names are ignored. Fields are
     * listed with the subclass first and its ancestors after it. A superclass field with the same
     * fieldName as a subclass field is put later, so the superclass field is the one kept.
     */
    public static Map<String,Field> getField(Class cls){
        Map<String ,Field> map = new HashMap<>();
        Field [] fields = getFields(cls, new Field[0]);
        for(Field field:fields){
            FieldTrack annotation = field.getAnnotation(FieldTrack.class);
            if(annotation != null){
                String fieldName = annotation.fieldName();
                if("refId".equals(fieldName)){
                    map.put("refId",field);
                }else if("refType".equals(fieldName)){
                    map.put("refType",field);
                }else if("classpath".equals(fieldName)){
                    map.put("classpath",field);
                }else if("sourceClasspath".equals(fieldName)){
                    map.put("sourceClasspath",field);
                }else if("classpathURL".equals(fieldName)){
                    map.put("classpathURL",field);
                }else if("sourceClasspathURL".equals(fieldName)){
                    map.put("sourceClasspathURL",field);
                }else if("msgId".equals(fieldName)){
                    map.put("msgId",field);
                }

            }
        }
        return map;
    }

    /**
     * Recurses from cls up to the root class, appending each level's declared fields, including
     * private and static ones, after those already gathered. Start with an empty array, as
     * getField does.
     */
    private static Field[] getFields(Class cls,Field[] fields) {
        Field[] allFields = concat( fields, cls.getDeclaredFields());
        if (cls.getSuperclass() != null) {
            return getFields(cls.getSuperclass(), allFields);
        }
        return allFields;
    }

    //获取网络类别
    public static void getNetWorkType() {
        // Writes CommonData.NETWORK_CLASS: 1 for Wi-Fi, 2, 3 or 4 for the listed mobile
        // generations, the raw TelephonyManager network type for any other mobile type, and the
        // raw ConnectivityManager type for non-mobile links. With no connected network the field
        // keeps its previous value.
        ConnectivityManager cm = (ConnectivityManager) AspectLibApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if(activeNetInfo != null && activeNetInfo.isConnected()){
            int type = activeNetInfo.getType();
            if(type == ConnectivityManager.TYPE_WIFI){
                CommonData.NETWORK_CLASS = 1;//wifi
            }else if(type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_MOBILE_DUN){
                TelephonyManager tm= (TelephonyManager) AspectLibApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                switch (tm.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        CommonData.NETWORK_CLASS = 2;//"2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        CommonData.NETWORK_CLASS = 3;//"3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        CommonData.NETWORK_CLASS = 4;//"4G";
                        break;
                    default:
                        CommonData.NETWORK_CLASS = tm.getNetworkType();
                }
            }else{
                CommonData.NETWORK_CLASS = type;
            }
        }
    }

    /**
     * Joins only String, Number, Boolean and Character arguments with commas, e.g. ["a", 5] gives
     * "a,5". Null or empty input gives "", and a result of 2000 characters or more is replaced by
     * "".
     */
    public static String getParams(Object[] params){
        StringBuilder builder = new StringBuilder();
        //只拼接基本类型的参数
        if(null != params && params.length > 0){
            for (int i=0, size = params.length; i<size; i++) {
                Object param = params[i];
                if (param instanceof String || param instanceof Number || param instanceof Boolean || param instanceof Character) {
                    builder.append(param.toString());
                    if(i < size-1){
                        builder.append(",");
                    }
                }
            }
        }
        if(builder.length() < 2000){
            return builder.toString();
        }else {
            return "";
        }
    }

    //获取运行商
    public static void getSimOperatorInfo() {
        // Stays 0 when no TelephonyManager is available, and CommonData.IMSI is then reset to 0
        // below.
        int simType = 0;
        TelephonyManager telManager= (TelephonyManager)AspectLibApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telManager) {
            String operator = telManager.getSimOperator();
            // Three recognised operator codes map to 1, 2 and 3. Any other operator string is
            // passed to AuthorshipIndexUtil.parseIntOrDefault with 0, and its result is stored.
            if ("46000".equals(operator) || "46002".equals(operator)) {
                simType = 1; // 中国移动
            } else if ("46001".equals(operator)) {
                simType = 2;// 中国联通
            } else if ("46003".equals(operator)) {
                simType = 3;// 中国电信
            }else {
                simType = AuthorshipIndexUtil.parseIntOrDefault(operator,0);
            }
        }
        CommonData.IMSI = simType;
    }

    //获取系统版本
    public static void getSystemVersion() {
        TelephonyManager telManager = (TelephonyManager)AspectLibApp.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String advice = Build.MODEL;//手机型号（如：huawei  honor6）
        String version = Build.VERSION.RELEASE;//手机系统版本(如：5.0、6.0)
        CommonData.ADVICE = advice;
        CommonData.OS_VERSION = version;
        // buildTrackBody splits this exact "_android" format back apart, so any change here must
        // be matched there.
        CommonData.SYSTEM_VERSION = advice + "_android"+version;
    }

    private static String getTimeZone(){
        // Returns the zone's short standard-time name; daylight saving time is ignored because the
        // first argument is false.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    //获取应用版本号
    public static void getVersionCode() {
        PackageManager packageManager = AspectLibApp.getContext().getPackageManager();
        try {
            // On NameNotFoundException the stored version code falls back to 0 instead of keeping
            // an older value.
            CommonData.VERSIONCODE = packageManager.getPackageInfo(AspectLibApp.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            CommonData.VERSIONCODE = 0;
        }
    }

    public static boolean isEmpty( Object src){
        // Treats null and any object whose toString() is "" as empty. Whitespace-only strings
        // count as non-empty.
        return null == src || "".equals(src.toString());
    }

    /**
     * Keeps only the text before the first "$", unless "$" is at index 0, and then drops the first
     * six characters when "class " appears. For example, "class com.a.B$1" becomes "com.a.B".
     */
    public static String location(String className){
        if (className.indexOf("$") > 0)
            className = className.substring(0, className.indexOf("$"));

        if (className.indexOf("class ") > -1)
            className = className.substring(6, className.length());

        return className;
    }

    /**
     * Takes the text between "cmp=" and the next space, e.g. "... cmp=com.x/.Main }" gives
     * "com.x/.Main", then removes every "/" when "/." is present, giving "com.x.Main". A space
     * must follow the cmp value, or substring receives -1 and throws. A "cmp=" at index 0 is not
     * matched.
     */
    public static String componentLocation(String component){
        if (component.indexOf("cmp=") > 0)
            component = component.substring(component.indexOf("cmp=")+4,
                    component.indexOf(" ", component.indexOf("cmp=")));

        if (component.indexOf("/.") > 0)
            component = component.replace("/", "");

        return component;
    }

    /**
     * Same gating as e, but writes at info level.
     */
    public static void i(String tag, Object msg) {
        if (AspectLibApp.isDebug() || AspectLibApp.isTest()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Annotation row i belongs to parameter i, so args[i] is that parameter's value. Only the
     * seven listed tag names are kept. actionIdRule is stored as a string ("" for null), and the
     * others are stored as the raw argument. A later parameter with the same tag overwrites an
     * earlier one, and a null Method gives an empty map.
     */
    public static Map<String,Object> paramTrackValue(MethodSignature signature, Object[] args){
        Map<String,Object> map = new HashMap<>();
        Method method = signature.getMethod();
        if(method != null){
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            for (int i=0;i<parameterAnnotations.length;i++){
                Annotation[] annotations = parameterAnnotations[i];
                for (Annotation annotation : annotations) {
                    if (annotation instanceof ParamTrack) {
                        ParamTrack paramTrack = (ParamTrack)annotation;
                        String tagName = paramTrack.tagName();
                        Object arg = args[i];
                        if("actionIdRule".equals(tagName)){
                            map.put("actionIdRule",arg != null ? arg.toString():"");
                        }else if("itemIndex".equals(tagName)){
                            map.put("itemIndex",arg);
                        }else if("keyword".equals(tagName)){
                            map.put("keyword",arg);
                        }else if("params".equals(tagName)){
                            map.put("params",arg);
                        }else if("actionRefId".equals(tagName)){
                            map.put("actionRefId",arg);
                        }else if("refId".equals(tagName)){
                            map.put("refId",arg);
                        }else if("refType".equals(tagName)){
                            map.put("refType",arg);
                        }
                    }
                }
            }

        }
        return map;
    }

    public static void post(String url, Map param,ResultCallback okHttp3Callback) {
        Util.i("OkHttpUtils", "----aspect url："+ url + "--param:" + param);
        // The no-op callback makes convertCallback return a non-null adapter, so responses and
        // errors are handled and then discarded.
        if(okHttp3Callback == null){
            okHttp3Callback= new ResultCallback() {
                @Override
                public void onError(Request request, Exception e, int id) {

                }

                @Override
                public void onResponse(Object response, int id) {

                }
            };
        }
        // The whole map is serialised with Gson and sent as a UTF-8 JSON string body, not as form
        // fields.
        String json = toJSONStr(param);
        OkHttpUtils
                .postString()
                .url(url)
                .tag(android.R.attr.tag)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .content(json)
                .build()
                .execute(convertCallback(okHttp3Callback));
    }

    public static String toJSONStr(Object obj){
        // A new default Gson is built on each call, so no custom adapters or naming policies
        // apply.
        Gson gson = new GsonBuilder().create();
        return gson.toJson(obj);
    }
}
