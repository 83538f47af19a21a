package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class PDFTerminalActivityInvokerA extends org.aspectj.runtime.internal.AroundClosure {
   public PDFTerminalActivityInvokerA(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // State is [0] target activity, [1] join point; args is unused and the result is always
      // null.
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      PDFTerminalActivity.downLoadPDFBody((PDFTerminalActivity)target, (JoinPoint)joinPoint);
      return null;
   }
}
