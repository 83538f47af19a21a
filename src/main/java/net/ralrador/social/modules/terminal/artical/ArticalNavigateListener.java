/*
 * Handles the article screen's navigation bar: back, four shortcuts into MainActivity, and a reset
 * that calls activity.replyActivity when the network is up. Each tracked method builds an AspectJ
 * join point from a static part made at class load. It wraps its arguments in a closure object,
 * caches its ClickTrack annotation, and hands both to AbsoluteAspect.checkClick. The navigation
 * work sits in the static *Body methods, which take the listener and the join point; no method in
 * this class calls them directly.
 */
package net.ralrador.social.modules.terminal.artical;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;

import java.lang.annotation.Annotation;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.commbll.encapsulation.callback.OnNavigateListener;
import net.ralrador.social.modules.MainActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ArticalNavigateListener implements OnNavigateListener {
    /**
     * Each ajc$tjp_N pairs with one tracked method, 0 for onBack through 4 for toMine, and
     * ajc$preClinit sets it once. The matching *ClickTrack field caches that method's annotation
     * after its first call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static Annotation onBackClickTrack;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static Annotation toHomeClickTrack;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static Annotation toSubscriptionClickTrack;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static Annotation toProductClickTrack;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static Annotation toMineClickTrack;
    /**
     * Screen whose headerHelper state, resultBundle and navigation this listener drives.
     */
    final ArticalTerminalActivity activity;

    static {
        // Runs during class initialization, so every static part exists before a tracked method
        // builds a join point from it.
        ajc$preClinit();
    }

    // Builds the join point static parts of the click-tracked methods.
    private static  void ajc$preClinit() {
        // Each makeMethodSig call takes modifiers, method name, declaring type, colon-separated
        // parameter types and names, exceptions and return type, in that order.
        Factory factory = new Factory("ArticalTerminalActivity.java", ArticalNavigateListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBack", "net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity$6", "", "", "", "void"), 751);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toHome", "net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity$6", "int:java.lang.String", "index:name", "", "void"), 762);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toSubscription", "net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity$6", "int:java.lang.String", "index:name", "", "void"), 770);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toProduct", "net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity$6", "int:java.lang.String", "index:name", "", "void"), 778);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toMine", "net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity$6", "int:java.lang.String", "index:name", "", "void"), 786);
    }

    ArticalNavigateListener(ArticalTerminalActivity activity) {
        this.activity = activity;
    }

    /**
     * Goes back first, then unbinds the header's service once. serviceUnbound blocks a second
     * unbindService, which Android rejects with IllegalArgumentException for a connection that is
     * no longer bound.
     */
    static final void onBackBody(ArticalNavigateListener listener, JoinPoint joinPoint) {
        listener.activity.onBackPressed();
        if (!listener.activity.headerHelper.serviceUnbound) {
            listener.activity.unbindService(listener.activity.headerHelper.serviceConnection);
            listener.activity.headerHelper.serviceUnbound = true;
        }
    }

    /**
     * Reuses the activity's shared resultBundle. Clearing it first drops keys left by any earlier
     * navigation, so MainActivity sees only toMainActivityKey.
     */
    static final void toHomeBody(ArticalNavigateListener listener, int index, String value, JoinPoint joinPoint) {
        listener.activity.resultBundle.clear();
        listener.activity.resultBundle.putString("toMainActivityKey", "toMainActivityOfFragmentHome");
        listener.activity.navigateTo(MainActivity.class, listener.activity.resultBundle);
    }

    /**
     * Same clear, put and navigate sequence as toHomeBody, differing only in the toMainActivityKey
     * value.
     */
    static final void toSubscriptionBody(ArticalNavigateListener listener, int index, String value, JoinPoint joinPoint) {
        listener.activity.resultBundle.clear();
        listener.activity.resultBundle.putString("toMainActivityKey", "toMainActivityOfFragmentSubscription");
        listener.activity.navigateTo(MainActivity.class, listener.activity.resultBundle);
    }

    /**
     * Same sequence again with the product value for toMainActivityKey.
     */
    static final void toProductBody(ArticalNavigateListener listener, int index, String value, JoinPoint joinPoint) {
        listener.activity.resultBundle.clear();
        listener.activity.resultBundle.putString("toMainActivityKey", "toMainActivityOfFragmentProduct");
        listener.activity.navigateTo(MainActivity.class, listener.activity.resultBundle);
    }

    /**
     * Same sequence with the mine value for toMainActivityKey.
     */
    static final void toMineBody(ArticalNavigateListener listener, int index, String value, JoinPoint joinPoint) {
        listener.activity.resultBundle.clear();
        listener.activity.resultBundle.putString("toMainActivityKey", "toMainActivityOfFragmentMine");
        listener.activity.navigateTo(MainActivity.class, listener.activity.resultBundle);
    }

    @Override
    public void onReset() {
        // Checks connectivity first, so replyActivity runs only when online. Offline, it shows the
        // internet_error string and leaves the screen unchanged.
        if (RequestUtils.NetUtil2.isNetworkAvailable()) {
            this.activity.replyActivity();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    @Override
    @ClickTrack(actionId = "1505")
    public void onBack() {
        // Builds the join point, closure and annotation and passes them to the aspect. Going back
        // depends on what checkClick and the closure do with them, since this method never calls
        // onBackBody.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // The closure receives this listener and the join point, in the same order as
            // onBackBody's parameters.
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalAdviceVoid(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = onBackClickTrack;
            // Reflection runs only while the cached annotation is null; every later call reuses
            // the stored value.
            if (annotation == null) {
                annotation = ArticalNavigateListener.class.getDeclaredMethod("onBack").getAnnotation(ClickTrack.class);
                onBackClickTrack = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Rethrows whatever checkClick or the reflective lookup threw, checked exceptions such
            // as NoSuchMethodException included, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @ClickTrack(actionId = "1501")
    public void toHome(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String value) {
        try {
            // Conversions.intObject boxes index, so the join point's arguments hold an Integer
            // alongside value.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(index), value);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // Packs listener, boxed index, value and join point, matching the parameter order of
            // toHomeBody.
            Object[] args = {this, Conversions.intObject(index), value, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalAdviceWithArgs(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = toHomeClickTrack;
            if (annotation == null) {
                // The lookup needs the exact parameter types int and String to resolve this
                // method.
                annotation = ArticalNavigateListener.class.getDeclaredMethod("toHome", int.class, String.class)
                        .getAnnotation(ClickTrack.class);
                toHomeClickTrack = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @ClickTrack(actionId = "1502")
    public void toSubscription(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String value) {
        // Same steps as toHome; only the static part, closure class and cached annotation field
        // differ.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(index), value);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(index), value, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalAdviceWithArgsB(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = toSubscriptionClickTrack;
            if (annotation == null) {
                annotation = ArticalNavigateListener.class.getDeclaredMethod("toSubscription", int.class, String.class)
                        .getAnnotation(ClickTrack.class);
                toSubscriptionClickTrack = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @ClickTrack(actionId = "1503")
    public void toProduct(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String value) {
        // Same steps as toHome, using ajc$tjp_3, ArticalAdviceWithArgsC and toProductClickTrack.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, Conversions.intObject(index), value);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(index), value, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalAdviceWithArgsC(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = toProductClickTrack;
            if (annotation == null) {
                annotation = ArticalNavigateListener.class.getDeclaredMethod("toProduct", int.class, String.class)
                        .getAnnotation(ClickTrack.class);
                toProductClickTrack = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @ClickTrack(actionId = "1504")
    public void toMine(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String value) {
        // Same steps as toHome, using ajc$tjp_4, ArticalAdviceWithArgsD and toMineClickTrack.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, Conversions.intObject(index), value);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(index), value, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalAdviceWithArgsD(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = toMineClickTrack;
            if (annotation == null) {
                annotation = ArticalNavigateListener.class.getDeclaredMethod("toMine", int.class, String.class)
                        .getAnnotation(ClickTrack.class);
                toMineClickTrack = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, so the advice call needs no throws clause.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write throw and is never actually
        // returned.
        throw (T) thrown;
    }
}
