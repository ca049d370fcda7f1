package com.drabedex.android.gulitvhabit.model;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the song API: its catid and its songs.
 */
public class AgeEntity implements Serializable {
	int catid;
	List<SongEntity> cat_contents;

	public int getCatid() {
		return catid;
	}

	public List<SongEntity> getCat_contents() {
		return cat_contents;
	}

	public void setCat_contents(List<SongEntity> cat_contents) {
		this.cat_contents = cat_contents;
	}
}
