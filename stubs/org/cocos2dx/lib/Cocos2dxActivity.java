// Stand-in for the Cocos2d-x engine's activity (the engine is not here): shows the view that
// onCreateView() returns; the engine's sensor start only logs.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the view; the engine's onCreate also loads native code.
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void initSensorHandler() {
        Log.i("Cocos2dxActivity", "initSensorHandler");
    }
}
