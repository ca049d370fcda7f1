/*
 * Self-rescheduling handler for VideoPlayerNew. A single message 0 starts a loop that reads the
 * playback position and sends message 0 again every 100 ms.
 */
package com.drabedex.android.gulitvhabit;

import android.os.Handler;
import android.os.Message;

class VideoPlayerNewProgressHandler extends Handler {
    final VideoPlayerNew newPlayer;

    VideoPlayerNewProgressHandler(VideoPlayerNew newPlayer) {
        super();
        this.newPlayer = newPlayer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Polls the playback position every 100 ms
                newPlayer.videoView.getCurrentPosition();
                // Each message queues the next, so the loop keeps running until message 0 is
                // removed from this handler's queue.
                sendEmptyMessageDelayed(0, 100);
                break;
        }
        super.handleMessage(msg);
    }
}
