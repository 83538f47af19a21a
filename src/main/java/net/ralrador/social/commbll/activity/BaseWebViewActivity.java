/*
 * An abstract base screen shows one web page in a WebView, with a loading and retry overlay and a
 * JavaScript bridge for sharing. readIntentExtras takes skipUrl and resourceId. initViews
 * configures the WebView and then creates the overlay in its loading state. initData calls
 * applyFontSize, which runs a font script and then posts a message from a background thread to
 * WebViewHandler. On the main thread, the handler either loads skipUrl, hides the view when there
 * is no URL, or shows an error when the URL ends in 404.html. Share requests from the page reach
 * shareListener, which checks the network and passes the call through an aspect click check.
 * onDestroy notifies a global aspect and then tears down the WebView.
 */
package net.ralrador.social.commbll.activity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.encapsulation.AppJsKit;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 显示网页的基础容器
 */
public abstract class BaseWebViewActivity extends BaseActivity implements InteractInterface {
    /**
     * Built once in the static initializer and reused on every call to onDestroy and shareOperate,
     * so each call only creates a lightweight join point object.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart shareOperateJoinPoint;

    static {
        createJoinPoints();
    }

    /**
     * Filled from the "resourceId" extra in readIntentExtras and tagged with FieldTrack under the
     * name refId.
     */
    protected
    @FieldTrack(fieldName = "refId")
    String resourceId;
    @BindView(R.id.wv_joa_page)
    WebView wv_joa_page;
    @BindView(R.id.rll_layout)
    RelativeLayout rll_layout;

    private LoadAndRetryHelper loadRetryManager;
    private String skipUrl;
    /**
     * A static nested class holds only a weak reference, so queued messages cannot keep a finished
     * activity alive. It is created during field initialization and therefore handles messages on
     * the main looper.
     */
    private Handler handler = new WebViewHandler(this);

    private static class WebViewHandler extends Handler {
        private WeakReference<BaseWebViewActivity> activityRef;

        public WebViewHandler(BaseWebViewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseWebViewActivity activity = activityRef.get();
            if (activity != null) {
                // The message code 404 is set only when skipUrl ends in 404.html. In that case the
                // page is never loaded and the overlay shows an error text instead.
                if (msg.what == 404) {
                    activity.wv_joa_page.setVisibility(View.GONE);
                    activity.loadRetryManager.showErrorMessage("这个页面走丢了~");
                } else {
                    // With a null or empty skipUrl nothing loads, so the overlay keeps whatever
                    // state it already has.
                    if (TextUtils.isEmpty(activity.skipUrl)) {
                        activity.wv_joa_page.setVisibility(View.GONE);
                    } else {
                        // The target page loads only here. Making the view visible is what later
                        // lets onPageFinished switch the overlay to content.
                        activity.wv_joa_page.loadUrl(activity.skipUrl);
                        activity.wv_joa_page.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * share may be called off the main thread, so the network check and the dialog work are posted
     * with runOnUiThread.
     */
    AppJsKit.ShareListener shareListener = new AppJsKit.ShareListener() {
        @Override
        public void share(final String refId) {
            com.daldaro.commlibrary.log.Logger.log("Share", "refId=" + refId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (NetUtil2.isNetworkAvailable()) {
                        shareOperate(refId);
                    } else {
                        ToastUtils.showToastRes(R.string.internet_error);
                    }
                }
            });
        }
    };

    private static void createJoinPoints() {
        Factory factory = new Factory("BaseWebViewActivity.java", BaseWebViewActivity.class);

        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.commbll.activity.BaseWebViewActivity", "", "", "", "void"), 268);

        shareOperateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "shareOperate", "net.ralrador.social.commbll.activity.BaseWebViewActivity", "java.lang.String", "refId", "", "void"), 304);
    }

    /**
     * 分享操作，交由切面做点击检查
     */
    @ClickTrack(ao = 6)
    private void shareOperate(String refId) {
        // The call becomes a join point carrying this and refId. An invoker links it into a
        // proceeding join point, and the aspect's checkClick receives it together with the
        // method's ClickTrack annotation to decide how the call proceeds. Any throwable is
        // rethrown unchanged.
        try {
            JoinPoint joinPointObj = Factory.makeJP(shareOperateJoinPoint, this, this, refId);

            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();

            Object[] args = new Object[]{this, refId, joinPointObj};

            net.ralrador.social.commbll.activity.BaseWebViewActivityInvoker baseWebViewActivityInvoker = new net.ralrador.social.commbll.activity.BaseWebViewActivityInvoker(args);

            ProceedingJoinPoint proceedingJoinPoint = baseWebViewActivityInvoker.linkClosureAndJoinPoint(69648);

            Annotation clickTrackAnnotation = BaseWebViewActivity.clickTrackAnnotation;
            // 首次调用时通过反射取得方法上的 ClickTrack 注解并缓存
            if (null == clickTrackAnnotation) {
                clickTrackAnnotation = BaseWebViewActivity.class.getDeclaredMethod("shareOperate", String.class).getAnnotation(ClickTrack.class);
                BaseWebViewActivity.clickTrackAnnotation = clickTrackAnnotation;
            }

            aspect.checkClick(proceedingJoinPoint, (ClickTrack) clickTrackAnnotation);

        } catch (Throwable t) {
            // rethrow throws t with its original type, so checked exceptions are not wrapped in
            // another exception.
            throw rethrow(t);
        }
    }

