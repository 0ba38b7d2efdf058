/*
 * Downloads an example video pack for PQ_PreviewVideoActivity. The archive is streamed to
 * "<name>.ip" in the effect source folder, unzipped there and removed, with whole-number
 * percentages shown on a progress bar. cancelDow and the worker share the volatile flags
 * finishdownload and flag_cancel; finishdownload ends true only when the copy reached end of
 * stream uncancelled and the unzip threw nothing. onPostExecute hides the bar; on success it hands
 * the name to the activity's do_load_video_ex_sucess, and on failure it shows a toast and deletes
 * the pack folder, leaving the activity open.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class PQ_DownloadFileVideoExample extends AsyncTask<Void, String, Void> {

    String urlString;
    PQ_PreviewVideoActivity mContext;
    ProgressBar dialog;
    String name;
    volatile boolean finishdownload;
    volatile boolean flag_cancel = false;

    public PQ_DownloadFileVideoExample(PQ_PreviewVideoActivity c, ProgressBar dialog, String urlString, String name) {
        this.dialog = dialog;
        this.urlString = urlString;
        this.mContext = c;
        this.name = name;
        PQ_AppUtil.createAllFolderIfNotExit();
        finishdownload = false;
    }

    public boolean isFinish() {
        return this.finishdownload;
    }

    /**
     * Stops the copy loop at its next check; cancel(true) interrupts the worker, so onPostExecute
     * is not called and the bar stays as it was.
     */
    public void cancelDow() {
        this.finishdownload = false;
        flag_cancel = true;
        cancel(true);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        finishdownload = false;
    }

    @Override
    public Void doInBackground(Void... params) {
        int count = 0;
        InputStream input = null;
        OutputStream output = null;
        try {
            // The path check comes before the network call; a rejected name goes through the catch
            // block with finishdownload false.
            if (!nameInFolder()) {
                throw new IOException("Invalid name: " + name);
            }
            urlString=urlString.replace(" ","%20");
            URL url = new URL(urlString);
            URLConnection conexion = url.openConnection();
            conexion.connect();
            // A length of -1 means the size is unknown, and then progress reporting is off for the
            // whole download.
            int lenghtOfFile = conexion.getContentLength();
            input = new BufferedInputStream(url.openStream(), 8192);
            PQ_Util.createDirIfNotExistsFullPaht(PQ_AppUtil.getPath_source_effect());
            String path_file=PQ_AppUtil.getPath_source_effect()+"/"+name+".ip";
            output = new FileOutputStream(path_file);

            byte data[] = new byte[1024];
            long total = 0;

            // Each read happens before the flags are tested, so after a cancel one more chunk may
            // be read, but it is not written.
            while ((count = input.read(data)) != -1 && !finishdownload && !flag_cancel) {
                total += count;
                if (lenghtOfFile > 0)
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count);
                output.flush();
            }

            output.flush();
            output.close();
            input.close();
            if (!flag_cancel) finishdownload = true;
            // Cancelled copy: deletes the example folder, the archive and path_file; the last two
            // name the same file.
            if (!finishdownload) {
                PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_source_effect_video_example(name)));
                PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_source_effect()+"/"+name+".ip"));
                PQ_Util.deleteDir(new File(path_file));
            } else {
                // A non-numeric marker that onProgressUpdate skips, leaving the bar at its last
                // percentage.
                publishProgress("unzip..99");
                String path_zip =  PQ_AppUtil.getPath_source_effect() + "/" + name + ".ip";
                String path_unzip = PQ_AppUtil.getPath_source_effect();
                PQ_Util.unzip(path_zip, path_unzip);
                PQ_Util.deleteDir(new File(path_zip));
            }
        } catch (Exception e) {
            // Any exception clears finishdownload; the archive is deleted only when the output
            // file had been created.
            finishdownload = false;
            Log.e("xx", "download failed", e);
            if (output != null) PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_source_effect()+"/"+name+".ip"));
        } finally {
            try { if (output != null) output.close(); } catch (IOException ignored) { }
            try { if (input != null) input.close(); } catch (IOException ignored) { }
        }
        return null;
    }

    /**
     * Only the progress bar is updated; a value that cannot be parsed sets it to 100.
     */
    @Override
    public void onProgressUpdate(String... progress) {
        try {
            if (!progress[0].equals("unzip..99"))
                this.dialog.setProgress(Integer.parseInt(progress[0]));
        } catch (NumberFormatException ex) {
            this.dialog.setProgress(100);
        } catch (Exception e) {
            this.dialog.setProgress(100);
        }
    }

    @Override
    public void onPostExecute(Void result) {
        try {
            // dialog may be null here, so both branches check it before hiding it.
            if (finishdownload) {
                if(dialog!=null)
                    dialog.setVisibility(View.INVISIBLE);
                mContext.do_load_video_ex_sucess(name);
            } else {
                // Deletes the folder from getPath_source_effect(name), first on the UI thread and
                // again on a background thread, only if the name passes nameInFolder.
                Toast.makeText(mContext, "Can't connect, Check your connect internet", Toast.LENGTH_SHORT).show();
                if (nameInFolder()) {
                    final String name_sc = PQ_AppUtil.getPath_source_effect(name);
                    PQ_Util.deleteDir(new File(name_sc));
                    Thread th = new Thread() {
                        @Override
                        public void run() {
                            PQ_Util.deleteDir(new File(name_sc));

                        }
                    };
                    th.start();
                }
                if(dialog!=null)
                    dialog.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Log.e("xx", String.valueOf(e.getMessage()));
        }

    }

    /**
     * Canonical paths resolve ".." and links, and the target must lie strictly inside the effect
     * folder, so the folder itself, e.g. from an empty name, is refused.
     */
    private boolean nameInFolder() throws IOException {
        File base = new File(PQ_AppUtil.getPath_source_effect()).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }
}
