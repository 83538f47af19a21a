package net.ralrador.social.modules.authentication.info;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the woven body of an advised AuthInfoUploadCertificateActivity method with its join point.
 */
public class AuthInfoUploadCertificateAspect extends AroundClosure {
    public AuthInfoUploadCertificateAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold the activity at index 0 and the join point at index 1. run ignores args
        // and always returns null.
        Object[] values = state;
        AuthInfoUploadCertificateActivity.submitCertificateAuth((AuthInfoUploadCertificateActivity) values[0], (JoinPoint) values[1]);
        return null;
    }
}
