/*
 * Runs Volley requests through an OkHttpClient and converts each reply into an Apache HttpResponse
 * that Volley's network layer can read. performRequest derives a client carrying the request's
 * timeout and copies both header maps. It then picks the method and body through setMethod and
 * createBody, and runs the call synchronously. Finally it copies the status line, the fully
 * buffered body and every header into the result.
 */
package com.android.volley.plus;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HttpStack carried out by OkHttp. The whole reply body is read here, so the connection
 * is free when Volley gets the response.
 */
public class OkHttpStack implements HttpStack {

    /**
     * A template whose connection pool and settings are shared by the per-request clients built
     * from newBuilder.
     */
    private final OkHttpClient mClient;

    public OkHttpStack(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // One value bounds connect, read and write separately, so a 2500 ms timeout can allow a
        // longer call in total.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // addHeader appends rather than replaces, so a name present in both maps is sent twice.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setMethod(builder, request);

        // execute blocks this thread and throws IOException on connection failure or timeout,
        // which propagates to the caller.
        Response response = client.newCall(builder.build()).execute();
        // Only HTTP/1.0 is reported as such; any other protocol, HTTP/2 included, is labelled
        // HTTP/1.1.
        ProtocolVersion version = response.protocol() == Protocol.HTTP_1_0
                ? new ProtocolVersion("HTTP", 1, 0) : new ProtocolVersion("HTTP", 1, 1);
        BasicHttpResponse httpResponse = new BasicHttpResponse(
                new BasicStatusLine(version, response.code(), response.message()));

        ResponseBody body = response.body();
        // bytes() reads the whole body into memory and closes it. A null body becomes an empty
        // array, so the entity always has a stream and a length.
        byte[] content = body != null ? body.bytes() : new byte[0];
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(new ByteArrayInputStream(content));
        entity.setContentLength(content.length);
        // A reply without Content-Encoding sets null here.
        entity.setContentEncoding(response.header("Content-Encoding"));
        if (body != null && body.contentType() != null) {
            entity.setContentType(body.contentType().toString());
        }
        httpResponse.setEntity(entity);

        Headers headers = response.headers();
        // Copying by index keeps repeated names, such as two Set-Cookie lines, as separate
        // headers.
        for (int i = 0; i < headers.size(); i++) {
            httpResponse.addHeader(headers.name(i), headers.value(i));
        }
        return httpResponse;
    }

    private static void setMethod(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        // Any method code other than the five handled below reaches the default branch and throws
        // IllegalStateException.
        switch (request.getMethod()) {
            // POST is sent only when getPostBody returns bytes; otherwise the request goes out as
            // GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(
                            MediaType.parse(request.getPostBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.POST:
                builder.post(createBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createBody(request));
                break;
            case Request.Method.DELETE:
                // DELETE always goes out without a body.
                builder.delete();
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody createBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // A null body becomes an empty one, because OkHttp rejects POST and PUT without a body.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()),
                body != null ? body : new byte[0]);
    }
}
