/*
 * Runs AppUtils.updateHits for one song on the worker thread that AppUtils.startHitsUpdate starts.
 */
package com.drabedex.android.gulitvhabit.util;

import android.content.Context;

import com.drabedex.android.gulitvhabit.model.SongEntity;

final class HitsUpdateRunnable implements Runnable{
    final Context context;
    final SongEntity song;
    
    HitsUpdateRunnable(Context context, SongEntity song)
    {
    	this.context = context;
    	this.song = song;
    }
    
	@Override
	public void run() {
		AppUtils.updateHits(context, song);	
	}

}
