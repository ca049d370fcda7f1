/*
 * Plays a list of songs full screen straight from each entry's playurl, with no caching proxy.
 * onCreate builds songList from the intent, binds views and fills the three titles. It then
 * attaches the separate listener classes, sets the clicked song's path and starts positionTicker
 * at once. Keys switch loop mode, change volume, toggle pause and step through the list with
 * wrap-around, while touches go through VideoPlayerNewGestureListener. messageHandler carries the
 * panel auto-hide timer, and tickHandler and progressHandler drive position polling that onDestroy
 * stops.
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

import com.drabedex.android.gulitvhabit.model.AgeEntity;
import com.drabedex.android.gulitvhabit.model.SongEntity;
import com.drabedex.android.gulitvhabit.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerNew extends AbsCommonActivity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener, View.OnClickListener{
	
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
	//播放列表
	TextView prevTitle;
	TextView currentTitle;
	TextView nextTitle;
	
	/**
	 * Path of the entry being played; it stays empty when no clicked song arrives, and then
	 * startPlayback sets no path.
	 */
	String currentUrl="";
	//保存播放时间
	int savedPosition=0;
	//是否正在播放
	private boolean isPlaying=true;
	
	boolean controlsHidden=false;
	ImageView playPauseButton,loopModeButton;
	boolean singleLoopEnabled=false;
	/** 循环播放歌曲列表 **/
	boolean listLoopEnabled=true;
	/**
	 * Tested by MENU to pick the next mode; false matches the list repeat set by the field
	 * defaults.
	 */
	private boolean singleLoopMode=false;
	List<SongEntity> songList = new ArrayList<SongEntity>();
	/**
	 * Index into songList; initSongList points it at the clicked song and the arrow keys wrap it
	 * into 0 to size minus 1.
	 */
	int currentIndex=0;
	private AudioManager audioManager=null; // 声音管理器
	private int maxVolume=0,currentVolume=0;
	private boolean isMuted=false;
	
