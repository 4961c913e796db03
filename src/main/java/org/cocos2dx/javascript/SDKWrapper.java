/*
 * Holds one eagerly built singleton and its Adjust app token. init builds an AdjustConfig from the
 * given Context and passes it to Adjust.onCreate, while onResume and onPause call Adjust's static
 * methods directly, so those two use no field at all.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Receives AppActivity's lifecycle calls for the SDKs that need them. Adjust is the only one: init
 * starts it, and resume and pause are passed on to it. The other calls have nothing to reach.
 */
public class SDKWrapper {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final SDKWrapper instance = new SDKWrapper();

    /**
     * Passed to AdjustConfig exactly as written, and init always selects ENVIRONMENT_PRODUCTION,
     * so every build reports as production.
     */
    private final String adjustAppToken = "YOUR_ADJ_KEY";

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Context context) {
        AdjustConfig config = new AdjustConfig(context, adjustAppToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
    }

    public void setGLSurfaceView(Cocos2dxGLSurfaceView view, Context context) {
    }

    public void onResume() {
        Adjust.onResume();
    }

    public void onPause() {
        Adjust.onPause();
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
}
