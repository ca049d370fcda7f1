/*
 * Base for background loads that report an Integer status to a ResultCallback under the request id
 * given at construction. Subclasses supply doInBackground. onPreExecute optionally shows a
 * non-cancelable progress dialog, and onPostExecute delivers the result before dismissing it.
 * setShowProgress must be called before execute for the dialog to appear.
 */
package com.drabedex.android.gulitvhabit.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.drabedex.android.gulitvhabit.R$string;

import okhttp3.OkHttpClient;

public abstract class AsyncLoadTask extends AsyncTask {
	protected ResultCallback callback;
	protected Context context;
	private int requestId;
	private int messageId = R$string.loading;
	private boolean showProgress = false;
	private ProgressDialog progressDialog;
	public static OkHttpClient httpClient;

	public AsyncLoadTask(ResultCallback callback, Context context,
			int requestId) {
		this.callback = callback;
		this.requestId = requestId;
		this.context = context;
		// Each new task replaces the shared static client, so all tasks use the most recently
		// built one.
		httpClient=new OkHttpClient();
	}

	protected void deliverResult(Integer result) {
		callback.onResult(requestId, result);
		if (progressDialog != null && progressDialog.isShowing()
				&& showProgress) {
			progressDialog.dismiss();//退出进度条
		}
		super.onPostExecute(result);
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;

	}

	@Override
	protected void onPostExecute(Object result) {
		// doInBackground must return an Integer, or this cast fails.
		deliverResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getText(messageId));
			progressDialog.setCancelable(false);
			progressDialog.setOnCancelListener(new CancelListener(this));
			progressDialog.show();//显示进度条
		}
		super.onPreExecute();
	}

}
