/*
 * Downloads an effect archive from a URL into the source-effect folder as name plus .zip, showing
 * percent progress on a SeekBar and a TextView. On success it unzips the archive into that folder
 * and deletes the zip. On cancellation it deletes both the partial zip and the folder named name.
 * onPostExecute shows a toast if an error occurred, dismisses the dialog and hides the view v.
 * cancelDow also calls AsyncTask.cancel(true), and a cancelled AsyncTask runs onCancelled instead
 * of onPostExecute, so the dismissal and hiding in onPostExecute do not happen then.
 */
package com.dorledor.glitchmagicvideomaker;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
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

public class PQ_DownloadItemMagicOnline extends AsyncTask<Void, String, Void> {
	Context mContext;
	String name;
	String urlString;
	Dialog dialog;
	boolean flag = true;
	boolean flag_cancel = false;
	boolean finishdownload;
	boolean cancelDownload;
	View v;
	TextView textViewEffect;
	SeekBar seekBarEffect;

	public PQ_DownloadItemMagicOnline(Context context, Dialog dialog,
			SeekBar seekBarEffect, TextView textViewEffect,
			String urlString, String name, View v) {

		this.dialog = dialog;
		this.urlString = urlString;
		this.mContext = context;
		this.name = name;
		this.v = v;
		this.seekBarEffect = seekBarEffect;
		this.textViewEffect = textViewEffect;
		PQ_AppUtil.createAllFolderIfNotExit();
	}

	public boolean isFinish() {
		return finishdownload;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		try {
			dialog.show();
		} catch (Exception e) {
		}

		flag = true;
	}

	/**
	 * Sets the loop flag so the copy stops at the next chunk. cancel(true) also interrupts the
	 * worker thread, which can make a blocking read throw into the catch below.
	 */
	public void cancelDow() {
		finishdownload = false;
		cancelDownload = true;
		cancel(true);

	}

	@Override
	public Void doInBackground(Void... params) {

		InputStream input = null;
		OutputStream output = null;
		try {

			URL url = new URL(urlString);
			URLConnection conexion = url.openConnection();
			conexion.connect();

			int lenghtOfFile = conexion.getContentLength();

			// Wraps the stream in a 32 KB buffer; the read loop below pulls up to 1 MB per call.
			input = new BufferedInputStream(url.openStream(), 32768);
			PQ_AppUtil.createAllFolderIfNotExit();
			// The zip is written here, but the unzip step below builds its path separately from
			// getPath_source_effect().
			String nameTam = PQ_AppUtil.getPath_source_effect(name + ".zip");
			// Output stream
			output = new FileOutputStream(nameTam);

			byte data[] = new byte[1024 * 1024];

			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {

				if (cancelDownload)

					break;

				// Progress is whole percent, for example 3145728 of 10485760 bytes gives 30.
				// Nothing is published when the length is unknown.
				total += count;
				// publishing the progress....
				if (lenghtOfFile > 0)
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

				// writing data to file

				output.write(data, 0, count);

			}

			// flushing output
			output.flush();

			// closing streams
			output.close();
			input.close();

			// The streams are closed at this point whether the loop ended normally or because of a
			// cancel.
			if (!cancelDownload)
				finishdownload = true;

			// The cancel branch deletes the folder named name, which a previous unzip may have
			// created, and the partial zip.
			if (!finishdownload) {
				output.flush();

				// closing streams
				output.close();
				input.close();
				File file = null;

				file = new File(PQ_AppUtil.getPath_source_effect() + "/" + name);
				PQ_Util.deleteDir(file);
				file = new File(nameTam);
				PQ_Util.deleteDir(file);
			} else {

				// Sets the bar to 99% before unzipping, so it reads 99 while the archive is being
				// extracted.
				publishProgress("" + 99);

				String zipFile = PQ_AppUtil.getPath_source_effect() + "/" + name
						+ ".zip";
				String unzipLocation = PQ_AppUtil.getPath_source_effect();
				// Extraction runs on the background thread; any exception it throws goes to the
				// catch below and counts as a download failure.
				PQ_Util.unzip(zipFile, unzipLocation);
				File file = new File(zipFile);
				PQ_Util.deleteDir(file);
			}
		} catch (Exception e) {

			Log.e("Error: ", "" + e.getMessage());
			// Each stream is closed in its own try, so a failure closing output does not stop
			// input from being closed.
			try {
				if (output != null)
					output.close();
			} catch (Exception ignored) {
			}
			try {
				if (input != null)
					input.close();
			} catch (Exception ignored) {
			}
			flag = false;
			if (cancelDownload)
				return null;

			// A failure that was not a cancel still sets finishdownload true, so isFinish reports
			// that the task ended.
			finishdownload = true;
		}

		return null;
	}

	/**
	 * Updating progress bar
	 * */
	public void onProgressUpdate(String... progress) {

		// Runs on the UI thread and updates both the SeekBar and the percent label from the same
		// value.
		seekBarEffect.setProgress(Integer.parseInt(progress[0]));
		textViewEffect.setText("" + Integer.parseInt(progress[0]) + "%");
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
				// Clears the dim-behind flag on the window before dismissing the dialog.
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
		} finally {
			dialog = null;

		}
		dialog = null;
		// Hides v at the end of every run that reaches onPostExecute, whether it succeeded or
		// failed.
		this.v.setVisibility(View.INVISIBLE);
	}
}
