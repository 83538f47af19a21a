/*
 * Screen where the user enters an interested label. The submit button is enabled only while the
 * text field holds text, and clicking it moves on to AuthInfoUploadLogoActivity. The fields are
 * injected before initViews attaches the watcher.
 */
package net.ralrador.social.modules.authentication.info;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;

/**
 * 认证兴趣标注
 */

public class AuthInfoInterestedLabelActivity extends BaseActivity {

    @BindView(R.id.btn_auth_info_interested_label)
    Button btn_auth_info_interested_label;
    @BindView(R.id.et_auth_info_interested_label)
    TextView et_auth_info_interested_label;
    /**
     * Only afterTextChanged acts. It reads the field's whole current text, not the editable it
     * receives, and disables the button when that text is null or has length zero.
     */
    TextWatcher labelTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(et_auth_info_interested_label.getText())) {
                btn_auth_info_interested_label.setEnabled(false);
            } else {
                btn_auth_info_interested_label.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_info_interested_label;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initViews() {
        // The watcher fires only on edits, so until the first change the button keeps whatever
        // enabled state the layout gives it.
        et_auth_info_interested_label.addTextChangedListener(labelTextWatcher);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_auth_info_interested_label)
    public void interestedLabelOnClick() {
        // No extras are passed to the next screen.
        navigateTo(AuthInfoUploadLogoActivity.class, null);
    }
}
