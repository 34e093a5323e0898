/*
 * A Volley request that delivers the raw reply bytes and builds its own body from a RequestParams.
 * getBodyContentType and getBody agree through isMultipart. Without files the body is the
 * url-encoded form. With files it is a multipart body split by a boundary fixed at construction.
 * parseNetworkResponse stores the reply for later reading through getNetworkResponse, then
 * deliverResponse passes the bytes to the listener.
 */
package com.android.volley.plus.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.plus.RequestParams;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose reply is the raw body. A RequestParams post body is sent as a UTF-8 form, or as
 * multipart/form-data when it holds a file.
 */
public class ByteArrayRequest extends Request<byte[]> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Either a RequestParams, which getBody encodes, or any other value, in which case the
     * superclass body is used.
     */
    private final Object mPostData;
    private final Response.Listener<byte[]> mListener;
    /**
     * Fixed per object, so every getBody call and the content type use the same boundary.
     */
    private final String mBoundary = "----VolleyPlus" + System.currentTimeMillis();
    /**
     * Starts empty; setHeaders replaces this map rather than merging into it.
     */
    private Map<String, String> mHeaders = new HashMap<String, String>();
    /**
     * Written by parseNetworkResponse on the network thread and read after delivery on another
     * thread, hence volatile.
     */
    private volatile NetworkResponse mNetworkResponse;

    public ByteArrayRequest(int method, String url, Object postData,
                            Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mPostData = postData;
        mListener = listener;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders;
    }

    /** The last reply parsed for this request (network or cache), or null. */
    public NetworkResponse getNetworkResponse() {
        return mNetworkResponse;
    }

    private boolean isMultipart() {
        return mPostData instanceof RequestParams && ((RequestParams) mPostData).hasFiles();
    }

    @Override
    public String getBodyContentType() {
        if (isMultipart()) {
            return "multipart/form-data; boundary=" + mBoundary;
        }
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (!(mPostData instanceof RequestParams)) {
            return super.getBody();
        }
        RequestParams params = (RequestParams) mPostData;
        if (!params.hasFiles()) {
            // Without files the form comes from RequestParams.toString, e.g. "name=a+b&x=1".
            return params.toString().getBytes(UTF_8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
                // Each text part is a boundary line, a Content-Disposition line with the name, a
                // blank line, then the value unencoded and a CRLF.
                write(out, "--" + mBoundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                        + entry.getValue() + "\r\n");
            }
            for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
                File file = entry.getValue();
                // The type is guessed from the file name's extension, e.g. photo.jpg gives
                // image/jpeg.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type == null) {
                    type = "application/octet-stream";
                }
                write(out, "--" + mBoundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: " + type + "\r\n\r\n");
                // The file is copied 8 KB at a time into memory, so the whole upload is buffered
                // before sending.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    in.close();
                }
                // A CRLF ends the file content before the next boundary line.
                write(out, "\r\n");
            }
            // The closing delimiter is the boundary followed by two dashes.
            write(out, "--" + mBoundary + "--\r\n");
        } catch (IOException e) {
            // The queue's dispatcher turns this into an error reply for the listener.
            throw new IllegalStateException("cannot read upload file", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Kept so ByteArrayLoadControler can read the status code and headers.
        mNetworkResponse = response;
        // The cache entry comes from the reply's cache headers. When the queue later serves this
        // request from cache, the stored reply is the cached one.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }
}
