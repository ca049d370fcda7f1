package com.drabedex.android.gulitvhabit.videocache;

import java.io.File;

/**
 * Told, on the main thread, how much of a URL's video the cache file holds.
 */
public interface CacheListener {

	void onCacheAvailable(File cacheFile, String url, int percent);
}
