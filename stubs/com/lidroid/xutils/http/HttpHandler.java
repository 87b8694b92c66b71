// Stands in for xUtils 2's HttpHandler: one request over HttpURLConnection, reported to its callback on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cannot be cancelled and never retries, unlike xUtils' HttpHandler, which offers cancel() and by
 * default retries failed requests.
 */
public class HttpHandler<T> implements Runnable {

    private static final int TIMEOUT = 15000;
    /** Least time between two progress reports of a download. */
    private static final long PROGRESS_INTERVAL = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<T> callBack;

    /** target is null for a plain request, else the file a download is written to. */
    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, String target,
                       boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
        callBack.setRequestUrl(url);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        mainHandler.post(callBack::onStart);
        try {
            T result = (T) (target == null ? request() : download());
            mainHandler.post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
        } catch (HttpException e) {
            mainHandler.post(() -> callBack.onFailure(e, e.getMessage()));
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime error becomes a failure whose message is the error's toString; no
            // status code travels with it.
            HttpException error = new HttpException(e.toString());
            mainHandler.post(() -> callBack.onFailure(error, error.getMessage()));
        }
    }

    private String request() throws IOException, HttpException {
        boolean post = method == HttpRequest.HttpMethod.POST;
        String address = url;
        if (!post && params != null && !params.names.isEmpty()) {
            address += (url.contains("?") ? "&" : "?") + formBody();
        }
        HttpURLConnection conn = open(address);
        conn.setRequestMethod(method.name());
        if (post) {
            conn.setDoOutput(true);
            if (params != null && params.hasFile()) {
                writeMultipart(conn);
            } else {
                byte[] body = (params == null ? "" : formBody()).getBytes(StandardCharsets.UTF_8);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
        }
        check(conn);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private File download() throws IOException, HttpException {
        File file = new File(target);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long existing = autoResume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = open(url);
        if (existing > 0) {
            conn.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        try {
            // the whole file is already there
            if (existing > 0 && conn.getResponseCode() == 416) {
                return file;
            }
            check(conn);
            boolean append = existing > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            long current = append ? existing : 0;
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : length + current;
            long lastReport = 0;
            long reported = 0;
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL) {
                        lastReport = now;
                        reported = current;
                        reportLoading(total, current);
                    }
                }
            }
            if (current > reported) {
                reportLoading(total, current);
            }
            String name = autoRename ? attachmentName(conn.getHeaderField("Content-Disposition")) : null;
            if (name != null) {
                File renamed = new File(file.getParentFile(), name);
                if (file.renameTo(renamed)) {
                    file = renamed;
                }
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }

    private void reportLoading(long total, long current) {
        // Progress is only ever reported for downloads, with isUploading false; xUtils also
        // reports the upload of a request body.
        mainHandler.post(() -> callBack.onLoading(total, current, false));
    }

    private static HttpURLConnection open(String address) throws IOException {
        // percent-encodes what the URL holds raw (e.g. Chinese city names, spaces), as the library did
        StringBuilder ascii = new StringBuilder();
        for (char c : address.toCharArray()) {
            ascii.append(c > 127 || c == ' ' ? URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20") : String.valueOf(c));
        }
        URL url = new URL(ascii.toString());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static void check(HttpURLConnection conn) throws IOException, HttpException {
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            conn.disconnect();
            // The message is code and reason together, e.g. "404 Not Found"; xUtils keeps the code
            // in getExceptionCode and puts only the reason in the message.
            throw new HttpException(code + " " + conn.getResponseMessage());
        }
    }

    /** name=value pairs joined by '&'; a null value gives the name alone. */
    private String formBody() throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.names.size(); i++) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(params.names.get(i), "UTF-8"));
            Object value = params.values.get(i);
            if (value != null) {
                body.append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
            }
        }
        return body.toString();
    }

    private void writeMultipart(HttpURLConnection conn) throws IOException {
        String boundary = "----xutils" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(8192);
        try (OutputStream out = conn.getOutputStream()) {
            for (int i = 0; i < params.names.size(); i++) {
                Object value = params.values.get(i);
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(params.names.get(i)).append('"');
                if (value instanceof File) {
                    String mimeType = params.mimeTypes.get(i);
                    head.append("; filename=\"").append(((File) value).getName()).append("\"\r\n")
                            .append("Content-Type: ").append(mimeType == null ? "application/octet-stream" : mimeType);
                }
                head.append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                if (value instanceof File) {
                    try (InputStream in = new FileInputStream((File) value)) {
                        copy(in, out);
                    }
                } else if (value != null) {
                    out.write(value.toString().getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String attachmentName(String disposition) {
        if (disposition == null) {
            return null;
        }
        Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
        return m.find() ? new File(m.group(1).trim()).getName() : null;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
