/*
 * Handles the end of a video on the ALiYun player. It stops the view, then replays the same index
 * when single loop is on, or advances the index and plays when list loop is on.
 */
package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;

class VideoPlayerALiYunCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerALiYun aliyunPlayer;

    VideoPlayerALiYunCompletionListener(VideoPlayerALiYun aliyunPlayer) {
        this.aliyunPlayer = aliyunPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        System.out.println("--onCompletion--");
        aliyunPlayer.videoView.stopPlayback();
        if (aliyunPlayer.singleLoopEnabled) {
            aliyunPlayer.playCurrentSong(1);
        } else if (aliyunPlayer.listLoopEnabled) {
            // An empty list finishes the activity instead of advancing. When neither loop flag is
            // set, nothing happens after stopping.
            if (aliyunPlayer.songList.size() > 0) {
                aliyunPlayer.currentIndex++;
                aliyunPlayer.playCurrentSong(1);
            } else {
                aliyunPlayer.finish();
            }
        }
    }
}
