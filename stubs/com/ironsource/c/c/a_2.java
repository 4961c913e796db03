/*
 * Stand-in for IronSource's integration helper (an ad service, not rebuilt here): it logs the
 * integration check.
 */
package com.ironsource.c.c;

import android.app.Activity;
import android.util.Log;

/**
 * Only logs; nothing is checked.
 */
public class a_2 {
    public static void a(Activity activity) {
        Log.d("IronSource", "validateIntegration " + activity.getPackageName());
    }
}
