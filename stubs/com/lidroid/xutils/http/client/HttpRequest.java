// Stands in for xUtils 2's HttpRequest: only its nested HttpMethod is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
