package net.ralrador.social.comm.download;

import android.content.Context;

import com.daldaro.common.retrofithttputil.HttpsUtils;

/**
 * The TLS settings of the app's HTTP clients: the system's trusted certificates.
 */
public class SslParamsBuilder {

    private final Context context;

    public SslParamsBuilder(Context context) {
        this.context = context;
    }

    public HttpsUtils.SSLParams build() {
        return HttpsUtils.getSslSocketFactory();
    }
}
