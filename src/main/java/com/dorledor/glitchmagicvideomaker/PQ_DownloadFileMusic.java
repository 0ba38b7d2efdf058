/*
 * Downloads a file from a URL on a background thread into the online music path for name,
 * reporting whole-number percent progress to a ProgressDialog the caller supplies. cancelDow sets
 * a flag that the copy loop checks for each 1 KB chunk; a cancelled download stops early and its
 * partial file is deleted. Errors clear flag, so onPostExecute shows a toast before dismissing the
 * dialog. isFinish lets a poller see that the task ended, including after a failure that was not a
 * cancellation.
 */
package com.dorledor.glitchmagicvideomaker;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class PQ_DownloadFileMusic extends AsyncTask<Void, String, Void> {
	Context mContext;
	String name;
	String urlString;
	ProgressDialog dialog;
	boolean flag = true;
	boolean finishdownload;
	/**
	 * Volatile because cancelDow runs on a different thread from the loop in doInBackground that
	 * reads it.
	 */
	volatile boolean cancelDownload;

	public PQ_DownloadFileMusic(Context context, ProgressDialog dialog,
			String urlString, String name) {

		this.dialog = dialog;
		this.urlString = urlString;
		this.mContext = context;
		this.name = name;
		PQ_AppUtil.createAllFolderIfNotExit();
	}

	public boolean isFinish() {
		return finishdownload;
	}

	public void cancelDow() {

		cancelDownload = true;

	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		dialog.show();
		flag = true;
	}

	@Override
	public Void doInBackground(Void... params) {

		int count;
		try {

			URL url = new URL(urlString);
			URLConnection conexion = url.openConnection();
			conexion.connect();

			// The length is -1 when the server sends none; progress is then never published, but
			// the copy still proceeds.
			int lenghtOfFile = conexion.getContentLength();

			InputStream input = new BufferedInputStream(url.openStream(), 8192);
			OutputStream output = null;
			String dir;
			try {
			PQ_AppUtil.createAllFolderIfNotExit();
			dir = PQ_AppUtil.get_Path_DATA_Music_ONline(name);

			// Output stream
			output = new FileOutputStream(dir);

			byte data[] = new byte[1024];

			long total = 0;

			while ((count = input.read(data)) != -1) {

				if (cancelDownload)
					break;

				total += count;
				// publishing the progress....
				if (lenghtOfFile > 0)
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

				// writing data to file
				output.write(data, 0, count);

			}

			// flushing output
			output.flush();
			} finally {
			// closing streams
			try {
				// The nested finally closes input even if closing output throws.
				if (output != null)
					output.close();
			} finally {
				input.close();
			}
			}

			// After a normal end or a cancel, finishdownload is set only when the download was not
			// cancelled.
			if (!cancelDownload)
				finishdownload = true;

			if (cancelDownload) {

				// Removes the partial file at the path it was being written to.
				PQ_Util.deleteDir(new File(dir));

			}

		} catch (Exception e) {

			Log.e("Error: ", "" + e.getMessage());
			flag = false;
			// A failure during a cancel leaves finishdownload false. Any other failure still sets
			// it true, so isFinish turns true, and flag tells failure apart from success.
			if (cancelDownload)
				return null;

			finishdownload = true;
		}

		return null;
	}

	/**
	 * Updating progress bar
	 * */
	public void onProgressUpdate(String... progress) {

		// Runs on the UI thread and parses the percent string sent by publishProgress.
		dialog.setProgress(Integer.parseInt(progress[0]));
	}

	/**
	 * After completing background task Dismiss the progress dialog
	 * **/
	@Override
	public void onPostExecute(Void v) {
		if (!flag)
			Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT)
					.show();
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		} finally {
			// Drops the dialog reference, so this task cannot show or dismiss that dialog again.
			dialog = null;

		}
	}
}
