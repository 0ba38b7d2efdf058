// Helper of the Firebase stand-ins (com.google.firebase.firestore/database/storage in stubs/): they read their data
// from the replacement server (ReplacementServer, host firebase.example, reached through the JVM proxy setting) on a
// background thread and complete a real com.google.android.gms.tasks.Task with it, as the Firebase SDK would.
package replacement;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class FirebaseBackend {

    /** Runs work off the main thread; the task's listeners are called on the main thread. */
    public static <T> Task<T> call(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        Thread thread = new Thread(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        }, "firebase-stand-in");
        thread.setDaemon(true);
        thread.start();
        return source.getTask();
    }

    /** GET http://firebase.example/<path>; an error status throws. */
    public static byte[] get(String path) throws IOException {
        try {
            InputStream in = new URI("http", "firebase.example", path, null).toURL().openStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    public static Object getJson(String path) throws Exception {
        return toJava(new JSONObject(new String(get(path), StandardCharsets.UTF_8)));
    }

    /** JSON objects become maps and arrays lists, as the Firebase SDKs hand values out. */
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
