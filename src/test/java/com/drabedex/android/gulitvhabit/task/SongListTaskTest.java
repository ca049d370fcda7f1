/*
 * Runs the song-list task's fetch against a local server and checks which songs it keeps: only
 * those listed under catid 117, in response order. It also checks that fetchSongs returns 1 for
 * this response.
 */
package com.drabedex.android.gulitvhabit.task;

import static org.junit.Assert.assertEquals;

import com.drabedex.android.gulitvhabit.Host;
import com.drabedex.android.gulitvhabit.model.SongEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SongListTaskTest {

    @Test
    public void keepsTheSongsOfNonEmptyCategories117Only() throws Exception {
        Host.registerRawMedia();
        try (Host.Server server = new Host.Server()) {
            // The catid 118 entry checks the category filter. The empty 117 entry comes before the
            // full one, so a task that used only the first 117 entry would return no songs.
            server.bodies.put("/app/api/117/api.json", ("{\"contents\":["
                    + "{\"catid\":118,\"cat_contents\":[{\"conid\":8,\"title\":\"Other\"}]},"
                    + "{\"catid\":117,\"cat_contents\":[]},"
                    + "{\"catid\":117,\"cat_contents\":[{\"conid\":1,\"title\":\"A\"},{\"conid\":2,\"title\":\"B\"}]}]}")
                    .getBytes(StandardCharsets.UTF_8));
            SongListTask task = new SongListTask(null, RuntimeEnvironment.getApplication(), 2);
            // The client is a static field, so every AsyncLoadTask in this process uses the one
            // set here.
            AsyncLoadTask.httpClient = new okhttp3.OkHttpClient();

            assertEquals(Integer.valueOf(1), task.fetchSongs());
            StringBuilder titles = new StringBuilder();
            for (SongEntity song : task.getSongs()) {
                titles.append(song.getTitle());
            }
            // Joining the titles checks both how many songs were kept and their order.
            assertEquals("AB", titles.toString());
        }
    }
}
