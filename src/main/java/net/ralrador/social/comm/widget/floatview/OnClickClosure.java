/*
 * Closure that lets the click aspect proceed into the float view's handleClick.
 */
package net.ralrador.social.comm.widget.floatview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The passed arguments are ignored; the state captured at construction supplies the view,
        // clicked view and join point.
        args = this.state;
        FloatViewBackAllin.handleClick((FloatViewBackAllin)args[0], (View)args[1], (JoinPoint)args[2]);
        return null;
    }
}
