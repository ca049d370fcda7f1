package com.drabedex.android.gulitvhabit;

import android.view.View;

/**
 * Compares the playback position between ticks and re-posts positionTicker 500 ms after each check.
 */
class VideoPlayerNewPositionTicker implements Runnable {
    final VideoPlayerNew newPlayer;

    VideoPlayerNewPositionTicker(VideoPlayerNew newPlayer) {
        this.newPlayer = newPlayer;
    }

    @Override
    public void run() {
        int currentPositionMs = newPlayer.videoView.getCurrentPosition();
        // Shows the loading view while playback is stalled at the same position
        if (newPlayer.lastPosition != currentPositionMs || !newPlayer.videoView.isPlaying()) {
            newPlayer.loadingView.setVisibility(View.GONE);
            System.out.println("--2--");
            // While stallSeen is true, this ticker does not reshow the menu, and nothing here
            // clears the flag.
            if (!newPlayer.stallSeen) {
                newPlayer.menuView.setVisibility(View.VISIBLE);
            }
        } else {
            newPlayer.loadingView.setVisibility(View.VISIBLE);
            newPlayer.menuView.setVisibility(View.GONE);
            System.out.println("--1--");
            newPlayer.stallSeen = true;
        }
        // Stores this tick's position for the next comparison.
        newPlayer.lastPosition = currentPositionMs;
        newPlayer.tickHandler.postDelayed(newPlayer.positionTicker, 500);
    }
}
