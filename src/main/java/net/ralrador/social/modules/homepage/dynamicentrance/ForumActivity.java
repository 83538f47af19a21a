package net.ralrador.social.modules.homepage.dynamicentrance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.NoScrollViewPager;
import net.ralrador.social.comm.widget.ViewPagerIndicator;
import net.ralrador.social.modules.api.TopicService;
import net.ralrador.social.modules.dialogs.CategoryDialog;
import net.ralrador.social.modules.entity.TopicTypeBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.homepage.fragment.ForumFragment;
import net.ralrador.social.modules.publish.demand.DemandSearchActivity;

/**
 * Hosts one ForumFragment in a pager and lets the user publish a topic after picking a category
 * from the loaded topic types.
 */
public class ForumActivity extends BaseActivity implements InteractInterface {

    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;

    @BindView(R.id.vp_subscribe_detail_content)
    NoScrollViewPager mViewPager;

    @BindView(R.id.title)
    TextView title;

    private FragmentPagerAdapter pagerAdapter;

    private List<Fragment> fragments = new ArrayList<>();
    private ForumFragment forumFragment;

    private List<TopicTypeBean> topicTypes = new ArrayList<>();
    private ArrayList<String> assortmentNames = new ArrayList<>();

    /**
     * Tab count, visible tab count and offscreen page limit all follow this list's size, which
     * here is one.
     */
    private List<String> tabTitles = Arrays.asList(new String[]{"\u54c1\u724c\u52a8\u6001"});
    private TopicService topicModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum;
    }

    @Override
    public void initViews() {
        String lTitle = getIntent().getExtras().getString("NAME");
        title.setText(lTitle);

        mIndicator.setVisibleTabCount(tabTitles.size());
        mIndicator.setTabItemTitles(tabTitles);

        // Must run before setAdapter below, because it is what creates pagerAdapter.
        configureAnalytics();

        // A limit equal to the tab count keeps every page alive while switching tabs.
        mViewPager.setOffscreenPageLimit(tabTitles.size());
        mViewPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPager, 0);

        new ActivityHelper(this);
    }

    @Override
    public void loadData() {
        // Starts loading topic types as soon as the screen loads, so publish usually finds them
        // ready.
        bindActionBarListeners();
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @ClickTrack(actionId = "1801")
    @OnClick(R.id.iv_publish_search)
    void kipe() {
        Bundle args = new Bundle();
        args.putString("TYPE", "topic");
        openActivity(DemandSearchActivity.class, args);
    }

    @Override
    protected void onDestroy() {
        // topicModel comes from bindActionBarListeners, so this call needs that method to have run
        // at least once.
        mIndicator.detachPager();
        topicModel.onDestroy();
        super.onDestroy();
    }

    @ClickTrack(ao = 29)
    @OnClick(R.id.ib_publish_issue)
    public void onPublish() {
        // Offline taps only show a toast; no request is made.
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.no_inter_hint);
        } else {
            publish();
        }
    }

    private void configureAnalytics() {
        forumFragment = new ForumFragment();

        fragments.add(forumFragment);

        // The adapter reads the fragments list on each call, so its count always matches that
        // list.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
    }

    /**
     * Each call builds a new TopicService and replaces topicModel. onDestroy releases only the
     * latest one.
     */
    protected void bindActionBarListeners() {
        Map<String, Object> requestParams = RequestParams.fillCommonParams(null);
        topicModel = new TopicService();
        topicModel.getTopicTypes(requestParams, new CallBack() {
            public void onTopicTypesLoaded(DataListBase<TopicTypeBean> aDataListBase) {
                // A null or empty list leaves assortmentNames as it was. Otherwise names are
                // appended in the same order as topicTypes.
                topicTypes = aDataListBase.getData_list();
                if (topicTypes != null && topicTypes.size() > 0) {
                    for (int i = 0; i < topicTypes.size(); i++) {
                        String assortmentName = topicTypes.get(i).getAssortmentName();
                        assortmentNames.add(assortmentName);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                DataListBase<TopicTypeBean> aDataListBase = (DataListBase<TopicTypeBean>) o;
                onTopicTypesLoaded(aDataListBase);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Dismisses the dialog publish may have shown, on success and on error alike.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    @ClickTrack(actionId = "1205")
    private void publish() {
        // Topic types not loaded yet: show progress and request them
        if (topicTypes == null || topicTypes.size() == 0) {
            NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("ForumActivity"));
            bindActionBarListeners();
        }

        // The category dialog opens only if types are already present. A load started just above
        // does not open it when it finishes.
        if (topicTypes != null && topicTypes.size() != 0) {
            applyBrightness();
        }
    }

    private void applyBrightness() {
        final CategoryDialog dialog = CategoryDialog.newInstance(assortmentNames, getString(R.string.finish), getString(R.string.choose_type));
        dialog.setOnCategorySelectedListener(new CategoryDialog.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(String aString) {
                ForumActivity.this.onCategorySelected(aString);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "CategoryDialog");
        // Allows the dialog to be added even after state has been saved. The transaction is not
        // restored if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private void onCategorySelected(String aString){
        // Matches by assortment name and opens the first type with an equal name. No match does
        // nothing.
        for (int i = 0; i<topicTypes.size();i++) {
            if (aString.equals(topicTypes.get(i).getAssortmentName())){
                net.ralrador.social.comm.utils.Navigator.openTopicPublishByClassify(ForumActivity.this,topicTypes.get(i).getId());
                break;
            }
        }
    }
}
