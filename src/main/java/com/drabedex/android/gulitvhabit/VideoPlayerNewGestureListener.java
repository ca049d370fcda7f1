/*
 * Turns taps on VideoPlayerNew into control-bar visibility. Each time the controls are shown, any
 * pending hide is cancelled and a new one is scheduled, so the bar stays up for a full timeout.
 */
package com.drabedex.android.gulitvhabit;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoPlayerNewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayerNew newPlayer;

    VideoPlayerNewGestureListener(VideoPlayerNew newPlayer) {
        super();
        this.newPlayer = newPlayer;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Double tap toggles. Hidden controls are shown with a restarted hide timer, and visible
        // ones are hidden at once.
        if (newPlayer.controlsHidden) {
            newPlayer.showControls();
            newPlayer.cancelHideControls();
            newPlayer.scheduleHideControls();
        } else {
            newPlayer.hideControls();
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // A single tap never hides. It shows the controls if needed and restarts the hide timer in
        // both branches.
        if (!newPlayer.controlsVisible) {
            newPlayer.showControls();
            newPlayer.cancelHideControls();
            newPlayer.scheduleHideControls();
        } else {
            newPlayer.cancelHideControls();
            newPlayer.scheduleHideControls();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }
}
