package com.daldaro.common.retrofithttputil.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.RequestBody;

/**
 * 描 述：请求参数转换。GET 请求把参数的 JSON 经 URL 编码后放入 queryJson（接口以 encoded = true 声明）；
 * POST/PUT 请求以参数的 JSON 作请求体。
 */
public class RetrofitUtil {

    private static final Gson GSON = new GsonBuilder().create();

    /**
     * @return 参数的 JSON 文本
     */
    public static String toJSONStr(Object params) {
        return GSON.toJson(params);
    }

    /**
     * @return 参数的 JSON 经 UTF-8 URL 编码后的文本
     */
    public static String encodeParam(Object params) throws UnsupportedEncodingException {
        return URLEncoder.encode(toJSONStr(params), "utf-8");
    }

    /**
     * @return 以参数的 JSON 为内容、类型为 application/json 的请求体
     */
    public static RequestBody requestBody(Object params) {
        return RequestBody.create(RetrofitHelper.MEDIA_TYPE_JSON, toJSONStr(params));
    }
}
