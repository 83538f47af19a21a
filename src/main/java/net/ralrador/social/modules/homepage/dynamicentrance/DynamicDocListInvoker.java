/*
 * AspectJ around closure whose run ignores its arguments and calls
 * DynamicDocListActivity.openDocDetail with its state: the activity at index 0, the doc bean at 1
 * and the JoinPoint at 2.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import net.ralrador.social.modules.entity.DocDataListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DynamicDocListInvoker extends AroundClosure {
    public DynamicDocListInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        DynamicDocListActivity.openDocDetail((DynamicDocListActivity) this.state[0], (DocDataListBean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
