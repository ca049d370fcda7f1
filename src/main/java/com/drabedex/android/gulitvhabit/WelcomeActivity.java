/*
 * Points a VideoView at the opening video in the app's raw resources and starts it right away. Its
 * prepared, completion and error events go to three listener objects, each built with this
 * activity, next to a progress handler.
 */
package com.drabedex.android.gulitvhabit;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

/**
 * The launcher screen: plays the opening video, then opens the story list.
 */
public class WelcomeActivity extends AbsCommonActivity {
	VideoView videoView;
	View loadingView;
	int lastPosition = 0;
	WelcomeProgressHandler progressHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.ac_welcome);
		videoView = (VideoView) findViewById(R$id.video_player_vv);
		loadingView = findViewById(R$id.video_loading);
		progressHandler = new WelcomeProgressHandler(this);
		videoView.setOnPreparedListener(new WelcomePreparedListener(this));
		videoView.setOnCompletionListener(new WelcomeCompletionListener(this));
		videoView.setOnErrorListener(new WelcomeErrorListener(this));
		videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R$raw.guliguli_open));
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		// Pending what-0 messages are dropped before the activity is destroyed, so none is
		// delivered to a screen that is gone.
		progressHandler.removeMessages(0);
		super.onDestroy();
	}
}
