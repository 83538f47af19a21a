/*
 * Lists the attachments handed in through the launching intent and opens the one the user taps.
 * initData reads the title, resource id and a list of maps from the extras and shows each map's
 * pdfName as a row. A tap passes the row position to openAttachment, which looks at the row's
 * attSpec. For a link it opens pdfUrl in the in-app viewer, and for an attachment it starts
 * PDFTerminalActivity with the ids. The refresh layout is wired up, but pull-down is disabled and
 * load-more does nothing, so the list holds only what the intent supplied.
 */
package net.ralrador.social.modules.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.refreshlayout.RefreshViewHolder;
import net.ralrador.social.comm.refreshlayout.callback.RefreshCallback;
import net.ralrador.social.comm.refreshlayout.util.RefreshTimeHelper;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.NetUtil2;
import net.ralrador.social.comm.widget.CustomRecyclerView;
import net.ralrador.social.comm.widget.ListDividerDecoration;
import net.ralrador.social.modules.terminal.artical.PDFTerminalActivity;

public class BrandMoreIntroActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.rv_brand_home)
    CustomRecyclerView rv_brand_home;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    /**
     * Set in initData from the extras and forwarded unchanged when an attachment row is opened.
     */
    String resourceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_home_intro_article_video;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void initViews() {
        refreshLayout.setDelegate(this);
        // The refresh header saves and shows its last-refresh time under a key that is fixed for
        // this screen, so other screens' refresh times stay separate.
        refreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true, new RefreshCallback() {
            @Override
            public void onRefreshReset() {
                RefreshTimeHelper.saveRefreshTime(BrandMoreIntroActivity.this, "refreshBrandMoreIntroActivity");
            }

            @Override
            public void bindStatusText(TextView v) {
                v.setText(RefreshTimeHelper.getRefreshTimeText(BrandMoreIntroActivity.this, "refreshBrandMoreIntroActivity"));
            }
        }));
        // Pull-down is turned off, so onBGARefreshLayoutBeginRefreshing, which is empty, has
        // nothing to handle.
        refreshLayout.setPullDownRefreshEnable(false);
    }

    @Override
    public void initData() {
        // The extras must be present, since getString is called on them directly; "data_list" is
        // cast without a check to a list of maps.
        Bundle bundle = getIntent().getExtras();
        final String title = bundle.getString("actionBarTitle");
        resourceId = bundle.getString("resourceId");
        final List<HashMap> datas = (List<HashMap>) bundle.get("data_list");

        setTitleText(title);
        setLeftText(0, false);

        ActivityHelper actionBarManager = new ActivityHelper(BrandMoreIntroActivity.this);
        actionBarManager.initActionBar();

        HeaderFooterAdapter<HashMap> adapter = new HeaderFooterAdapter<HashMap>(rv_brand_home, R.layout.item_brand_home_intro) {
            @Override
            protected void convert(ViewHelper helper, int position, HashMap item) {
                // Each row's pdfName must be a String; a value of another type makes this cast
                // throw a ClassCastException.
                helper.setText(R.id.tv_brand_intro, (CharSequence) (String) item.get("pdfName"));
            }
        };
        adapter.setData(datas);
        rv_brand_home.setLayoutManager(new LinearLayoutManager(this));
        rv_brand_home.addItemDecoration(new ListDividerDecoration(this, 1));
        // The position given by the adapter indexes straight into datas, the same list given to
        // setData, so rows and map entries stay aligned.
        adapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                openAttachment(position, datas, title);
            }
        });
        rv_brand_home.setAdapter(adapter);
    }

    /**
     * 品牌首页产品或者动态附件点击处理
     */
    private void openAttachment(int position, List<HashMap> datas, String title) {
        // Only "1" (link) and "2" (attachment) are handled; any other attSpec value falls through
        // the switch and the tap does nothing.
        switch (StringUtils.getCleanMapValue(datas.get(position), "attSpec")) {
            case "1"://链接
                // With no network the viewer is not opened and only a toast is shown.
                if (NetUtil2.isNetworkAvailable()) {
                    //应用内打开PDF文件
                    Navigator.openPdfViewer(this,
                            StringUtils.getCleanMapValue(datas.get(position), "pdfUrl"), 1000);
                } else {
                    ToastUtils.showToastRes(R.string.internet_error);
                }
                break;
            case "2"://附件
                Bundle bundle = new Bundle();
                bundle.putString("attId", StringUtils.getCleanMapValue(datas.get(position), "pdfId"));
                bundle.putString("resourceId", resourceId);
                // The resource type depends on the screen title: it is "4" when the title equals
                // the literal compared here and "5" for any other title. For example, a screen
                // opened under a different action bar title sends "5".
                if (title.equals("产品介绍")) {
                    bundle.putString("resourceType", "4");
                } else {
                    bundle.putString("resourceType", "5");
                }
                navigateTo(PDFTerminalActivity.class, bundle);
                break;
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false without loading anything, since the rows come only from the intent.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public void onClickActionBar(View v) {
        // After the base handling, a tap on the action bar scrolls the list back to its first row.
        super.onClickActionBar(v);
        rv_brand_home.scrollToTop();
    }
}
