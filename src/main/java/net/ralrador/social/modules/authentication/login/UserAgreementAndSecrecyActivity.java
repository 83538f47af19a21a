/*
 * Shows either the terms of service or the privacy statement, chosen by an integer type extra. It
 * fetches a profile list from the server and loads the matching URL from the first entry into a
 * WebView. initViews sets up a loading/retry helper and the WebView, then initData creates the
 * CustomerModel and starts the request; lifecycleComponent must be set before loadContent casts
 * it. A request error shows the retry view, and a false status swaps the WebView for a scroll view
 * with text.
 */
package net.ralrador.social.modules.authentication.login;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.entity.me.ProfileBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * UserAgreementAndSecrecyActivity
 * 用户协议和 保密
 * use webview 加载数据
 */

public class UserAgreementAndSecrecyActivity extends BaseActivity {

    @BindView(R.id.tv_about_us)
    TextView tv_about_us;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    private ActivityHelper activityHelper;
    /**
     * 1 selects the terms URL and 2 the privacy URL. Any other value, including the 0 left when
     * the extra is absent, loads nothing.
     */
    private int pageType;
    protected LoadAndRetryHelper loadAndRetryHelper;
    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras pageType stays 0, so handleResponse shows the content view without
        // loading a page.
        if (bundle == null || bundle.size() == 0) {
            return;
        }
        pageType = bundle.getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_about_us;
    }

    @Override
    public void initViews() {
        mScrollView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        tv_about_us.setTypeface(AppState.fontNormal);
        activityHelper = new ActivityHelper(this);
        // Once the retry view is bound, tapping it shows the loading view again and repeats the
        // request.
        loadAndRetryHelper = LoadAndRetryHelper.create(this, new LoadRetryCallback() {
            @Override
            public void bindRetryView(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAndRetryHelper.showLoading();
                        loadContent();
                    }
                });
            }
        });
        // Loading is shown before the request starts; only the WebView client callbacks or the
        // response handlers replace it.
        loadAndRetryHelper.showLoading();
        setupWebView();
    }

    @Override
    public void initData() {
        lifecycleComponent = new CustomerModel();
        loadContent();
    }



    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * JavaScript is enabled and caching is off, so the page is fetched fresh each time. On
     * Lollipop and later, HTTP resources inside an HTTPS page are refused.
     */
    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // A scale of 0 leaves the initial zoom to the WebView's default, which the wide-viewport
        // and overview settings above influence.
        mWebView.setInitialScale(0);
        mWebView.setFocusable(false);
        // remove the built-in JavaScript interfaces
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.removeJavascriptInterface("accessibility");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler
                    handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadAndRetryHelper.showContent();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                loadAndRetryHelper.showContent();
            }
        });
    }

    /**
     * params is passed as null to fillCommonParams, whose return value becomes the request map.
     * The fetched profile list's first entry holds both document URLs.
     */
    public void loadContent() {
        Map<String, Object> params = null;
        params = RequestParams.fillCommonParams(params);
        ((CustomerModel) lifecycleComponent).getProfileList(params, new CallBack<BaseResponse<DataListBase<ProfileBean>>>() {
            @Override
            public void onSuccess(BaseResponse<DataListBase<ProfileBean>> response) {
                handleResponse(response);
            }

            @Override
            public void onCompleted() {
                // Both completion and error dismiss the shared progress dialog.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex) {
                NetUtil2.dismissProgressDialog();
                loadAndRetryHelper.showError();
            }

            @Override
            public void onStatusFalse() {
                mScrollView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                loadAndRetryHelper.showContent();
                tv_about_us.setText(defaultText);
            }
        });
    }

    /**
     * Expects the response and its response data to be non-null; only the list and its first item
     * are checked here.
     */
    public void handleResponse(BaseResponse<DataListBase<ProfileBean>> response) {
        List<ProfileBean> data_list = response.getResponseData().getData_list();
         // An empty list or a null first item returns without loading a URL, and the loading
         // view is replaced by the content view.
         if (CollectionUtil.isEmpty(data_list)||data_list.get(0)==null){
             loadAndRetryHelper.showContent();
             return;
         }
         // For types 1 and 2 the loading view stays until onPageFinished or onReceivedError; any
         // other type shows the content at once.
         switch (pageType){
             case 1:
                 mWebView.loadUrl(data_list.get(0).getTermsService());
                 break;
             case 2:
                 mWebView.loadUrl(data_list.get(0).getPrivacyStatement());
                 break;
             default:
                 loadAndRetryHelper.showContent();
                 break;
         }
    }
/**
 * Text shown in the scroll view when the server reports a false status.
 */
private String defaultText="";
}
