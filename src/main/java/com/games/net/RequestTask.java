package com.games.net;

import android.os.AsyncTask;

import com.games.bean.ResultBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;

final class RequestTask extends AsyncTask<Void, Void, String> {
	final String url;
	final String params;
	final CompleteLister listener;

	RequestTask(String url,String objectParam,CompleteLister listener){
		this.url = url;
		this.params = objectParam;
		this.listener = listener;
	}

	/**
	 * Runs on the worker thread. Returns null when the request or decompression fails.
	 */
	protected String fetchData(Void... voids) {
		return HttpUtil.gzipDecompress(HttpUtil.openStream(url, params));
	}

	protected void deliverResult(String result) {
		// A failure becomes a ResultBean JSON with code 0 and a message. The listener therefore
		// always gets a non-null string and must check code, not null.
		if (result == null) {
			ResultBean bean = new ResultBean();
			bean.setCode(0);
			bean.setMsg("网络异常，请稍后再试!");

			Gson gson = new Gson();
			result = gson.toJson(bean);
		}
		// The timestamp is in whole seconds.
		Logger.log(String.format("url:{%s},str:%s,", url, params)
				+ result.toString() + "{" + System.currentTimeMillis()/1000 + "}");

		if (listener != null)
			listener.Complete(result);
	}

	/**
	 * <p>
	 * Runs on the UI thread after {@link #doInBackground}. The specified result
	 * is the value returned by {@link #doInBackground}.
	 * </p>
	 * <p>
	 * This method won't be invoked if the task was cancelled.
	 * </p>
	 *
	 * @param result
	 *            The result of the operation computed by
	 *            {@link #doInBackground}.
	 * @see #onPreExecute
	 * @see #doInBackground
	 * @see #onCancelled(Object)
	 */
	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

	/**
	 * Override this method to perform a computation on a background thread. The
	 * specified parameters are the parameters passed to
	 * {@link #execute(Object[])} by the caller of this task.
	 * <p>
	 * This method can call {@link #publishProgress} to publish updates on the
	 * UI thread.
	 *
	 * @param params
	 *            The parameters of the task.
	 * @return A result, defined by the subclass of this task.
	 * @see #onPreExecute()
	 * @see #onPostExecute
	 * @see #publishProgress
	 */
	@Override
	protected String doInBackground(Void... params) {
		return fetchData(params);
	}
}
