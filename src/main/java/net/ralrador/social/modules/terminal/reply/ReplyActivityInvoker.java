package net.ralrador.social.modules.terminal.reply;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. state[0] must be the ReplyActivity and state[1] the JoinPoint, which are
 * passed to performPublish. It always returns null.
 */
public class ReplyActivityInvoker extends AroundClosure {
   public ReplyActivityInvoker (Object args[]) {
        super(args);
   }
   @Override
   public Object run(Object args[]) {

        ReplyActivity.performPublish((ReplyActivity)state[0], (JoinPoint)state[1]);
		    return null;
        }
    }
