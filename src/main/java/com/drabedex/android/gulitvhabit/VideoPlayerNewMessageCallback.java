/*
 * Handler callback for VideoPlayerNew: message 3 shows the controls and 4 hides them, and other
 * codes are ignored.
 */
package com.drabedex.android.gulitvhabit;

import android.os.Handler;
import android.os.Message;

class VideoPlayerNewMessageCallback implements Handler.Callback {
    final VideoPlayerNew newPlayer;

    VideoPlayerNewMessageCallback(VideoPlayerNew newPlayer) {
        this.newPlayer = newPlayer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                newPlayer.showControls();
                break;
            case 4:
                newPlayer.hideControls();
                break;
        }
        // Returning false lets the Handler's own handleMessage also run.
        return false;
    }
}
