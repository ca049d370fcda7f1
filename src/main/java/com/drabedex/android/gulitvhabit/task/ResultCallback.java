/*
 * Receives a finished task's request id and its status code.
 */
package com.drabedex.android.gulitvhabit.task;

public interface ResultCallback {

	public void onResult(int requestId, int code);
}
