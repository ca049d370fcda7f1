/*
 * When the welcome video finishes, opens StoryListActivity and finishes the welcome activity, so
 * Back does not return to it.
 */
package com.drabedex.android.gulitvhabit;

import android.content.Intent;
import android.media.MediaPlayer;

class WelcomeCompletionListener implements MediaPlayer.OnCompletionListener {
    final WelcomeActivity activity;

    WelcomeCompletionListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Intent intent = new Intent(activity, StoryListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
