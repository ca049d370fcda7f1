/*
 * Runnable that calls playCurrentSong(1) on its player when run, which plays whatever currentIndex
 * holds at that moment.
 */
package com.drabedex.android.gulitvhabit;

class VideoPlayerALiYunDelayedPlayTask implements Runnable {
    final VideoPlayerALiYun aliyunPlayer;

    VideoPlayerALiYunDelayedPlayTask(VideoPlayerALiYun aliyunPlayer) {
        this.aliyunPlayer = aliyunPlayer;
    }

    @Override
    public void run() {
        aliyunPlayer.playCurrentSong(1);
    }
}
