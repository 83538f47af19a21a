/*
 * Keeps the state array supplied by the AspectJ runtime. When run, it passes that state to a
 * static method of AuthInfoUploadCertificateActivity, ignores the args given to run and returns
 * null.
 */
package net.ralrador.social.modules.authentication.info;

import net.ralrador.social.modules.entity.authentication.CertificateType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the woven body of an advised AuthInfoUploadCertificateActivity method that takes a certificate type.
 */
public class AuthInfoUploadCertificateTypeAspect extends AroundClosure {
    public AuthInfoUploadCertificateTypeAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slot order is fixed: the activity at 0, the CertificateType at 1 and the JoinPoint at 2.
        // Any other type in a slot fails the cast.
        Object[] values = state;
        AuthInfoUploadCertificateActivity.showSelectedCertificate((AuthInfoUploadCertificateActivity) values[0], (CertificateType) values[1],
                (JoinPoint) values[2]);
        return null;
    }
}
