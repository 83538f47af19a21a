/*
 * Gives subclasses five ApiService proxies, one for each base URL held by RetrofitManager. All
 * five are created in onCreate from the shared RetrofitManager instance. The fields stay null
 * until onCreate has run, so subclasses can only use them after that.
 */
package net.ralrador.social.comm.download.retrofit;

import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofitBImpl;

import net.ralrador.social.comm.download.ApiService;

public class ServiceProvider extends BaseRetrofitBImpl {

    protected ApiService commonService = null;
    protected ApiService secondService = null;
    protected ApiService thirdService = null;
    protected ApiService fifthService = null;
    protected ApiService fourthService = null;

    @Override
    public void onCreate() {
        commonService = RetrofitManager.getInstance().createCommonService(ApiService.class);
        secondService = RetrofitManager.getInstance().createSecondService(ApiService.class);
        thirdService = RetrofitManager.getInstance().createThirdService(ApiService.class);
        fourthService = RetrofitManager.getInstance().createFourthService(ApiService.class);
        fifthService = RetrofitManager.getInstance().createFifthService(ApiService.class);
    }
}
