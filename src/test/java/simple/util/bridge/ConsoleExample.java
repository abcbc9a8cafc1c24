/*
 * Reads the calls file named by -Dcalls, then builds AppActivity and settles before the first
 * call, so whatever startup logged is printed on its own. Each line that is not blank and does not
 * start with # is split at its first space into a method and its JSON. The line is echoed after ">
 * " and the raw reply after "< ", then settle runs again. The fields logsSeen and toastsSeen carry
 * over between settle calls, so after each call only output that is new since the previous call is
 * printed.
 */
package simple.util.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import com.prinefen.fish.ui.AppActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The console example: plays the engine's part. Starts the app, then feeds callNativeFromJs the calls of
 * the file given as -Dcalls=FILE (one "METHOD JSON" a line) and prints each reply and what followed it:
 * what reached JS, toasts and Logcat.
 * Run: mvn -q test -Dtest=ConsoleExample -Dcalls=example-calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class ConsoleExample {
    /**
     * Number of Logcat items already printed, kept across settle calls.
     */
    private int logsSeen;
    /**
     * Number of shown toasts already printed, kept across settle calls.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // Without -Dcalls, example-calls.txt is read from the working directory.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "example-calls.txt")), StandardCharsets.UTF_8);
        Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        for (String line : lines) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Example: "LOG_EVENT {\"arg0\":\"level\"}" splits into LOG_EVENT and the JSON. A line
            // such as "GET_TOKEN" has no space, so json stays null, just as the tests pass null.
            int space = line.indexOf(' ');
            String method = space < 0 ? line : line.substring(0, space);
            String json = space < 0 ? null : line.substring(space + 1).trim();
            System.out.println("> " + method + (json == null ? "" : " " + json));
            System.out.println("< " + JsAndroidBridge.callNativeFromJs(method, json));
            settle();
        }
    }

    /** Runs the main looper until nothing new has happened for half a second (15 s at most), printing what did. */
    private void settle() throws InterruptedException {
        // settle stops after 500 ms without a new log or toast, or 15 s after it started,
        // whichever comes first. A call that keeps logging every 100 ms is therefore cut off at 15
        // s.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
            // Runs every task due on the main looper. The 20 ms sleep between passes gives other
            // threads time to post more work.
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            // Any new item restarts the quiet period.
            if (logs.size() > logsSeen || toasts.size() > toastsSeen) {
                quietSince = System.currentTimeMillis();
            }
            for (; logsSeen < logs.size(); logsSeen++) {
                ShadowLog.LogItem item = logs.get(logsSeen);
                // Messages under the bridge's tag are scripts sent to JS and are printed as "js:";
                // all other tags are printed with their tag.
                boolean js = Cocos2dxJavascriptJavaBridge.TAG.equals(item.tag);
                System.out.println(js ? "  js: " + item.msg : "  log " + item.tag + ": " + item.msg);
            }
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }
}
