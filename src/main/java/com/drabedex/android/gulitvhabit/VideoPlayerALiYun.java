/*
 * Plays a list of songs full screen, streaming each through a local caching proxy and showing its
 * download percent while loading. onCreate reads the AgeEntity list and the clicked song from the
 * intent, builds songList, binds views and listeners, then posts VideoPlayerALiYunDelayedPlayTask
 * 500 ms later. Arrow keys and list-repeat completion go through playNext or playPrevious into
 * playCurrentSong, which wraps currentIndex, fills the three titles and sets the proxied path.
 * currentIndex, the loop flags, isPlaying and savedPosition are shared by the completion, error,
 * gesture and key handlers. messageHandler carries both the panel auto-hide timer and the
 * key-guard reset.
 */
package com.drabedex.android.gulitvhabit;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.drabedex.android.gulitvhabit.model.AgeEntity;
import com.drabedex.android.gulitvhabit.model.SongEntity;
import com.drabedex.android.gulitvhabit.util.AppUtils;
import com.drabedex.android.gulitvhabit.videocache.CacheListener;
import com.drabedex.android.gulitvhabit.videocache.HttpProxyCacheServer;
import com.drabedex.android.gulitvhabit.view.GifView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerALiYun extends AbsCommonActivity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener, View.OnClickListener,CacheListener{
	
	VideoView videoView;	
	View loadingView;
	View menuView;	
	
	Context context;
	private RelativeLayout topControlPanel;	
	private RelativeLayout bottomControlPanel;
	private GestureDetector gestureDetector;
	private SongEntity currentSong;
	private TextView hintTextOne;
	private TextView hintTextTwo;
	private TextView prevTitle;
	private TextView currentTitle;
	private TextView nextTitle;
	/**
	 * Set to the clicked song's playurl in onCreate and to the entry at currentIndex by the error
	 * listener.
	 */
	private String currentUrl="";
	/**
	 * Position in milliseconds, saved on pause, double tap and onPause and sought back to on
	 * resume; single repeat resets it to 0.
	 */
	private int savedPosition=0;
 	/**
 	 * Starts true, so the first onResume and onDestroy act as if playing; only togglePlayPause and
 	 * double tap change it.
 	 */
 	private boolean isPlaying=true;
 	boolean controlsHidden=false;
 	ImageView playPauseButton,loopModeButton;
 	/**
 	 * Read by the completion listener together with listLoopEnabled; initData sets this true and
 	 * listLoopEnabled false, so the screen starts in single repeat.
 	 */
 	boolean singleLoopEnabled=false;
 	/** 循环播放歌曲列表 **/
 	boolean listLoopEnabled=true;
 	/**
 	 * The flag toggleLoopMode tests to pick the next mode; starting true matches the single repeat
 	 * set by initData.
 	 */
 	private boolean singleLoopMode=true;
 	List<SongEntity> songList = new ArrayList<SongEntity>();
 	/**
 	 * Index into songList; initSongList points it at the clicked song, and each move wraps it back
 	 * into 0 to size minus 1.
 	 */
 	int currentIndex=0;
 	private AudioManager audioManager=null; // 声音管理器
 	private int maxVolume=0,currentVolume=0;
 	private boolean isMuted=false;
 	GifView loadingGif;
 	TextView loadingText;
 	AgeEntity ageEntity;
 	private final int msgShowControls = 3;
	private final int msgHideControls = 4;
	boolean controlsVisible = true;
	String cacheUrl = "";
	boolean isSeeking = false;
	boolean isBuffering = false;
	List<SongEntity> historyList = new ArrayList<SongEntity>();
	int historyIndex = 0;
	/** Songs that failed to play, and how often in a row; see VideoPlayerALiYunErrorListener. */
	List<SongEntity> failedSongs = new ArrayList<SongEntity>();
	int errorCount = 0;
	boolean secondKeyGuard = false;
	boolean thirdKeyGuard = false;
 	
	@Override
	protected void initViews() {
		videoView = (VideoView) findViewById(R$id.video_player_vv);
		prevTitle = (TextView) findViewById(R$id.pre_song_tv);
		currentTitle = (TextView) findViewById(R$id.current_song_tv);
		nextTitle = (TextView) findViewById(R$id.next_song_tv);
		hintTextOne = (TextView) findViewById(R$id.pre_title_tv);
		hintTextTwo = (TextView) findViewById(R$id.next_title_tv);
		topControlPanel = (RelativeLayout) findViewById(R$id.head);
		bottomControlPanel = (RelativeLayout) findViewById(R$id.bottom_layout);
		loadingView = findViewById(R$id.video_loading);
		menuView = findViewById(R$id.video_loading1);
		loadingGif = (GifView) findViewById(R$id.iv);
		playPauseButton=(ImageView) findViewById(R$id.iv_play);
		loopModeButton=(ImageView) findViewById(R$id.iv_loop);
		loadingText = (TextView) findViewById(R$id.load_rate);
	}
	
	/**
	 * Keeps only non-null entries, so indices here can differ from the intent list's. currentIndex
	 * becomes the first entry whose conid matches the clicked song's, or stays 0 with no match or
	 * no clicked song. It runs before initViews, so it must not touch any view.
	 */
	private void initSongList(){
		List<SongEntity> songs=ageEntity.getCat_contents();
		for(int i=0;i<songs.size();i++){
			SongEntity songEntity=songs.get(i);
			if(songEntity!=null){
				songList.add(songEntity);
			}
		}
		if(!songList.isEmpty()&& currentSong!=null){
			for(int i=0;i<songList.size();i++){
				 SongEntity se=songList.get(i);
				 System.out.println("--"+se.getTitle());
				 if(currentSong.getConid()==se.getConid()){
					 currentIndex=i;
					 break;
				 }
			}
		}
	}
	
	/**
	 * With one song, next and previous both wrap to that song, so the neighbour titles and their
	 * labels are hidden; nothing here shows them again.
	 */
	private void hideTitlesIfSingle() {
		if(songList.size()==1){
			hintTextOne.setVisibility(View.GONE);
			nextTitle.setVisibility(View.GONE);
			prevTitle.setVisibility(View.GONE);
			hintTextTwo.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 取消定时隐藏消息
	 */
	final void cancelHideControls() {
		messageHandler.removeMessages(msgHideControls);
	}

	/**
	 * 定时隐藏
	 */
	final void scheduleHideControls() {
		// Each call queues another message; togglePlayPause, playCurrentSong and onResume cancel
		// first so only one countdown of hideDelayMs is pending.
		messageHandler.sendEmptyMessageDelayed(msgHideControls, hideDelayMs);
	}

	/**
	 * 隐藏菜单
	 */
	final void hideControls() {
		bottomControlPanel.setVisibility(View.GONE);
		topControlPanel.setVisibility(View.GONE);
		controlsHidden = true;
		controlsVisible = false;
	}

	/**
	 * 显示菜单
	 */
	final void showControls() {
		// The single-song check runs on each show, so the neighbour titles stay hidden whenever
		// the panels reappear.
		hideTitlesIfSingle();
		bottomControlPanel.setVisibility(View.VISIBLE);
		topControlPanel.setVisibility(View.VISIBLE);
		controlsHidden = false;
		controlsVisible = true;
	}
	// ---------------------------------------------------------
	/**
	 * 暂停播放
	 */
	private void pauseVideo() {
		if (videoView != null) {
			videoView.pause();
		}
	}
	/**
	 * 开始播放
	 */
	void playCurrentSong(int i) {
		// Releases the previous stream before the new path is set. fullyCached is reset so the 100% mark
		// is recorded afresh for this song.
		videoView.stopPlayback();
		fullyCached=false;
		loadingView.setVisibility(View.VISIBLE);
		showControls();
		cancelHideControls();
		scheduleHideControls();
		final int length = songList.size();
		loadingText.setText("正在加载中...0%");
		// Wraps an index one step outside the list: with 5 songs, -1 becomes 4 and 5 becomes 0.
		// An empty songList (no songs, or only null entries) closes the player, since get() follows.
		if (length == 0) {
			finish();
			return;
		}
		if (currentIndex < 0)
			currentIndex = length - 1;
		else if (currentIndex == length)
			currentIndex = 0;
		final SongEntity song = songList.get(currentIndex);
		// With 3 songs at index 0, nextTitle shows entry 1 and prevTitle shows entry 2.
		int nextIndex = currentIndex + 1;
		int prevIndex = currentIndex - 1;
		if (nextIndex == length)
			nextIndex = 0;
		if (prevIndex < 0)
			prevIndex = length - 1;
		currentTitle.setText(songList.get(currentIndex).getTitle());
		nextTitle.setText(songList.get(nextIndex).getTitle());
		prevTitle.setText(songList.get(prevIndex).getTitle());
		String playUrl = song.getPlayurl();
		// getProxyUrl gives the address the VideoView plays, so the stream passes through the
		// proxy, which reports progress to onCacheAvailable for the URL registered just before.
		HttpProxyCacheServer proxy = MyApplication.getProxy(this);
		proxy.registerCacheListener(this, playUrl);//添加回调
		String proxyUrl = proxy.getProxyUrl(playUrl);
		videoView.setVideoPath(proxyUrl);
		videoView.start();
		AppUtils.startHitsUpdate(context, song);
	}
	
	boolean fullyCached = false;
	/**
	 * Mirrors the proxy's percent into the loading text; values above 100 leave the text
	 * unchanged. fullyCached latches at 100 and only playCurrentSong clears it.
	 */
	@Override
	public void onCacheAvailable(File cacheFile, String url, int percent) {
		Log.d("VideoPlayer", String.format("onCacheAvailable. percents=========: %d, file: %s, url: %s", percent, cacheFile, url));
		if(percent<=100){
			loadingText.setText("正在加载中..."+percent+"%");
		}
		if(percent==100&&!fullyCached){
			fullyCached = true;
		}
		
	}

	/**
	 * Overrides the field defaults so playback starts in single repeat; the loading animation is
	 * set here because initViews has already bound loadingGif.
	 */
	@Override
	protected void initData() {
		loadingGif.setMovieResource(R$drawable.loadgif);
		listLoopEnabled=false;
		singleLoopEnabled=true;
	}

	@Override
	protected void initListeners() {
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Single repeat restarts the same video at 0, with nothing to load. List repeat
				// shows the loading view and moves to the next entry. With neither set, nothing plays.
				if (singleLoopEnabled) {
					// 单曲循环，从头播放
					savedPosition=0;
					videoView.seekTo(savedPosition);
					videoView.start();
				} else if (listLoopEnabled) {
					loadingView.setVisibility(View.VISIBLE);
					playNext();
				}
			}

		});
		// The info listener is attached on each prepare, replacing the previous one, so buffering
		// reported before the first prepare has no handler here.
		videoView.setOnPreparedListener (new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				// Ready to play: the loading view goes, even when no buffering is reported.
				loadingView.setVisibility(View.GONE);
				showControls();
				videoView.setOnInfoListener(new MediaPlayer.OnInfoListener(){

					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						// Both buffering cases show the panels and queue a hide message without
						// cancelling earlier ones; other info codes fall through, and false leaves
						// them to default handling.
						switch (what) {  
			                case MediaPlayer.MEDIA_INFO_BUFFERING_START:  
			                	loadingView.setVisibility(View.VISIBLE);
			                	loadingText.setText("正在缓存...");
			                	scheduleHideControls();
			                	showControls();
			                    break;  
			                case MediaPlayer.MEDIA_INFO_BUFFERING_END:  
			                	loadingView.setVisibility(View.GONE);
			                	scheduleHideControls();
			                	showControls();
			                    break;  
			            } 
						return false;
					}
					
	             });
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int errorCode, int extra) {
				// Clamps currentIndex without advancing it, so the failed entry's titles and
				// currentUrl are shown again before the retry. An empty list closes the screen.
				// Returning true marks the error handled, so no completion callback follows.
				videoView.stopPlayback();
				loadingView.setVisibility(View.VISIBLE);
				videoView.stopPlayback();
				showControls();
				if (songList != null && !songList.isEmpty()) {
					if(currentIndex>=songList.size()){
						currentIndex=0;
					}else if(currentIndex<0){
						currentIndex=songList.size()-1;
					}
					int nextIndex = currentIndex + 1;
					int prevIndex = currentIndex - 1;
					currentTitle.setText(songList.get(currentIndex).getTitle());
					
					if(nextIndex<0){
						nextIndex=songList.size()-1;
					}else if(nextIndex>=songList.size()){
						nextIndex=0;
					}
					if(prevIndex<0){
						prevIndex=songList.size()-1;
					}
					nextTitle.setText(songList.get(nextIndex).getTitle());
					prevTitle.setText(songList.get(prevIndex).getTitle());
					currentUrl=songList.get(currentIndex).getPlayurl();
					// Retried through the cache proxy, and skipped after ten errors in a row.
					new VideoPlayerALiYunErrorListener(VideoPlayerALiYun.this).onError(mp, errorCode, extra);
				} else {
					finish();
				}
				return true;
			}
		});

		// A single tap toggles the panels only while playing and a double tap toggles pause;
		// onTouchEvent passes every touch here.
		gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				return super.onDown(e);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (isPlaying) {
					if (bottomControlPanel.getVisibility() == View.VISIBLE) {
						hideControls();
						bottomControlPanel.setVisibility(View.GONE);
						cancelHideControls();
					} else {
						showControls();
						bottomControlPanel.setVisibility(View.VISIBLE);
						scheduleHideControls();
					}

				}
				controlsVisible = !controlsVisible;
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (isPlaying) {
					isPlaying = false;
					// The position is saved before pausing so the resume branch, togglePlayPause
					// and onResume can seek back to it.
					savedPosition = videoView.getCurrentPosition();
					videoView.pause();
					playPauseButton
							.setImageResource(R$drawable.bf_bf);
				} else {
					isPlaying = true;
					videoView.seekTo(savedPosition);
					videoView.start();
					playPauseButton
							.setImageResource(R$drawable.bf_zt);
				}
				hintTextOne.setVisibility(View.GONE);
				return super.onDoubleTap(e);
			}
		});

	}

	/**
	 * Control panels auto-hide this many milliseconds after scheduleHideControls.
	 */
	private int hideDelayMs = 5000;

	/**
	 * Makes the view focusable first, since requestFocus has no effect on a view that is not
	 * focusable.
	 */
	public void setViewFocusable(View view) {
		view.setFocusable(true);
		view.requestFocus();
	}

	
	/**
	 * 切换上一曲
	 */
	void playPrevious() {
		// Empty lists do nothing. With 3 songs at 0, currentIndex goes to -1 and wraps to 2 before
		// playCurrentSong reloads.
		if (songList.size() > 0) {
			currentIndex=currentIndex-1;
				if (currentIndex < 0)
					currentIndex = songList.size() - 1;
				else if (currentIndex == songList.size())
					currentIndex = 0;
			
			playCurrentSong(1);
		}
	}
	/**
	 *  切换下一曲 
	 */
	void playNext() {
		if (songList.size() > 0) {
			// The >= test also wraps an index already past the end: with 3 songs at 2,
			// currentIndex becomes 3 and then 0.
			currentIndex=currentIndex+1;
				if (currentIndex < 0)
					currentIndex = songList.size() - 1;
				else if (currentIndex >= songList.size())
					currentIndex = 0;
			
			playCurrentSong(1);

		}
	}
	/**
	 * 切换循环模式
	 */
	void toggleLoopMode() {
		// Keeps singleLoopMode, singleLoopEnabled and listLoopEnabled in step; the completion
		// listener reads the last two, so the change applies when the current video ends.
		if (singleLoopMode) {
			singleLoopMode = false;
			listLoopEnabled = true;
			singleLoopEnabled = false;
			AppUtils.showToast(context, "列表循环");
			loopModeButton
					.setImageResource(R$drawable.bf_1);
		} else {
			singleLoopMode = true;
			listLoopEnabled = false;
			singleLoopEnabled = true;
			loopModeButton
					.setImageResource(R$drawable.bf_2);
			AppUtils.showToast(context, "单曲循环");
		}
	}
	
	/**
	 * 暂停切换
	 */
	void togglePlayPause(){
		// Both branches show the panels and restart a single hide countdown; resuming seeks to
		// savedPosition before start.
		if (!isPlaying) {
			showControls();
			cancelHideControls();
			scheduleHideControls();
			videoView.seekTo(savedPosition);
			videoView.start();
			isPlaying = true;
			playPauseButton.setImageResource(R$drawable.bf_zt);
		} else {
			showControls();
			cancelHideControls();
			scheduleHideControls();
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();
			isPlaying = false;
			playPauseButton.setImageResource(R$drawable.bf_bf);
		}
	}
	
	/**
	 * msgHideControls hides both panels; 6, sent 1000 ms after left or right, clears the key guards.
	 */
	Handler messageHandler = new Handler(new VideoPlayerALiYunMessageCallback(this));
	/**
	 * When run, clears keyRepeatGuard if set; otherwise re-posts itself every 100 ms until it
	 * finds the guard set. onPause removes any pending run.
	 */
	Runnable keyGuardRunnable = new Runnable() {
		public void run() {
			if (keyRepeatGuard) {
				keyRepeatGuard = false;
			} else {
				messageHandler.removeCallbacks(keyGuardRunnable);
				messageHandler.postDelayed(keyGuardRunnable, 100);
			}
		}
	};
	/**
	 * While true, onKeyDown runs no key action; it is set for each key handled and kept set while
	 * menuView shows.
	 */
	boolean keyRepeatGuard = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While menuView is visible, keys run no action and the guard stays set, so the first key
		// after it hides is also ignored unless message 6 has cleared the guard.
		if(menuView.getVisibility()==View.GONE){
			if (!keyRepeatGuard) {
				keyRepeatGuard = true;
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					togglePlayPause();
					break;
				case KeyEvent.KEYCODE_MENU:
					toggleLoopMode();
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					playPrevious();
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					playNext();
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					// FLAG_SHOW_UI makes the system show its volume bar with each step on the
					// music stream.
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
					break;
				}
			}
			// Left and right leave the guard set until message 6 clears it 1000 ms later, so a key
			// press before then runs no action. Any other key clears it afterwards. The key reaches super in every case.
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
					|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				keyRepeatGuard = true;
				messageHandler.removeMessages(6);
				messageHandler.sendEmptyMessageDelayed(6, 1000);
			} else {
				keyRepeatGuard = false;
			}
		}else{
			keyRepeatGuard = true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.ac_videoplayer_aliyun);
		context=this;
		// ageEntity must be read before initSongList, which iterates its list.
		ageEntity = (AgeEntity) getIntent().getSerializableExtra("ageEntity");
		// 获得音量管理器
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// 可以获得最大音量
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 获得当前音量
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// currentSong picks the start index in initSongList; without this extra, playback
				// starts at index 0.
				if (bundle.containsKey("songEntity")) {
					currentSong = (SongEntity) bundle.getSerializable("songEntity");
					if (currentSong != null)
						currentUrl = currentSong.getPlayurl();
				}
			}
		}
		// The list is built before views and listeners exist. Playback starts 500 ms later on
		// messageHandler, which onDestroy clears.
		initSongList();
		initViews();
		initData();
		initListeners();
		messageHandler.postDelayed(new VideoPlayerALiYunDelayedPlayTask(this), 500);
		
	}
	@Override
	protected void onDestroy() {
		// stopPlayback is guarded so an exception there still lets super.onDestroy and the
		// listener removal run.
		if(isPlaying){
			try {
				videoView.stopPlayback();
			} catch (Exception e) {
			}
		}
		super.onDestroy();
		MyApplication.getProxy(this).unregisterCacheListener(this);//退出时移除监听
		// A start or retry still pending would play and register this closed screen again.
		messageHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}


	@Override
	protected void onPause() {
		// The position is read before pausing, because onResume seeks back to it.
		savedPosition = videoView.getCurrentPosition();
		pauseVideo();
		messageHandler.removeCallbacks(keyGuardRunnable);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// isPlaying starts true, so this also runs on the first resume, before the task posted in
		// onCreate.
		if (isPlaying) {
			videoView.seekTo(savedPosition);
			videoView.start();
			cancelHideControls();
			scheduleHideControls();
			
		}
		super.onResume();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go to the gesture detector first and reach the default handling only when it
		// consumes nothing.
		boolean result = gestureDetector.onTouchEvent(event);
		if (!result) {
			result = super.onTouchEvent(event);
		}

		return result;
	}
}
