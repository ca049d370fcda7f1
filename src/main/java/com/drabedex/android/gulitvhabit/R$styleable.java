/*
 * Attribute arrays with index constants: GifView_paused, index 1, picks 0x7f010002, the id of
 * R$attr.paused.
 */
package com.drabedex.android.gulitvhabit;

public final class R$styleable {
    public static final int[] CustomTheme={
            0x7f010000
    };
    public static final int CustomTheme_gifViewStyle=0;
    public static final int[] GifView={
            0x7f010001, 0x7f010002
    };
    public static final int GifView_gif=0;
    public static final int GifView_paused=1;
}
