// Stand-in for BGATitleBar (cn.bingoogolapple.titlebar), which no registry serves: a title bar laid out in code,
// a left text/icon, a centred title, and a right and a second right text/icon, each a CheckedTextView; taps reach
// the Delegate.
package cn.bingoogolapple.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

public class BGATitleBar extends RelativeLayout implements View.OnClickListener {
    public interface Delegate {
        void onClickLeftCtv();

        void onClickTitleCtv();

        void onClickRightCtv();

        void onClickRightSecondaryCtv();
    }

    private final CheckedTextView mLeftCtv;
    private final CheckedTextView mTitleCtv;
    private final CheckedTextView mRightCtv;
    private final CheckedTextView mRightSecondaryCtv;
    private Delegate mDelegate;

    public BGATitleBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs are only passed on to RelativeLayout. The library's title bar reads its own XML
     * attributes (texts, drawables, colours); this stub reads none of them, so anything set for
     * the bar in layout XML does not appear, and every text and icon has to come through the
     * setters below.
     */
    public BGATitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mLeftCtv = addCtv(context, pad, RelativeLayout.ALIGN_PARENT_LEFT);
        mTitleCtv = addCtv(context, pad, RelativeLayout.CENTER_IN_PARENT);
        mTitleCtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mRightCtv = addCtv(context, pad, RelativeLayout.ALIGN_PARENT_RIGHT);
        mRightSecondaryCtv = new CheckedTextView(context);
        mRightSecondaryCtv.setId(View.generateViewId());
        mRightCtv.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.LEFT_OF, mRightCtv.getId());
        mRightSecondaryCtv.setGravity(Gravity.CENTER);
        mRightSecondaryCtv.setPadding(pad, 0, pad, 0);
        mRightSecondaryCtv.setVisibility(GONE);
        mRightSecondaryCtv.setOnClickListener(this);
        addView(mRightSecondaryCtv, lp);
    }

    private CheckedTextView addCtv(Context context, int pad, int rule) {
        CheckedTextView ctv = new CheckedTextView(context);
        ctv.setGravity(Gravity.CENTER);
        ctv.setPadding(pad, 0, pad, 0);
        ctv.setSingleLine();
        ctv.setEllipsize(TextUtils.TruncateAt.END);
        ctv.setOnClickListener(this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(ctv, lp);
        return ctv;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public CheckedTextView getRightCtv() {
        return mRightCtv;
    }

    public BGATitleBar setTitleText(CharSequence text) {
        mTitleCtv.setText(text);
        return this;
    }

    public BGATitleBar setLeftText(CharSequence text) {
        mLeftCtv.setText(text);
        showIfSet(mLeftCtv);
        return this;
    }

    public BGATitleBar setLeftDrawable(int resId) {
        return setLeftDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public BGATitleBar setLeftDrawable(Drawable drawable) {
        setDrawable(mLeftCtv, drawable);
        return this;
    }

    public BGATitleBar setRightText(int resId) {
        return setRightText(getResources().getString(resId));
    }

    public BGATitleBar setRightText(CharSequence text) {
        mRightCtv.setText(text);
        showIfSet(mRightCtv);
        return this;
    }

    public BGATitleBar setRightDrawable(int resId) {
        return setRightDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public BGATitleBar setRightDrawable(Drawable drawable) {
        setDrawable(mRightCtv, drawable);
        return this;
    }

    private void setDrawable(CheckedTextView ctv, Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        ctv.setCompoundDrawables(drawable, null, null, null);
        showIfSet(ctv);
    }

    private static void showIfSet(CheckedTextView ctv) {
        boolean empty = TextUtils.isEmpty(ctv.getText()) && ctv.getCompoundDrawables()[0] == null;
        ctv.setVisibility(empty ? INVISIBLE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (mDelegate == null) {
            return;
        }
        if (v == mLeftCtv) {
            mDelegate.onClickLeftCtv();
        } else if (v == mTitleCtv) {
            mDelegate.onClickTitleCtv();
        } else if (v == mRightCtv) {
            mDelegate.onClickRightCtv();
        } else if (v == mRightSecondaryCtv) {
            mDelegate.onClickRightSecondaryCtv();
        }
    }
}
