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
import com.drabedex.android.gulitvhabit.R;
import com.drabedex.android.gulitvhabit.model.SongEntity;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.f;
import com.nostra13.universalimageloader.core.g;

import java.util.List;

/**
 * Rows show each song's picture and title. The list is kept, not copied, so changes to it appear
 * only after notifyDataSetChanged.
 */
public class SongAdapter extends BaseAdapter {
    
	List<SongEntity> songs;
    Context context;
    LayoutInflater inflater = null;
    
    d_2 displayOptions;
    public SongAdapter(Context cont,List<SongEntity> list) {
    	songs = list;
    	context=cont;
    	inflater = LayoutInflater.from(context);
    	displayOptions = new f()
		.a(R.drawable.default_img)
		.b(R.drawable.default_img)
		.c(R.drawable.default_img)
		.a().b().a(new com.nostra13.universalimageloader.core.b.b(5)).c();
    }

    public int getCount() {
        return songs.size();
    }

    public Object getItem(int position) {
        return songs.get(position);
    }

    /**
     * The id is the position, so it changes whenever items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
    	
        // A recycled row already has a holder in its tag. Inflating with a null parent means the
        // image size must be set here.
        if (convertView == null) {
    		convertView = inflater.inflate(R.layout.ageitem, null);
    		holder = new ViewHolder(this);
    		holder.image=(ImageView)convertView.findViewById(R.id.img);
    		// Smaller thumbnails unless the screen is 1920 wide or 1080 high
    		if (MyApplication.screenWidth != 1920 && MyApplication.screenHeight != 1080) {
    			// Both sizes are 16:9: 320x180 here, 480x270 for full HD.
    			holder.image.setLayoutParams(new LinearLayout.LayoutParams(320, 180));
    		}else{
    			holder.image.setLayoutParams(new LinearLayout.LayoutParams(480, 270));
    		}
    		holder.title=(TextView)convertView.findViewById(R.id.title);
    		convertView.setTag(holder);
        } else {
        	holder=(ViewHolder)convertView.getTag();  
        }
        g.a().a(songs.get(position).getPic_s(), holder.image, displayOptions);
        // Appending "" turns a null title into the text "null" rather than failing.
        holder.title.setText(songs.get(position).getTitle()+"");
        return convertView;
    }
}
