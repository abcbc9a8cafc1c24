// Stand-in for the Cocos2d-x engine's JavaScript VM (not here): each script handed to it is logged under
// the tag "Cocos2dxJsBridge", which is where the console example and the tests see what reached JS.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
