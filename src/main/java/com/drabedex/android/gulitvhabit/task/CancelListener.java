/*
 * When the progress dialog is canceled, cancels its task and interrupts it if it is running.
 */
package com.drabedex.android.gulitvhabit.task;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final AsyncLoadTask task;

	CancelListener(AsyncLoadTask task) {
		this.task = task;
	}

	public void onCancel(DialogInterface d) {
		task.cancel(true);
	}
}
