/*
 * Sends GET and POST calls and returns either raw responses or body strings. OkHttp handles most
 * calls, and Apache DefaultHttpClient handles one GET. The OkHttp methods take a full URL and
 * retry on any exception. The String-returning wrappers prefix the stored host, read the body, and
 * always close the response. Host and timeouts are instance state read on every call, so setHost
 * must run before any method that prepends host.
 */
package io.tangerine.beaconreceiver.android.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.tangerine.beaconreceiver.android.sdk.utils.TGRLog;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CommonHttpClient {

    /**
     * Stays null until setHost runs; string concatenation would then put the text "null" in front
     * of every relative URL.
     */
    private String host = null;
    /**
     * Milliseconds, used as the connect timeout by both HTTP clients; the default is 10 000 ms, or
     * 10 s.
     */
    private int connectionTimeout = 10 * 1000;
    /**
     * Milliseconds; only requestGet applies it, as the Apache socket read timeout.
     */
    private int soTimeout = 10 * 1000;
    /**
     * Media type for the JSON body that requestPostHttp sends.
     */
    MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.get("application/json; charset=utf-8");


    public int getConnectionTimeout() {
        return this.connectionTimeout;
    }

    /**
     * Builds a new Gson on each call, which parses and writes dates in the form yyyy-MM-dd
     * HH:mm:ss.
     */
    public Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        return gsonBuilder.create();
    }

    public String getHost() {
        return this.host;
    }

    public int getSoTimeout() {
        return this.soTimeout;
    }

    /**
     * Makes up to four attempts: the first call, then up to three retries, each after a 1 s pause.
     * An HTTP error status comes back as a normal Response, because OkHttp throws only on
     * transport failures. The caller owns the returned Response and must close it.
     */
    public Response getStringHttp(String url) throws IOException {
        TGRLog.e("API", "API URL :::1: " + url);
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(this.connectionTimeout, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        try {
            return okHttpClient.newCall(request).execute();
        } catch (Exception e1) {
            try {
                pauseBeforeRetry();
                Response response = okHttpClient.newCall(request).execute();
                return response;
            } catch (Exception e2) {
                try {
                    pauseBeforeRetry();
                    Response response = okHttpClient.newCall(request).execute();
                    return response;
                } catch (Exception e3) {
                    try {
                        pauseBeforeRetry();
                        Response response = okHttpClient.newCall(request).execute();
                        return response;
                    } catch (Exception e4) {
                        throw new IOException("retry 3 times but failed.Maybe the network is not connected.", e4);
                    }
                }
            }
        }
    }

    /**
     * Because the interrupt flag is set again, the next pause in a retry chain fails at once. An
     * interrupt therefore falls quickly through to the final retry IOException.
     */
    private static void pauseBeforeRetry() throws IOException {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            InterruptedIOException ie = new InterruptedIOException("interrupted");
            ie.initCause(e);
            throw ie;
        }
    }

    /**
     * Builds a new client on each call and sends host + url with both timeouts. Unlike the OkHttp
     * paths, it makes no retries.
     */
    public HttpResponse requestGet(String url) throws IOException {
        TGRLog.e("API", "API URL :::2: " + url);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(this.host + url);
        HttpParams hparams = httpGet.getParams();
        HttpConnectionParams.setConnectionTimeout(hparams, this.connectionTimeout);
        HttpConnectionParams.setSoTimeout(hparams, this.soTimeout);
        httpGet.setParams(hparams);
        return httpClient.execute(httpGet);
    }

    /**
     * Any IOException, or a NullPointerException from a missing body, reaches the caller wrapped
     * in a new IOException whose cause is the original.
     */
    public String requestGetString(String url) throws IOException {
        TGRLog.e("API", "API URL :::3: " + url);
        Response response = null;
        try {
            response = getStringHttp(this.host + url);
            // The body is read fully into a String before finally closes the response, so the text
            // stays usable after close.
            String str = response.body().string();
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
     * The url must be absolute, because no host is added here. The same request object is sent
     * again on each retry, so the file is read again from disk on every attempt.
     */
    public Response requestPostFile(String url, File file, String accessToken) throws IOException {
        TGRLog.e("API", "API URL :::5: " + url);
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(this.connectionTimeout, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = clientBuilder.build();

        // Content type given to the zip part only; the accessToken part carries none.
        MediaType mediaType = MediaType.get("application/zip");

        // multipart form body, the current time in milliseconds serves as boundary
        String fileName = file.getName();
        String boundary = String.valueOf(System.currentTimeMillis());
        // Parts go on the wire in order: the zip under zipFile with the file's own name, then
        // accessToken as a plain field with no file name.
        RequestBody requestBody = new MultipartBody.Builder(boundary)
                .setType(MultipartBody.FORM)
                .addFormDataPart("zipFile", fileName, RequestBody.create(file, mediaType))
                .addFormDataPart("accessToken", accessToken)
                .build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("POST", requestBody);
        Request request = requestBuilder.build();
        // Same retry scheme as getStringHttp: up to four attempts with 1 s pauses between them.
        try {
            return okHttpClient.newCall(request).execute();
        } catch (Exception e1) {
            try {
                pauseBeforeRetry();
                Response response = okHttpClient.newCall(request).execute();
                return response;
            } catch (Exception e2) {
                try {
                    pauseBeforeRetry();
                    Response response = okHttpClient.newCall(request).execute();
                    return response;
                } catch (Exception e3) {
                    try {
                        pauseBeforeRetry();
                        Response response = okHttpClient.newCall(request).execute();
                        return response;
                    } catch (Exception e4) {
                        throw new IOException("retry 3 times but failed.Maybe the network is not connected.", e4);
                    }
                }
            }
        }
    }

    /**
     * Posts content as a UTF-8 JSON body to an absolute url, retrying like getStringHttp. The
     * caller must close the returned Response.
     */
    public Response requestPostHttp(String url, String content) throws IOException {
        TGRLog.e("API", "API URL :::4: " + url);
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(this.connectionTimeout, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // The content string is encoded with the charset from the media type, which is UTF-8.
        requestBuilder.method("POST", RequestBody.Companion.create(content, this.MEDIA_TYPE_MARKDOWN));
        Request request = requestBuilder.build();

        try {
            return okHttpClient.newCall(request).execute();
        } catch (Exception e1) {
            try {
                pauseBeforeRetry();
                Response response = okHttpClient.newCall(request).execute();
                return response;
            } catch (Exception e2) {
                try {
                    pauseBeforeRetry();
                    Response response = okHttpClient.newCall(request).execute();
                    return response;
                } catch (Exception e3) {
                    try {
                        pauseBeforeRetry();
                        Response response = okHttpClient.newCall(request).execute();
                        return response;
                    } catch (Exception e4) {
                        throw new IOException("retry 3 times but failed.Maybe the network is not connected.", e4);
                    }
                }
            }
        }

    }

    /**
     * Adds host to url and wraps failures in IOException, as requestGetString does.
     */
    public String requestPostString(String url, String content) throws IOException {
        TGRLog.e("API", "API URL :::6: " + url);
        Response response = null;
        try {
            response = requestPostHttp(this.host + url, content);
            String str = response.body().string();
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
     * Adds host to url before delegating, then reads and closes the response like the other String
     * wrappers.
     */
    public String requestPostsFile(String url, File file, String accessToken) throws IOException {
        TGRLog.e("API", "API URL :::7: " + url);
        Response response = null;
        try {
            response = requestPostFile(this.host + url, file, accessToken);
            String str = response.body().string();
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
     * The cast truncates toward zero, so 2500.9 becomes 2500 ms. Values outside the int range are
     * clamped by the Java narrowing rules.
     */
    public void setConnectionTimeout(double timeout) {
        this.connectionTimeout = (int) timeout;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Truncates the same way as setConnectionTimeout; the new value affects only later requestGet
     * calls.
     */
    public void setSoTimeout(double timeout) {
        this.soTimeout = (int) timeout;
    }
}
