/*
 * Stand-in for Play services' "not available" exception (a device service, not rebuilt here).
 */
package com.google.android.gms.common;

public class f extends Exception {
}
