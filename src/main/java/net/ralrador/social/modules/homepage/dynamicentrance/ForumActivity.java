/*
 * Hosts a one-tab pager holding a ForumFragment, plus two click actions: searching topics, and
 * publishing a new topic into a chosen category. Topic categories are fetched through TopicService
 * when the screen loads. The callback fills topicTypes and the parallel assortmentNames list that
 * the category dialog displays. Each click handler builds a join point and routes through
 * AbsoluteAspect.checkClick with its own ClickTrack annotation via an invoker. A publish click
 * passes through two such checks, first in onPublish and then in publish, before ensureTopicTypes
 * runs.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ForumActivity extends BaseActivity implements InteractInterface {

    /**
     * Filled in by ForumActivity_ViewBinding, which also sets it back to null on unbind.
     */
    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;

    @BindView(R.id.vp_subscribe_detail_content)
    NoScrollViewPager mViewPager;

    @BindView(R.id.title)
    TextView title;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * The backing list for pagerAdapter. getCount and getItem read it live, so it must hold the
     * pages before the adapter is attached.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ForumFragment forumFragment;

    /**
     * Replaced by each topic-type response, possibly with null. assortmentNames holds the names at
     * matching indexes, and onCategorySelected maps a picked name back to an id through this list.
     */
    private List<TopicTypeBean> topicTypes = new ArrayList<>();
    /**
     * Cleared and refilled in place and never reassigned.
     */
    private ArrayList<String> assortmentNames = new ArrayList<>();

    /**
     * A fixed-size list with one element; its size sets both the visible tab count and the
     * off-screen page limit.
     */
    private List<String> tabTitles = Arrays.asList(new String[]{"\u54c1\u724c\u52a8\u6001"});
    private TopicService topicModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum;
    }

    @Override
    public void initViews() {
        // Requires the intent to carry extras, because getExtras() returns null otherwise.
        String lTitle = getIntent().getExtras().getString("NAME");
        title.setText(lTitle);

        mIndicator.setVisibleTabCount(tabTitles.size());
        mIndicator.setTabItemTitles(tabTitles);

        // Must run before setAdapter, since it is what creates pagerAdapter; called later, the
        // pager would receive null.
        initPages();

        // With one tab the limit is 1.
        mViewPager.setOffscreenPageLimit(tabTitles.size());
        mViewPager.setAdapter(pagerAdapter);
        // Attached after the adapter, so the indicator starts on page 0 of a pager that already
        // has its page.
        mIndicator.setViewPager(mViewPager, 0);

        new ActivityHelper(this);
    }

    @Override
    public void loadData() {
        // Fetches topic types up front so that ensureTopicTypes can find them without a second
        // request.
        loadTopicTypes();
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    private static JoinPoint.StaticPart kipeJoinPoint;
    private static Annotation kipeAnnotation;
    private static JoinPoint.StaticPart onPublishJoinPoint;
    private static Annotation onPublishAnnotation;
    private static JoinPoint.StaticPart publishJoinPoint;
    private static Annotation publishAnnotation;

    static {
        // Builds once, at class load, the static join-point descriptions for kipe, onPublish and
        // publish, which their calls reuse.
        Factory factory = new Factory("ForumActivity.java", ForumActivity.class);
        kipeJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "kipe",
                "net.ralrador.social.modules.homepage.dynamicentrance.ForumActivity", "", "", "", "void"), 108);
        onPublishJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onPublish",
                "net.ralrador.social.modules.homepage.dynamicentrance.ForumActivity", "", "", "", "void"), 124);
        publishJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "publish",
                "net.ralrador.social.modules.homepage.dynamicentrance.ForumActivity", "", "", "", "void"), 198);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openTopicSearch}.
     */
    @ClickTrack(actionId = "1801")
    @OnClick(R.id.iv_publish_search)
    void kipe() {
        try {
            // kipe takes no arguments, so its join point and state hold only the activity.
            JoinPoint joinPoint = Factory.makeJP(kipeJoinPoint, this, this);
            Annotation annotation = kipeAnnotation;
            if (annotation == null) {
                annotation = ForumActivity.class.getDeclaredMethod("kipe").getAnnotation(ClickTrack.class);
                kipeAnnotation = annotation;
            }
            // checkClick receives the invoker and the cached annotation; openTopicSearch has no
            // direct caller in this class.
            AbsoluteAspect.aspectOf().checkClick(new ForumFirstInvoker(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openTopicSearch(ForumActivity activity, JoinPoint joinPoint) {
        // Opens DemandSearchActivity with TYPE set to "topic".
        Bundle args = new Bundle();
        args.putString("TYPE", "topic");
        activity.navigateTo(DemandSearchActivity.class, args);
    }

    @Override
    protected void onDestroy() {
        // topicModel comes from loadTopicTypes, so this call needs that method to have run
        // at least once.
        mIndicator.detachPager();
        topicModel.onDestroy();
        super.onDestroy();
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #handlePublishClick}.
     */
    @ClickTrack(ao = 29)
    @OnClick(R.id.ib_publish_issue)
    public void onPublish() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onPublishJoinPoint, this, this);
            Annotation annotation = onPublishAnnotation;
            if (annotation == null) {
                annotation = ForumActivity.class.getDeclaredMethod("onPublish").getAnnotation(ClickTrack.class);
                onPublishAnnotation = annotation;
            }
            // checkClick receives the invoker and the cached annotation; handlePublishClick has no
            // direct caller in this class.
            AbsoluteAspect.aspectOf().checkClick(new ForumSecondInvoker(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handlePublishClick(ForumActivity activity, JoinPoint joinPoint) {
        // Offline, a toast is shown and publish is not called, so neither the category check nor
        // the dialog happens. Online, publish passes through its own ClickTrack check before
        // ensureTopicTypes runs.
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.no_inter_hint);
        } else {
            activity.publish();
        }
    }

    private void initPages() {
        forumFragment = new ForumFragment();

        fragments.add(forumFragment);

        // The pages belong to the activity's support fragment manager, and getCount and getItem
        // read fragments on every call.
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

    protected void loadTopicTypes() {
        Map<String, Object> requestParams = RequestParams.fillCommonParams(null);
        // Each call creates a new TopicService and overwrites topicModel, so onDestroy destroys
        // only the one from the latest call.
        topicModel = new TopicService();
        topicModel.getTopicTypes(requestParams, new CallBack() {
            public void onTopicTypesLoaded(DataListBase<TopicTypeBean> aDataListBase) {
                // A null or empty list leaves assortmentNames as it was. Otherwise the names
                // replace the previous ones, in the same order as topicTypes.
                topicTypes = aDataListBase.getData_list();
                // topicTypes has already been replaced at this point, even by null. A null or
                // empty response therefore makes ensureTopicTypes request the types again on the
                // next publish.
                if (topicTypes != null && topicTypes.size() > 0) {
                    assortmentNames.clear();
                    for (int i = 0; i < topicTypes.size(); i++) {
                        String assortmentName = topicTypes.get(i).getAssortmentName();
                        assortmentNames.add(assortmentName);
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The cast is unchecked; a payload of another type fails here with
                // ClassCastException.
                DataListBase<TopicTypeBean> aDataListBase = (DataListBase<TopicTypeBean>) o;
                onTopicTypesLoaded(aDataListBase);
            }

            @Override
            public void onCompleted() {
                // Calls the base callback first, then closes the dialog that ensureTopicTypes may
                // have opened.
                super.onCompleted();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On error topicTypes keeps its previous value, and the progress dialog is still
                // closed.
                super.onError(e);
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #ensureTopicTypes}.
     */
    @ClickTrack(actionId = "1205")
    private void publish() {
        try {
            JoinPoint joinPoint = Factory.makeJP(publishJoinPoint, this, this);
            Annotation annotation = publishAnnotation;
            if (annotation == null) {
                annotation = ForumActivity.class.getDeclaredMethod("publish").getAnnotation(ClickTrack.class);
                publishAnnotation = annotation;
            }
            // checkClick receives the invoker and the cached annotation; ensureTopicTypes has no
            // direct caller in this class.
            AbsoluteAspect.aspectOf().checkClick(new ForumThirdInvoker(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void ensureTopicTypes(ForumActivity activity, JoinPoint joinPoint) {
        // Topic types not loaded yet: show progress and request them
        if (activity.topicTypes == null || activity.topicTypes.size() == 0) {
            // The progress dialog's cancel listener is tagged with this activity's name. The
            // request fills topicTypes only when its callback runs.
            NetUtil2.showProgressDialog(activity, NetUtil2.createCancelListener("ForumActivity"));
            activity.loadTopicTypes();
        }

        // Re-read after the request has started: the dialog opens on this click only if topicTypes
        // is already non-empty, and the load callback never opens it. Example: a first click with
        // an empty list starts the load and shows nothing; a click after a successful load opens
        // the dialog.
        if (activity.topicTypes != null && activity.topicTypes.size() != 0) {
            activity.showCategoryDialog();
        }
    }

    private void showCategoryDialog() {
        // The dialog lists assortmentNames, using the finish and choose_type strings.
        final CategoryDialog dialog = CategoryDialog.newInstance(assortmentNames, getString(R.string.finish), getString(R.string.choose_type));
        dialog.setOnCategorySelectedListener(new CategoryDialog.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(String assortmentName) {
                // Forwarded to the activity method, which maps the name back to a topic id.
                ForumActivity.this.onCategorySelected(assortmentName);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "CategoryDialog");
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, instead of throwing IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    private void onCategorySelected(String assortmentName){
        // Linear search by name: the first topic with an equal name wins, so duplicate names pick
        // the earliest, and no match does nothing. Example: with names [A, B, B], picking B opens
        // the id at index 1.
        for (int i = 0; i<topicTypes.size();i++) {
            if (assortmentName.equals(topicTypes.get(i).getAssortmentName())){
                net.ralrador.social.comm.utils.Navigator.openTopicPublishByClassify(ForumActivity.this,topicTypes.get(i).getId());
                break;
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchecked. The method never returns; its
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
