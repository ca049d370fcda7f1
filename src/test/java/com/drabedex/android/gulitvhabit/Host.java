package com.drabedex.android.gulitvhabit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drabedex.android.gulitvhabit.gson.GsonUtil;
import com.drabedex.android.gulitvhabit.model.AgeEntity;
import com.drabedex.android.gulitvhabit.model.SongEntity;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part in tests: the raw media that Robolectric's MediaPlayer is to know, the
 * main looper run until a condition holds, and an http server on 127.0.0.1 that the app's hosts
 * are routed to through the JVM's proxy settings.
 */
public final class Host {
    private Host() {
    }

    /** Call before the application is created (tests run with @LazyApplication(LazyLoad.ON)). */
    public static void registerRawMedia() {
        for (int raw : new int[] {R$raw.miui02, R$raw.guliguli_open}) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.drabedex.android.gulitvhabit/" + raw),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** Opens the player as a tap in the story list does: the whole list and the tapped song. */
    public static Intent listIntent(Class<?> playerClass, int tapped) {
        List<SongEntity> songs = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            songs.add(GsonUtil.getInstance().fromJson("{\"conid\":" + i + ",\"title\":\"Song" + i
                    + "\",\"playurl\":\"http://video.songapp.example/" + i + ".mp4\"}", SongEntity.class));
        }
        AgeEntity list = new AgeEntity();
        list.setCat_contents(songs);
        return new Intent(RuntimeEnvironment.getApplication(), playerClass)
                .putExtra("ageEntity", list).putExtra("songEntity", songs.get(tapped - 1));
    }

    /** Opens the player on a category that holds only a null entry, with no song tapped. */
    public static Intent emptyListIntent(Class<?> playerClass) {
        AgeEntity list = new AgeEntity();
        list.setCat_contents(new ArrayList<>(java.util.Collections.singletonList((SongEntity) null)));
        return new Intent(RuntimeEnvironment.getApplication(), playerClass).putExtra("ageEntity", list);
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Plays the player's part: reads the whole video at the URL. */
    public static byte[] play(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Answers each path with its body, 404 otherwise, and counts the requests per path. */
    public static final class Server implements AutoCloseable {
        public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
        public final Map<String, Integer> requests = new ConcurrentHashMap<>();
        private final HttpServer server;

        public Server() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                requests.merge(path, 1, Integer::sum);
                byte[] body = bodies.get(path);
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            });
            server.start();
            routeAppHosts(port());
        }

        public int port() {
            return server.getAddress().getPort();
        }

        public int count(String path) {
            return requests.getOrDefault(path, 0);
        }

        /** Sends the app's http requests to this port of 127.0.0.1 (a closed port: unreachable). */
        public static void routeAppHosts(int port) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }

        @Override
        public void close() {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
