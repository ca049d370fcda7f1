/*
 * Opens VideoPlayerALiYun on song 2 of three, with videos and hit counters served by Host.Server
 * through the JVM proxy and fetched through the app's cache proxy. The tests read what the player
 * shows: the proxied path, the neighbour titles, the load-rate text, the icons, the toasts and the
 * VideoView state. Key presses and the VideoView listeners drive it, and looper idles cover its
 * timed steps.
 */
package com.drabedex.android.gulitvhabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.drabedex.android.gulitvhabit.videocache.HttpProxyCacheServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VideoPlayerALiYunTest {
    Host.Server server;
    ActivityController<VideoPlayerALiYun> controller;
    VideoPlayerALiYun player;
    ShadowVideoView video;

    @Before
    public void open() throws Exception {
        Host.registerRawMedia();
        server = new Host.Server();
        for (int i = 1; i <= 3; i++) {
            // Song i's video is 20000×i zero bytes, bigger than the proxy's 8 KB buffer, so a
            // fetch reports several percents. The update_hits path per conid counts the player's
            // hit reports.
            server.bodies.put("/" + i + ".mp4", new byte[20000 * i]);
            server.bodies.put("/api/update_hits/" + i, "1".getBytes());
        }
        // Song 2 is tapped, so both neighbours exist without wrapping.
        controller = Robolectric.buildActivity(VideoPlayerALiYun.class, Host.listIntent(VideoPlayerALiYun.class, 2)).setup();
        player = controller.get();
        video = shadowOf((VideoView) player.findViewById(R$id.video_player_vv));
        // Lets posts from startup that fall due within 500 ms run before each test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @After
    public void close() {
        server.close();
    }

    String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    String proxied(int song) {
        // getProxy returns one shared server, so this is the same URL the player set.
        return MyApplication.getProxy(player).getProxyUrl("http://video.songapp.example/" + song + ".mp4");
    }

    void press(int keyCode) {
        player.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    int icon(int id) {
        // Identifies the icon by the drawable resource it was inflated from.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheTappedSongThroughTheCacheAndShowsItsProgress() throws Exception {
        assertEquals(proxied(2), video.getVideoPath());
        assertEquals("Song1 Song2 Song3",
                text(R$id.pre_song_tv) + " " + text(R$id.current_song_tv) + " " + text(R$id.next_song_tv));

        // Reading the whole proxied video drives a fetch, whose notes must bring the load text to
        // 100% and report one hit for song 2.
        Host.play(video.getVideoPath());
        Host.idleUntil(() -> text(R$id.load_rate).equals("正在加载中...100%"));
        Host.idleUntil(() -> server.count("/api/update_hits/2") == 1);

        // After 5 idle seconds the head view must be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, player.findViewById(R$id.head).getVisibility());

        List<Integer> heard = new ArrayList<>();
        HttpProxyCacheServer proxy = MyApplication.getProxy(player);
        proxy.registerCacheListener((file, url, percent) -> heard.add(percent), "http://video.songapp.example/2.mp4");
        // After destroy the player must get no more notes: the second read is served from the
        // cache file, the test's own listener hears its 100, and the cleared load text stays
        // empty.
        controller.pause().stop().destroy();
        ((TextView) player.findViewById(R$id.load_rate)).setText("");
        Host.play(proxied(2));
        Host.idleUntil(() -> heard.contains(100));
        assertEquals("", text(R$id.load_rate));
    }

    @Test
    public void remoteKeysPauseSwitchLoopModeAndStepThroughTheListWithWrapAround() {
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals(R$drawable.bf_bf, icon(R$id.iv_play));
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals(R$drawable.bf_zt, icon(R$id.iv_play));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // In the default mode a completion replays song 2; after MENU switches to list loop, with
        // its toast and icon, a completion moves on to song 3.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(proxied(2), video.getVideoPath());
        press(KeyEvent.KEYCODE_MENU);
        assertEquals("列表循环", ShadowToast.getTextOfLatestToast());
        assertEquals(R$drawable.bf_1, icon(R$id.iv_loop));
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(proxied(3), video.getVideoPath());

        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(proxied(1), video.getVideoPath());
        // A second right press at once is expected to be ignored; after 1000 ms of idle time, left
        // works again and wraps back to song 3.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(proxied(1), video.getVideoPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(proxied(3), video.getVideoPath());
        assertEquals("Song2 Song3 Song1",
                text(R$id.pre_song_tv) + " " + text(R$id.current_song_tv) + " " + text(R$id.next_song_tv));
    }

    @Test
    public void aFailingSongIsRetriedThroughTheCacheAndSkippedAfterTenErrors() {
        // Each of the first nine errors must, within 3 s, restart the same proxied song 2.
        for (int error = 1; error < 10; error++) {
            video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(proxied(2), video.getVideoPath());
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        }
        // The tenth error must move to song 3 at once, with no idle.
        video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(proxied(3), video.getVideoPath());
    }

    @Test
    public void theLoadingViewHidesOncePreparedAndStaysHiddenWhenTheSongRepeats() {
        View loading = player.findViewById(R$id.video_loading);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, loading.getVisibility());
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void aCategoryWithNoSongsClosesThePlayer() {
        VideoPlayerALiYun empty = Robolectric.buildActivity(VideoPlayerALiYun.class,
                Host.emptyListIntent(VideoPlayerALiYun.class)).setup().get();
        // Half a second of idle time is enough for the player to finish itself on a list with no
        // playable song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(empty.isFinishing());
    }
}
