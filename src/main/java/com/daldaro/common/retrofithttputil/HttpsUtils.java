/*
 * Builds the SSLSocketFactory and X509TrustManager pair that an OkHttp client takes. Given
 * certificate streams, it loads each X.509 certificate into a fresh in-memory KeyStore, so the
 * trust manager accepts only chains ending in those certificates. Given none, the factory is
 * initialised with a null KeyStore, which selects the platform's default trust store. Checked
 * security and I/O failures are rethrown as IllegalStateException.
 */
package com.daldaro.common.retrofithttputil;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 描 述：HTTPS 证书配置
 */
public class HttpsUtils {

    /**
     * OkHttpClient.Builder.sslSocketFactory(sslSocketFactory, x509TrustManager) 所需的一对
     */
    public static class SSLParams {
        /**
         * getSslSocketFactory sets both fields together, and the socket factory's SSLContext is
         * built from this same trust manager.
         */
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager x509TrustManager;
    }

    /**
     * 只信任给定的证书（X.509，PEM 或 DER）；不给证书时使用系统默认的信任库。流读完后关闭。
     */
    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        try {
            KeyStore keyStore = null;
            if (certificates != null && certificates.length > 0) {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store, which must happen before any entry can
                // be added.
                keyStore.load(null);
                int index = 0;
                int position = 0;
                for (InputStream in : certificates) {
                    position++;
                    try {
                        Certificate certificate = factory.generateCertificate(in);
                        // Each certificate gets its own alias "0", "1" and so on, so no entry
                        // overwrites another.
                        keyStore.setCertificateEntry(Integer.toString(index++), certificate);
                    } catch (Exception e) {
                        // position already counts the current stream, so this closes only the
                        // later ones. The current stream closes in finally, and earlier ones were
                        // closed in their own turns. With three streams and a failure on the
                        // second, this closes only the third.
                        closeQuietly(certificates, position);
                        throw e;
                    } finally {
                        in.close();
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The returned pair holds a single X509TrustManager, so any other result from the
            // factory is rejected.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected trust managers: " + Arrays.toString(trustManagers));
            }
            SSLParams params = new SSLParams();
            params.x509TrustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{params.x509TrustManager}, null);
            params.sslSocketFactory = sslContext.getSocketFactory();
            return params;
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void closeQuietly(InputStream[] streams, int from) {
        for (int i = from; i < streams.length; i++) {
            try {
                if (streams[i] != null) {
                    streams[i].close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
