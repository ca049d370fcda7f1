/*
 * Polls the welcome video every 500 ms once message 0 arrives. Each poll prints the position and
 * hides the loading view when the position differs from lastPosition, which the previous poll
 * stored.
 */
package com.drabedex.android.gulitvhabit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WelcomeProgressHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeProgressHandler(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int position = activity.videoView.getCurrentPosition();
                System.out.println("--i--" + position);
                // Hides the loading view once playback has advanced
                if (position != activity.lastPosition) {
                    activity.loadingView.setVisibility(View.GONE);
                }
                // The next poll is queued before lastPosition is updated. lastPosition is read
                // from the view again rather than copied from position, and nothing here shows the
                // loading view again.
                sendEmptyMessageDelayed(0, 500);
                activity.lastPosition = activity.videoView.getCurrentPosition();
                break;
        }
        super.handleMessage(msg);
    }
}
