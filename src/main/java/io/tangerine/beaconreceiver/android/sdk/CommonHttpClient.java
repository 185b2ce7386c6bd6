package io.tangerine.beaconreceiver.android.sdk;

import app.util2.n_2;

import bp.MediaType;
import bp.MultipartBody;
import bp.OkHttpClient;
import bp.Request;
import bp.RequestBody;
import bp.Response;
import bp.c0_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import cp.c_2;

import io.tangerine.beaconreceiver.android.sdk.utils.TGRLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import op.ByteString;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Methods ending in String prefix host and return the body text. The others take a full URL and
 * return the Response, which the caller must close. Every call builds its own client, so a changed
 * timeout applies from the next call.
 */
@Instrumented
public class CommonHttpClient {

    /**
     * Must be set before the host-prefixed methods run; while null, concatenation yields a URL
     * starting with "null".
     */
    private String host = null;
    /**
     * Both timeouts are milliseconds, 10 * 1000 being 10 seconds. Only requestGet reads soTimeout;
     * the OkHttp calls use connectionTimeout alone.
     */
    private int connectionTimeout = 10 * 1000;
    private int soTimeout = 10 * 1000;
    MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.Companion.b("application/json; charset=utf-8");


    public int getConnectionTimeout() {
        return this.connectionTimeout;
    }

