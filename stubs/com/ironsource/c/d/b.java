/*
 * Stand-in for IronSource's error type (an ad service, not rebuilt here).
 */
package com.ironsource.c.d;

/**
 * Carries no code or message.
 */
public class b {
}
