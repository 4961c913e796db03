/*
 * Stand-in for Play services' task (a cloud service, not rebuilt here): it is complete when made,
 * so a completion listener is called at once.
 */
package com.google.android.gms.d;

public class h<TResult> {
    private final TResult result;
    private final Exception exception;

    public h(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Adds a completion listener. */
    public h<TResult> a(c<TResult> listener) {
        listener.a(this);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean b() {
        return exception == null;
    }

    /** The result. */
    public TResult d() {
        return result;
    }

    /** The failure, if any. */
    public Exception e() {
        return exception;
    }
}
