package com.dorledor.glitchmagicvideomaker.loadlady;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls one of the server's PHP scripts and returns its reply as a JSONObject. "GET" adds the
 * params to the url as a query, "POST" sends them form-encoded in the body. A failed connection or
 * an error status throws IOException; a reply that is not a JSON object gives null.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException {
		String paramString = encode(params);
		HttpURLConnection connection;
		if (method.equals("POST")) {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] body = paramString.getBytes("UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			try {
				OutputStream os = connection.getOutputStream();
				try {
					os.write(body);
				} finally {
					os.close();
				}
			} catch (IOException e) {
				connection.disconnect();
				throw e;
			}
		} else {
			if (paramString.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + paramString;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
		}
		String json;
		try {
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = is.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			is.close();
			json = buffer.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			sb.append('=');
			sb.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
