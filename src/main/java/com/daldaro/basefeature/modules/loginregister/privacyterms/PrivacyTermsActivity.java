/*
 * Shows either the privacy statement or the terms of service as text, chosen by the required
 * "from" extra ("private" or "articles"). The presenter fetches both texts and passes them in a
 * SparseArray, and this view picks key 1 or key 2 to match "from". A LoadingAndRetryManager around
 * the content frame swaps between loading, retry and content states.
 */
package com.daldaro.basefeature.modules.loginregister.privacyterms;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.widget.loadandretry.LoadingAndRetryAdapter;
import com.daldaro.basefeature.common.widget.loadandretry.LoadingAndRetryManager;

public class PrivacyTermsActivity extends BaseActivity implements PrivacyTermsContract.PrivacyTermsView {

    private TextView mTvTitle;
    private String from;
    private PrivacyTermsPresenterImpl presenter;
    protected LoadingAndRetryManager loadRetryHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_terms;
    }

    @Override
    protected void initViews() {
        // Missing extras throw IllegalArgumentException, so every launch must supply a bundle. A
        // "from" other than the two known values leaves the title, back button and text unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            throw new IllegalArgumentException("lack arguments");
        }
        from = bundle.getString("from");
        FrameLayout flayout = (FrameLayout) findViewById(R.id.flayout_privacy_terms);
        mTvTitle = (TextView) findViewById(R.id.tv_about_profile);
        // Clicking the retry view calls loadTerms directly, without repeating the login-state
        // check that start performs.
        loadRetryHelper = LoadingAndRetryManager.wrap(flayout, new LoadingAndRetryAdapter() {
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
        if ("private".equals(from)) {
            updateTitle(CommonUtil.getResString(this, R.string.activity_create_privacy));
            setLeftButton(com.daldaro.basefeature.R.drawable.ic_back,"");
        } else if ("articles".equals(from)) {
            updateTitle(CommonUtil.getResString(this, R.string.activity_create_articles));
            setLeftButton(R.drawable.ic_back,"");
        }
    }

    /**
     * Called by the presenter when the login check starts. It uses loadRetryHelper, so initViews
     * must have run before the presenter is started.
     */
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

    /**
     * On site six each document is reported as its own page, the terms page with "_p1" appended to
     * the class name; trackPage runs on every site.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SiteUtil.isSiteSix()) {
            if ("private".equals(from)) {
                switchPage(this.getClass().getName());
            } else if ("articles".equals(from)) {
                switchPage(this.getClass().getName() + "_p1");
            }
        }
        trackPage(classpath);
    }

    /**
     * Key 1 holds the privacy statement and key 2 the terms of service; the chosen string is set
     * on mTvTitle.
     */
    @Override
    public void showTerms(SparseArray<String> pairs) {
        if ("private".equals(from)) {
            if (mTvTitle != null) {
                mTvTitle.setText(pairs.get(1));
            }
        } else if ("articles".equals(from)) {
            if (mTvTitle != null) {
                mTvTitle.setText(pairs.get(2));
            }
        }
    }

    @Override
    public void showLoading(String message) {
        loadRetryHelper.showLoading();
    }

    @Override
    public void hideLoading() {
        loadRetryHelper.showContent();
    }

    /**
     * The message is ignored and the retry view is shown instead.
     */
    @Override
    public void showError(String message) {
        loadRetryHelper.showRetry();
    }

    @Override
    public void closePage() {
        finish();
    }

    /**
     * After detaching, the presenter's null-view checks drop callbacks that arrive once the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
