/*
 * Sends the base services' HTTP requests through one lazily created DefaultHttpClient backed by a
 * pooling connection manager, so several threads can run requests at once. doPost sends a
 * URL-encoded form and returns the body only on status 200. get lets a callback read the response
 * and then drains whatever is left. uploadFile builds a multipart body by hand from three chained
 * streams and reports the result as a status string. isNetworkAvailable is a separate check that
 * does not touch the client.
 */
package com.welvoria.mobile.base.core.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP calls of the base services, all through one shared Apache client.
 */
public final class HttpUtil {
	/** Shared by the download, upload and update threads, hence the pooling connection manager. */
	private static DefaultHttpClient client = null;

	/**
	 * Only static members, so the class is never instantiated.
	 */
	private HttpUtil() {
	}

	/**
	 * Synchronized, so two threads that arrive before the client exists cannot each build one;
	 * every later call returns the same instance.
	 */
	private static synchronized DefaultHttpClient getClient() {
		if (client == null)
			client = new DefaultHttpClient(new PoolingClientConnectionManager());
		return client;
	}

	/**
	 * Calling this also creates the shared client if no request has been made yet.
	 */
	public static ClientConnectionManager getConnectionManager() {
		return getClient().getConnectionManager();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no active network, which counts as
		// unavailable, as does a network that exists but is not connected.
		return info != null && info.isConnected();
	}

	/**
	 * Form POST (UTF-8) of stringParams then params; returns the body, or null unless the status is 200.
	 */
	public static String doPost(String url, Map<String, String> stringParams, Map<String, String> params) throws Exception {
		// stringParams go first, then params; a key present in both maps is sent twice rather than
		// merged.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : stringParams.entrySet())
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		for (Map.Entry<String, String> e : params.entrySet())
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		HttpResponse response = getClient().execute(post);
		// The body is read before the status check, so the entity is consumed and the pooled
		// connection freed even when null is returned.
		String body = EntityUtils.toString(response.getEntity(), "UTF-8");
		return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? body : null;
	}

	/**
	 * GET with the given headers; the callback reads the response on this thread, then the rest is released.
	 */
	public static void get(String url, Map<String, String> headers, HttpResponseCallback callback) throws Exception {
		HttpGet get = new HttpGet(url);
		// addHeader appends rather than replaces, so these sit beside any default headers of the
		// client.
		for (Map.Entry<String, String> e : headers.entrySet())
			get.addHeader(e.getKey(), e.getValue());
		HttpResponse response = getClient().execute(get);
		try {
			callback.onResponse(response);
		} finally {
			// In finally, so whatever the callback left unread is drained, and the connection
			// returned to the pool, even when the callback throws.
			EntityUtils.consume(response.getEntity());
		}
	}

	/**
	 * Multipart POST (written here, without httpmime) of the text fields and the file as part "file".
	 * Returns status_finish for HTTP 200, status_error for any other status, status_exception when it throws.
	 */
	public static String uploadFile(String url, String filePath, Map<String, String> textParams) {
		try {
			// The current millis make the boundary differ between calls.
			String boundary = "----UpdownBoundary" + System.currentTimeMillis();
			File file = new File(filePath);
			StringBuilder head = new StringBuilder();
			// Each text field becomes a part: boundary line, disposition with the key, a UTF-8
			// text/plain header, a blank line, the value and a CRLF.
			for (Map.Entry<String, String> e : textParams.entrySet())
				head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey())
						.append("\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").append(e.getValue()).append("\r\n");
			// The blank line ending this header means the raw file bytes follow directly, with no
			// encoding.
			head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
					.append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			byte[] headBytes = head.toString().getBytes("UTF-8");
			byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
			// The declared length must equal the bytes sent: for example a 200-byte head, a
			// 1000-byte file and a 40-byte tail give 1240. A missing file throws
			// FileNotFoundException here, which ends as status_exception.
			InputStreamEntity entity = new InputStreamEntity(new SequenceInputStream(new SequenceInputStream(
					new ByteArrayInputStream(headBytes), new FileInputStream(file)), new ByteArrayInputStream(tailBytes)),
					headBytes.length + file.length() + tailBytes.length);
			entity.setContentType("multipart/form-data; boundary=" + boundary);
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpResponse response = getClient().execute(post);
			// Only the status matters, so the body is discarded to free the connection.
			EntityUtils.consume(response.getEntity());
			return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? "status_finish" : "status_error";
		} catch (Exception e) {
			e.printStackTrace();
			return "status_exception";
		}
	}
}
