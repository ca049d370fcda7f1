/*
 * Integer ids of views, looked up with findViewById. StoryListActivity uses title_tv, iv_logo and
 * gallery1; VideoPlayer uses the video view, the three song and two title text views, head,
 * bottom_layout, both loading views, iv_play and iv_loop. Unlike the other resource classes, these
 * ids do not follow name order.
 */
package com.drabedex.android.gulitvhabit;

public final class R$id {
    public static final int bottom_layout=0x7f090007;
    public static final int cs_txt=0x7f090010;
    public static final int current_layout=0x7f09002a;
    public static final int current_song_tv=0x7f09002c;
    public static final int current_title_tv=0x7f09002b;
    /**
     * The Gallery that StoryListActivity fills from its song list through SongAdapter.
     */
    public static final int gallery1=0x7f090004;
    /**
     * Top bar, hidden and shown together with bottom_layout by VideoPlayer's hideControls and
     * showControls.
     */
    public static final int head=0x7f090006;
    public static final int imageView1=0x7f090024;
    public static final int iv=0x7f09000f;
    public static final int iv_1=0x7f090014;
    public static final int iv_2=0x7f090016;
    public static final int iv_3=0x7f090018;
    public static final int iv_4=0x7f09001a;
    public static final int iv_5=0x7f09001c;
    public static final int iv_6=0x7f09001e;
    public static final int iv_7=0x7f090020;
    public static final int iv_8=0x7f090022;
    public static final int iv_bg=0x7f09000b;
    public static final int iv_bottom=0x7f090000;
    public static final int iv_head=0x7f09000e;
    public static final int iv_logo=0x7f090002;
    public static final int iv_loop=0x7f09000a;
    public static final int iv_play=0x7f090009;
    public static final int lin=0x7f090001;
    /**
     * lin_1 to lin_8 interleave with iv_1 to iv_8 in id order: lin_1 is 0x7f090013, iv_1
     * 0x7f090014, lin_2 0x7f090015, and so on up to iv_8 at 0x7f090022.
     */
    public static final int lin_1=0x7f090013;
    public static final int lin_2=0x7f090015;
    public static final int lin_3=0x7f090017;
    public static final int lin_4=0x7f090019;
    public static final int lin_5=0x7f09001b;
    public static final int lin_6=0x7f09001d;
    public static final int lin_7=0x7f09001f;
    public static final int lin_8=0x7f090021;
    public static final int lin_play=0x7f090008;
    public static final int load_rate=0x7f090011;
    public static final int nav_bar=0x7f090026;
    public static final int next_layout=0x7f09002d;
    public static final int next_song_tv=0x7f09002f;
    public static final int next_title_tv=0x7f09002e;
    public static final int page_scr_bottom=0x7f090023;
    public static final int pre_layout=0x7f090027;
    public static final int pre_song_tv=0x7f090029;
    public static final int pre_title_tv=0x7f090028;
    public static final int title_tv=0x7f090003;
    public static final int tv_title_txt=0x7f090025;
    /**
     * VideoPlayer shows video_loading when switching songs and hides both loading views when
     * buffering ends.
     */
    public static final int video_loading=0x7f09000c;
    public static final int video_loading1=0x7f09000d;
    public static final int video_player_vv=0x7f090005;
    public static final int welcome_bg=0x7f090012;
}
