/*
 * Single Retrofit provider for this feature, with its base URL looked up under
 * "LiveFeatureBaseUrl" when the instance is first requested; the holder class defers that creation
 * and the JVM makes it thread-safe. It turns off the HTTP cache, adds the configured interceptor
 * after the defaults when one is set, and takes SSL parameters from LiveFeatureConfig.
 */
package com.daldaro.livefeature.common.base.mvp;

import com.daldaro.common.retrofithttputil.extra.AbstractRetrofitProvider;
import com.daldaro.common.retrofithttputil.extra.BaseUrlsRepository;
import com.daldaro.livefeature.LiveFeatureConfig;

public class LiveFeatureRetrofitProvider extends AbstractRetrofitProvider {

    private LiveFeatureRetrofitProvider() {
        super(BaseUrlsRepository.instance().getBaseUrl("LiveFeatureBaseUrl"));
    }

    public static LiveFeatureRetrofitProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final LiveFeatureRetrofitProvider INSTANCE = new LiveFeatureRetrofitProvider();
    }

    @Override
    protected void setCache() {
        // 不设置HttpCache
    }

    @Override
    protected void setInterceptors() {
        super.setInterceptors();
        if (LiveFeatureConfig.getInterceptor() != null) {
            addInterceptor(LiveFeatureConfig.getInterceptor());
        }
    }

    @Override
    protected void setSSLParams() {
        sslParams = LiveFeatureConfig.getSSLParams();
    }
}
