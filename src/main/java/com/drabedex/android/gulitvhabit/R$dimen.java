/*
 * Integer ids for dimension resources; ac_play_txt holds the lowest id, 0x7f050000, and the rest
 * follow in name order.
 */
package com.drabedex.android.gulitvhabit;

public final class R$dimen {
    public static final int ac_about_content=0x7f050001;
    public static final int ac_about_title=0x7f050002;
    public static final int ac_about_weixin=0x7f050003;
    public static final int ac_play_txt=0x7f050000;
    public static final int activity_horizontal_margin=0x7f050004;
    public static final int activity_vertical_margin=0x7f050005;
}
