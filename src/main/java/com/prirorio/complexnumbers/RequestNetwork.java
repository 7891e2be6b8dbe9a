/*
 * Sends one HTTP request off the UI thread and hands the response body, or the error's message,
 * to a listener on the activity's UI thread.
 */
package com.prirorio.complexnumbers;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each call to startRequestNetwork runs on its own new thread, so requests can overlap and their
 * callbacks can come in any order; the tag tells them apart.
 */
public class RequestNetwork {
	
	private Activity activity;
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	/**
	 * Returns at once; the listener later gets onResponse with the body, or onErrorResponse with
	 * the message of an IOException, and either runs on the activity's UI thread.
	 */
	public void startRequestNetwork(final String _method, final String _url, final String _tag, final RequestListener _listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(_url).openConnection();
					connection.setRequestMethod(_method);
					final String body;
					// HttpURLConnection throws from getInputStream on a status of 400 or more, so
					// such replies reach onErrorResponse, not onResponse.
					try (InputStream in = connection.getInputStream()) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[8192];
						int count;
						while ((count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
						// The bytes are decoded as UTF-8 whatever charset the server declares.
						body = out.toString("UTF-8");
					}
					finally {
						// Runs even when reading throws, before the error is posted.
						connection.disconnect();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onResponse(_tag, body);
						}
					});
				}
				catch (final IOException e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onErrorResponse(_tag, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String _tag, String _response);
		void onErrorResponse(String _tag, String _message);
	}
}
