package com.drabedex.android.gulitvhabit.model;

import java.io.Serializable;

/**
 * One story video of the song API. Gson fills the fields by their JSON keys.
 */
public class SongEntity implements Serializable {
	int conid;
	String title;
	String playurl;
	String pic_s;
	String star;

	public int getConid() {
		return conid;
	}

	public String getTitle() {
		return title;
	}

	public String getPlayurl() {
		return playurl;
	}

	public String getPic_s() {
		return pic_s;
	}

	public String getStar() {
		return star;
	}
}
