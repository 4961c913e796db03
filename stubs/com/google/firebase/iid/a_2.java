/*
 * Stand-in for Firebase's instance id result (a cloud service, not rebuilt here).
 */
package com.google.firebase.iid;

/**
 * Holds only the token it was given.
 */
public class a_2 {
    private final String token;

    a_2(String token) {
        this.token = token;
    }

    /** The token. */
    public String a() {
        return token;
    }
}
