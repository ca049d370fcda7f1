/*
 * Runs once a video is prepared. It hides the menu and loading views, then restarts the
 * control-bar hide timer.
 */
package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayerALiYunPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerALiYun aliyunPlayer;

    VideoPlayerALiYunPreparedListener(VideoPlayerALiYun aliyunPlayer) {
        this.aliyunPlayer = aliyunPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        aliyunPlayer.menuView.setVisibility(View.GONE);
        aliyunPlayer.loadingView.setVisibility(View.GONE);
        // Cancelling before scheduling leaves one hide pending, counted from preparation.
        aliyunPlayer.cancelHideControls();
        aliyunPlayer.scheduleHideControls();
    }
}
