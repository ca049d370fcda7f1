/*
 * On any welcome-video error, goes to StoryListActivity just as on completion and finishes the
 * welcome activity.
 */
package com.drabedex.android.gulitvhabit;

import android.content.Intent;
import android.media.MediaPlayer;

class WelcomeErrorListener implements MediaPlayer.OnErrorListener {
    final WelcomeActivity activity;

    WelcomeErrorListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Intent intent = new Intent(activity, StoryListActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Returning true marks the error as handled, so the completion listener is not also
        // called.
        return true;
    }
}
