/*
 * Turns handler messages into showing or hiding a VideoPlayer's control panels by message code.
 */
package com.drabedex.android.gulitvhabit;

import android.os.Handler;
import android.os.Message;

class PlayerMessageHandler implements Handler.Callback {

	final VideoPlayer player;

	PlayerMessageHandler(VideoPlayer player) {
		this.player = player;
	}

   /**
    * 3: show the controls, 4: hide the controls
    */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			player.showControls();
			break;
		case 4:
			player.hideControls();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
