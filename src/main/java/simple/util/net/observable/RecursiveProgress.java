/*
 * Each call to d starts a new thread that fetches the URL, writes it to path and posts progress
 * and the final result to a Handler. The builder methods only set fields and return the same
 * object, so they must all run before d, whose thread then reads those fields. h changes the type
 * parameter by composing onto mapper and casting this, so the chain's type follows each mapper's
 * output while the object stays one instance.
 */
package simple.util.net.observable;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import core.net.DownloadListener;
import core.util.json.GsonHolder;

import d.a.h.d_2;
import d.a.h.e_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download over HTTP on a background thread: progress(url).download(path, listener), then a mapper
 * (h), a consumer (k) and the start (d). The result, {"code":0,"data":path} or a failure code with
 * its reason, goes through the mapper to the consumer on the main thread (or on the handler given to a).
 */
public class RecursiveProgress<T> {
    private final String url;
    private String path;
    private DownloadListener listener;
    private Handler handler;
    /**
     * Starts as the identity, so without h the consumer receives the raw result JSON string.
     */
    private e_2<String, ?> mapper = result -> result;
    private d_2<T> consumer;

    private RecursiveProgress(String url) {
        this.url = url;
    }

    /**
     * Always starts typed as String, because the unmapped result is the JSON string.
     */
    public static RecursiveProgress<String> progress(String url) {
        return new RecursiveProgress<>(url);
    }

    /**
     * path is both the target file and, on success, the data of the result; the file is deleted if
     * the download fails.
     */
    public RecursiveProgress<T> download(String path, DownloadListener listener) {
        this.path = path;
        this.listener = listener;
        return this;
    }

    /** The handler the listener and the consumer run on; null keeps the main thread. */
    public RecursiveProgress<T> a(Handler handler) {
        this.handler = handler;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> RecursiveProgress<R> h(e_2<T, R> next) {
        e_2<String, T> before = (e_2<String, T>) mapper;
        // Each h wraps the previous mapper, so mappers run in call order: after h(f) then h(g),
        // the result becomes g(f(json)).
        mapper = result -> next.a(before.a(result));
        // The unchecked cast is what lets the same instance carry the new type parameter R.
        return (RecursiveProgress<R>) this;
    }

    public RecursiveProgress<T> k(d_2<T> consumer) {
        this.consumer = consumer;
        return this;
    }

    /** Starts the download. */
    public void d() {
        // Picked before the thread starts; a new main-looper Handler is used when none was given.
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JsonObject result = new JsonObject();
            try {
                fetch(target);
                result.addProperty("code", 0);
                result.addProperty("data", path);
            } catch (Exception e) {
                new File(path).delete();
                result.addProperty("code", 1);
                result.addProperty("data", String.valueOf(e.getMessage()));
            }
            // success is read back from the JSON itself, so the listener and the consumer always
            // see the same outcome.
            boolean success = result.get("code").getAsInt() == 0;
            String json = GsonHolder.get().toJson(result);
            // Posted after every progress post on the same Handler, and a Handler runs its posts
            // in order, so onFinish comes after the last onProgress.
            target.post(() -> {
                if (listener != null) {
                    listener.onFinish(success, json);
                }
                if (consumer != null) {
                    // The mapper runs here, on the handler's thread, not on the download thread.
                    consumer.accept(finish(json));
                }
            });
        }, "download").start();
    }

    @SuppressWarnings("unchecked")
    private T finish(String json) {
        return ((e_2<String, T>) mapper).a(json);
    }

    private void fetch(Handler target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + status);
            }
            // -1 when the server sends no length, which turns off progress reports below.
            long total = connection.getContentLengthLong();
            long current = 0;
            long reported = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    // Reported at each new percent, so a large file does not flood the notification.
                    long percent = total > 0 ? current * 100 / total : -1;
                    // For example, 20000 bytes read in full 8192-byte chunks give percents 40, 81
                    // and 100, so three reports. reported starts at -1, so the first read always
                    // reports.
                    if (listener != null && total > 0 && percent != reported) {
                        reported = percent;
                        // Copied into a local because the lambda can't capture current, which
                        // keeps changing.
                        long now = current;
                        target.post(() -> listener.onProgress(now, total));
                    }
                }
            }
        } finally {
            // Runs on success and on failure, after the inner try has closed both streams.
            connection.disconnect();
        }
    }
}
