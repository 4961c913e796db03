/*
 * Stand-in for the Cocos2d-x Java-to-JS bridge (a host engine, not rebuilt here). There is no JS
 * engine, so each script is logged under the tag "Cocos2dxJavascriptJavaBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

/**
 * Nothing is evaluated and nothing reaches game scripts.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
