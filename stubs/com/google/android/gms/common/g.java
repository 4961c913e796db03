/*
 * Stand-in for Play services' "repairable" exception (a device service, not rebuilt here).
 */
package com.google.android.gms.common;

public class g extends Exception {
}
