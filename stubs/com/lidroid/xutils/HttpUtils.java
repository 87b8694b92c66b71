// Stands in for xUtils 2's HttpUtils: runs HTTP requests and downloads off the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    /** Shared by all instances; daemon threads so they never keep the process alive. */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    /** The body is handed to the callback as a String. params may be null. */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         RequestCallBack<T> callBack) {
        // Returns nothing, where xUtils' send gives back the HttpHandler so the caller can cancel
        // the request.
        EXECUTOR.execute(new HttpHandler<>(method, url, params, null, false, false, callBack));
    }

    /** Saves the body to target and hands the File to the callback, with progress on the way. */
    public void download(String url, String target, boolean autoResume, boolean autoRename,
                         RequestCallBack<File> callBack) {
        EXECUTOR.execute(new HttpHandler<>(HttpRequest.HttpMethod.GET, url, null, target,
                autoResume, autoRename, callBack));
    }
}
