/*
 * Around closure that forwards ten state entries to
 * MerchantActiveActivity.rePlayNeedLoginAndAuthAdvice: the activity at 0, eight Strings at 1 to 8,
 * the JoinPoint at 9. A wrong type in a slot throws ClassCastException.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MerchantActiveSecondExtendedInvoker extends AroundClosure {
    public MerchantActiveSecondExtendedInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MerchantActiveActivity.rePlayNeedLoginAndAuthAdvice((MerchantActiveActivity)this.state[0],(String)this.state[1],(String)this.state[2],(String)this.state[3],(String)this.state[4],(String)this.state[5],(String)this.state[6],(String)this.state[7],(String)this.state[8],(JoinPoint)this.state[9]);
        return null;
    }
}
