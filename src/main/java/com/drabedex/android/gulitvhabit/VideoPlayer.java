/*
 * Full-screen video player for a list of songs passed in the launching Intent. onCreate reads the
 * chosen song, copies the list and finds the song's index, then binds views, fills the previous,
 * current and next titles, attaches player listeners and sets the video path. That order matters
 * because each step reads what the one before it set. Song keys switch tracks with wrap-around,
 * while play and loop keys toggle state and restart a 5-second hide timer posted to uiHandler.
 * Buffering info from the VideoView pauses and resumes playback and toggles the loading views.
 */
package com.drabedex.android.gulitvhabit;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.drabedex.android.gulitvhabit.util.AppUtils;
import com.drabedex.android.gulitvhabit.model.AgeEntity;
import com.drabedex.android.gulitvhabit.model.SongEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放
 */
public class VideoPlayer extends AbsCommonActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, View.OnClickListener {
	View loadingView;
	private View loadingView1;
	private GestureDetector gestureDetector;
	private TextView preTitleTv, nextTitleTv;
	ImageView loopButton, playButton;
	Context context;
	TextView preSongTv, currentSongTv, nextSongTv;
	VideoView videoView;
	/**
	 * Empty means there is no song to play: startPlayback then leaves the VideoView without a
	 * path.
	 */
	String playUrl = "";
	/**
	 * Milliseconds saved when pausing by key or in onPause, and sought back to on resume.
	 */
	int playPosition = 0;
	/**
	 * True unless the user paused with center or enter; onResume restarts and onDestroy stops the
	 * video only while it is true.
	 */
	private boolean playing = true;
	private RelativeLayout headLayout, bottomLayout;
	/**
	 * 判断控制条是否已经隐藏
	 */
	boolean controlsHidden = false;
	/**
	 * singleLoop and listLoop are set as opposites by the Menu key, which also flips
	 * singleLoopMode to choose the next press's direction.
	 */
	boolean singleLoop = false;
	boolean listLoop = true;
	private boolean singleLoopMode = false;

	private SongEntity currentSong;
	List<SongEntity> songList = new ArrayList<SongEntity>();
	/**
	 * Index into songList of the song on screen; stays 0 when the chosen song is not found.
	 */
	int currentIndex = 0;

	/**
	 * Copies the non-null songs from the ageEntity extra into songList, then sets currentIndex to
	 * the first song whose conid matches currentSong's. It needs currentSong set first; with no
	 * current song or an empty list, the index stays 0. Example: conids 7, 9 and 12 with current 9
	 * give index 1.
	 */
	private void locateCurrentSong() {
		List<SongEntity> songs = ((AgeEntity) getIntent().getSerializableExtra("ageEntity")).getCat_contents();
		for (int i = 0; i < songs.size(); i++) {
			SongEntity songEntity = songs.get(i);
			if (songEntity != null) {
				songList.add(songEntity);
			}
		}
		if (songList == null || songList.isEmpty() || currentSong == null) {
			return;
		}
		for (int i = 0; i < songList.size(); i++) {
			SongEntity songEntity = songList.get(i);
			System.out.println("--" + songEntity.getTitle());
			if (currentSong.getConid() == songEntity.getConid()) {
				currentIndex = i;
				break;
			}
		}
	}

	/**
	 * Sets the path only for a non-empty playUrl and restarts the hide timer; this method itself
	 * never calls start.
	 */
	private void startPlayback() {
		if (!playUrl.equals("")) {
			videoView.setVideoPath(playUrl);
			removeHideMessage();
			scheduleHide();
		}
		hideNavIfSingle();
	}

	/**
	 * 处理单个视频隐藏底部歌曲切换
	 */
	private void hideNavIfSingle() {
		// With one song, previous and next would both name that same song, so their titles and
		// labels are hidden; nothing here shows them again.
		if (songList != null && songList.size() == 1
				&& !songList.isEmpty()) {
			nextTitleTv.setVisibility(View.GONE);
			nextSongTv.setVisibility(View.GONE);
			preSongTv.setVisibility(View.GONE);
			preTitleTv.setVisibility(View.GONE);
		}
	}

	final void removeHideMessage() {
		uiHandler.removeMessages(hideMessageWhat);
	}

