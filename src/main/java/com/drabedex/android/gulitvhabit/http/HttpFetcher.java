/*
 * Performs a blocking HTTP GET and returns the response body as a string. httpGet adds the
 * optional query, connects with a 6 s connect timeout and a 10 s read timeout, and passes a 200
 * response to readStream. Any other status yields the string "0", which AppUtils.updateHits treats
 * as a failed report.
 */
package com.drabedex.android.gulitvhabit.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {
	private final String charset;
	private final int bufferSize;

	public HttpFetcher() {
		charset = "UTF-8";
		bufferSize = 8 * 1024;
	}

	/**
	 * Reads until read returns -1, copying only the bytes each call filled. The bytes are decoded
	 * with the platform default charset.
	 */
	private String readStream(InputStream stream) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[bufferSize];
		for (;;) {
			int rsz = stream.read(buffer);
			if (rsz < 0)
				break;
			os.write(buffer, 0, rsz);
		}
		byte[] resultBytes = os.toByteArray();
		return new String(resultBytes);
	}

	public String httpGet(String httpUrl, String httpArg) throws IOException {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(httpUrl);
		// A null or empty argument leaves the URL bare, with no trailing question mark.
		if (!StringUtil.isEmpty(httpArg)) {
			urlBuilder.append("?");
			urlBuilder.append(httpArg);
		}
		HttpURLConnection conn = null;
		String result;
		try {
			URL url = new URL(urlBuilder.toString());
			System.out.println("-url-" + urlBuilder.toString());
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);

			conn.setConnectTimeout(6000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("Charset", "UTF-8");

			conn.connect();
			if (conn.getResponseCode() == 200) {
				result = readStream(conn.getInputStream());
			} else {
				result = "0";
			}

		} finally {
			conn.disconnect();
		}
		return result;
	}	
}
