// Stands in for xUtils 2's ResponseInfo: the result of an HttpUtils request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
