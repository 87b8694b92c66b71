// Stands in for xUtils 2's RequestCallBack: receives an HttpUtils result on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    private String requestUrl;

    public RequestCallBack() {
    }

    /** The tag is accepted as callers pass it; nothing reads it back. */
    public RequestCallBack(Object userTag) {
    }

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public String getRequestUrl() {
        return requestUrl;
    }

    /** Set by the request before any callback runs. */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
