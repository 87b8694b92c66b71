// Stands in for xUtils 2's RequestParams: the body parameters of an HttpUtils request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /** In the order added; a value is a String or a File. */
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();
    final List<String> mimeTypes = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        add(name, value, null);
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        add(name, file, mimeType);
    }

    private void add(String name, Object value, String mimeType) {
        names.add(name);
        values.add(value);
        mimeTypes.add(mimeType);
    }

    boolean hasFile() {
        return values.stream().anyMatch(v -> v instanceof File);
    }
}
