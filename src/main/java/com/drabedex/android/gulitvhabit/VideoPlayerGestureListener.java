/*
 * Maps taps on the VideoPlayer screen to control visibility using removeHideMessage and
 * scheduleHide, so each time the controls are shown a single new auto-hide follows.
 */
package com.drabedex.android.gulitvhabit;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoPlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayer player;

    VideoPlayerGestureListener(VideoPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Double tap toggles between showing the controls with a restarted timer and hiding them
        // immediately.
        if (player.controlsHidden) {
            player.showControls();
            player.removeHideMessage();
            player.scheduleHide();
        } else {
            player.hideControls();
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // A single tap only extends visibility. Both branches restart the hide timer, and the
        // first also shows the controls.
        if (!player.controlsVisible) {
            player.showControls();
            player.removeHideMessage();
            player.scheduleHide();
        } else {
            player.removeHideMessage();
            player.scheduleHide();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }
}
