/*
 * Checks that the welcome screen plays its opening raw video and then, whether playback completes
 * or fails, starts the story list and finishes itself. Setup runs the activity through its
 * lifecycle and takes the Robolectric shadow of its video view, so each test can fire the
 * listeners the activity set on it.
 */
package com.drabedex.android.gulitvhabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WelcomeActivityTest {
    WelcomeActivity welcome;
    ShadowVideoView video;

    @Before
    public void openWelcome() {
        Host.registerRawMedia();
        // setup() runs create, start and resume, so the URI and listeners are already set when the
        // shadow is read.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        video = shadowOf((VideoView) welcome.findViewById(R$id.video_player_vv));
    }

    @Test
    public void endOfOpeningVideoOpensStoryListAndFinishes() {
        assertEquals("android.resource://com.drabedex.android.gulitvhabit/" + R$raw.guliguli_open,
                video.getVideoURIString());
        // The START state shows that the activity called start() on the view without waiting for a
        // prepared callback.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The shadow never really plays, so the callbacks are fired by hand in a real player's
        // order, with null in place of the media player.
        video.getOnPreparedListener().onPrepared(null);
        video.getOnCompletionListener().onCompletion(null);

        // This takes the first intent the activity started.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(StoryListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void playbackErrorAlsoOpensStoryList() {
        // Returning true means the error was handled; for Android's player this keeps the
        // completion listener from also being called.
        assertTrue(video.getOnErrorListener().onError(null, 1, 0));

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(StoryListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
