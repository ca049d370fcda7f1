package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;

class VideoPlayerNewPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerNew newPlayer;

    VideoPlayerNewPreparedListener(VideoPlayerNew newPlayer) {
        this.newPlayer = newPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Message 0 goes to progressHandler first. Then the single pending hide is reset to count
        // from preparation.
        newPlayer.progressHandler.sendEmptyMessage(0);
        newPlayer.cancelHideControls();
        newPlayer.scheduleHideControls();
    }
}
