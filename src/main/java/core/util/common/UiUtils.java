/*
 * Small helpers for the game activity's window and for reading string resources.
 */
package core.util.common;

import android.app.Activity;
import android.view.WindowManager;

import com.game.survive.MyApplication;

public class UiUtils {
    /** The display's rotation, 0 to 3 (Surface.ROTATION_0 to ROTATION_270). */
    public static int getRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /** Keeps the game's screen on, full screen when asked. */
    public static void setup(Activity activity, boolean fullScreen) {
        // Flags are only added and never cleared, so calling setup again with false leaves an
        // earlier full-screen flag in place.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static String getString(int resId) {
        // Uses the application context, so it works without an activity but needs MyApplication to
        // have started.
        return MyApplication.context.getString(resId);
    }
}
