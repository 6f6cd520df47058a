package com.obneBex.common;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The app's HTTP calls, all through one shared asynchronous client. The handler's callbacks run
 * on the thread that created the handler (the main thread for the screens).
 */
public class HttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * GET url with the params as query string.
	 */
	public static void get(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		client.get(url, params, responseHandler);
	}

	/**
	 * POST params to url: form-encoded, or multipart when params hold a file.
	 */
	public static void post(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		client.post(url, params, responseHandler);
	}
}
