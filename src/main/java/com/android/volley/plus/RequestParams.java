package com.android.volley.plus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters: string values, sent as a form (or appended to a GET url), and files, which
 * turn the body into multipart/form-data. Null keys or values are skipped.
 */
public class RequestParams {

    private final Map<String, String> mUrlParams = new LinkedHashMap<String, String>();
    private final Map<String, File> mFileParams = new LinkedHashMap<String, File>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            mUrlParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            mFileParams.put(key, file);
        }
    }

    public Map<String, String> getUrlParams() {
        return mUrlParams;
    }

    public Map<String, File> getFileParams() {
        return mFileParams;
    }

    public boolean hasFiles() {
        return !mFileParams.isEmpty();
    }

    /**
     * The string values as k=v&amp;..., UTF-8 url-encoded; files are left out.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : mUrlParams.entrySet()) {
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append('=');
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return result.toString();
    }
}
