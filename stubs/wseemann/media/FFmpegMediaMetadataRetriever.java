// Stand-in for wseemann.media.FFmpegMediaMetadataRetriever (com.github.wseemann:FFmpegMediaMetadataRetriever): the
// real class reads metadata through its bundled native FFmpeg, which cannot load on the JVM. This asks the system's
// ffprobe for the same keys and gives them in the same form: "duration" in ms, "framerate" ("25", "29.97"),
// "video_width", "video_height", "rotate".
package wseemann.media;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FFmpegMediaMetadataRetriever {
    private static final String FFPROBE = new File("/usr/bin/ffprobe").exists() ? "/usr/bin/ffprobe" : "ffprobe";

    private final Map<String, String> metadata = new HashMap<>();

    public FFmpegMediaMetadataRetriever() {
    }

    /** Reads the file's metadata; a file ffprobe cannot open throws IllegalArgumentException, as the real one does. */
    public void setDataSource(String path) throws IllegalArgumentException {
        metadata.clear();
        Map<String, String> probe = new HashMap<>();
        int exit;
        try {
            ProcessBuilder pb = new ProcessBuilder(FFPROBE, "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "format=duration:stream=width,height,avg_frame_rate:stream_tags=rotate",
                    "-of", "default=noprint_wrappers=1", path);
            pb.redirectErrorStream(true);
            pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            Process process = pb.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    probe.put(line.substring(0, eq), line.substring(eq + 1).trim());
                }
            }
            exit = process.waitFor();
        } catch (IOException e) {
            exit = -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            exit = -1;
        }
        if (exit != 0) {
            throw new IllegalArgumentException("setDataSource failed: status = 0xFFFFFFFF");
        }
        String duration = probe.get("duration");
        if (isNumber(duration)) {
            metadata.put("duration", String.valueOf(Math.round(Double.parseDouble(duration) * 1000)));
        }
        String fps = probe.get("avg_frame_rate");
        if (fps != null && fps.contains("/")) {
            String[] f = fps.split("/");
            if (isNumber(f[0]) && isNumber(f[1]) && Double.parseDouble(f[0]) != 0 && Double.parseDouble(f[1]) != 0) {
                double d = Double.parseDouble(f[0]) / Double.parseDouble(f[1]);
                // Two decimals unless the rate is whole, as the native code prints it.
                long v = Math.round(d * 100);
                metadata.put("framerate", v % 100 != 0 ? String.format(Locale.US, "%3.2f", d) : String.format(Locale.US, "%1.0f", d));
            }
        }
        putIfNumber("video_width", probe.get("width"));
        putIfNumber("video_height", probe.get("height"));
        putIfNumber("rotate", probe.get("TAG:rotate"));
    }

    /** The value for a key, or null when the file has none. */
    public String extractMetadata(String key) {
        return metadata.get(key);
    }

    private void putIfNumber(String key, String value) {
        if (isNumber(value)) {
            metadata.put(key, value);
        }
    }

    private static boolean isNumber(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
