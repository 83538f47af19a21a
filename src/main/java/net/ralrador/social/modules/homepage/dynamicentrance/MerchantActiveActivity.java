/*
 * Shows a paged list of a merchant's conferences and sends each bound item to a live, replay,
 * agenda or campaign screen, depending on the item's flags. The base list activity drives the
 * flow: initParams sets the title, requestData fetches a page using getExtraParams, and bindItem
 * picks a route for one item. bindItem stores the first sub-conference's status in conStatus, and
 * dispatchLogin reads that field afterwards. Routes that need login or authorization pass through
 * four ClickTrack methods, which build an AspectJ join point and hand it, with the annotation, to
 * AbsoluteAspect.checkClick; the matching static Advice methods hold the Navigator calls.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.api.MerchantActiveApi;
import net.ralrador.social.modules.campaign.CampaignPrecticeActivity;
import net.ralrador.social.modules.entity.MerchantActiveDataBean;
import net.ralrador.social.modules.entity.MerchantConferenceSubListBean;
import net.ralrador.social.modules.homepage.adapter.MerchantActiveAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *  Description: 企业活动
 */
public class MerchantActiveActivity extends BaseRecyclerListActivity<MerchantActiveDataBean> implements InteractInterface {

    /**
     * Status of the first sub-conference of the item last handled by bindItem. Each bindItem call
     * overwrites it and dispatchLogin reads it, so dispatchLogin is only meaningful right after
     * bindItem sets it.
     */
    private int conStatus;

    static {
        // Fills the four static JoinPoint.StaticPart fields when the class loads, before any
        // ClickTrack method can read them. Those fields are declared later in the source with no
        // initializers; giving them one, even = null, would run after this block and wipe the
        // values.
        initJoinPoints();
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        // The launching intent must carry extras holding a "NAME" string; without extras,
        // getExtras returns null and the next line throws.
        Bundle bundle = intent.getExtras();
        setTitleText(bundle.getString("NAME"));
        setLeftText(0, false);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // Adds the paging values from the base class fields page and pageSize on top of the shared
        // request params; sortType is always "2" here.
        Map<String, Object> map = buildRequestParams();
        map.put("pageIndex", page);
        map.put("pageSize", pageSize);
        map.put("sortType", "2");
        return map;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "MerchantActiveActivity";
    }

    @Override
    protected CommonAdapter<MerchantActiveDataBean> createAdapter() {
        return new MerchantActiveAdapter(this);
    }

