/*
 * Downloads the song catalogue with OkHttp on the background thread, URL-decodes the body and
 * parses it with Gson into GuLiResult. Entries of each non-empty category with id 117 are
 * collected. The callback gets 1 when parsing succeeds, 2 on any exception, 4 with no network, and
 * 0 if parsing yields null. Callers then read the entries through getSongs.
 */
package com.drabedex.android.gulitvhabit.task;

import android.content.Context;

import com.drabedex.android.gulitvhabit.util.AppUtils;
import com.drabedex.android.gulitvhabit.gson.GsonUtil;
import com.drabedex.android.gulitvhabit.gson.GuLiResult;
import com.drabedex.android.gulitvhabit.model.AgeEntity;
import com.drabedex.android.gulitvhabit.model.SongEntity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SongListTask extends AsyncLoadTask {
	List<SongEntity> songs = new ArrayList<SongEntity>();
	String apiUrl="http://api.songapp.example/app/api/117/api.json";

	public SongListTask(ResultCallback callback, Context context, int requestId) {
		super(callback, context, requestId);
	}

	protected Integer fetchSongs(Object... params) {
		Integer result = 0;

		if (AppUtils.isNetworkAvailable(context)) {
	        try {
	        	Request request = new Request.Builder().url(apiUrl).build();
	        	Response response = httpClient.newCall(request).execute();  
            	// The whole body is URL-decoded before parsing, so a '+' inside the JSON becomes a
            	// space.
            	String res=URLDecoder.decode(response.body().string());
        		
	        	GuLiResult guLiResult = GsonUtil.getInstance().fromJson(res,GuLiResult.class);
				if (guLiResult!=null) {
						// A null contents list throws here and ends as code 2.
						for (AgeEntity category:guLiResult.getContents()) {
							if (category.getCat_contents().size()>0&&category.getCatid()==117) {
								songs.addAll(category.getCat_contents());
							}
						}
		        	result=1;
				}
	        } catch (Exception e) {
	            e.printStackTrace();
	            result = 2;
	        }
		} else {
			result = 4;
		}
		return result;
	}

	public List<SongEntity> getSongs() {
		return songs;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchSongs(params);
	}

}
