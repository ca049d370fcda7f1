package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.drabedex.android.gulitvhabit.util.AppUtils;
import com.drabedex.android.gulitvhabit.model.SongEntity;

class VideoPlayerALiYunErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayerALiYun aliyunPlayer;

    VideoPlayerALiYunErrorListener(VideoPlayerALiYun aliyunPlayer) {
        this.aliyunPlayer = aliyunPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        aliyunPlayer.videoView.stopPlayback();
        SongEntity song = aliyunPlayer.songList.get(aliyunPlayer.currentIndex);
        // A song not yet in failedSongs is added and resets the retry count to 0.
        if (!AppUtils.containsSong(aliyunPlayer.failedSongs, song)) {
            aliyunPlayer.errorCount = 0;
            aliyunPlayer.failedSongs.add(song);
        }
        // Example: the first error on a song gives errorCount 1, and the tenth consecutive error
        // reaches 10.
        aliyunPlayer.errorCount++;
        // After 10 failed attempts give up on this song and move on
        if (aliyunPlayer.errorCount == 10) {
            aliyunPlayer.failedSongs.clear();
            aliyunPlayer.errorCount = 0;
            if (!AppUtils.isNetworkAvailable(aliyunPlayer.context)) {
                Toast.makeText(aliyunPlayer.context, R$string.no_net_tip, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(aliyunPlayer.context, "视频文件不完整，请重新下载该文件", Toast.LENGTH_LONG).show();
            }
            aliyunPlayer.currentIndex++;
            aliyunPlayer.playCurrentSong(1);
        } else {
            // Below 10 errors, the same song is tried again after 3000 ms.
            aliyunPlayer.messageHandler.postDelayed(new VideoPlayerALiYunAdvanceTask(aliyunPlayer), 3000);
        }
        // Returning true marks the error as handled, so the completion listener is not called for
        // it.
        return true;
    }
}
