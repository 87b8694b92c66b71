// Stands in for xUtils 2's HttpException: a failed HttpUtils request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /**
     * Carries only a message; xUtils' own exception also has getExceptionCode.
     */
    public HttpException(String message) {
        super(message);
    }
}