    static final void showShareDialog(BaseWebViewActivity target, String refId, JoinPoint joinPoint) {
        // Starts from the common request parameters and adds the resource id and fixed type
        // fields. classPath and the route code both use the concrete subclass name, so each
        // subclass shares under its own route.
        HashMap<String, Object> paramsMap = (HashMap<String, Object>) RequestParams.fillCommonParams(null);
        paramsMap.put("resourceId", refId);
        paramsMap.put("resourceType", 99);
        paramsMap.put("actionIdType", 1);
        paramsMap.put("classPath", target.getClass().getName());
        ShareDefaultDialog shareDialog = ShareDefaultDialog.newInstance(paramsMap, RouteCodes.getCode(target.getClass().getName()));
        FragmentTransaction fragmentTransaction = target.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(shareDialog, "ShareDefaultDialog");
        // Allowing state loss lets the dialog be added even after the activity has saved its
        // state, at the cost that it may not come back after a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initWebView() {
        WebSettings settings = wv_joa_page.getSettings();
        // JavaScript is needed both for the changeFontSize call and for the appjs bridge added
        // below.
        settings.setJavaScriptEnabled(true);//支持js
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE every load goes to the network, so a retry always fetches fresh
        // content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed content setting exists only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A scale of 0 keeps the default, which together with the wide viewport and overview mode
        // fits the page to the screen width.
        wv_joa_page.setInitialScale(0);
        wv_joa_page.setFocusable(false);

        // These names are objects that some older platform versions inject into pages, so after
        // removal "appjs" is the only object this code exposes.
        wv_joa_page.removeJavascriptInterface("searchBoxJavaBridge_");
        wv_joa_page.removeJavascriptInterface("accessibilityTraversal");
        wv_joa_page.removeJavascriptInterface("accessibility");
        wv_joa_page.addJavascriptInterface(new AppJsKit(this, shareListener), "appjs");

        wv_joa_page.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay switches to content only when the handler has made the view visible.
                // A hidden view keeps the overlay's error or loading state.
                if (view.getVisibility() == View.VISIBLE) {
                    loadRetryManager.showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // An empty document replaces the WebView's own error page before the view is
                // hidden and the network error message is shown.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                wv_joa_page.setVisibility(View.GONE);
                loadRetryManager.showErrorMessage(getString(R.string.internet_error));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is never displayed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 拦截页面内的所有跳转
                // Returning true stops link navigation inside the page. Only loadUrl calls from
                // this class change the page, since loadUrl does not pass through this method.
                return true;
            }
        });
    }

    private void createActivityHelper() {
        ActivityHelper activityHelper = new ActivityHelper(this);
    }

    private void initLoadRetry() {
        // Retry shows loading again and reruns applyFontSize, which repeats the whole path from
        // the font script to the handler's load.
        loadRetryManager = LoadAndRetryHelper.create(this, new LoadRetryCallback() {
            @Override
            public void setRetryEvent(View view) {
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadRetryManager.showLoading();
                        applyFontSize();
                    }
                });
            }
        });
        // The overlay starts in the loading state until onPageFinished or an error replaces it.
        loadRetryManager.showLoading();
    }

    private void applyFontSize() {
        if (wv_joa_page != null) {
            // The font script is issued before the handler loads skipUrl, because the message is
            // posted only after this call.
            wv_joa_page.loadUrl("javascript:changeFontSize('18px')");// 动态调节网页字体
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // what stays 0 unless skipUrl ends in 404.html. The background thread only
                    // decides the code; all view changes happen in the handler on the main thread.
                    Message message = new Message();
                    if (skipUrl != null && skipUrl.endsWith("404.html")) {
                        message.what = 404;
                    }
                    handler.sendMessage(message);
                }
            });
            thread.start();
        }
    }

    private static Annotation clickTrackAnnotation;

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // skipUrl may be null; the handler treats null and empty alike as nothing to load.
        skipUrl = bundle.getString("skipUrl");
        resourceId = bundle.getString("resourceId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_html;
    }

    @Override
    public void initViews() {
        initWebView();
        createActivityHelper();
        initLoadRetry();
    }

    @Override
    public void initData() {
        applyFontSize();
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The global aspect is told about the destroy before the platform's onDestroy runs. The
        // WebView is torn down last.
        JoinPoint joinPointObj = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPointObj);
        super.onDestroy();
        destroyWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void destroyWebView() {
        if (wv_joa_page != null) {
            // The view is detached from its parent before destroy. The field is then nulled, so
            // later calls do nothing.
            ViewGroup parent = (ViewGroup) wv_joa_page.getParent();
            parent.removeView(wv_joa_page);
            wv_joa_page.destroy();
            wv_joa_page = null;
        }
    }

    /**
     * Rethrows any {@link Throwable} as a {@link RuntimeException} without the
     * throws declaration.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type lets callers write throw rethrow(t) to satisfy the
        // compiler.
        throw (T) throwable;
    }

}
