/*
 * Wraps one static xUtils HttpUtils shared by every caller. get sends no parameters, so everything
 * must already be in the URL; post sends the given RequestParams. Both report through the caller's
 * RequestCallBack.
 */
package com.meldalio.customer.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 网络请求: every request of the app goes through one shared HttpUtils, which calls back on the
 * main thread.
 */
public class HttpHelper {

    private static final HttpUtils httpUtils = new HttpUtils();

    /**
     * Hands out the shared instance, so settings changed through it affect every request.
     */
    public static HttpUtils getHttpClient() {
        return httpUtils;
    }

    /**
     * GET; the parameters are already in the url's query string.
     */
    public static void get(String url, RequestCallBack<String> callBack) {
        httpUtils.send(HttpMethod.GET, url, null, callBack);
    }

    /**
     * POST of a form (multipart when a file is added).
     */
    public static void post(String url, RequestParams params, RequestCallBack<String> callBack) {
        httpUtils.send(HttpMethod.POST, url, params, callBack);
    }
}
