/*
 * Replays an intercepted applyRecentKeyWord call: AspectJ invokes an AroundClosure's run when
 * around advice proceeds, and this one unpacks its captured state and calls
 * DemandSearchActivity.applyRecentKeyWord.
 */
package net.ralrador.social.modules.publish.demand;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DemandSearchInvoker extends AroundClosure {
    public DemandSearchInvoker(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        // State must hold activity, keyword, flag and join point in that order; the flag arrives
        // boxed and Conversions.intValue turns it back into an int.
        Object activity = this.state[0];
        Object keywordValue = this.state[1];
        Object flagValue = this.state[2];
        Object joinPoint = this.state[3];
        String keyword = (String) keywordValue;
        int flag = Conversions.intValue(flagValue);
        DemandSearchActivity.applyRecentKeyWord((DemandSearchActivity) activity, keyword, flag, (JoinPoint) joinPoint);
        return null;
    }
}
