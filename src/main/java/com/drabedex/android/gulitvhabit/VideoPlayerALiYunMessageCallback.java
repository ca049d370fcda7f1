/*
 * Handler callback for the ALiYun player that maps message codes to actions: 3 shows the controls,
 * 4 hides them, and 6 clears all three key guard flags together.
 */
package com.drabedex.android.gulitvhabit;

import android.os.Handler;
import android.os.Message;

class VideoPlayerALiYunMessageCallback implements Handler.Callback {
    final VideoPlayerALiYun aliyunPlayer;

    VideoPlayerALiYunMessageCallback(VideoPlayerALiYun aliyunPlayer) {
        this.aliyunPlayer = aliyunPlayer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                aliyunPlayer.showControls();
                break;
            case 4:
                aliyunPlayer.hideControls();
                break;
            case 6:
                aliyunPlayer.keyRepeatGuard = false;
                aliyunPlayer.secondKeyGuard = false;
                aliyunPlayer.thirdKeyGuard = false;
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, and codes other than
        // 3, 4 and 6 pass through unchanged.
        return false;
    }
}
