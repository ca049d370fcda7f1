/*
 * Runs StoryListActivity against Host.Server serving the song API path. The JVM proxy settings
 * send the app's requests there, whatever host it names. The tests check the wait dialog, the
 * order of the gallery rows, the intent a tap builds, the background music, the remote's volume
 * keys, and the toast for each kind of failed load. Each test gets a fresh server, and closing it
 * clears the proxy settings.
 */
package com.drabedex.android.gulitvhabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.drabedex.android.gulitvhabit.model.AgeEntity;
import com.drabedex.android.gulitvhabit.model.SongEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StoryListActivityTest {
    /**
     * Requests for this path are answered from server.bodies, and any other path gets 404.
     */
    static final String API = "/app/api/117/api.json";
    Host.Server server;

    @Before
    public void startServer() throws Exception {
        Host.registerRawMedia();
        // Creating the server also points http.proxyHost and http.proxyPort at it.
        server = new Host.Server();
    }

    @After
    public void stopServer() {
        // Clearing the proxy here keeps a later test from reaching a stopped server.
        server.close();
    }

    /**
     * Each song has its cover and video on example hosts, which the proxy routing also sends to
     * the local server.
     */
    static String song(int conid, String title, String star) {
        return "{\"conid\":" + conid + ",\"title\":\"" + title + "\",\"star\":\"" + star
                + "\",\"pic_s\":\"http://pic.songapp.example/" + conid + ".png\",\"playurl\":\"http://video.songapp.example/"
                + conid + ".mp4\"}";
    }

    ActivityController<StoryListActivity> open() {
        return Robolectric.buildActivity(StoryListActivity.class).setup();
    }

    @Test
    public void showsSongsByStarAndOpensTheTappedOneWithTheList() throws Exception {
        // The stars are 3, empty and 5; the expected rows Five, Three, None are ordered highest
        // star first, with the empty star last.
        server.bodies.put(API, ("{\"contents\":[{\"catid\":117,\"cat_contents\":[" + song(1, "Three", "3") + ","
                + song(2, "None", "") + "," + song(3, "Five", "5") + "]}]}").getBytes(StandardCharsets.UTF_8));
        StoryListActivity list = open().get();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("请稍候…", shadowOf(dialog).getMessage().toString());
        assertTrue(MyApplication.mediaPlayer.isPlaying());

        Gallery gallery = (Gallery) list.findViewById(R$id.gallery1);
        // Waits until all three rows are in and the wait dialog has been dismissed.
        Host.idleUntil(() -> gallery.getAdapter().getCount() == 3 && !dialog.isShowing());
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) {
            View row = gallery.getAdapter().getView(i, null, gallery);
            titles[i] = ((TextView) row.findViewById(R$id.tv_title_txt)).getText().toString();
        }
        assertEquals("Five,Three,None", String.join(",", titles));

        // Row 1 is Three after sorting; the intent must carry that song and the whole category of
        // 3.
        gallery.performItemClick(gallery.getAdapter().getView(1, null, gallery), 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerALiYun.class.getName(), intent.getComponent().getClassName());
        assertEquals("Three", ((SongEntity) intent.getSerializableExtra("songEntity")).getTitle());
        assertEquals(3, ((AgeEntity) intent.getSerializableExtra("ageEntity")).getCat_contents().size());
        // Opening a player pauses the background music.
        assertFalse(MyApplication.mediaPlayer.isPlaying());
    }

    @Test
    public void remoteKeysChangeMusicVolumeAndMenuIsSwallowed() {
        StoryListActivity list = open().get();
        android.media.AudioManager audio = (android.media.AudioManager) list.getSystemService(Context.AUDIO_SERVICE);
        // Starting at 5 leaves room for one step down and one back up.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0);
        int volume = 5;
        list.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(volume - 1, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        list.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(volume, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        // True means the list consumes MENU.
        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
    }

    @Test
    public void failedLoadsToastWhatWentWrong() throws Exception {
        // An empty body is the server-error case.
        server.bodies.put(API, new byte[0]);
        open();
        Host.idleUntil(() -> "服务器错误，请返回重新进入...".equals(ShadowToast.getTextOfLatestToast()));

        // Port 1 is closed, so the connection fails.
        Host.Server.routeAppHosts(1);
        open();
        Host.idleUntil(() -> "连接错误，请返回重新进入...".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is reported before the request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        Host.idleUntil(() -> "没有网络...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
