/*
 * Integer ids of four styles and themes, counting up from 0x7f060000 in name order.
 */
package com.drabedex.android.gulitvhabit;

public final class R$style {
    public static final int AppBaseTheme=0x7f060000;
    public static final int AppTheme=0x7f060001;
    public static final int MediaController_Text=0x7f060002;
    public static final int Widget_GifView=0x7f060003;
}
