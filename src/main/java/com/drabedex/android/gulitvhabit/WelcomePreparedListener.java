/*
 * Once the welcome video is prepared, sends message 0 to the activity's progressHandler, so
 * polling starts only after preparation.
 */
package com.drabedex.android.gulitvhabit;

import android.media.MediaPlayer;

class WelcomePreparedListener implements MediaPlayer.OnPreparedListener {
    final WelcomeActivity activity;

    WelcomePreparedListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.progressHandler.sendEmptyMessage(0);
    }
}
