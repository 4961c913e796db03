/*
 * Stand-in for Firebase instance id (a cloud service, not rebuilt here): its task completes at once
 * with a token made on the device.
 */
package com.google.firebase.iid;

import com.google.android.gms.d.h;

import java.util.UUID;

/**
 * The token is a random UUID made on construction, not issued by Firebase.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    /** The shared instance. */
    public static synchronized FirebaseInstanceId a() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The task that yields this device's instance id result. */
    public h<a_2> d() {
        return new h<>(new a_2(token), null);
    }
}
