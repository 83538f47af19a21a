/*
 * AspectJ around closure whose run ignores its arguments and calls
 * DynamicVideoListActivity.openVideoDetail with its state: the activity at index 0, the video bean
 * at 1 and the JoinPoint at 2.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import net.ralrador.social.modules.entity.VideoDataListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DynamicVideoListInvoker extends AroundClosure {
    public DynamicVideoListInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        DynamicVideoListActivity.openVideoDetail((DynamicVideoListActivity) this.state[0], (VideoDataListBean) this.state[1], (JoinPoint) this.state[2]);
        return  null;
    }
}
