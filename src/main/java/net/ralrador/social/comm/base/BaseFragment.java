/*
 * Supplies a base for fragments that inflates the subclass's layout, binds its views with
 * ButterKnife and records how long each page is shown. On resume, on being shown again, or on
 * gaining the user-visible hint, recordBrowse refills the shared browseLog with a description, a
 * route code and the current time. On being hidden, or on losing the hint while visible, that same
 * log object is handed to BehaviorLogger. Navigation and onDestroy first build an AspectJ join
 * point from static parts made once when the class loads, and pass it to GlobalAspect before doing
 * their own work.
 */
package net.ralrador.social.comm.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.commlibrary.DateUtil;
import com.daldaro.commlibrary.log.Logger;
import com.umeng.analytics.MobclickAgent;

import net.ralrador.social.comm.entity.BrowseLog;
import net.ralrador.social.commbll.behavior.BehaviorLogger;
import net.ralrador.social.commbll.route.RouteCodes;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseFragment extends StatedFragment {

    /**
     * Filled once by initJoinPoints from the static initializer, then reused for every join point
     * built in navigateTo, navigateForResult and onDestroy.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart startActivityJoinPoint = null;
    private static JoinPoint.StaticPart startActivityForResultJoinPoint = null;

    /**
     * Captured in onCreateView, so inflateLayout only works after the view has been created.
     */
    protected LayoutInflater layoutInflater;

    /**
     * 当前依附的 Context
     */
    protected Context context;

    /**
     * 当前视图是否可见 (结合ViewPager)
     */
    protected boolean userVisible;

    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on onCreateView
     * having run first.
     */
    private Unbinder unbinder;
    /**
     * One record per fragment instance. Each recordBrowse overwrites it and each flush passes the
     * same object to BehaviorLogger, so a flush reports the data of the most recent start.
     */
    public BrowseLog browseLog = new BrowseLog();
    /**
     * Starts as the runtime class name. recordBrowse replaces it with its opDesc, which by default
     * is getPageName, the same class name.
     */
    @FieldTrack(fieldName = "classpath")
    public String classpath = this.getClass().getName();

    static {
        initJoinPoints();
    }

    // 织入切面所需的连接点静态信息
    private static void initJoinPoints() {
        // Each makeSJP call describes one method-execution point by its modifiers, name, declaring
        // type, parameter types and names, and return type.
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "net.ralrador.social.comm.base.BaseFragment", "", "", "", "void"), 165);
        startActivityJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startActivity", "net.ralrador.social.comm.base.BaseFragment",
                        "java.lang.Class:android.os.Bundle", "paramClass:paramBundle", "", "void"), 203);
        startActivityForResultJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startActivity", "net.ralrador.social.comm.base.BaseFragment",
                        "java.lang.Class:android.os.Bundle:int", "paramClass:paramBundle:requestCode", "", "void"), 220);
    }

    /**
     * Passing no parent means layout params declared on the XML root are not applied to the
     * returned view.
     */
    protected View inflateLayout(int layoutId) {
        return layoutInflater.inflate(layoutId, null);
    }

    /**
     * Hook called from onCreateView after ButterKnife binding, so the bound fields are already set
     * when subclasses use them.
     */
    protected void initViews(View rootView) {

    }

    /**
     * 页面跳转
     */
    public void navigateTo(Class paramClass, Bundle paramBundle) {
        // The aspect is told about the jump, with the target class and bundle, before the Intent
        // is built or started.
        JoinPoint joinPoint = Factory.makeJP(startActivityJoinPoint, this, this, paramClass, paramBundle);
        GlobalAspect.aspectOf().startJump(joinPoint);
        Intent intent = new Intent();
        // A null bundle just means the started activity gets no extras.
        if (paramBundle != null) {
            intent.putExtras(paramBundle);
        }
        // getActivity supplies the package context, so this needs the fragment to be attached.
        intent.setClass(getActivity(), paramClass);
        startActivity(intent);
    }

    public void navigateForResult(Class mClass, Bundle paramBundle, int requestCode) {
        // The int request code is boxed through Conversions.intObject because join-point arguments
        // are passed as Objects.
        JoinPoint joinPoint = Factory.makeJP(startActivityForResultJoinPoint, this, this,
                new Object[]{mClass, paramBundle, Conversions.intObject(requestCode)});
        GlobalAspect.aspectOf().startJump(joinPoint);
        Intent intent = new Intent();
        if (paramBundle != null) {
            intent.putExtras(paramBundle);
        }
        intent.setClass(getActivity(), mClass);
        // Using the fragment's own startActivityForResult routes the result back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * @desc 页面浏览记录
     */
    protected void recordBrowse(String opDesc) {
        // Overwrites classpath, so the tracked field follows the most recent description, not the
        // class name.
        classpath=opDesc;
        browseLog.setOpDesc(opDesc);
        // The browse type is derived from the description through RouteCodes. It is then stored
        // globally in AspectLibApp as a string, so the last page to record wins.
        browseLog.setBrowseType(RouteCodes.getCode(opDesc));
        browseLog.setOpenTime(DateUtil.getCurrentTime());
        AspectLibApp.setBrowseType(browseLog.getBrowseType()+"");
        Logger.info("BaseFragment", "browse setBrowseData：" + this.getClass().toString());
    }

    /**
     * @Desc: 获取页面名称
     */
    protected String getPageName() {
        return getClass().getName();
    }

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("BaseFragment", this.getClass().getName() + "======onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("BaseFragment", this.getClass().getName() + "======onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("BaseFragment", this.getClass().getName() + "======onCreateView");
        View rootView;
        layoutInflater = inflater;
        // The view is inflated into container without attaching, then bound before initViews runs
        // on it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The aspect is notified before logging and before super.onDestroy, while the fragment is
        // still intact.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        Logger.debug("BaseFragment", this.getClass().getName() + "======onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug("BaseFragment", this.getClass().getName() + "======onDestroyView");
        // Unbinding after super clears the ButterKnife references so they do not outlive the
        // destroyed view.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding flushes the current record. Showing starts a fresh record under getPageName.
        if (hidden) {
            userVisible = false;
            BehaviorLogger.logBrowse(browseLog);
        } else {
            userVisible = true;
            recordBrowse(getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics key is Class.toString, for example "class a.b.C", and matches the key
        // given to onPageStart in onResume.
        MobclickAgent.onPageEnd(getClass().toString());
        Logger.debug("BaseFragment", this.getClass().getName() + "======onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().toString());
        // A new browse record starts on every resume, but onPause does not flush it; flushing
        // happens only on hide or on loss of the visible hint.
        recordBrowse(getPageName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("BaseFragment", this.getClass().getName() + "======onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("BaseFragment", this.getClass().getName() + "======onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("BaseFragment", this.getClass().getName() + "======onViewCreated");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug("BaseFragment", this.getClass().getName() + "======setUserVisibleHint" + isVisibleToUser);
        // The log is flushed only when the hint is lost while the view is shown. A call that gives
        // the hint, including the first one, restarts the record through recordBrowse.
        if (!isVisibleToUser && isVisible()) {
            userVisible = false;
            BehaviorLogger.logBrowse(browseLog);

        } else if (isVisibleToUser) {
            userVisible = true;
            recordBrowse(getPageName());
        }
    }
}
