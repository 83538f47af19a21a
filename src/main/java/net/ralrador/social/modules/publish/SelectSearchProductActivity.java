/*
 * Lets the user pick products through a search. It reads the current selection from the launching
 * Intent, hosts a SelectSearchProductFragment that shows results and toggles items, and displays a
 * selection count. The fragment is handed the same list object and reports each change through
 * setSelection. The finish view returns that list under the same extra key, while Back undoes the
 * changes recorded during this visit before closing.
 */
package net.ralrador.social.modules.publish;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.modules.entity.ProductDataBean;

public class SelectSearchProductActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.fl_forum_serach_product)
    FrameLayout mRvForumSearchProduct;
    @BindView(R.id.tv_select_finish)
    TextView mTvSelectFinish;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    /**
     * Shared with the fragment after initData; the fragment edits this list in place.
     */
    private ArrayList<ProductDataBean> selectedProducts = new ArrayList<>();
    private ArrayList<ProductDataBean> newlySelected = new ArrayList<>();
    private ArrayList<ProductDataBean> newlyDeselected = new ArrayList<>();
    private SelectSearchProductFragment productFragment;

    /**
     * With no selection the count badge is set INVISIBLE, which keeps its layout space; otherwise
     * it shows the list size.
     */
    private void updateSelectCount(TextView finishView, TextView selectCount) {
        int size = selectedProducts.size();
        if (size == 0) {
            selectCount.setVisibility(View.INVISIBLE);
            return;
        }

        selectCount.setVisibility(View.VISIBLE);
        selectCount.setText(String.valueOf(size));
    }

    /**
     * Called by the fragment after every toggle. sp is the same list handed to the fragment in
     * initData.
     */
    public void setSelection(ArrayList<ProductDataBean> sp, ArrayList<ProductDataBean> na, ArrayList<ProductDataBean> nd) {
        selectedProducts = sp;
        newlySelected = na;
        newlyDeselected = nd;
        updateSelectCount(mTvSelectFinish, mTvSelectNum);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_search_product;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initViews() {
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the down event of Enter starts a search, so a single key press does not
                // search twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // 得到InputMethodManager的实例
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    productFragment.onSearchTriggered(true);
                }
                // Returning false leaves the key to the EditText's normal handling.
                return false;
            }
        });

    }

    @Override
    public void initData() {
        // The same extra key carries the selection back in onClickFinish.
        selectedProducts =(ArrayList<ProductDataBean>) getIntent().getSerializableExtra("selectedSearchProduct");
        productFragment = new SelectSearchProductFragment();
        productFragment.setSelectedProducts(selectedProducts);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_forum_serach_product, productFragment);
        transaction.commit();
        updateSelectCount(mTvSelectFinish, mTvSelectNum);
    }

    /**
     * Read by the fragment when it builds its request parameters.
     */
    public String getSearchText() {
        return mEtSearch.getText().toString().trim();
    }

    /**
     * Undoes this visit's toggles before leaving. Example: start with [A], select B, then deselect
     * A. The list is [B], newly selected is [B] and newly deselected is [A]. Removing B and adding
     * A gives [A] again.
     */
    @Override
    public void onBackPressed() {
        selectedProducts.removeAll(newlySelected);
        selectedProducts.addAll(newlyDeselected);
        updateSelectCount(mTvSelectFinish, mTvSelectNum);
        super.onBackPressed();
    }

    /**
     * Returns the current list, including changes made during the visit, with RESULT_OK.
     */
    @OnClick(R.id.tv_select_finish)
    public void onClickFinish() {
        Intent intent = new Intent();
        intent.putExtra("selectedSearchProduct",selectedProducts);
        setResult(RESULT_OK, intent);
        finish();
    }
}