    @Override
    protected void requestData() {
        // A new API object is made on every request and registered with setDataSource before the
        // fetch starts.
        MerchantActiveApi merchantActiveApi = new MerchantActiveApi();
        setDataSource(merchantActiveApi);
        merchantActiveApi.fetchMerchantActives(getExtraParams(), new CallBack<List<MerchantActiveDataBean>>() {
            @Override
            public void onSuccess(List<MerchantActiveDataBean> merchantActiveDataBeans) {
                // The fetched list replaces dataList outright instead of being appended;
                // onDataLoaded runs only after the content view is shown.
                dataList = merchantActiveDataBeans;
                loadAndRetry.showContent();
                onDataLoaded();
            }

            @Override
            public void onStatusFalse() {
                // A response whose status flag is false goes to resetAndNotify instead of showing
                // content.
                resetAndNotify();
            }

            @Override
            public void onError(Throwable throwable) {
                // On a failed request the loading indicator stops, the retry view replaces the
                // content, and the progress dialog is dismissed here as well as in onCompleted.
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_merchant_active);
    }

    @Override
    protected void bindItem(MerchantActiveDataBean data, RecyclerView.ViewHolder commonHolder, int position) {
        // Only the first sub-conference entry drives routing, so the list must be non-null with at
        // least one entry or get(0) throws.
        List<MerchantConferenceSubListBean> list = data.getConferenceSubList();
        MerchantConferenceSubListBean conferenceSubListBean = list.get(0);
        String isSubCon = data.getIsSubCon();
        String subConCount = data.getSubConCount();
        String conSubId = conferenceSubListBean.getConSubId();
        // Kept in the field rather than a local because dispatchLogin reads it. Values 1 to 4 pick
        // a route below; any other value opens nothing.
        conStatus = AuthorshipIndexUtil.parseInt(conferenceSubListBean.getConferenceStatus(), 0);
        Bundle bundle = new Bundle();

        // isSubCon and subConCount must be non-null, since a switch on a null String throws
        // NullPointerException. Example: isSubCon "0" with subConCount "3" opens the campaign
        // screen whatever the status, while isSubCon "0", subConCount "1" and status 2 goes to
        // dispatchLogin, as does isSubCon "1" with status 2.
        switch (isSubCon) {
            case "0": //非分会场
                switch (subConCount) {
                    case "1":
                        switch (conStatus) {
                            case 1:
                                openLiveRoom(bundle, data, conSubId);
                                break;
                            case 2:
                            case 3:
                                dispatchLogin(bundle, data, conferenceSubListBean);
                                break;
                            case 4:
                                openReplayRoom(bundle, data, conSubId);
                                break;
                            default:
                                break;
                        }
                        break;
                    // Any count other than "1", including "0", skips the status check and opens
                    // the campaign screen with conId and conSubId.
                    default:
                        openCampaign(bundle, data, conSubId);
                        break;
                }
                break;
            case "1": //分会场
                switch (conStatus) {
                    case 1:
                        openLiveRoom(bundle, data, conSubId);
                        break;
                    case 2:
                    case 3:
                        dispatchLogin(bundle, data, conferenceSubListBean);
                        break;
                    case 4:
                        openReplayRoom(bundle, data, conSubId);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void dispatchLogin(Bundle bundle, MerchantActiveDataBean data, MerchantConferenceSubListBean conferenceSubListBean) {
        String subConName = conferenceSubListBean.getConSubName();
        String subConRoom = conferenceSubListBean.getConSubRoom();
        String conVerifyCode = conferenceSubListBean.getAuthcode();
        String url = conferenceSubListBean.getDomainName();
        String conId = data.getConId();
        String liveId = data.getLiveId();
        String subConId = conferenceSubListBean.getConSubId();
        String userId = conferenceSubListBean.getUserId();
        // Authority picks the gate: 2 goes through the login-only ClickTrack methods, 3 through
        // the login-and-auth ones, and any other value calls Navigator directly with no click
        // check. Arguments keep a fixed order: room, auth code, domain name, conId, sub-conference
        // id, sub-conference name, userId, plus liveId for replays.
        switch (AuthorshipIndexUtil.parseInt(conferenceSubListBean.getAuthority(), 0)) {
            case 2:
                // Only statuses 2 and 3 reach this method, so exactly one of the two ifs in each
                // case fires. Status 3 opens a replay, which also takes liveId, and status 2 opens
                // a live broadcast. Example: authority "3" with status 3 ends in
                // rePlayNeedLoginAndAuth.
                if (conStatus == 3) {
                    rePlayNeedLogin(subConRoom, conVerifyCode, url, conId, subConId, subConName, userId, liveId);
                }
                if (conStatus == 2) {
                    liveNeedLogin(subConRoom, conVerifyCode, url, conId, subConId, subConName, userId);
                }
                break;
            case 3:
                if (conStatus == 3) {
                    rePlayNeedLoginAndAuth(subConRoom, conVerifyCode, url, conId, subConId, subConName, userId, liveId);
                }
                if (conStatus == 2) {
                    liveNeedLoginAndAuth(subConRoom, conVerifyCode, url, conId, subConId, subConName, userId);
                }
                break;
            default:
                if (conStatus == 3) {
                    Navigator.openConferenceReplay(this, subConRoom, conVerifyCode, url, conId, subConId, subConName, userId, liveId);
                }
                if (conStatus == 2) {
                    Navigator.startLiveBroadcast(this, subConRoom, conVerifyCode, url, conId, subConId, subConName, userId);
                }
                break;
        }

    }

    private void openCampaign(Bundle bundle, MerchantActiveDataBean data, String conSubId) {
        String conId = data.getConId();
        // These key strings are what the campaign screen receives, so renaming them changes the
        // data it gets.
        bundle.putString("conId", conId);
        bundle.putString("conSubId", conSubId);
        navigateTo(CampaignPrecticeActivity.class, bundle);
    }

    private void openReplayRoom(Bundle bundle, MerchantActiveDataBean data, String conSubId) {
        String conId = data.getConId();
        Navigator.openCampaignAgenda(this, conId, conSubId);
    }

    /**
     * Status 1 and status 4 both end in openCampaignAgenda with only conId and conSubId. The status
     * itself is not passed on.
     */
    private void openLiveRoom(Bundle bundle, MerchantActiveDataBean data, String conSubId) {
        String conId = data.getConId();
        Navigator.openCampaignAgenda(this, conId, conSubId);
    }

    /**
     * The static parts and cached ClickTrack annotations are shared by all instances. Each
     * pointcut is set once in initJoinPoints, and each annotation on first use.
     */
    private static JoinPoint.StaticPart rePlayNeedLoginAndAuthPointcut; //需要登录等等的回看会议
    private static Annotation rePlayNeedLoginAndAuthClickTrack;

    private static JoinPoint.StaticPart liveNeedLoginAndAuthPointcut; //需要登录等等的直播
    private static Annotation liveNeedLoginAndAuthClickTrack;
    /**
     * 需要登录、鉴权的企业回看会议
     */
    @ClickTrack(as = "11*1", ao = 998)
    private void rePlayNeedLoginAndAuth(String userName, String password, String domain, String conId, String conSubId, String huiyihao, String con_hy_id, String liveId) {
        try {
            // The join point records this instance as both this and target, with the arguments in
            // declared order.
            JoinPoint joinPoint = Factory.makeJP(rePlayNeedLoginAndAuthPointcut, this, this,
                    new Object[]{userName, password, domain, conId, conSubId, huiyihao, con_hy_id, liveId});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // Array order matches rePlayNeedLoginAndAuthAdvice's parameters: the activity first,
            // then the eight strings, then the join point last. The invoker takes this array and
            // yields the ProceedingJoinPoint passed to checkClick.
            Object[] objects = new Object[]{this, userName, password, domain, conId, conSubId, huiyihao, con_hy_id, liveId, joinPoint};
            ProceedingJoinPoint joinPointIndex = new MerchantActiveFirstExtendedInvoker(objects).linkClosureAndJoinPoint(69648);
            Annotation annotation = rePlayNeedLoginAndAuthClickTrack;
            // The annotation is looked up by reflection once and cached in the static field. The
            // name and Class array must match this method's signature exactly; otherwise
            // getDeclaredMethod throws NoSuchMethodException, which rethrow passes up unchanged.
            if(annotation == null) {
                annotation = (ClickTrack) MerchantActiveActivity.class.getDeclaredMethod("rePlayNeedLoginAndAuth",
                        new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}).getAnnotation(ClickTrack.class);
                rePlayNeedLoginAndAuthClickTrack = annotation;
            }
            // This method does not navigate itself. It hands the ProceedingJoinPoint built above
            // to checkClick, and the Navigator call sits in rePlayNeedLoginAndAuthAdvice.
            aspect.checkClick(joinPointIndex, (ClickTrack)annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Holds the navigation for rePlayNeedLoginAndAuth; finalC is the activity placed first in that
     * method's argument array. The strings go to Navigator.openConferenceReplay in the same order
     * they arrive.
     */
    static final void rePlayNeedLoginAndAuthAdvice(MerchantActiveActivity finalC, String userName, String password, String domain, String conId, String conSubId, String huiyihao, String con_hy_id, String liveId, JoinPoint joinPoint) {
        Navigator.openConferenceReplay(finalC, userName, password, domain, conId, conSubId, huiyihao, con_hy_id, liveId);
    }

    /**
     * 需要登录、鉴权的企业直播
     */
    @ClickTrack(as = "11*1", ao = 998)
    private void liveNeedLoginAndAuth(String userName, String password, String domain, String conId, String conSubId, String huiyihao, String con_hy_id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(liveNeedLoginAndAuthPointcut, this, this,
                    new Object[]{userName, password, domain, conId, conSubId, huiyihao, con_hy_id});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] objects = new Object[]{this, userName, password, domain, conId, conSubId, huiyihao, con_hy_id, joinPoint};
            // Same pattern as rePlayNeedLoginAndAuth but with seven strings and no liveId, so the
            // array and the Class list each hold one entry fewer.
            ProceedingJoinPoint joinPointIndex = new MerchantActiveFirstInvoker(objects).linkClosureAndJoinPoint(69648);
            Annotation annotation = liveNeedLoginAndAuthClickTrack;
            if(annotation == null) {
                annotation = (ClickTrack) MerchantActiveActivity.class.getDeclaredMethod("liveNeedLoginAndAuth",
                        new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}).getAnnotation(ClickTrack.class);
                liveNeedLoginAndAuthClickTrack = annotation;
            }
            aspect.checkClick(joinPointIndex, (ClickTrack)annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Live counterpart of rePlayNeedLoginAndAuthAdvice; the strings pass straight through to
     * Navigator.startLiveBroadcast.
     */
    static final void liveNeedLoginAndAuthAdvice(MerchantActiveActivity finalC, String userName, String password, String domain, String conId, String conSubId, String huiyihao, String con_hy_id, JoinPoint joinPoint) {
        Navigator.startLiveBroadcast(finalC, userName, password, domain, conId, conSubId, huiyihao, con_hy_id);
    }

    private static JoinPoint.StaticPart liveNeedLoginPointcut; //需要登录等等的直播
    private static Annotation liveNeedLoginClickTrack;
    /**
     * 需要登录的企业直播
     */
    @ClickTrack(as = "11*1", ao = 999)
    private void liveNeedLogin(String userName, String password, String domain, String conId, String conSubId, String huiyihao, String con_hy_id) {
        // Same body as liveNeedLoginAndAuth apart from its ClickTrack values, its own static
        // fields and MerchantActiveSecondInvoker.
        try {
            JoinPoint joinPoint = Factory.makeJP(liveNeedLoginPointcut, this, this,
                    new Object[]{userName, password, domain, conId, conSubId, huiyihao, con_hy_id});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] objects = new Object[]{this, userName, password, domain, conId, conSubId, huiyihao, con_hy_id, joinPoint};
            ProceedingJoinPoint joinPointIndex = new MerchantActiveSecondInvoker(objects).linkClosureAndJoinPoint(69648);
            Annotation annotation = liveNeedLoginClickTrack;
            if(annotation == null) {
                annotation = (ClickTrack) MerchantActiveActivity.class.getDeclaredMethod("liveNeedLogin",
                        new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}).getAnnotation(ClickTrack.class);
                liveNeedLoginClickTrack = annotation;
            }
            aspect.checkClick(joinPointIndex, (ClickTrack)annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void liveNeedLoginAdvice(MerchantActiveActivity finalC, String userName, String password, String domain, String conId, String conSubId, String huiyihao, String con_hy_id, JoinPoint joinPoint) {
        Navigator.startLiveBroadcast(finalC, userName, password, domain, conId, conSubId, huiyihao, con_hy_id);
    }


    private static JoinPoint.StaticPart rePlayNeedLoginPointcut; //需要登录等等的回看会议
    private static Annotation rePlayNeedLoginClickTrack;
    /**
     *  需要登录的企业回看会议
     */
    @ClickTrack(as = "11*1", ao = 999)
    private void rePlayNeedLogin(String userName, String password, String domain, String conId, String conSubId, String huiyihao, String con_hy_id, String liveId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(rePlayNeedLoginPointcut, this, this,
                    new Object[]{userName, password, domain, conId, conSubId, huiyihao, con_hy_id, liveId});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] objects = new Object[]{this, userName, password, domain, conId, conSubId, huiyihao, con_hy_id, liveId, joinPoint};
            // Each of the four guarded methods uses a different invoker class; this replay
            // login-only path uses MerchantActiveSecondExtendedInvoker.
            ProceedingJoinPoint joinPointIndex = new MerchantActiveSecondExtendedInvoker(objects).linkClosureAndJoinPoint(69648);
            Annotation annotation = rePlayNeedLoginClickTrack;
            if(annotation == null) {
                annotation = (ClickTrack) MerchantActiveActivity.class.getDeclaredMethod("rePlayNeedLogin",
                        new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}).getAnnotation(ClickTrack.class);
                rePlayNeedLoginClickTrack = annotation;
            }
            aspect.checkClick(joinPointIndex, (ClickTrack)annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same navigation as rePlayNeedLoginAndAuthAdvice, reached from the login-only replay path.
     */
    static final void rePlayNeedLoginAdvice(MerchantActiveActivity finalC, String userName, String password, String domain, String conId, String conSubId, String huiyihao, String con_hy_id, String liveId, JoinPoint joinPoint) {
        Navigator.openConferenceReplay(finalC, userName, password, domain, conId, conSubId, huiyihao, con_hy_id, liveId);
    }

    private static void initJoinPoints(){
        // The factory ties each static part to this class and to the source file name given here.
        Factory factory= new Factory("MerchantActiveActivity.java",MerchantActiveActivity.class);
        // Each signature gives modifier value 2 (Modifier.PRIVATE), the method name, the declaring
        // class, colon-separated parameter types and names, and a void return. The name and types
        // must match the real methods.
        liveNeedLoginAndAuthPointcut=factory.makeSJP("method-execution",factory.makeMethodSig("2","liveNeedLoginAndAuth", "net.ralrador.social.modules.homepage.dynamicentrance.MerchantActiveActivity","java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String","number:joinPwd:domain:conId:conSubId:name:userId","","void"),211);
        rePlayNeedLoginAndAuthPointcut=factory.makeSJP("method-execution",factory.makeMethodSig("2","rePlayNeedLoginAndAuth", "net.ralrador.social.modules.homepage.dynamicentrance.MerchantActiveActivity","java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String","number:joinPwd:domain:conId:conSubId:name:userId:liveId","","void"),216);
        liveNeedLoginPointcut=factory.makeSJP("method-execution",factory.makeMethodSig("2","liveNeedLogin", "net.ralrador.social.modules.homepage.dynamicentrance.MerchantActiveActivity","java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String","number:joinPwd:domain:conId:conSubId:name:userId","","void"),221);
        rePlayNeedLoginPointcut=factory.makeSJP("method-execution",factory.makeMethodSig("2","rePlayNeedLogin", "net.ralrador.social.modules.homepage.dynamicentrance.MerchantActiveActivity","java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String","number:joinPwd:domain:conId:conSubId:name:userId:liveId","","void"),226);
    }

    @Override
    public Context getAuthorityContext() {
        // Returns this activity as the Context that InteractInterface asks for.
        return this;
    }

    /**
     * Rethrows any throwable unchanged, checked ones included, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable propagates,
        // checked or not. The RuntimeException return type lets callers write throw rethrow(...),
        // so each catch block ends in a throw.
        throw (T) thrown;
    }
}
