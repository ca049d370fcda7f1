/*
 * Integer ids for the custom attributes gif, gifViewStyle and paused.
 */
package com.drabedex.android.gulitvhabit;

public final class R$attr {
    public static final int gif=0x7f010001;
    public static final int gifViewStyle=0x7f010000;
    public static final int paused=0x7f010002;
}
