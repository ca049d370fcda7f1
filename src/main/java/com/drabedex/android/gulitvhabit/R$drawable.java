/*
 * Integer ids for the app's drawable resources, used by name in code such as VideoPlayer's play
 * and loop buttons, which swap between bf_zt and bf_bf and between bf_1 and bf_2. The 28 ids run
 * from 0x7f020000 to 0x7f02001b in name order with no gaps.
 */
package com.drabedex.android.gulitvhabit;

public final class R$drawable {
    public static final int bf_1=0x7f020000;
    public static final int bf_2=0x7f020001;
    public static final int bf_bf=0x7f020002;
    public static final int bf_bg=0x7f020003;
    /**
     * Shown on the play button while a video plays; bf_bf replaces it when paused.
     */
    public static final int bf_zt=0x7f020004;
    public static final int bg=0x7f020005;
    public static final int bg2=0x7f020006;
    public static final int bg211=0x7f020007;
    public static final int bg2111=0x7f020008;
    public static final int border_gridview_item=0x7f020009;
    public static final int btn_gridview_item=0x7f02000a;
    public static final int caozuo_1=0x7f02000b;
    public static final int caozuo_2=0x7f02000c;
    public static final int caozuo_3=0x7f02000d;
    public static final int caozuo_4=0x7f02000e;
    public static final int caozuo_41=0x7f02000f;
    public static final int guli_about=0x7f020010;
    public static final int gulipic1=0x7f020011;
    public static final int ic_launcher=0x7f020012;
    public static final int item_loading=0x7f020013;
    public static final int loadgif=0x7f020014;
    public static final int loading_logo=0x7f020015;
    public static final int loding=0x7f020016;
    public static final int logo=0x7f020017;
    public static final int mitv=0x7f020018;
    public static final int top_bg=0x7f020019;
    public static final int welcome=0x7f02001a;
    public static final int welcome_bg=0x7f02001b;
}
