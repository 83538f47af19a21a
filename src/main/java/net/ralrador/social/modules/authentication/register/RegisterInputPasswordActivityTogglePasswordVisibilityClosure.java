/*
 * Replays a captured call to RegisterInputPasswordActivity.togglePasswordVisibility: state holds
 * the activity at index 0 and the join point at index 1, while run ignores its own args and
 * returns null.
 */
package net.ralrador.social.modules.authentication.register;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * <pre>
 *     desc   : 点击切面的闭包，执行原有的点击逻辑
 * </pre>
 */
public class RegisterInputPasswordActivityTogglePasswordVisibilityClosure extends AroundClosure {

    public RegisterInputPasswordActivityTogglePasswordVisibilityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        RegisterInputPasswordActivity.togglePasswordVisibility((RegisterInputPasswordActivity) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
