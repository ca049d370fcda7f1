/*
 * Runnable that calls playCurrentSong(1) on its player when run; the error listener posts it 3000
 * ms after a failure to retry the current song.
 */
package com.drabedex.android.gulitvhabit;

class VideoPlayerALiYunAdvanceTask implements Runnable {
    final VideoPlayerALiYun aliyunPlayer;

    VideoPlayerALiYunAdvanceTask(VideoPlayerALiYun aliyunPlayer) {
        this.aliyunPlayer = aliyunPlayer;
    }

    @Override
    public void run() {
        aliyunPlayer.playCurrentSong(1);
    }
}