	/**
	 * Posts what 4 after hideDelayMs (5000 ms); callers remove any pending one first, so only one
	 * is queued and the latest key press sets the countdown.
	 */
	final void scheduleHide() {
		uiHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMs);
	}

	
	
	/**
	 * controlsHidden and controlsVisible are set as opposites here and in showControls.
	 */
	final void hideControls() {
		bottomLayout.setVisibility(View.GONE);
		headLayout.setVisibility(View.GONE);
		controlsHidden = true;
		controlsVisible = false;
	}

	/**
	 * Calls hideNavIfSingle first, so a single-song list keeps its previous and next views hidden
	 * when the bars reappear.
	 */
	final void showControls() {
		hideNavIfSingle();
		bottomLayout.setVisibility(View.VISIBLE);
		headLayout.setVisibility(View.VISIBLE);
		controlsHidden = false;
		controlsVisible = true;
	}

	private void pausePlayback() {
		if (videoView != null) {
			videoView.pause();
		}
	}

	private void resumePlayback() {
		if (videoView != null) {
			videoView.start();
		}
	}

	private boolean isVideoPlaying() {
		return videoView != null && videoView.isPlaying();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initViews() {
		// Must run after setContentView; every later step uses these fields.
		videoView = (VideoView) findViewById(R$id.video_player_vv);
		preSongTv = (TextView) findViewById(R$id.pre_song_tv);
		currentSongTv = (TextView) findViewById(R$id.current_song_tv);
		nextSongTv = (TextView) findViewById(R$id.next_song_tv);
		preTitleTv = (TextView) findViewById(R$id.pre_title_tv);
		nextTitleTv = (TextView) findViewById(R$id.next_title_tv);
		headLayout = (RelativeLayout) findViewById(R$id.head);
		bottomLayout = (RelativeLayout) findViewById(R$id.bottom_layout);
		loadingView = findViewById(R$id.video_loading);
		loadingView1 = findViewById(R$id.video_loading1);
		playButton = (ImageView) findViewById(R$id.iv_play);
		loopButton = (ImageView) findViewById(R$id.iv_loop);
	}

	/**
	 * Fills the three titles, wrapping at both ends. With 3 songs and currentIndex 2, next is 3,
	 * equal to the size, so it becomes 0. With currentIndex 0, previous is -1, so it becomes 2.
	 */
	@Override
	protected void initData() {
		if (songList != null && !songList.isEmpty()) {
			int nextIndex = currentIndex + 1;
			int preIndex = currentIndex - 1;
			currentSongTv.setText(songList.get(currentIndex).getTitle());
			if (nextIndex == songList.size()) {
				nextIndex = 0;
			}
			if (preIndex < 0) {
				preIndex = songList.size() - 1;
			}
			nextSongTv.setText(songList.get(nextIndex).getTitle());
			preSongTv.setText(songList.get(preIndex).getTitle());
		}
	}

	@Override
	protected void initListeners() {
		videoView.setOnInfoListener(this);
		videoView.setOnCompletionListener(new PlayerCompletionListener(this));
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setOnErrorListener(new PlayerErrorListener(this));
		// 设置监听手势滑动监听器
		gestureDetector = new GestureDetector(new VideoPlayerGestureListener(
				this));
	}

	// 记录最大音量的值
	private int maxVolume = 0;

	// 当前音量
	private int currentVolume = 0;

	private AudioManager audioManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first so the no-title request comes before setContentView.
		super.onCreate(savedInstanceState);
		this.setContentView(R$layout.ac_videoplayer);
		context = this;

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 获取最大音量
		maxVolume = audioManager.getStreamMaxVolume(audioStreamType);
		// 获取当前音量
		currentVolume = audioManager.getStreamVolume(audioStreamType);
		// A missing songEntity extra leaves currentSong null and playUrl empty.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.containsKey("songEntity")) {
					currentSong = (SongEntity) bundle.getSerializable(
							"songEntity");
					if (currentSong != null) {
						playUrl = currentSong.getPlayurl();
					}
				}
			}
		}
		// locateCurrentSong needs currentSong, initData needs the views from initViews, and
		// listeners are attached before startPlayback sets the path.
		locateCurrentSong();
		initViews();
		initData();
		initListeners();
		startPlayback();
	}

	private boolean pendingSeek = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// 增大音量
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_VOLUME_UP:
			// D-pad and volume keys both change the music stream with the system volume UI; break
			// rather than return lets super.onKeyDown also see the key.
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		// 减小音量
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		// 上一首
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			// An empty list ignores left and right.
			if (songList.isEmpty()) {
				break;
			}
			// Shows loading and controls, steps back with wrap-around, refreshes all three titles
			// and plays the new path. With 3 songs at index 0, current becomes 2, next 0 and
			// previous 1.
			loadingView.setVisibility(View.VISIBLE);
			showControls();
			currentIndex--;
			if (currentIndex < 0) {
				currentIndex = songList.size() - 1;
			} else if (currentIndex == songList.size()) {
				currentIndex = 0;
			}
			int nextSongIndex = currentIndex + 1;
			int prevSongIndex = currentIndex - 1;
			if (nextSongIndex < 0) {
				nextSongIndex = songList.size() - 1;
			} else if (nextSongIndex >= songList.size()) {
				nextSongIndex = 0;
			}
			if (prevSongIndex < 0) {
				prevSongIndex = songList.size() - 1;
			} else if (prevSongIndex >= songList.size()) {
				prevSongIndex = 0;
			}
			nextSongTv.setText(songList.get(nextSongIndex).getTitle());
			preSongTv.setText(songList.get(prevSongIndex).getTitle());
			currentSongTv.setText(songList.get(currentIndex).getTitle());
			playUrl = songList.get(currentIndex).getPlayurl();
			videoView.setVideoPath(playUrl);
			videoView.start();
			break;
		// 下一首
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			if (songList.isEmpty()) {
				break;
			}
			// Mirrors the previous-song case. With 3 songs at index 2, current becomes 0, next 1
			// and previous 2. With one song, all three indexes stay 0.
			loadingView.setVisibility(View.VISIBLE);
			showControls();
			currentIndex++;
			if (currentIndex < 0) {
				currentIndex = songList.size() - 1;
			} else if (currentIndex >= songList.size()) {
				currentIndex = 0;
			}
			int nextIndex = currentIndex + 1;
			int prevIndex = currentIndex - 1;
			if (nextIndex < 0) {
				nextIndex = songList.size() - 1;
			} else if (nextIndex >= songList.size()) {
				nextIndex = 0;
			}
			if (prevIndex < 0) {
				prevIndex = songList.size() - 1;
			} else if (prevIndex >= songList.size()) {
				prevIndex = 0;
			}
			nextSongTv.setText(songList.get(nextIndex).getTitle());
			preSongTv.setText(songList.get(prevIndex).getTitle());
			currentSongTv.setText(songList.get(currentIndex).getTitle());
			playUrl = songList.get(currentIndex).getPlayurl();
			videoView.setVideoPath(playUrl);
			videoView.start();
			break;
		// 播放/暂停
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Pausing saves the position before pause, and resuming seeks back to it; the button
			// shows bf_zt while playing and bf_bf while paused.
			if (!playing) {
				showControls();
				removeHideMessage();
				scheduleHide();
				videoView.seekTo(playPosition);
				videoView.start();
				playing = true;
				playButton.setImageResource(R$drawable.bf_zt);
			} else {
				showControls();
				removeHideMessage();
				scheduleHide();
				playPosition = videoView.getCurrentPosition();
				videoView.pause();
				playing = false;
				playButton.setImageResource(R$drawable.bf_bf);
			}
			break;
		// 切换单曲循环/列表循环
		case KeyEvent.KEYCODE_MENU:
			// Toggles between single-song loop and list loop, with a toast and the bf_2 or bf_1
			// image; returns true, so Menu never reaches super.
			if (!singleLoopMode) {
				showControls();
				removeHideMessage();
				scheduleHide();
				loopButton.setImageResource(R$drawable.bf_2);
				AppUtils.showToast(context, "单曲循环");
				listLoop = false;
				singleLoop = true;
				singleLoopMode = true;
			} else {
				showControls();
				removeHideMessage();
				scheduleHide();
				AppUtils.showToast(context, "列表循环");
				loopButton.setImageResource(R$drawable.bf_1);
				singleLoop = false;
				listLoop = true;
				singleLoopMode = false;
			}
			result = true;
			return result;

		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	protected void onDestroy() {

		// Stops the player only if the user had not paused it; queued what-0 messages on
		// progressHandler are removed before destroy.
		if (playing) {
			videoView.stopPlayback();
		}
		progressHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	protected void onPause() {
		// Position is read before pausing so onResume can seek back to it.
		playPosition = videoView.getCurrentPosition();
		pausePlayback();
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector gets each touch first; only events it does not consume reach super.
		boolean result = gestureDetector.onTouchEvent(event);
		if (!result) {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		// Resumes only if the user had not paused. This body runs before super.onResume, which
		// acquires the wake lock and reports to Umeng.
		if (playing) {
			videoView.seekTo(playPosition);
			videoView.start();
			removeHideMessage();
			scheduleHide();
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Returns true for every info code, handled or not.
		boolean result = true;
		switch (what) {
		// Buffering start pauses a playing video and marks it to resume. The first buffering start
		// hides the loading view; later ones show it.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (isVideoPlaying()) {
				pausePlayback();
				resumeAfterBuffer = true;
			}
			if (!bufferingShown) {
				loadingView.setVisibility(View.GONE);
				bufferingShown = true;
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
			break;
		// Resumes only a video that buffering paused, then hides both loading views.
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if (resumeAfterBuffer) {
				resumePlayback();
				resumeAfterBuffer = false;
			}
			loadingView1.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			break;
		}
		return result;
	}

	public void setViewFocusable(View view) {
		view.setFocusable(true);
		view.requestFocus();
	}

	private boolean resumeAfterBuffer;

	private boolean bufferingShown;

	/**
	 * Field initializers run before onCreate, so this is set when onCreate reads the max and
	 * current volumes.
	 */
	private final int audioStreamType = AudioManager.STREAM_MUSIC;

	/**
	 * The what code for the hide message, handled by the PlayerMessageHandler callback of
	 * uiHandler after hideDelayMs.
	 */
	private final int hideMessageWhat = 4;
	boolean controlsVisible = true;
	private int hideDelayMs = 5 * 1000;
	Handler uiHandler = new Handler(new PlayerMessageHandler(this));
	Handler progressHandler = new VideoPlayerProgressHandler(this);
}
