/*
 * Stand-in for Play services' advertising id client (a device service, not rebuilt here): the id is
 * made once on the device and kept in its preferences.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.f;
import com.google.android.gms.common.g;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    /** The advertising id of this device. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException, f, g {
        // Keeps a random id in preferences and allows the main thread, which the real call
        // refuses.
        SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        return new Info(id);
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
