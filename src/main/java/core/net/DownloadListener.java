/*
 * Callbacks for a download's progress in bytes and for its final outcome with a message.
 */
package core.net;

public interface DownloadListener {
    void onProgress(long current, long total);

    void onFinish(boolean success, String msg);
}
