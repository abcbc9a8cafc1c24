/*
 * Helpers that the bridge tests share. They build the app's activity, send a call to
 * JsAndroidBridge and parse its reply, and read back what was logged under a Logcat tag. received
 * and await run the main looper first, so work posted there, such as scripts meant for JS, shows
 * up in the logs before they are read.
 */
package simple.util.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinefen.fish.ui.AppActivity;

import core.util.json.GsonHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import cn.smssdk.SMSSDK;
import simple.bean.CallNativeArg;

/** Test helper: starts the app as Android does and plays the game's JavaScript. */
public class Js {
    /**
     * Returns the activity after it has been created, started and resumed, so bridge calls that
     * need it can run.
     */
    public static AppActivity start() {
        // Handlers of activities from earlier tests stay registered in the SMS stand-in.
        SMSSDK.unregisterAllEventHandler();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    public static CallNativeArg call(String method, String json) {
        // Parses the JSON reply into CallNativeArg so that tests can compare fields such as code
        // and arg0 directly.
        return GsonHolder.get().fromJson(JsAndroidBridge.callNativeFromJs(method, json), CallNativeArg.class);
    }

    /** Runs the main looper, then gives what reached JS so far. */
    public static List<String> received() {
        shadowOf(Looper.getMainLooper()).idle();
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** Runs the main looper until done, for work on other threads (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // done is checked before each pass, and the loop sleeps 20 ms between passes so other
        // threads can progress. Timing out throws AssertionError. Because the time check comes
        // after done is checked, a condition that turns true on the last pass still succeeds.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Messages for one tag, in the order they were logged. Each call returns a new list, so a
     * caller can compare sizes taken before and after a call.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
