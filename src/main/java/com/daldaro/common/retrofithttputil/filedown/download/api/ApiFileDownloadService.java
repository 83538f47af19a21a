/*
 * Retrofit download endpoint: @Url takes the full address on each call, and @Streaming leaves the
 * body as a stream for the subscriber to read.
 */
package com.daldaro.common.retrofithttputil.filedown.download.api;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 描 述：文件下载接口，响应体以流读出，不整体读入内存
 */
public interface ApiFileDownloadService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
