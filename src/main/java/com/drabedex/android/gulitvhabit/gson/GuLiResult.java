/*
 * Gson target for the song API response. Gson fills the content categories and the client version
 * block by field name, and each has a getter and a setter.
 */
package com.drabedex.android.gulitvhabit.gson;

import com.drabedex.android.gulitvhabit.model.AgeEntity;
import com.drabedex.android.gulitvhabit.model.ClientVersion;

import java.util.List;

public class GuLiResult {
	List<AgeEntity> contents;

	public ClientVersion getApp() {
		return app;
	}

	ClientVersion app;
	
	public List<AgeEntity> getContents() {
		return contents;
	}

	public void setApp(ClientVersion app) {
		this.app = app;
	}

	public void setContents(List<AgeEntity> contents) {
		this.contents = contents;
	}
}
