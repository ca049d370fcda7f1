/*
 * On a story row click, opens VideoPlayerALiYun with two intent extras: the whole song list
 * wrapped in an AgeEntity, and the clicked entry. After starting that screen it pauses the
 * app-wide MyApplication.mediaPlayer.
 */
package com.drabedex.android.gulitvhabit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.gulitvhabit.model.AgeEntity;
import com.drabedex.android.gulitvhabit.model.SongEntity;

class StoryItemClickListener implements AdapterView.OnItemClickListener {

	final StoryListActivity activity;
	final String androidRelease;

	StoryItemClickListener(StoryListActivity activity, String androidRelease) {
		this.activity = activity;
		this.androidRelease = androidRelease;
	}

	/**
	 * 打开视频播放页，并传入整个歌曲列表和所点的歌曲
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println(androidRelease.contains("4.3")+"---------------------"+androidRelease);
			SongEntity song = (SongEntity) parent.getItemAtPosition(position);
			// AgeEntity only carries the list here; the player reads it back with getCat_contents
			// and finds the clicked song by matching conid.
			AgeEntity ae=new AgeEntity();
			ae.setCat_contents(activity.songs);
			Intent intent = new Intent(activity.context, VideoPlayerALiYun.class);
			intent.putExtra("ageEntity", ae);
			intent.putExtra("songEntity", song);
			activity.startActivity(intent);
			MyApplication.mediaPlayer.pause();
		
	}

}