    public Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The pattern has no zone offset, so a date written in one zone and read in another
        // shifts. A new Gson is built on every call.
        gsonBuilder.g = "yyyy-MM-dd HH:mm:ss";
        return gsonBuilder.a();
    }

    public String getHost() {
        return this.host;
    }

    public int getSoTimeout() {
        return this.soTimeout;
    }

    public Response getStringHttp(String url) throws IOException {
        TGRLog.e("API", "API URL :::1: " + url);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder(new OkHttpClient());
        clientBuilder.a(this.connectionTimeout, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = new OkHttpClient(clientBuilder);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.h(url);
        Request request = OkHttp3Instrumentation.build(requestBuilder);
        // Up to four attempts: the first plus three retries, each after a 1 s pause. Only a thrown
        // failure retries; a response with an error status returns at once.
        try {
            return OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
        } catch (Exception e1) {
            try {
                Thread.sleep(1000);
                Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
                return response;
            } catch (Exception e2) {
                try {
                    Thread.sleep(1000);
                    Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
                    return response;
                } catch (Exception e3) {
                    try {
                        Thread.sleep(1000);
                        Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
                        return response;
                    } catch (Exception e4) {
                        throw new IOException("retry 3 times but failed.Maybe the network is not connected.", e4);
                    }
                }
            }
        }
    }

    /**
     * Unlike the OkHttp methods, this makes a single attempt with no retry, and applies both
     * timeouts.
     */
    public HttpResponse requestGet(String url) throws IOException {
        TGRLog.e("API", "API URL :::2: " + url);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(this.host + url);
        HttpParams hparams = httpGet.getParams();
        HttpConnectionParams.setConnectionTimeout(hparams, this.connectionTimeout);
        HttpConnectionParams.setSoTimeout(hparams, this.soTimeout);
        httpGet.setParams(hparams);
        return ApacheInstrumentation.execute(httpClient, httpGet);
    }

    public String requestGetString(String url) throws IOException {
        TGRLog.e("API", "API URL :::3: " + url);
        Response response = null;
        // NullPointerException and IOException are both rewrapped, so callers see only
        // IOException, with the original one cause deeper.
        try {
            response = getStringHttp(this.host + url);
            String str = response.j.string();
            return str;
        } catch (NullPointerException e1) {
            throw new IOException(e1);
        } catch (IOException e2) {
            throw new IOException(e2);
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (NullPointerException e3) {
                    throw new IOException(e3);
                }
            }
        }
    }

    public Response requestPostFile(String url, File file, String accessToken) throws IOException {
        TGRLog.e("API", "API URL :::5: " + url);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder(new OkHttpClient());
        clientBuilder.a(this.connectionTimeout, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = new OkHttpClient(clientBuilder);

        MediaType mediaType = MediaType.Companion.b("application/zip");

        // multipart form body, the current time in milliseconds serves as boundary
        String fileName = file.getName();
        String boundary = String.valueOf(System.currentTimeMillis());
        ByteString boundaryBytes = ByteString.Companion.c(boundary);
        // Parts go on the wire in list order: the zip under zipFile with the file's own name, then
        // accessToken as a plain field with no file name.
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        MediaType formType = MultipartBody.f;
        if (!n_2.a(formType.b, "multipart")) {
            throw new IllegalArgumentException(n_2.l(formType, "multipart != "));
        }
        parts.add(MultipartBody.Part.Companion.createFormData("zipFile", fileName,
                new c0_2(file, mediaType)));
        parts.add(MultipartBody.Part.Companion.createFormData("accessToken", null,
                RequestBody.Companion.create(accessToken, null)));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        RequestBody requestBody = new MultipartBody(boundaryBytes, formType, c_2.x(parts));

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.h(url);
        requestBuilder.method("POST", requestBody);
        Request request = OkHttp3Instrumentation.build(requestBuilder);
        // Same retry rule as getStringHttp; the same request, body included, is sent again on each
        // attempt.
        try {
            return OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
        } catch (Exception e1) {
            try {
                Thread.sleep(1000);
                Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
                return response;
            } catch (Exception e2) {
                try {
                    Thread.sleep(1000);
                    Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
                    return response;
                } catch (Exception e3) {
                    try {
                        Thread.sleep(1000);
                        Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
                        return response;
                    } catch (Exception e4) {
                        throw new IOException("retry 3 times but failed.Maybe the network is not connected.", e4);
                    }
                }
            }
        }
    }

    public Response requestPostHttp(String url, String content) throws IOException {
        TGRLog.e("API", "API URL :::4: " + url);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder(new OkHttpClient());
        clientBuilder.a(this.connectionTimeout, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = new OkHttpClient(clientBuilder);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.h(url);
        // content goes out as application/json; charset=utf-8 from MEDIA_TYPE_MARKDOWN.
        requestBuilder.method("POST", RequestBody.Companion.create(content, this.MEDIA_TYPE_MARKDOWN));
        Request request = OkHttp3Instrumentation.build(requestBuilder);

        // Same retry rule as getStringHttp.
        try {
            return OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
        } catch (Exception e1) {
            try {
                Thread.sleep(1000);
                Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
                return response;
            } catch (Exception e2) {
                try {
                    Thread.sleep(1000);
                    Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
                    return response;
                } catch (Exception e3) {
                    try {
                        Thread.sleep(1000);
                        Response response = OkHttp3Instrumentation.newCall(okHttpClient, request).execute();
                        return response;
                    } catch (Exception e4) {
                        throw new IOException("retry 3 times but failed.Maybe the network is not connected.", e4);
                    }
                }
            }
        }

    }

    public String requestPostString(String url, String content) throws IOException {
        TGRLog.e("API", "API URL :::6: " + url);
        Response response = null;
        try {
            // host is prefixed here; requestPostHttp itself expects a complete URL.
            response = requestPostHttp(this.host + url, content);
            String str = response.j.string();
            return str;
        } catch (NullPointerException e1) {
            throw new IOException(e1);
        } catch (IOException e2) {
            throw new IOException(e2);
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (NullPointerException e3) {
                    throw new IOException(e3);
                }
            }
        }
    }

    public String requestPostsFile(String url, File file, String accessToken) throws IOException {
        TGRLog.e("API", "API URL :::7: " + url);
        Response response = null;
        try {
            response = requestPostFile(this.host + url, file, accessToken);
            String str = response.j.string();
            return str;
        } catch (NullPointerException e1) {
            throw new IOException(e1);
        } catch (IOException e2) {
            throw new IOException(e2);
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (NullPointerException e3) {
                    throw new IOException(e3);
                }
            }
        }
    }

    /**
     * The cast truncates toward zero, so 2500.9 becomes 2500 ms. NaN becomes 0, and values past
     * Integer.MAX_VALUE clamp to it.
     */
    public void setConnectionTimeout(double timeout) {
        this.connectionTimeout = (int) timeout;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Same conversion as setConnectionTimeout; only requestGet reads this value.
     */
    public void setSoTimeout(double timeout) {
        this.soTimeout = (int) timeout;
    }
}
