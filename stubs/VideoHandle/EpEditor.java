// Stand-in for VideoHandle.EpEditor of a modified EpMedia (JitPack com.github.yangjie10930:EpMedia, not served; its
// execCmd2/3/4 are this app's additions). EpMedia runs a bundled ffmpeg in-process; this hands the same command line
// to the system's ffmpeg in a child process on a background thread. Callbacks arrive on the main looper:
// onProgress(0..1) from ffmpeg's "time=" against the given duration (in microseconds, as EpMedia takes it; 0 gives
// no progress, as in EpMedia), then onSuccess() when ffmpeg exits with 0, else onFailure(). ffmpeg's stdin is empty,
// so an existing output file without -y fails, as it does on the device.
package VideoHandle;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {
    private static final String TAG = "EpEditor";
    private static final String FFMPEG = new File("/usr/bin/ffmpeg").exists() ? "/usr/bin/ffmpeg" : "ffmpeg";
    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** A command line without "ffmpeg", split on single spaces as EpMedia's execCmd splits it. */
    public static void execCmd2(String cmd, long duration, OnEditorListener onEditorListener) {
        List<String> args = new ArrayList<>();
        args.add(FFMPEG);
        args.addAll(Arrays.asList(cmd.split(" ")));
        run(args, duration, onEditorListener);
    }

    /** An argument list that starts with "ffmpeg". */
    public static void execCmd3(String[] cmd, long duration, OnEditorListener onEditorListener) {
        List<String> args = new ArrayList<>(Arrays.asList(cmd));
        args.set(0, FFMPEG);
        run(args, duration, onEditorListener);
    }

    /** An argument list without "ffmpeg". */
    public static void execCmd4(String[] cmd, long duration, OnEditorListener onEditorListener) {
        List<String> args = new ArrayList<>();
        args.add(FFMPEG);
        args.addAll(Arrays.asList(cmd));
        run(args, duration, onEditorListener);
    }

    private static void run(final List<String> args, final long duration, final OnEditorListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int exit;
                StringBuilder tail = new StringBuilder();
                try {
                    ProcessBuilder pb = new ProcessBuilder(args);
                    pb.redirectErrorStream(true);
                    pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
                    Process process = pb.start();
                    Reader reader = new InputStreamReader(process.getInputStream());
                    StringBuilder line = new StringBuilder();
                    int c;
                    // ffmpeg ends its progress lines with '\r', the others with '\n'.
                    while ((c = reader.read()) != -1) {
                        if (c == '\r' || c == '\n') {
                            if (line.length() > 0) {
                                onLine(line.toString(), duration, listener, main);
                                tail.setLength(0);
                                tail.append(line);
                                line.setLength(0);
                            }
                        } else {
                            line.append((char) c);
                        }
                    }
                    exit = process.waitFor();
                } catch (IOException e) {
                    Log.e(TAG, "cannot run ffmpeg", e);
                    exit = -1;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    exit = -1;
                }
                final boolean ok = exit == 0;
                if (!ok) {
                    Log.e(TAG, "ffmpeg failed (" + exit + "): " + tail);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        }, TAG);
        thread.start();
    }

    private static void onLine(String line, long duration, final OnEditorListener listener, Handler main) {
        if (duration <= 0) {
            return;
        }
        Matcher m = TIME.matcher(line);
        if (!m.find()) {
            return;
        }
        double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
        final float progress = (float) Math.min(1.0, seconds / (duration / 1000000.0));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }
}
