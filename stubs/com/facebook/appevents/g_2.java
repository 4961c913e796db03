/*
 * Stand-in for Facebook's app events logger (an ad service, not rebuilt here), under the obfuscated
 * name the game calls. Each event and purchase is logged under the tag "FacebookAppEvents".
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class g_2 {
    private static final String TAG = "FacebookAppEvents";

    /** A logger for the given context. */
    public static g_2 a(Context context) {
        return new g_2();
    }

    /** Logs an event by name. */
    public void a(String eventName) {
        Log.d(TAG, "event " + eventName);
    }

    /** Logs a purchase of the given amount. */
    public void a(BigDecimal amount, Currency currency) {
        Log.d(TAG, "purchase " + amount.doubleValue() + " " + currency.getCurrencyCode());
    }
}
