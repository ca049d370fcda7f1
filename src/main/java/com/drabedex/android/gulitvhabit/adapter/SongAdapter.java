/*
 * Feeds song entries to an Android list or grid, one tile per entry with a rounded thumbnail
 * loaded through Universal Image Loader and the entry's title. Rows are recycled: a newly inflated
 * view gets a ViewHolder stored as its tag, and reused views skip inflation and view lookup. The
 * adapter keeps a reference to the caller's list rather than a copy.
 */
package com.drabedex.android.gulitvhabit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.android.gulitvhabit.MyApplication;
import com.drabedex.android.gulitvhabit.R$drawable;
import com.drabedex.android.gulitvhabit.R$id;
import com.drabedex.android.gulitvhabit.R$layout;
import com.drabedex.android.gulitvhabit.model.SongEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class SongAdapter extends BaseAdapter {
    
	List<SongEntity> songs;
    Context context;
    LayoutInflater inflater = null;
    
    DisplayImageOptions displayOptions;
    public SongAdapter(Context cont,List<SongEntity> list) {
    	songs = list;
    	context=cont;
    	inflater = LayoutInflater.from(context);
    	// One option set shared by every tile. The loading drawable shows while loading, for an
    	// empty URI and on failure. Images are cached in memory and on disk, and corners are
    	// rounded with radius 5.
    	displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R$drawable.item_loading)
		.showImageForEmptyUri(R$drawable.item_loading)
		.showImageOnFail(R$drawable.item_loading)
		.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(5)).build();
    }

    public int getCount() {
        return songs.size();
    }

    public Object getItem(int position) {
        return songs.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	
        if (convertView == null) {
    		// Inflated without a parent, so the image size is set in code below rather than taken
    		// from the layout.
    		convertView = inflater.inflate(R$layout.item_image, null);
    		holder = new ViewHolder();
    		holder.image=(ImageView)convertView.findViewById(R$id.imageView1);
    		// Smaller thumbnails unless the screen is 1920 wide or 1080 high
    		if (MyApplication.screenWidth != 1920 && MyApplication.screenHeight != 1080) {
    			holder.image.setLayoutParams(new LinearLayout.LayoutParams(320, 180));
    		}else{
    			holder.image.setLayoutParams(new LinearLayout.LayoutParams(480, 270));
    		}
    		holder.title=(TextView)convertView.findViewById(R$id.tv_title_txt);
    		convertView.setTag(holder);
        } else {
        	holder=(ViewHolder)convertView.getTag();  
        }
        // Both image and title are set on every call, recycled views included, so a reused tile
        // does not keep the previous entry's content.
        ImageLoader.getInstance().displayImage(songs.get(position).getPic_s(), holder.image, displayOptions);
        holder.title.setText(songs.get(position).getTitle()+"");
        return convertView;
    }
}
