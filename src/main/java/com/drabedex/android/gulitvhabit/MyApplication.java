package com.drabedex.android.gulitvhabit;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;

import com.drabedex.android.gulitvhabit.videocache.HttpProxyCacheServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds what the screens share: the background music, the screen size and the video cache proxy.
 */
public class MyApplication extends Application {
	/** The background music, looped; the story list starts it and pauses it. */
	public static MediaPlayer mediaPlayer;
	public static int screenWidth;
	public static int screenHeight;
	private static HttpProxyCacheServer proxy;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mediaPlayer = MediaPlayer.create(this, R$raw.miui02);
		mediaPlayer.setLooping(true);
	}

	public static synchronized HttpProxyCacheServer getProxy(Context context) {
		if (proxy == null) {
			proxy = new HttpProxyCacheServer(context.getApplicationContext());
		}
		return proxy;
	}
}
