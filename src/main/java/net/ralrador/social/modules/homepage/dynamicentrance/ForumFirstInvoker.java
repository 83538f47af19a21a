/*
 * Around closure whose run calls ForumActivity.openTopicSearch with the activity from state index
 * 0 and the JoinPoint from index 1, ignoring its own arguments.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForumFirstInvoker extends AroundClosure {
    public ForumFirstInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ForumActivity.openTopicSearch((ForumActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;

    }
}
