/*
 * Stand-in for the IronSource ads SDK (an ad service, not rebuilt here), under the obfuscated names
 * the game calls. After init, rewarded video is available and a load makes an interstitial ready;
 * a test's own call to setNoFill(true) makes loads fail and leaves no video. Each call is logged
 * under the tag "IronSource" and the listener callbacks run at once on the calling thread.
 */
package com.ironsource.c;

import android.app.Activity;
import android.util.Log;

import com.ironsource.c.d.b;
import com.ironsource.c.f.l;
import com.ironsource.c.g.k;
import com.ironsource.c.g.t;

/**
 * Static flags shared by all calls stand in for the SDK's state; no network or ad content is
 * involved, and a fresh init clears any ready interstitial.
 */
public class aa {
    /** The ad units that init may be given. */
    public enum a_2 { INTERSTITIAL, REWARDED_VIDEO }

    private static final String TAG = "IronSource";
    private static t rewardedVideoListener;
    private static k interstitialListener;
    private static boolean initialized;
    private static boolean noFill;
    private static boolean interstitialReady;

    /** Sets the rewarded video listener. */
    public static void a(t listener) {
        rewardedVideoListener = listener;
    }

    /** Sets the interstitial listener. */
    public static void a(k listener) {
        interstitialListener = listener;
    }

    /** Initialises the SDK for the given ad units. */
    public static void a(Activity activity, String appKey, a_2... adUnits) {
        Log.d(TAG, "init " + appKey);
        initialized = true;
        interstitialReady = false;
    }

    /** For tests only: with no fill, loads fail and no rewarded video is available. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    /** Loads an interstitial. */
    public static void c() {
        Log.d(TAG, "loadInterstitial");
        if (!initialized || noFill) {
            interstitialReady = false;
            interstitialListener.c(new b());
            return;
        }
        interstitialReady = true;
        interstitialListener.c();
    }

    /** Whether an interstitial is ready to show. */
    public static boolean e() {
        return interstitialReady;
    }

    /** Shows the ready interstitial: opened, show succeeded, then closed. */
    public static void d() {
        Log.d(TAG, "showInterstitial");
        if (!interstitialReady) {
            interstitialListener.d(new b());
            return;
        }
        interstitialReady = false;
        interstitialListener.d();
        interstitialListener.f();
        interstitialListener.e();
    }

    /** Whether a rewarded video is available. */
    public static boolean b() {
        // Computed from flags; the listener's availability callback is never called.
        return initialized && !noFill;
    }

    /** Shows a rewarded video: opened, started, ended, rewarded, then closed. */
    public static void a() {
        Log.d(TAG, "showRewardedVideo");
        if (!b()) {
            rewardedVideoListener.e(new b());
            return;
        }
        rewardedVideoListener.h();
        rewardedVideoListener.j();
        rewardedVideoListener.k();
        rewardedVideoListener.a(new l());
        rewardedVideoListener.i();
    }

    /** Passes the activity's resume on. */
    public static void a(Activity activity) {
        // Only logs; the activity is unused.
        Log.d(TAG, "onResume");
    }

    /** Passes the activity's pause on. */
    public static void b(Activity activity) {
        Log.d(TAG, "onPause");
    }
}
