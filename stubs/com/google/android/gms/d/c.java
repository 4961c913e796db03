/*
 * Stand-in for Play services' task completion listener (a cloud service, not rebuilt here).
 */
package com.google.android.gms.d;

public interface c<TResult> {
    /** Called with the completed task. */
    void a(h<TResult> task);
}
