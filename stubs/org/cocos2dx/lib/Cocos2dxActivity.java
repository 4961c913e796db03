/*
 * Stand-in for the Cocos2d-x engine's activity (a host engine, not rebuilt here). It shows the view
 * that onCreateView() returns and runs GL-thread tasks on the UI thread, as there is no game thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Loads no native engine library, unlike the engine's activity.
 */
public abstract class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
