/*
 * Holds the app's singletons in public static fields. Stats and ErrorReporter only forward to
 * MobclickAgent, and they pass MyApplication.context along, so they work only after the
 * application has started.
 */
package core.app;

import android.app.Activity;
import android.util.Log;

import com.game.survive.MyApplication;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * What the whole app shares; MyApplication sets it up at start, AppActivity stores itself in activityRef.
 */
public class AppGlobals {
    /**
     * Weak, so storing the activity here does not keep a destroyed activity alive; readers must
     * check get() for null.
     */
    public static WeakReference<Activity> activityRef;
    public static Gson json;
    /**
     * The app's versionName; it stays null if the package lookup in MyApplication failed.
     */
    public static String cv;
    public static Logger logger;
    public static Stats stats;
    public static ErrorReporter errorReporter;

    /** The app's log file. */
    public static class Logger {
        private final File file;

        public Logger(File file) {
            this.file = file;
        }

        /** Appends text to the file; with logcat it also goes to Logcat. */
        public synchronized void write(String text, boolean logcat) {
            if (logcat) {
                Log.i("AppLog", text);
            }
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(text);
            } catch (IOException e) {
                Log.e("AppLog", "write failed", e);
            }
        }
    }

    /** Game statistics, reported to the analytics SDK. */
    public static class Stats {
        public void onLogin(String uid) {
            MobclickAgent.onProfileSignIn(uid);
        }

        public void onLogout() {
            MobclickAgent.onProfileSignOff();
        }

        public void onPay(double money, String item, int number, int price, String source, String extra) {
            MobclickAgent.pay(money, item, number, price, source, extra);
        }

        public void onEvent(String name, String value) {
            MobclickAgent.onEvent(MyApplication.context, name, value);
        }
    }

    /** Errors from the game's script, reported to the analytics SDK. */
    public static class ErrorReporter {
        public void report(String error) {
            MobclickAgent.reportError(MyApplication.context, error);
        }
    }
}