//------------------------------------------------------------------------------------------------
	private final int msgShowControls = 3;
	private final int msgHideControls = 4;
	
		
	// ---------------------------------------------------------
	boolean controlsVisible = true;
	/**
	 * Milliseconds before the panels hide after scheduleHideControls.
	 */
	private int hideDelayMs = 5000;
	
	/**
	 * msgShowControls shows both panels and msgHideControls hides them; see
	 * VideoPlayerNewMessageCallback.
	 */
	Handler messageHandler = new Handler(new VideoPlayerNewMessageCallback(this));
	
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
		// Each call queues another message, so the callers in this class cancel first to keep a
		// single countdown pending.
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
		// Single-song lists lose their neighbour titles each time the panels show.
		hideTitlesIfSingle();
		bottomControlPanel.setVisibility(View.VISIBLE);
		topControlPanel.setVisibility(View.VISIBLE);
		controlsHidden = false;
		controlsVisible = true;
	}
	
	/**
	 * Only sets the path; start is not called here. Without a clicked song, neither the path nor
	 * the hide timer is set, while the single-song title check runs either way.
	 */
	private void startPlayback(){
		if(!currentUrl.equals("")){
			videoView.setVideoPath(currentUrl);
			cancelHideControls();
			scheduleHideControls();
		}
		hideTitlesIfSingle();
	}
	
	/**
	 * 初始化
	 */
	private void initSongList(){
		// Reads the AgeEntity from the intent directly and keeps only non-null entries;
		// currentIndex becomes the first entry whose conid matches the clicked song's, or stays 0.
		List<SongEntity> songs=((AgeEntity) getIntent().getSerializableExtra("ageEntity")).getCat_contents();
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
	 * With one song, next and previous would both name it, so the neighbour titles and labels are
	 * hidden; nothing here shows them again.
	 */
	private void hideTitlesIfSingle() {
		if(songList.size()==1){
			hintTextOne.setVisibility(View.GONE);
			nextTitle.setVisibility(View.GONE);
			prevTitle.setVisibility(View.GONE);
			hintTextTwo.setVisibility(View.GONE);
		}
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
	// ---------------------------------------------------------
	@Override
	protected void initViews() {
		// Must run before initData and initListeners, which use these views.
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
		playPauseButton=(ImageView) findViewById(R$id.iv_play);
		loopModeButton=(ImageView) findViewById(R$id.iv_loop);
	}

	/**
	 * 显示当前、上一首和下一首的标题
	 */
	@Override
	protected void initData() {
		// An empty list leaves the titles as laid out. With 4 songs at 3, nextTitle shows 0 and
		// prevTitle shows 2.
		if (songList != null && !songList.isEmpty()) {
			// No range check is needed: initSongList leaves currentIndex at 0 or at a found entry.
			int nextIndex = currentIndex + 1;
			int prevIndex = currentIndex - 1;
			currentTitle.setText(songList.get(currentIndex).getTitle());
			if (nextIndex == songList.size())
				nextIndex = 0;
			if (prevIndex < 0)
				prevIndex = songList.size() - 1;
			nextTitle.setText(songList.get(nextIndex).getTitle());
			prevTitle.setText(songList.get(prevIndex).getTitle());
		}
	}

	@Override
	protected void initListeners() {
		// The listeners are separate classes built with this activity; gestureDetector must exist
		// before the first touch reaches onTouchEvent.
		videoView.setOnCompletionListener(new VideoPlayerNewCompletionListener(this));
		videoView.setOnPreparedListener(new VideoPlayerNewPreparedListener(this));
		videoView.setOnErrorListener(new VideoPlayerNewErrorListener(this));
		gestureDetector = new GestureDetector(new VideoPlayerNewGestureListener(this));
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
		setContentView(R$layout.ac_videoplayer_new);
		context=this;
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
				if (bundle.containsKey("songEntity")) {
					currentSong = (SongEntity) bundle.getSerializable("songEntity");
					if (currentSong != null)
						currentUrl = currentSong.getPlayurl();
				}
			}
		}
		// 获取所有列表信息
		initSongList();
		// 初始化控件
		initViews();
		// 初始化数据
		initData();
		// 初始化监听器
		initListeners();
		// The path is set after initListeners, so the prepared, error and completion listeners are
		// already attached when the video loads.
		startPlayback();
		// positionTicker re-posts itself, so it keeps running until onDestroy removes it.
		tickHandler.postDelayed(positionTicker, 0);
	}
	
	/**
	 * Runs positionTicker on the thread that created the activity.
	 */
	Handler tickHandler = new Handler();
	/** Hides the loading view once the position moves, shows it while it stalls; re-posts itself. */
	Runnable positionTicker = new VideoPlayerNewPositionTicker(this);
	int tickCount = 0;
	/** Polls the position every 100 ms once the prepared listener sends it message 0. */
	Handler progressHandler = new VideoPlayerNewProgressHandler(this);
	
	
	@Override
	protected void onDestroy() {
		// Removing positionTicker and message 0 ends both polling loops, so neither touches views
		// after destroy.
		if (isPlaying) {
			videoView.stopPlayback();
		}
		tickHandler.removeCallbacks(positionTicker);
		progressHandler.removeMessages(0);
		super.onDestroy();
	}
	int lastPosition;
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		return false;
	}

	// ---------------------------------------------------------
	// 音量按键控制 begin
	boolean stallSeen = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only MENU is consumed; every other key also goes to super after its action.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// Flips between single and list repeat, keeping the three flags in step; the toast and
			// icon show the new mode, and the panels reappear with a fresh countdown.
			if(!singleLoopMode){
				showControls();
				cancelHideControls();
				scheduleHideControls();
				loopModeButton.setImageResource(R$drawable.bf_2);
				AppUtils.showToast(context, "单曲循环");
				listLoopEnabled=false;
				singleLoopEnabled=true;
				singleLoopMode=true;
			}else{
				showControls();
				cancelHideControls();
				scheduleHideControls();
				AppUtils.showToast(context, "列表循环");
				loopModeButton.setImageResource(R$drawable.bf_1);
				singleLoopEnabled=false;
				listLoopEnabled=true;
				singleLoopMode=false;
			}
			return true;
		// Up and down step the music stream volume, with the system volume bar shown.
		case KeyEvent.KEYCODE_DPAD_DOWN:
			//减小音量
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			//增大音量
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Pausing saves the position first, and resuming seeks back to it; both show the
			// panels and restart the hide countdown.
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
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Steps back one with wrap-around and plays the entry directly. With 3 songs at 0,
			// currentIndex becomes 2, nextTitle shows 0 and prevTitle shows 1. An empty list ignores it.
			if (songList.isEmpty())
				break;
			loadingView.setVisibility(View.VISIBLE);
			showControls();
			currentIndex = currentIndex - 1;
			if (currentIndex < 0)
				currentIndex = songList.size() - 1;
			else if (currentIndex == songList.size())
				currentIndex = 0;
			int nextIndex = currentIndex + 1;
			int prevIndex = currentIndex - 1;
			if (nextIndex < 0)
				nextIndex = songList.size() - 1;
			else if (nextIndex >= songList.size())
				nextIndex = 0;
			if (prevIndex < 0)
				prevIndex = songList.size() - 1;
			else if (prevIndex >= songList.size())
				prevIndex = 0;
			nextTitle.setText(songList.get(nextIndex).getTitle());
			prevTitle.setText(songList.get(prevIndex).getTitle());
			currentTitle.setText(songList.get(currentIndex).getTitle());
			currentUrl = songList.get(currentIndex).getPlayurl();
			// The entry plays straight from its playurl; the loading view shown above stays until
			// positionTicker sees the position move.
			videoView.setVideoPath(currentUrl);
			videoView.start();
			
			break;
		// Same as left in the other direction: with 3 songs at 2, currentIndex wraps to 0,
		// nextTitle shows 1 and prevTitle shows 2.
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (songList.isEmpty())
				break;
			loadingView.setVisibility(View.VISIBLE);
			showControls();
			currentIndex++;
			if (currentIndex < 0)
				currentIndex = songList.size() - 1;
			else if (currentIndex >= songList.size())
				currentIndex = 0;
			// Neighbour indices wrap the same way: with 4 songs at 3, nextSongIndex becomes 0 and
			// prevSongIndex stays 2.
			int nextSongIndex = currentIndex + 1;
			int prevSongIndex = currentIndex - 1;
			if (nextSongIndex < 0)
				nextSongIndex = songList.size() - 1;
			else if (nextSongIndex >= songList.size())
				nextSongIndex = 0;
			if (prevSongIndex < 0)
				prevSongIndex = songList.size() - 1;
			else if (prevSongIndex >= songList.size())
				prevSongIndex = 0;
			nextTitle.setText(songList.get(nextSongIndex).getTitle());
			prevTitle.setText(songList.get(prevSongIndex).getTitle());
			currentTitle.setText(songList.get(currentIndex).getTitle());
			currentUrl = songList.get(currentIndex).getPlayurl();
			videoView.setVideoPath(currentUrl);
			videoView.start();
			break;

		}
		
		
		return super.onKeyDown(keyCode, event);
	}
	// 按键控制 end
	// ---------------------------------------------------------
	@Override
	protected void onPause() {
		// The position is read before pausing, because onResume seeks back to it.
		savedPosition = videoView.getCurrentPosition();
		pauseVideo();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// isPlaying starts true, so the first resume after onCreate also seeks and starts the
		// video.
		if (isPlaying) {
			videoView.seekTo(savedPosition);
			videoView.start();
			cancelHideControls();
			scheduleHideControls();
			
		}
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	// ---------------------------------------------------------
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

	/**
	 * Makes the view focusable first, since requestFocus has no effect on a view that is not
	 * focusable.
	 */
	public void setViewFocusable(View view) {
		view.setFocusable(true);
		view.requestFocus();
	}
}
