/*
 * Checks that PQNA_UpdateLikeCount chooses its server script from the sign of the count. A local
 * HttpServer records each request's method, path and body and answers a fixed success JSON, and
 * the app's static base URL is pointed at it. A count of 1 must POST to the add script and -1 to
 * the sub script, each sending the theme name as the link form field.
 */
package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PQNA_UpdateLikeCountTest {
    /**
     * Read when the test object is built, so that tearDown can put back the static base URL that
     * the test overwrites; otherwise later tests in the same JVM would still point at a stopped
     * server.
     */
    private final String savedUrl = PQNA_AppConst.URL_SEVER;
    private HttpServer server;

    @After
    public void tearDown() {
        PQNA_AppConst.URL_SEVER = savedUrl;
        if (server != null) server.stop(0);
    }

    @Test
    public void plusOneAddsALikeAndAnythingElseRemovesIt() throws Exception {
        final List<String> requests = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) body.write(b);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            byte[] out = "{\"success\":1}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        PQNA_AppConst.URL_SEVER = "http://127.0.0.1:" + server.getAddress().getPort();

        // the heart in PQNA_RecyleViewAdapter sends +1 on like and -1 on unlike
        PQNA_UpdateLikeCount like = new PQNA_UpdateLikeCount("theme12", 1);
        PQNA_UpdateLikeCount unlike = new PQNA_UpdateLikeCount("theme12", -1);
        // Called directly rather than through execute, so both requests run one after the other on
        // this thread, which is what makes get(0) the like and get(1) the unlike.
        like.doInBackground();
        unlike.doInBackground();

        assertEquals("POST /public_html/android_ads/update_like_add_magic.php link=theme12", requests.get(0));
        assertEquals("POST /public_html/android_ads/update_like_sub_magic.php link=theme12", requests.get(1));
    }
}
