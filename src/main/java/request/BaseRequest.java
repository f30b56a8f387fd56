/*
 * Sends HTTP calls with OkHttp. Each public method builds a request whose address is rewritten to
 * the configured host. send() then starts a thread per call, runs the call synchronously, parses
 * the body and posts the outcome to the main thread. The running set is shared by send and cancel,
 * and an answer is delivered only while its call is still in that set, so cancel() silences late
 * answers.
 */
package request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quarinex.component.function.net.KidException;

import java.io.IOException;
import java.util.Map;

import net.ApiClient;
import net.ResponseParser;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The IM's HTTP requests. The host of every url comes from the settings (BASE_HOST); the path and
 * query stay. Parameters go in the query for get and delete, as a form for post. The request runs
 * on a background thread; the callback hears the answer on the main thread.
 */
public class BaseRequest {

    /**
     * One client is shared by every requester, so OkHttp's connection pool serves all of them.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Callbacks are posted through this handler so they run on the main looper's thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The calls of this requester still running; cancel() stops them and drops their answers. */
    private final java.util.Set<okhttp3.Call> running = java.util.Collections.synchronizedSet(new java.util.HashSet<okhttp3.Call>());

    /**
     * Stops every request of this requester that has not answered yet; their callbacks are not
     * called.
     */
    public void cancel() {
        // Iterating a synchronizedSet needs its lock held; holding it also stops a finishing
        // thread from removing a call during the loop.
        synchronized (running) {
            for (okhttp3.Call call : running) {
                call.cancel();
            }
            running.clear();
        }
    }

    public void get(String url, Map<String, String> params, ApiClient.HttpCallback callback) {
        get(null, url, params, new ResponseParser(), callback);
    }

    public void post(String url, Map<String, String> params, ApiClient.HttpCallback callback) {
        post(null, url, params, new ResponseParser(), callback);
    }

    public void delete(String url, Map<String, String> params, ApiClient.HttpCallback callback) {
        send(new Request.Builder().url(withQuery(url, params)).delete(), new ResponseParser(), callback);
    }

    public void get(Object tag, String url, Map<String, String> params, ResponseParser responseParser, ApiClient.HttpCallback callback) {
        send(new Request.Builder().url(withQuery(url, params)).get().tag(tag), responseParser, callback);
    }

    public void post(Object tag, String url, Map<String, String> params, ResponseParser responseParser, ApiClient.HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or value are skipped and never reach the form builder.
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        // Post parameters travel only in the form; withQuery with null params still rewrites the
        // host.
        send(new Request.Builder().url(withQuery(url, null)).post(form.build()).tag(tag), responseParser, callback);
    }

    static String onSettingsHost(String url) {
        Uri uri = Uri.parse(url);
        String host = appconfig.AppConfig.getString("BASE_HOST");
        String rest = url.substring(url.indexOf(uri.getAuthority()) + uri.getAuthority().length());
        return "http://" + host + rest;
    }

    private static HttpUrl withQuery(String url, Map<String, String> params) {
        HttpUrl.Builder b = HttpUrl.get(onSettingsHost(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with empty names or null values are left out of the query.
                if (!TextUtils.isEmpty(e.getKey()) && e.getValue() != null) {
                    b.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return b.build();
    }

    @SuppressWarnings("unchecked")
    private void send(final Request.Builder request, final ResponseParser parser, final ApiClient.HttpCallback callback) {
        // onStart runs on the caller's thread, before the request is built or started.
        if (callback != null) {
            callback.onStart();
        }
        final okhttp3.Call call = CLIENT.newCall(request.build());
        // The call is registered before its thread starts so that cancel() can reach it at once.
        running.add(call);
        new Thread(() -> {
            Object data;
            KidException error = null;
            // try-with-resources closes the response and its body on every path.
            try (Response response = call.execute()) {
                // A non-2xx status becomes a KidException carrying the HTTP message and code, and
                // it is caught below like any other failure.
                if (!response.isSuccessful()) {
                    throw new KidException(response.message(), response.code());
                }
                // A missing body is parsed as the empty string.
                String body = response.body() == null ? "" : response.body().string();
                data = (parser == null ? new ResponseParser() : parser).parse(body, callback);
            } catch (IOException | RuntimeException e) {
                data = null;
                // A KidException from the status check or the parser is kept as is; any other IO
                // or runtime error is wrapped in one.
                error = e instanceof KidException ? (KidException) e : new KidException(e);
            }
            // remove returns false when cancel() already cleared this call, so a cancelled request
            // reports nothing; with no callback there is nothing to post.
            if (!running.remove(call) || callback == null) {
                return;
            }
            final Object result = data;
            final KidException fail = error;
            MAIN.post(() -> {
                if (fail != null) {
                    callback.onFail(fail);
                } else {
                    callback.onSuccess(result);
                }
            });
        }, "im-http").start();
    }
}
