/*
 * Stand-in for IronSource's interstitial listener (an ad service, not rebuilt here).
 */
package com.ironsource.c.g;

import com.ironsource.c.d.b;

/**
 * aa here never calls g(), the click.
 */
public interface k {
    /** Ready. */
    void c();

    /** Load failed. */
    void c(b error);

    /** Opened. */
    void d();

    /** Show failed. */
    void d(b error);

    /** Closed. */
    void e();

    /** Show succeeded. */
    void f();

    /** Clicked. */
    void g();
}
