package com.drabedex.android.gulitvhabit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.drabedex.android.gulitvhabit.http.HttpFetcher;
import com.drabedex.android.gulitvhabit.model.SongEntity;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class AppUtils {
	/**
	 * Pending hits are stored as decimal strings keyed by conid. A non-numeric value throws
	 * NumberFormatException.
	 */
	public static int getStoredHits( Context context, int conid)
	{
			PrefsHelper helper = PrefsHelper.getInstance(context);
			String storedHits = helper.getString(""+conid);
			if(storedHits.length()==0)
				return 0;
			else
				return Integer.valueOf(storedHits);
		
	}
	public static void saveHits(Context context, int hits, int conid)
	{
		PrefsHelper helper = PrefsHelper.getInstance(context);
		helper.putString(""+conid, ""+hits);
	}
	public static void startHitsUpdate(Context context, SongEntity currentSong)
	{
		// A new thread for each call, because network access is not allowed on the main thread.
		Thread updateWorker = new Thread(new HitsUpdateRunnable(context, currentSong));
		updateWorker.start();
	}
	public static void showToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	public static void sortByStar(List<SongEntity> songs)
	{
		try {
			// Errors such as a non-numeric star are printed and swallowed, so the caller gets no
			// signal.
			Collections.sort(songs, new StarComparator());			
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		if (info != null) {

			return info.isAvailable();
		}
		return false;
	}
	public static boolean containsSong(List<SongEntity> arr, SongEntity song)
	{
		boolean res = false;
		for(SongEntity entity : arr)
		{
			// Songs are matched by play URL only.
			if(entity.getPlayurl().equals(song.getPlayurl()))
			{
				res = true;
				break;
			}
		}
		return res;
	}
	// Reports a hit; pending hits stored locally are sent one by one, failed reports are counted up for later
	static void updateHits(Context context, SongEntity song)
	{
	    HttpFetcher httpFetcher = new HttpFetcher();
		try {
			String res=httpFetcher.httpGet("http://api.songapp.example/api/update_hits/"+song.getConid(),"");
			System.out.println("============song.getConid()="+song.getConid());
			// HttpFetcher answers "0" for a non-200 code: the report failed, and the catch counts it.
			if (res.equals("0")) {
				throw new IOException("update_hits answered " + res);
			}
			// Any other non-empty body counts as delivered.
			if (res.length()>0) {
				int localhits=getStoredHits(context, song.getConid());	
				if (localhits==0) {
					saveHits(context,0, song.getConid());
				}else{
					localhits--;
					saveHits(context, localhits, song.getConid());
					// Sends one request per stored hit. For example, 3 pending hits give 4
					// requests in all, ending at 0.
					updateHits(context, song);
				}
			}	
		} catch (Exception e) {
			// A failure at any depth adds one to whatever count remains, one thread at a time.
			synchronized (AppUtils.class) {
				int localhits=getStoredHits(context, song.getConid());
				saveHits(context, localhits+1, song.getConid());
			}
		}	
	}
}
