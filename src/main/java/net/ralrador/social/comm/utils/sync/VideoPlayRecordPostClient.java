/*
 * Sends a video play record to the create endpoint through a Retrofit-based HTTP model and passes
 * the outcome to an optional OnPostCallback. Without a callback the request is still sent and its
 * result is dropped.
 */
package net.ralrador.social.comm.utils.sync;

import com.daldaro.aspectlibrary.http.RetrofitHttpModel;
import com.daldaro.aspectlibrary.sync.common.client.HttpClient;
import com.daldaro.aspectlibrary.sync.common.net.OnPostCallback;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import net.ralrador.social.comm.utils.config.ApiEndpoints;

public class VideoPlayRecordPostClient<Content> extends HttpClient<Content> {

    @Override
    public void post(Content content) {
        // Passing null turns every callback branch below into a no-op.
        post(content, null);
    }

    @Override
    public void post(Content content, final OnPostCallback callback) {
        new RetrofitHttpModel<>().post(ApiEndpoints.videoPlayCreateUrl, content, new CallBack() {
            @Override
            public void onCompleted() {
                if (callback != null)
                    callback.onPostFinish();
            }

            @Override
            public void onError(Throwable ex) {
                // The Throwable is wrapped in a new Exception for the callback, and onSuccess
                // below ignores the response body.
                if (callback != null)
                    callback.onPostFailure(new Exception(ex));
            }

            @Override
            public void onSuccess(Object map) {
                if (callback != null)
                    callback.onPostSuccess();
            }
        });
    }
}
