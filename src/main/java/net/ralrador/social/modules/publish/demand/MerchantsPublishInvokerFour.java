/*
 * Replays an intercepted handleSaveDraft call when AspectJ around advice proceeds, passing the
 * captured activity and join point to MerchantsPublishActivity.handleSaveDraft.
 */
package net.ralrador.social.modules.publish.demand;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MerchantsPublishInvokerFour extends AroundClosure {
    public MerchantsPublishInvokerFour(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        // The state order is fixed: the activity comes first, the join point second.
        Object activity = this.state[0];
        Object joinPoint = this.state[1];
        MerchantsPublishActivity.handleSaveDraft((MerchantsPublishActivity) activity, (JoinPoint) joinPoint);
        return null;
    }
}
