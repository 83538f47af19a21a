/*
 * Wraps a product-row click as an AspectJ around-closure. kipeProductHome fills the state array
 * with the helper, product id, name, boxed position and join point, and run unpacks them in that
 * order to call openProductHome.
 */
package net.ralrador.social.modules.terminal.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HeaderProductClickAdvice extends AroundClosure {

    public HeaderProductClickAdvice(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        VideoTerminalHeaderViewHelper.openProductHome((VideoTerminalHeaderViewHelper) closureState[0],
                (String) closureState[1], (String) closureState[2], Conversions.intValue(closureState[3]),
                (JoinPoint) closureState[4]);
        return null;
    }
}
