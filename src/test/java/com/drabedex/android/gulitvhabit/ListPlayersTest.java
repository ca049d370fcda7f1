/*
 * Opens VideoPlayer and VideoPlayerNew from the intent a story-list tap builds, with Song1 to
 * Song3. The tests drive the players through onKeyDown and through the VideoView's shadowed
 * listeners, then compare one string holding the video path and the previous, current and next
 * titles. The shared checks are static helpers taking the player class, so both classes run the
 * same assertions.
 */
package com.drabedex.android.gulitvhabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/** VideoPlayer and VideoPlayerNew, opened on a list of three songs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ListPlayersTest {

    @Before
    public void registerMedia() {
        // Must run before the application is created, so that Robolectric's MediaPlayer knows the
        // app's raw media when the application loads lazily.
        Host.registerRawMedia();
    }

    static Activity open(Class<? extends Activity> playerClass, int song) {
        // setup() runs create, start and resume, so the first song is already set when this
        // returns.
        return Robolectric.buildActivity(playerClass, Host.listIntent(playerClass, song)).setup().get();
    }

    static String press(Activity player, int keyCode) {
        // Calls onKeyDown directly, with no key dispatch, then reads the screen back.
        player.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return shown(player);
    }

    /** The video path, then the previous, current and next titles. */
    static String shown(Activity player) {
        return shadowOf((VideoView) player.findViewById(R$id.video_player_vv)).getVideoPath() + " "
                + ((TextView) player.findViewById(R$id.pre_song_tv)).getText() + " "
                + ((TextView) player.findViewById(R$id.current_song_tv)).getText() + " "
                + ((TextView) player.findViewById(R$id.next_song_tv)).getText();
    }

    static void rightKeyPlaysTheNextSong(Class<? extends Activity> playerClass) {
        Activity player = open(playerClass, 1);
        // Song 1 of three has Song3 as its previous title, so the list wraps from the start to the
        // end.
        assertEquals("http://video.songapp.example/1.mp4 Song3 Song1 Song2", shown(player));
        assertEquals("http://video.songapp.example/2.mp4 Song1 Song2 Song3", press(player, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void videoPlayerRightKeyPlaysTheNextSong() {
        rightKeyPlaysTheNextSong(VideoPlayer.class);
    }

    @Test
    public void videoPlayerNewRightKeyPlaysTheNextSong() {
        rightKeyPlaysTheNextSong(VideoPlayerNew.class);
    }

    @Test
    public void bothWrapAroundAtEitherEndOfTheList() {
        for (Class<? extends Activity> playerClass : java.util.List.of(VideoPlayer.class, VideoPlayerNew.class)) {
            Activity player = open(playerClass, 3);
            // From song 3, right wraps to song 1, and left from there wraps back to 3.
            assertEquals("http://video.songapp.example/1.mp4 Song3 Song1 Song2", press(player, KeyEvent.KEYCODE_DPAD_RIGHT));
            assertEquals("http://video.songapp.example/3.mp4 Song2 Song3 Song1", press(player, KeyEvent.KEYCODE_DPAD_LEFT));
        }
    }

    @Test
    public void videoPlayerNewShowsLoadingOnlyWhileThePositionStalls() {
        Activity player = open(VideoPlayerNew.class, 1);
        VideoView video = player.findViewById(R$id.video_player_vv);
        View loading = player.findViewById(R$id.video_loading);
        // Only the listener is invoked; the shadow VideoView does not prepare anything itself.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.seekTo(300);
        // After the seek the position has moved, so loading must stay hidden for the first 500 ms.
        // With no further movement during the next 500 ms, the stall must show it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void bothPlayTheNextSongWhenTheCurrentOneFails() {
        for (Class<? extends Activity> playerClass : java.util.List.of(VideoPlayer.class, VideoPlayerNew.class)) {
            Activity player = open(playerClass, 1);
            // Error what 1 with extra 0; the test expects the player to move on to song 2 at once.
            shadowOf((VideoView) player.findViewById(R$id.video_player_vv)).getOnErrorListener().onError(null, 1, 0);
            assertEquals("http://video.songapp.example/2.mp4 Song1 Song2 Song3", shown(player));
        }
    }

    @Test
    public void bothIgnoreLeftAndRightOnAnEmptyList() {
        for (Class<? extends Activity> playerClass : java.util.List.of(VideoPlayer.class, VideoPlayerNew.class)) {
            // The category holds one null entry and no song is tapped; the arrows must leave the
            // shown state unchanged.
            Activity player = Robolectric.buildActivity(playerClass, Host.emptyListIntent(playerClass)).setup().get();
            String before = shown(player);
            assertEquals(before, press(player, KeyEvent.KEYCODE_DPAD_RIGHT));
            assertEquals(before, press(player, KeyEvent.KEYCODE_DPAD_LEFT));
        }
    }

    @Test
    public void bothStopPollingThePositionWhenClosed() {
        ActivityController<VideoPlayer> first = Robolectric.buildActivity(VideoPlayer.class, Host.listIntent(VideoPlayer.class, 1)).setup();
        ActivityController<VideoPlayerNew> second = Robolectric.buildActivity(VideoPlayerNew.class, Host.listIntent(VideoPlayerNew.class, 1)).setup();
        for (ActivityController<? extends Activity> controller : java.util.List.of(first, second)) {
            // Prepared is fired first so that polling has begun before the activity closes.
            shadowOf((VideoView) controller.get().findViewById(R$id.video_player_vv)).getOnPreparedListener().onPrepared(null);
            controller.pause().stop().destroy();
        }
        // progressHandler is read directly, so it must stay visible to this package.
        assertFalse(first.get().progressHandler.hasMessages(0));
        assertFalse(second.get().progressHandler.hasMessages(0));
    }

    @Test
    public void videoPlayerHidesLoadingOncePreparedAndWhenTheSongRepeats() {
        VideoPlayer player = (VideoPlayer) open(VideoPlayer.class, 1);
        VideoView video = player.findViewById(R$id.video_player_vv);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.loadingView.getVisibility());
        // The MENU press comes before the completion; the test name treats that completion as the
        // song repeating, and loading must still be hidden.
        player.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, player.loadingView.getVisibility());
    }
}
