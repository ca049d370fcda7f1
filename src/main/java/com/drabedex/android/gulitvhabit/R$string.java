/*
 * Integer ids of string resources, numbered 0x7f080000 to 0x7f08000b in name order; uppercase
 * names sort first, so the four VideoView_ strings take the lowest ids. StoryListActivity and
 * VideoPlayer pass literal text to their toasts rather than these ids.
 */
package com.drabedex.android.gulitvhabit;

public final class R$string {
    public static final int VideoView_error_button=0x7f080000;
    public static final int VideoView_error_text_invalid_progressive_playback=0x7f080001;
    public static final int VideoView_error_text_unknown=0x7f080002;
    public static final int VideoView_error_title=0x7f080003;
    public static final int action_settings=0x7f080004;
    public static final int app_name=0x7f080005;
    public static final int descr_image=0x7f080006;
    public static final int init_decoders=0x7f080007;
    public static final int loading=0x7f080008;
    public static final int mediacontroller_play_pause=0x7f080009;
    public static final int no_net_tip=0x7f08000a;
    public static final int video_layout_loading=0x7f08000b;
}
