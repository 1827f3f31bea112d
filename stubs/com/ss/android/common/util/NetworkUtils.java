// Stand-in for the vendor's NetworkUtils: network state from Android's ConnectivityManager; GET, form POST and file
// upload over OkHttp to the API server stand-in (ServerAddress); server time, API process hook and monitor hook.
// No answer fails with the network failure (b.d_2), a status outside 2xx with the status failure (b.c_2).
package com.ss.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ss.android.network.http.model.NameValuePair;
import com.ss.android.network.http.model.RequestContext;
import com.ss.android.ugc.aweme.server.ServerAddress;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NetworkUtils {
    public enum NetworkType {
        NONE, MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G, WIFI
    }

    public static class RequestInfo {
        public String remoteIp;
    }

    public interface MonitorProcessHook {
        void monitorApiError(long duration, long sendTime, String url, String traceCode, RequestInfo requestInfo, Throwable throwable);

        void monitorApiOk(long duration, long sendTime, String url, String traceCode, RequestInfo requestInfo);
    }

    /** Rewrites an API URL before it is sent, e.g. to add the common parameters. */
    public interface ApiProcessHook {
        String addCommonParams(String url, boolean isApi);
    }

    /** Reads the server time (ms) from a response body; -1 when it has none. */
    public interface ServerTimeParser {
        long parse(String body);
    }

    private static Context appContext;
    private static volatile MonitorProcessHook monitorHook;
    private static volatile ApiProcessHook apiHook;
    private static volatile ServerTimeParser serverTimeParser;
    private static volatile long serverTimeMs = -1;
    private static volatile long serverTimeAt;

    private NetworkUtils() {
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void setMonitorProcessHook(MonitorProcessHook hook) {
        monitorHook = hook;
    }

    public static void setApiProcessHook(ApiProcessHook hook) {
        apiHook = hook;
    }

    public static void setServerTimeFromResponse(ServerTimeParser parser) {
        serverTimeParser = parser;
    }

    /** Server time in seconds: the last one a response gave, moved on by the time since; the local clock before any. */
    public static int getServerTime() {
        if (serverTimeMs <= 0) {
            return (int) (System.currentTimeMillis() / 1000);
        }
        return (int) ((serverTimeMs + System.currentTimeMillis() - serverTimeAt) / 1000);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isAvailable()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.MOBILE;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NetworkType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            default:
                return NetworkType.MOBILE;
        }
    }

    public static String getNetworkAccessType(Context context) {
        return getNetworkAccessType(getNetworkType(context));
    }

    public static String getNetworkAccessType(NetworkType type) {
        switch (type) {
            case WIFI:
                return "wifi";
            case MOBILE_2G:
                return "2g";
            case MOBILE_3G:
                return "3g";
            case MOBILE_4G:
                return "4g";
            case MOBILE:
                return "mobile";
            default:
                return "";
        }
    }

    /**
     * GET; the body as text. addCommonParams passes the URL through the API process hook; headers go with the
     * request; the response headers are put in the context. A status outside 2xx throws the status exception.
     */
    public static String executeGet(int maxLength, int timeout, String url, boolean addCommonParams, boolean isApi,
                                    List<NameValuePair> headers, RequestContext context, boolean followRedirects) throws IOException {
        Request.Builder request = new Request.Builder().url(process(url, addCommonParams, isApi));
        if (headers != null) {
            for (NameValuePair header : headers) {
                request.addHeader(header.name, header.value);
            }
        }
        return send(client(timeout, followRedirects), request.build(), context);
    }

    /** Form POST of the pairs; the body as text. */
    public static String executePost(int maxLength, String url, List<NameValuePair> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair param : params) {
                form.add(param.name, param.value == null ? "" : param.value);
            }
        }
        Request request = new Request.Builder().url(process(url, true, true)).post(form.build()).build();
        return send(client(0, true), request, null);
    }

    /** Multipart POST of the file at path under the field name; the body as text. */
    public static String postFile(int timeout, String url, String name, String path) throws IOException {
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(name, file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        Request request = new Request.Builder().url(process(url, true, true)).post(body).build();
        return send(client(timeout, true), request, null);
    }

    /** For the network stand-ins: a finished call for the monitor hook. */
    public static void reportOk(long duration, long sendTime, String url, String traceCode) {
        MonitorProcessHook hook = monitorHook;
        if (hook != null) {
            hook.monitorApiOk(duration, sendTime, url, traceCode, requestInfo());
        }
    }

    /** For the network stand-ins: a failed call for the monitor hook. */
    public static void reportError(long duration, long sendTime, String url, String traceCode, Throwable throwable) {
        MonitorProcessHook hook = monitorHook;
        if (hook != null) {
            hook.monitorApiError(duration, sendTime, url, traceCode, requestInfo(), throwable);
        }
    }

    /** For the network stand-ins: a response body, for the server time parser. */
    public static void readServerTime(String body) {
        ServerTimeParser parser = serverTimeParser;
        if (parser != null && body != null) {
            long time = parser.parse(body);
            if (time > 0) {
                serverTimeMs = time;
                serverTimeAt = System.currentTimeMillis();
            }
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static String process(String url, boolean addCommonParams, boolean isApi) {
        ApiProcessHook hook = apiHook;
        return addCommonParams && hook != null ? hook.addCommonParams(url, isApi) : url;
    }

    private static OkHttpClient client(int timeout, boolean followRedirects) {
        OkHttpClient.Builder builder = ServerAddress.client().newBuilder().followRedirects(followRedirects);
        if (timeout > 0) {
            builder.callTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    private static String send(OkHttpClient client, Request request, RequestContext context) throws IOException {
        long sendTime = System.currentTimeMillis();
        String url = request.url().toString();
        Response answer;
        try {
            answer = client.newCall(request).execute();
        } catch (IOException e) {
            IOException failure = new com.bytedance.frameworks.baselib.network.http.b.d_2(e);
            reportError(System.currentTimeMillis() - sendTime, sendTime, url, null, failure);
            throw failure;
        }
        try (Response response = answer) {
            if (context != null) {
                for (String name : response.headers().names()) {
                    context.responseHeaders.put(name, response.header(name));
                }
            }
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                IOException failure = new com.bytedance.frameworks.baselib.network.http.b.c_2(response.code(), response.message());
                reportError(System.currentTimeMillis() - sendTime, sendTime, url, response.header("X-Tt-Logid"), failure);
                throw failure;
            }
            readServerTime(body);
            reportOk(System.currentTimeMillis() - sendTime, sendTime, url, response.header("X-Tt-Logid"));
            return body;
        }
    }

    private static RequestInfo requestInfo() {
        RequestInfo info = new RequestInfo();
        String server = System.getProperty(ServerAddress.PROPERTY);
        okhttp3.HttpUrl url = server == null ? null : okhttp3.HttpUrl.parse(server);
        info.remoteIp = url == null ? null : url.host();
        return info;
    }
}
