/*
 * Turns taps on the ALiYun player into control-bar visibility. Showing the controls is always
 * paired with cancelling any pending hide and scheduling a new one, so the bar stays up for a full
 * timeout after each tap.
 */
package com.drabedex.android.gulitvhabit;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoPlayerALiYunGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayerALiYun aliyunPlayer;

    VideoPlayerALiYunGestureListener(VideoPlayerALiYun aliyunPlayer) {
        super();
        this.aliyunPlayer = aliyunPlayer;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Double tap toggles. Hidden controls are shown with a restarted hide timer, and visible
        // ones are hidden at once.
        if (aliyunPlayer.controlsHidden) {
            aliyunPlayer.showControls();
            aliyunPlayer.cancelHideControls();
            aliyunPlayer.scheduleHideControls();
        } else {
            aliyunPlayer.hideControls();
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // A single tap never hides. It shows the controls if needed and restarts the hide timer in
        // both branches. This check reads controlsVisible, while double tap reads controlsHidden.
        if (!aliyunPlayer.controlsVisible) {
            aliyunPlayer.showControls();
            aliyunPlayer.cancelHideControls();
            aliyunPlayer.scheduleHideControls();
        } else {
            aliyunPlayer.cancelHideControls();
            aliyunPlayer.scheduleHideControls();
        }
        return true;
    }

    /**
     * Long press does nothing.
     */
    @Override
    public void onLongPress(MotionEvent event) {
    }
}
