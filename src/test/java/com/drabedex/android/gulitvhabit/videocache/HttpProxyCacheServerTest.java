/*
 * Serves two videos from a local server and sends them through a new HttpProxyCacheServer. The
 * tests check that a loopback proxy URL returns the full bytes. They check that caching reports
 * progress in steps up to 100 percent and leaves a file of full length. They check that a second
 * play makes no new upstream request. They also check that cache listeners hear only their own URL
 * and hear nothing once removed. Each test gets a fresh server and proxy, and the server is closed
 * after it.
 */
package com.drabedex.android.gulitvhabit.videocache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drabedex.android.gulitvhabit.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HttpProxyCacheServerTest {
    static final String VIDEO = "http://video.songapp.example/1.mp4";
    static final String OTHER = "http://video.songapp.example/2.mp4";
    Host.Server server;
    HttpProxyCacheServer proxy;
    /**
     * This is 100 KiB, so progress can be reported in several steps.
     */
    byte[] video = new byte[100 * 1024];

    @Before
    public void start() throws Exception {
        Host.registerRawMedia();
        server = new Host.Server();
        for (int i = 0; i < video.length; i++) {
            // Casting to byte wraps every 256 values, so a shifted or cut copy fails the array
            // comparison.
            video[i] = (byte) i;
        }
        server.bodies.put("/1.mp4", video);
        server.bodies.put("/2.mp4", new byte[] {1, 2, 3});
        proxy = new HttpProxyCacheServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void secondRequestIsServedFromTheCacheFile() throws Exception {
        List<Integer> percents = new ArrayList<>();
        List<File> files = new ArrayList<>();
        proxy.registerCacheListener((file, url, percent) -> {
            percents.add(percent);
            files.add(file);
        }, VIDEO);

        assertTrue(proxy.getProxyUrl(VIDEO).startsWith("http://127.0.0.1:"));
        assertArrayEquals(video, Host.play(proxy.getProxyUrl(VIDEO)));
        // Progress callbacks may come after play returns, so the test waits for the 100 percent
        // report before checking the list.
        Host.idleUntil(() -> percents.contains(100));
        // More than two reports means progress came in steps, not just at the start and the end.
        assertTrue(percents.size() > 2);
        assertEquals(video.length, files.get(files.size() - 1).length());

        assertArrayEquals(video, Host.play(proxy.getProxyUrl(VIDEO)));
        // One upstream request over both plays shows the second play was served from the cache
        // file.
        assertEquals(1, server.count("/1.mp4"));
    }

    @Test
    public void listenersHearOnlyTheirUrlAndNothingAfterUnregistering() throws Exception {
        List<String> heard = new ArrayList<>();
        CacheListener first = (file, url, percent) -> heard.add("first " + percent);
        CacheListener second = (file, url, percent) -> heard.add("second " + percent);
        proxy.registerCacheListener(first, OTHER);
        proxy.registerCacheListener(second, VIDEO);
        // second is removed before any play, so playing VIDEO must not call it; first listens only
        // to OTHER.
        proxy.unregisterCacheListener(second);

        Host.play(proxy.getProxyUrl(VIDEO));
        Host.play(proxy.getProxyUrl(OTHER));
        Host.idleUntil(() -> heard.contains("first 100"));
        // Any "second" entry would fail this check.
        assertTrue(heard.stream().allMatch(h -> h.startsWith("first")));
    }
}
