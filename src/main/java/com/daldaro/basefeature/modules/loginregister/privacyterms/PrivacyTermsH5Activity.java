/*
 * Shows the privacy statement or terms of service as a web page, choosing the URL by the "from"
 * extra read in readIntentExtras. It shares PrivacyTermsPresenterImpl with the text version: the
 * presenter supplies both URLs in a SparseArray, and this view loads key 1 or key 2 into a
 * WebView. The WebView client switches the overlay to content when a page finishes or fails, and
 * navigation away from the loaded URL is blocked.
 */
package com.daldaro.basefeature.modules.loginregister.privacyterms;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.widget.loadandretry.LoadingAndRetryAdapter;
import com.daldaro.basefeature.common.widget.loadandretry.LoadingAndRetryManager;

public class PrivacyTermsH5Activity extends BaseActivity implements PrivacyTermsContract.PrivacyTermsView {
    private WebView webView;
    private String from;
    private PrivacyTermsPresenterImpl presenter;
    protected LoadingAndRetryManager loadRetryHelper;

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            throw new IllegalArgumentException("lack arguments");
        }
        from = bundle.getString("from");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_terms_h5;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        // Wraps the whole activity rather than a single frame as PrivacyTermsActivity does; retry
        // clicks reload the terms without a new login check.
        loadRetryHelper = LoadingAndRetryManager.wrap(this, new LoadingAndRetryAdapter() {
            @Override
            public void onRetry(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadTerms();
                    }
                });
            }
        });
        setupWebView();
    }

    @Override
    public void onRetry() {
        loadRetryHelper.showRetry();
    }

    @Override
    protected void initPresenter() {
        presenter = new PrivacyTermsPresenterImpl();
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on and caching is off, so every open fetches the page fresh.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//与下个属性一起搭配使用,使html网页自适应屏幕
        webSettings.setLoadWithOverviewMode(true);//与上个属性一起搭配使用,使html网页自适应屏幕
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        // setMixedContentMode exists only from API 21; below that the platform default applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // A scale of 0 leaves the initial zoom to the WebView default, which together with the two
        // viewport settings fits the page to the screen width.
        webView.setInitialScale(0);
        webView.setFocusable(false);
        // Removing these named bridges keeps page script from calling them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadRetryHelper.showContent();
            }

            // Returning true cancels every navigation started from the page, such as link taps, so
            // only the URL given to loadUrl is shown.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            // The failed page is replaced with an empty document and the content view is shown, so
            // a load error leaves a blank page rather than the retry view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                loadRetryHelper.showContent();
            }

            // Cancelling stops the load on any certificate error instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * Key 1 is the privacy statement URL and key 2 the terms of service URL, picked to match
     * "from".
     */
    @Override
    public void showTerms(SparseArray<String> pairs) {
        String loadUrl = "";
        if ("private".equals(from)) {
            loadUrl = pairs.get(1);
        } else if ("articles".equals(from)) {
            loadUrl = pairs.get(2);
        }
        webView.loadUrl(loadUrl);
    }

    @Override
    public void showLoading(String message) {
        loadRetryHelper.showLoading();
    }

    @Override
    public void hideLoading() {
        loadRetryHelper.showContent();
    }

    @Override
    public void showError(String message) {
        loadRetryHelper.showRetry();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
