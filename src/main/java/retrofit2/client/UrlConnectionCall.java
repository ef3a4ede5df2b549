/*
 * Implements okhttp's Call interface on top of HttpURLConnection, for a Retrofit client that needs
 * authorization and channel headers taken from the stored login record. execute runs the exchange
 * on the caller's thread, while enqueue runs the same steps on a low-priority pooled thread and
 * reports the outcome to a Callback. Each run opens a connection. prepareRequest then sets the
 * method and headers and writes the body, and readResponse turns the status, headers and text into
 * an okhttp Response. In debug builds, the response text is first passed through ResponseDecoder
 * with a key that includes the stored device id.
 */
package retrofit2.client;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import okio.Buffer;

import com.google.gson.Gson;
import com.briveto.msiplan.config.AppConfig;
import com.briveto.msiplan.model.sugar.app.AppInfoModel;
import com.briveto.msiplan.model.sugar.login.LoginModel;
import com.briveto.msiplan.util.ResponseDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UrlConnectionCall implements Call {

    private static final String TAG = UrlConnectionCall.class.getSimpleName();
    /**
     * The request this call sends; every execute or enqueue reuses it unchanged, and request()
     * returns it.
     */
    Request originalRequest;
    private static final int BUFFER_SIZE = 1024 * 4;
    private static final int CHUNK_SIZE = 1024 * 4;
    /**
     * The connect timeout in milliseconds. The default value is 15_000.
     */
    static final int CONNECT_TIMEOUT_MILLIS = 1000 * 15;
    /**
     * The read timeout in milliseconds. The default value is 20_000.
     */
    static final int READ_TIMEOUT_MILLIS = 1000 * 20;
    static final String THREAD_PREFIX = "Retrofit-";

    protected UrlConnectionCall(Request request) {
        this.originalRequest = request;
        // Each instance builds its own cached thread pool here, so pools are not shared between
        // calls.
        httpExecutor = getHttpExecutor();
    }

    @Override
    public Call clone() {
        return null;
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean isExecuted() {
        // No executed flag is kept, so execute or enqueue can run repeatedly on one instance, each
        // time opening a new connection.
        return false;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    private final Executor httpExecutor;

    private Executor getHttpExecutor() {
        // Cached pool: threads are created on demand and reused while idle; every thread gets the
        // same name and drops to minimum priority before running its task.
        Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                        r.run();
                    }
                }, IDLE_THREAD_NAME);
            }
        });
        return executor;
    }

    static final String IDLE_THREAD_NAME = THREAD_PREFIX + "Idle";

    @Override
    public Request request() {
        return originalRequest;
    }

    /**
     * open the connection with the connect and read timeouts.
     */
    protected HttpURLConnection openConnection(Request request) throws IOException {
        URL url = new URL(request.url().toString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Allows 15 s to establish the connection and 20 s without data while reading before a
        // SocketTimeoutException.
        connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
        connection.setReadTimeout(READ_TIMEOUT_MILLIS);
        return connection;
    }

    @Override
    public Response execute() throws IOException {
        // The connection must be configured and its body written by prepareRequest before
        // readResponse asks for the response code, which completes the exchange.
        HttpURLConnection httpUrlConnection = openConnection(originalRequest);
        prepareRequest(httpUrlConnection, originalRequest);
        return readResponse(httpUrlConnection, originalRequest);
    }

    @Override
    public void enqueue(final Callback responseCallback) {
        httpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection httpUrlConnection = openConnection(originalRequest);
                    prepareRequest(httpUrlConnection, originalRequest);
                    Response response = readResponse(httpUrlConnection, originalRequest);
                    responseCallback.onResponse(UrlConnectionCall.this, response);
                } catch (Exception e) {
                    // Non-IO exceptions, such as runtime errors from the model lookups, are
                    // wrapped so the callback always receives an IOException.
                    responseCallback.onFailure(UrlConnectionCall.this, e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }
        });
    }

    /**
     * prepare request connection. include request body.
     */
    void prepareRequest(HttpURLConnection httpUrlConnection, Request request) throws IOException {
        httpUrlConnection.setRequestMethod(request.method());
        // Token and channel id come from the first stored LoginModel; with no record both stay
        // empty strings and are still sent as empty header values.
        LoginModel loginModel = LoginModel.first(LoginModel.class);
        String token = "";
        if (loginModel != null) {
            token = loginModel.getToken();
        }
        String channelId = "";
        if (loginModel != null) {
            channelId = loginModel.getChannelId();
        }
        // Only whether a token exists is logged, shown as three asterisks, never the token itself.
        Log.e("test", "Authorization==" + (TextUtils.isEmpty(token) ? "" : "***"));
        Log.e("test", "channelId==" + channelId);
        httpUrlConnection.setRequestProperty("Authorization", token);
        httpUrlConnection.setRequestProperty("deviceResource", "0");
        httpUrlConnection.setRequestProperty("channelId", channelId);
        httpUrlConnection.setDoInput(true);
        Map<String, String> headerMap = new HashMap<>();
        Set<String> set = request.headers().names();
        // Request headers are applied after the fixed ones, and setRequestProperty replaces
        // existing values, so a request header named Authorization or channelId wins over the
        // stored value.
        for (String item : set) {
            headerMap.put(item, request.header(item));
            httpUrlConnection.setRequestProperty(item, request.header(item));
        }
        RequestBody body = request.body();
        if (body != null) {
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setInstanceFollowRedirects(true);
            // addRequestProperty appends, so a Content-Type already copied from the request
            // headers is kept alongside this one.
            httpUrlConnection.addRequestProperty("Content-Type", "application/json;charset=utf-8");
            if (body.contentLength() < 0) {
            }
            // getOutputStream connects, so every request property above must be set before this
            // line.
            DataOutputStream writer = new DataOutputStream(httpUrlConnection.getOutputStream());
            Map<String, String> wrapBody = new HashMap<>();
            Gson gson = new Gson();
            wrapBody.put("header", gson.toJson(wrapHeader()));
            wrapBody.put("body", "'" + bodyToString(body) + "'");
            String writer_body = wrapBody.toString();
            String body_string = bodyToString(body);
            if (body_string != null) {
                // Every '=' in the serialized body is turned into ':' before writing, so a body
                // text of a=b goes out as a:b; the bytes use the platform default charset.
                writer.write(body_string.replace("=", ":").toString().getBytes());
            }
            writer.flush();
            writer.close();
        }
    }

    /**
     * Builds a map of device and app fields from the first stored AppInfoModel plus fixed values;
     * osVersion is the Android API level as text, e.g. "30" on API 30.
     */
    public Map<String, String> wrapHeader() {
        Map<String, String> headers = new HashMap<String, String>();
        AppInfoModel appInfoModel = AppInfoModel.first(AppInfoModel.class);
        headers.put("retStatus", "0");
        headers.put("retMessage", "0");
        headers.put("deviceId", appInfoModel.getDeviceId());
        headers.put("deviceType", "3");
        headers.put("devModuleID", appInfoModel.getDevModuleID());
        headers.put("accessToken", "0");
        headers.put("appVersion", appInfoModel.getAppVersion());
        String phone = String.valueOf(Build.VERSION.SDK_INT);
        headers.put("osVersion", phone);
        headers.put("appIdentifier", "");
        headers.put("workBench", "0");
        return headers;
    }

    /**
     * Serializes a RequestBody by writing it into an okio Buffer and reading it back as UTF-8;
     * null gives an empty string, and an IOException gives a fixed fallback text instead of
     * throwing.
     */
    public static String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null) {
                copy.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * read response code and return object.
     */
    Response readResponse(HttpURLConnection httpUrlConnection, Request request) throws IOException {
        // getResponseCode sends the request if needed and blocks until the status line arrives,
        // bounded by the timeouts.
        int responseCode = httpUrlConnection.getResponseCode();
        String statusMessage = httpUrlConnection.getResponseMessage();
        if (statusMessage == null) {
            statusMessage = "";
        }
        Headers.Builder headersBuilder = new Headers.Builder();
        for (Map.Entry<String, List<String>> entries : httpUrlConnection.getHeaderFields().entrySet()) {
            String key = entries.getKey();
            // HttpURLConnection reports the status line under a null key; skipping empty keys
            // keeps it out of the okhttp Headers.
            if (TextUtils.isEmpty(key))
                continue;
            List<String> values = entries.getValue();
            for (String item : values) {
                headersBuilder.add(key, item);
            }
        }
        Headers headers = headersBuilder.build();
        String contentType = httpUrlConnection.getContentType();
        InputStream inputStream;
        // A status of 400 or above is read from the error stream, which may be null when the
        // server sent no body; an empty stream then takes its place.
        if (responseCode >= 400)
            inputStream = httpUrlConnection.getErrorStream();
        else {
            inputStream = httpUrlConnection.getInputStream();
        }
        if (inputStream == null) {
            inputStream = new ByteArrayInputStream(new byte[0]);
        }
        BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
        String temp = "";
        String result_str = "";
        // readLine strips line terminators and the lines are concatenated, so a body with the two
        // lines a and b becomes ab.
        while ((temp = buffer.readLine()) != null) {
            result_str += temp;
        }
        if (AppConfig.isDebug) {
            AppInfoModel appInfoModel = AppInfoModel.first(AppInfoModel.class);
            String domainName = "app.host.example";
            // Debug builds decode the whole text with a key made of a fixed host string followed
            // by the stored device id; the decoded text replaces the raw text for parsing and for
            // the returned body.
            result_str = ResponseDecoder.decode(result_str.toString(), domainName + appInfoModel.getDeviceId());
        }
        if (result_str != null) {
            String body = "";
            String header = "";
            int length = result_str.length();
            if (length > 0) {
                JSONObject bodyObject = null;
                try {
                    // The response is expected to be a JSON object. Malformed text only logs the
                    // parse error, an empty response skips parsing, and the raw text is returned.
                    bodyObject = new JSONObject(result_str);
                    body = bodyObject.optString("body");
                    header = bodyObject.optString("header");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
                // The body is built with no media type, so the response's Content-Type header is
                // not attached to it.
                ResponseBody responseBody = okhttp3.ResponseBody.create(null, result_str);
                Protocol protocol = Protocol.HTTP_1_0;
                try {
                    URL url = httpUrlConnection.getURL();
                    // Protocol.get accepts only okhttp protocol identifiers and throws IOException
                    // otherwise; in that case HTTP_1_1 is used.
                    protocol = Protocol.get(url.getProtocol());
                } catch (IOException e) {
                    protocol = Protocol.HTTP_1_1;
                }
                return new Response.Builder()
                        .code(responseCode)
                        .message(statusMessage)
                        .request(request)
                        .protocol(protocol)
                        .headers(headers)
                        .body(responseBody)
                        .build();

        }
        // Reached only when the decoded text is null; callers then receive null instead of a
        // Response.
        return null;
    }

}
