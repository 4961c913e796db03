/*
 * Stand-in for IronSource's rewarded video listener (an ad service, not rebuilt here).
 */
package com.ironsource.c.g;

import com.ironsource.c.d.b;
import com.ironsource.c.f.l;

/**
 * aa here never calls b(l) or b(boolean).
 */
public interface t {
    /** Opened. */
    void h();

    /** Closed. */
    void i();

    /** Started. */
    void j();

    /** Rewarded. */
    void a(l placement);

    /** Show failed. */
    void e(b error);

    /** Clicked. */
    void b(l placement);

    /** Availability changed. */
    void b(boolean available);

    /** Ended. */
    void k();
}
