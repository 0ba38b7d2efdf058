/*
 * Tests JSONParser and PQ_UpdateLikeCount against a JDK HttpServer on a free loopback port. The
 * handler records the method, Uri, content type and body of the request it serves and answers with
 * the current reply text. The fields are volatile because the handler runs on the server's own
 * thread. PQ_AppConst.URL_SEVER is static, so it is read when the test object is made and restored
 * after each test.
 */
package com.dorledor.glitchmagicvideomaker.loadlady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.templates.PQ_UpdateLikeCount;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {
	private HttpServer server;
	private String base;
	private final String savedUrl = PQ_AppConst.URL_SEVER;
	/**
	 * Every request gets this reply unless a test replaces it first.
	 */
	private volatile String reply = "{\"success\":1}";
	private volatile String method, uri, contentType, body;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port; base is built from the port it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			uri = exchange.getRequestURI().toString();
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			body = read(exchange.getRequestBody());
			byte[] out = reply.getBytes("UTF-8");
			// The reply is sent with its exact length, so the body is fixed-length.
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		PQ_AppConst.URL_SEVER = savedUrl;
		server.stop(0);
	}

	@Test
	public void getSendsParamsAsQueryAndReturnsTheReply() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("style", "1"));
		params.add(new BasicNameValuePair("name", "a b&c"));

		JSONObject json = new JSONParser().makeHttpRequest(base + "/get_all_ads.php", "GET", params);

		assertEquals("GET", method);
		// Params are form-encoded into the query: the space in "a b&c" becomes + and the & becomes
		// %26.
		assertEquals("/get_all_ads.php?style=1&name=a+b%26c", uri);
		assertEquals(1, json.getInt("success"));
	}

	@Test
	public void likeUpdatePostsTheLinkFormEncoded() {
		// PQ_UpdateLikeCount builds its Url from URL_SEVER, so pointing it at base sends the
		// request here.
		PQ_AppConst.URL_SEVER = base;

		// doInBackground is called directly, so the request runs on the test thread and has
		// finished before the asserts.
		new PQ_UpdateLikeCount("theme 5", 1).doInBackground();

		assertEquals("POST", method);
		assertEquals("/public_html/android_ads/update_like_add_glitch.php", uri);
		assertEquals("application/x-www-form-urlencoded; charset=UTF-8", contentType);
		// The space in "theme 5" is sent as + in the form body.
		assertEquals("link=theme+5", body);
	}

	@Test
	public void replyThatIsNotJsonGivesNull() throws Exception {
		reply = "<html>Not Found</html>";

		// An HTML reply cannot be parsed as JSON, and makeHttpRequest returns null instead of
		// throwing.
		assertNull(new JSONParser().makeHttpRequest(base + "/x.php", "POST", new ArrayList<NameValuePair>()));
	}

	@Test(expected = IOException.class)
	public void unreachableServerThrowsIOException() throws Exception {
		// A free port is bound and closed at once, so nothing listens on it and the connection is
		// refused.
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		socket.close();

		new JSONParser().makeHttpRequest("http://127.0.0.1:" + port + "/x.php", "GET", new ArrayList<NameValuePair>());
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toString("UTF-8");
	}
}
