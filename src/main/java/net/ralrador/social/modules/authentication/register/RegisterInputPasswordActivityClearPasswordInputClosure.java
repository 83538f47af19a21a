/*
 * Lets a click aspect proceed into RegisterInputPasswordActivity.clearPasswordInput, carrying the
 * activity and its JoinPoint as AroundClosure state.
 */
package net.ralrador.social.modules.authentication.register;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * <pre>
 *     desc   : 点击切面的闭包，执行原有的点击逻辑
 * </pre>
 */
public class RegisterInputPasswordActivityClearPasswordInputClosure extends AroundClosure {

    public RegisterInputPasswordActivityClearPasswordInputClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Casts state[0] and state[1], so the constructor array must hold the activity and then
        // the join point; run's own args are ignored.
        RegisterInputPasswordActivity.clearPasswordInput((RegisterInputPasswordActivity) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
