/*
 * Runs a loopback HTTP server on its own daemon thread, with one daemon worker thread per
 * connection. Each request carries the origin URL, encoded, as its path. A worker serves a
 * finished cache file, named by the URL's MD5, or fetches the origin while teeing the bytes to the
 * player and to a per-thread part file. The part file is renamed into place only after a complete
 * copy. Percent notes are posted to the main looper, and the listeners registered for that exact
 * origin URL are looked up when each note runs.
 */
package com.drabedex.android.gulitvhabit.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local video cache: a small http server on 127.0.0.1. A request for a proxy URL fetches
 * the origin, writes it to a cache file while it streams it to the player, and tells the listeners
 * of that URL, on the main thread, how much of it is cached. A URL cached whole is served from its
 * file.
 */
public class HttpProxyCacheServer {
	private final File cacheDir;
	private final ServerSocket serverSocket;
	/**
	 * Keyed by origin URL, not proxy URL; each list holds no duplicates.
	 */
	private final Map<String, List<CacheListener>> listeners = new HashMap<String, List<CacheListener>>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpProxyCacheServer(Context context) {
		cacheDir = new File(context.getCacheDir(), "video-cache");
		cacheDir.mkdirs();
		try {
			// Port 0 lets the system pick a free port, read back in getProxyUrl. The backlog is 8
			// and the socket is bound to loopback only.
			serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			throw new IllegalStateException("The video cache can't listen on 127.0.0.1", e);
		}
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptRequests();
			}
		}, "video-cache");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public String getProxyUrl(String url) {
		try {
			return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void registerCacheListener(CacheListener listener, String url) {
		List<CacheListener> urlListeners = listeners.get(url);
		if (urlListeners == null) {
			urlListeners = new ArrayList<CacheListener>();
			listeners.put(url, urlListeners);
		}
		if (!urlListeners.contains(listener)) {
			urlListeners.add(listener);
		}
	}

	/**
	 * Removes the listener from every URL's list; emptied lists stay in the map.
	 */
	public synchronized void unregisterCacheListener(CacheListener listener) {
		for (List<CacheListener> urlListeners : listeners.values()) {
			urlListeners.remove(listener);
		}
	}

	private synchronized List<CacheListener> listenersOf(String url) {
		List<CacheListener> urlListeners = listeners.get(url);
		// Returns a copy, so listeners can register or unregister during delivery without
		// disturbing the loop, and the lock is not held during callbacks.
		return urlListeners == null ? new ArrayList<CacheListener>() : new ArrayList<CacheListener>(urlListeners);
	}

	private void notifyListeners(final File cacheFile, final String url, final int percent) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The listener list is read when the post runs, so a listener removed before then
				// gets nothing.
				for (CacheListener listener : listenersOf(url)) {
					listener.onCacheAvailable(cacheFile, url, percent);
				}
			}
		});
	}

	private void acceptRequests() {
		// Accept failures are logged and the loop goes on; it stops only once the server socket is
		// closed.
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread worker = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(socket);
					}
				}, "video-cache-request");
				worker.setDaemon(true);
				worker.start();
			} catch (IOException e) {
				Log.w("HttpProxyCacheServer", "accept failed", e);
			}
		}
	}

	private void serve(Socket socket) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			String requestLine = reader.readLine();
			// Headers are read up to the blank line and discarded, so every answer starts at byte
			// 0 of the whole video.
			for (String header = reader.readLine(); header != null && header.length() > 0; header = reader.readLine()) {
			}
			if (requestLine == null) {
				return;
			}
			// A request line "GET /<encoded> HTTP/1.1" yields the path as its second token;
			// substring(1) drops the leading slash.
			String path = requestLine.split(" ")[1];
			String url = URLDecoder.decode(path.substring(1), "UTF-8");
			OutputStream out = socket.getOutputStream();
			File cacheFile = new File(cacheDir, cacheName(url));
			// A cache file exists only after a complete fetch, so it is sent without percent
			// notes, apart from the final 100 that copy always posts.
			if (cacheFile.exists()) {
				writeHeaders(out, 200, cacheFile.length());
				copy(new FileInputStream(cacheFile), out, null, cacheFile, url, cacheFile.length());
			} else {
				fetch(url, cacheFile, out);
			}
		} catch (IOException e) {
			Log.w("HttpProxyCacheServer", "request failed", e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Streams the origin to the player and into a part file, which becomes the cache file once
	 * the whole video is in it.
	 */
	private void fetch(String url, File cacheFile, OutputStream out) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		int code = connection.getResponseCode();
		// A non-200 code is passed on with Content-Length 0 and no body.
		if (code != 200) {
			writeHeaders(out, code, 0);
			return;
		}
		// This is -1 when the origin gives no length; writeHeaders then omits Content-Length.
		long length = connection.getContentLengthLong();
		writeHeaders(out, 200, length);
		// The thread id in the name keeps two concurrent fetches of one URL from writing the same
		// part file.
		File partFile = new File(cacheDir, cacheFile.getName() + "." + Thread.currentThread().getId() + ".download");
		FileOutputStream cacheOut = new FileOutputStream(partFile);
		try {
			copy(connection.getInputStream(), out, cacheOut, cacheFile, url, length);
			// Closed before the rename so every byte is on disk. In the finally block, the second
			// close and the delete remove the part file whenever the copy threw or the rename left
			// it behind.
			cacheOut.close();
			partFile.renameTo(cacheFile);
		} finally {
			cacheOut.close();
			partFile.delete();
		}
	}

	private void copy(InputStream in, OutputStream out, OutputStream cacheOut, File cacheFile, String url,
			long length) throws IOException {
		byte[] buffer = new byte[8 * 1024];
		long done = 0;
		int lastPercent = -1;
		try {
			for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
				out.write(buffer, 0, read);
				done += read;
				// Example: a length of 40000 with 8192 bytes done gives 20. An unknown length
				// keeps the percent at 0.
				int percent = length > 0 ? (int) (done * 100 / length) : 0;
				if (cacheOut != null) {
					cacheOut.write(buffer, 0, read);
					// At most one note per percent value, and never 100 here; the single 100 comes
					// after the loop, and only if no read or write threw.
					if (percent != lastPercent && percent < 100) {
						lastPercent = percent;
						notifyListeners(cacheFile, url, percent);
					}
				}
			}
			out.flush();
		} finally {
			in.close();
		}
		notifyListeners(cacheFile, url, 100);
	}

	private static void writeHeaders(OutputStream out, int code, long length) throws IOException {
		StringBuilder headers = new StringBuilder("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\n");
		// A 200 of unknown length gets no Content-Length; Connection: close then marks the end of
		// the body.
		if (length > 0 || code != 200) {
			headers.append("Content-Length: ").append(length).append("\r\n");
		}
		headers.append("Content-Type: video/mp4\r\nConnection: close\r\n\r\n");
		out.write(headers.toString().getBytes("UTF-8"));
	}

	private static String cacheName(String url) {
		try {
			StringBuilder name = new StringBuilder();
			// The 32 hex digits give every URL a fixed-length name that is safe to use as a file
			// name.
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				name.append(String.format("%02x", b));
			}
			return name.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
