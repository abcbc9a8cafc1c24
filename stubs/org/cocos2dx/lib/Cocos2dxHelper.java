// Stand-in for the Cocos2d-x engine's helper: the engine's GL thread is not here, so work meant for it
// runs later on the main looper.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
