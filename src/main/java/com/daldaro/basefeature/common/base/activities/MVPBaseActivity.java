/*
 * On destroy, a non-null presenter is detached, which also clears its model's subscriptions,
 * before the base activity closes its loading dialog.
 */
package com.daldaro.basefeature.common.base.activities;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;

/**
 * MVPBaseActivity
 * 将业务基层抽象处理
 */


public abstract class MVPBaseActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected P presenter;
}
