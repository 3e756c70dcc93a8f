/*
 * Both public calls go through request, which opens a connection with 30-second timeouts, writes a
 * form body only for POST, and reads the whole response into memory before decoding; every
 * failure, a non-200 status included, comes back as the same ERROR string, which callers must test
 * for before parsing.
 */
package com.sylarix.fhcs.stb.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP for the screens that parse the JSON themselves. Both calls answer the body as UTF-8
 * text, or "ERROR" when the request fails or the status is not 200; never null.
 */
public class HttpUtil {

	private static final int TIMEOUT = 30000;

	public static String getStringContent(String url) {
		return request(url, null);
	}

	/**
	 * Posts params as an application/x-www-form-urlencoded body in UTF-8.
	 */
	public static String getStringContentPost(String url, Map<String, String> params) {
		StringBuilder body = new StringBuilder();
		try {
			// Example: a=1 and b=x y encode as a=1&b=x+y, in the map's iteration order; a null map
			// or key throws inside the try and so returns ERROR.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			return "ERROR";
		}
		return request(url, body.toString());
	}

	/** GET when body is null, otherwise POST of the form body. */
	private static String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// The body must be written before the status is read, because getResponseCode
				// sends the request and the output stream cannot be opened after that.
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, including other 2xx codes such as 204, returns ERROR
			// without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "ERROR";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[2048];
			int n;
			while ((n = in.read(buf)) >= 0) {
				bytes.write(buf, 0, n);
			}
			in.close();
			// Decoding only once all bytes are gathered keeps multi-byte UTF-8 characters that
			// span two reads intact.
			return new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR";
		} finally {
			if (conn != null) {
				// Runs on every path, including the early ERROR return and thrown exceptions.
				conn.disconnect();
			}
		}
	}
}
