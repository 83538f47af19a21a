/*
 * Closure that the share aspect runs to perform the share: run ignores its argument and calls
 * showShareDialog with the activity and join point held in state.
 */
package net.ralrador.social.modules.product.picture3d;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * shareOperate 切面的闭包，执行真正的分享逻辑
 */
public class ShareOperateInvoker extends AroundClosure {

  public ShareOperateInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    Picture3DProductActivity.showShareDialog((Picture3DProductActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
