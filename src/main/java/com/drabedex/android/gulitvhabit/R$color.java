/*
 * Integer resource ids for the app's colors, one static final int per name, passed to resource
 * lookups in place of the color itself. Every id shares the 0x7f07 prefix, and the ids count up
 * from 0x7f070000 in name order, with one exception.
 */
package com.drabedex.android.gulitvhabit;

public final class R$color {
    public static final int background_window=0x7f070000;
    public static final int bgcolor=0x7f070001;
    public static final int black=0x7f070002;
    public static final int black_one=0x7f070003;
    public static final int blue=0x7f070004;
    /**
     * This is the exception to name order: its id, 0x7f070019, is one past yellow's.
     */
    public static final int blue_black_textview_selector=0x7f070019;
    public static final int blue_four=0x7f070005;
    public static final int blue_one=0x7f070006;
    public static final int blue_three=0x7f070007;
    public static final int blue_two=0x7f070008;
    public static final int cyan=0x7f070009;
    public static final int darkgray=0x7f07000a;
    public static final int ffbbd406=0x7f07000b;
    public static final int gray_one=0x7f07000c;
    public static final int green=0x7f07000d;
    public static final int grey=0x7f07000e;
    public static final int grey_end=0x7f07000f;
    public static final int lightgray=0x7f070010;
    public static final int magenta=0x7f070011;
    public static final int nav_whitle=0x7f070012;
    public static final int red=0x7f070013;
    public static final int ring_line_bg=0x7f070014;
    public static final int separator=0x7f070015;
    public static final int transparent=0x7f070016;
    public static final int white=0x7f070017;
    public static final int yellow=0x7f070018;
}
