/*
 * Integer ids of layout files; StoryListActivity inflates ac_list and VideoPlayer inflates
 * ac_videoplayer through setContentView. Ids count up from 0x7f030000 in name order.
 */
package com.drabedex.android.gulitvhabit;

public final class R$layout {
    public static final int ac_about=0x7f030000;
    public static final int ac_list=0x7f030001;
    public static final int ac_test=0x7f030002;
    public static final int ac_videoplayer=0x7f030003;
    public static final int ac_videoplayer_aliyun=0x7f030004;
    public static final int ac_videoplayer_new=0x7f030005;
    public static final int ac_welcome=0x7f030006;
    public static final int item_category_fragment=0x7f030007;
    public static final int item_image=0x7f030008;
    public static final int top_nav_bar=0x7f030009;
    public static final int video_bottom_bar=0x7f03000a;
}
