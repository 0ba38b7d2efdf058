/*
 * Downloads one effect pack as an archive on a background thread, unzips it into the effect source
 * folder and reports back to PQ_DownloadActivity. doInBackground writes the stream to "<name>.ip"
 * and publishes whole percentages, which onProgressUpdate shows on the bar and the text; it then
 * unzips the archive and deletes it. The worker loop reads the volatile flags finishdownload and
 * flag_cancel, and cancelDow sets them from the UI thread. finishdownload ends true only when the
 * copy reached end of stream uncancelled and the unzip threw nothing. onPostExecute uses that flag
 * to finish the activity with RESULT_OK, or with a toast, cleanup and RESULT_CANCELED.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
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

public class PQ_DownloadFileDataFace2 extends AsyncTask<Void, String, Void> {

    String urlString;
    PQ_DownloadActivity mContext;
    ProgressBar dialog;
    String name;
    TextView percentTextView;
    volatile boolean finishdownload;
    volatile boolean flag_cancel = false;

    public PQ_DownloadFileDataFace2(PQ_DownloadActivity c, ProgressBar dialog, TextView percentTextView, String urlString, String name) {
        this.dialog = dialog;
        this.urlString = urlString;
        this.mContext = c;
        this.name = name;
        this.percentTextView = percentTextView;
        PQ_AppUtil.createAllFolderIfNotExit();
        finishdownload = false;
    }

    public boolean isFinish() {
        return this.finishdownload;
    }

    /**
     * Raising flag_cancel ends the copy loop at its next check, and cancel(true) interrupts the
     * worker and makes AsyncTask skip onPostExecute.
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
            // Refuses a name that resolves outside the effect folder before any network access;
            // the exception path leaves finishdownload false.
            if (!nameInFolder()) {
                throw new IOException("Invalid name: " + name);
            }
            // Spaces are the only characters escaped in the URL.
            urlString=urlString.replace(" ","%20");
            URL url = new URL(urlString);
            URLConnection conexion = url.openConnection();
            conexion.connect();
            // getContentLength returns -1 when the server sends no length, and then no percentages
            // are published.
            int lenghtOfFile = conexion.getContentLength();
            input = new BufferedInputStream(url.openStream(), 8192);
            PQ_Util.createDirIfNotExistsFullPaht(PQ_AppUtil.getPath_source_effect());
            String path_file=PQ_AppUtil.getPath_source_effect()+"/"+name+".ip";
            output = new FileOutputStream(path_file);

            byte data[] = new byte[1024];
            long total = 0;

            // Each chunk is read before the flags are checked, so a cancel discards at most the
            // one chunk just read.
            while ((count = input.read(data)) != -1 && !finishdownload && !flag_cancel) {
                total += count;
                // The multiply is done on the long total, so large files cannot overflow int, e.g.
                // 512000 of 1024000 bytes gives "50".
                if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count);
                output.flush();
            }

            output.flush();
            output.close();
            input.close();
            // The loop ends either at end of stream or on a cancel; only the first counts as
            // finished.
            if (!flag_cancel) finishdownload = true;
            if (!finishdownload) {
                PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_source_effect(name)));
                PQ_Util.deleteDir(new File(path_file));
            } else {
                // A marker string that onProgressUpdate does not parse; it still shows in the text
                // as "unzip..99%".
                publishProgress("unzip..99");
                String path_zip = PQ_AppUtil.getPath_source_effect() + "/" + name + ".ip";
                String path_unzip = PQ_AppUtil.getPath_source_effect();
                PQ_Util.unzip(path_zip, path_unzip);
                PQ_Util.deleteDir(new File(path_zip));
            }
        } catch (Exception e) {
            // Any failure, including the name check or the unzip, clears finishdownload; the
            // partial archive is removed only if its file had been opened.
            finishdownload = false;
            Log.e("PQ_DownloadFileDataFace2", "download failed", e);
            if (output != null) PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_source_effect()+"/"+name+".ip"));
        } finally {
            try { if (output != null) output.close(); } catch (IOException ignored) { }
            try { if (input != null) input.close(); } catch (IOException ignored) { }
        }
        return null;
    }

    /**
     * Numeric values move the bar; a value that cannot be parsed sets the bar to 100.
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
        // The raw value is shown with a percent sign added.
        percentTextView.setText(progress[0] + "%");
    }

    @Override
    public void onPostExecute(Void result) {
        try {
            // Success: the download count update runs, and the activity finishes with RESULT_OK
            // and the pack name under "parent_link".
            if (finishdownload) {
                new PQ_UpdateDownloadCount(name).execute();
                Intent intent = new Intent();
                mContext.setResult(Activity.RESULT_OK, intent);
                intent.putExtra("parent_link", name);
                mContext.finish();
            } else {
                // Failure: the pack's folder is deleted on the UI thread and again on a new
                // thread, only when the name resolves inside the effect folder, and then the
                // activity finishes with RESULT_CANCELED.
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
                mContext.setResult(Activity.RESULT_CANCELED, new Intent());
                mContext.finish();
            }
        } catch (Exception e) {
            Log.e("xx", String.valueOf(e.getMessage()));
        }

    }

    /**
     * True only when name, once ".." and links are resolved, points strictly below the effect
     * folder; an empty name resolves to the folder itself and gives false.
     */
    private boolean nameInFolder() throws IOException {
        File base = new File(PQ_AppUtil.getPath_source_effect()).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }
}
