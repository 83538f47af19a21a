/*
 * Closure used when the click aspect proceeds. It unpacks the adapter, map and join point from its
 * state and calls MyAdapter.openLabelDetail.
 */
package net.ralrador.social.modules.subscribe.adapter;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyAdapterClickInvoker extends AroundClosure {
    public MyAdapterClickInvoker(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        MyAdapter.openLabelDetail((MyAdapter) this.state[0], (HashMap) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
