/*
 * Stand-in for IronSource's placement type (an ad service, not rebuilt here).
 */
package com.ironsource.c.f;

/**
 * Carries no name or reward.
 */
public class l {
}
