/*
 * Downloads an example archive into the source-effect folder as name + ".ip" on a background
 * thread, updating a progress bar, then unzips it there and deletes the archive. cancelDow and the
 * worker share volatile flags that stop the copy loop early, and an incomplete copy deletes its
 * files. On success onPostExecute hides the bar and hands the name to the preview activity. On
 * failure it shows a toast, deletes the named effect folder and hides the bar.
 */
package com.dorledor.magicvideomaker.classthread;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorledor.magicvideomaker.PQNA_AppUtil;
import com.dorledor.magicvideomaker.PQNA_PreviewGuideActivity;
import com.dorledor.magicvideomaker.classlib.PQNA_Util;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class PQNA_DownloadFileVideoExample extends AsyncTask<Void, String, Void> {
	ProgressBar dialog;
	String urlString;
	
	PQNA_PreviewGuideActivity mContext;
	String name;
	/**
	 * Becomes true only when the copy ends without a cancel; it selects the success path in
	 * onPostExecute and is what isFinish returns.
	 */
	volatile boolean finishdownload;
	volatile boolean flag_cancel=false;

	public PQNA_DownloadFileVideoExample(PQNA_PreviewGuideActivity context,
			ProgressBar dialog, String urlString,
			String name) {
		this.dialog = dialog;
		this.urlString = urlString;
		

		this.mContext = context;
		this.name = name;
		PQNA_AppUtil.createAllFolderIfNotExit();
		finishdownload = false;
	}
	public boolean isFinish(){
		return finishdownload;
	}
	/**
	 * Sets flag_cancel so the copy loop exits after its current chunk, then cancels the task with
	 * interruption; the files written so far are deleted.
	 */
	public void cancelDow(){
		finishdownload=false;
		flag_cancel=true;
		this.cancel(true);
	}
	

	

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		finishdownload = false;
	
	}

	@Override
	public Void doInBackground(Void... urls) {
		InputStream input = null;
		OutputStream output = null;
		try {
			urlString = urlString.replace(" ", "%20");
			URL url = new URL(urlString);
	
			URLConnection conexion = url.openConnection();
			
			conexion.connect();

			// this will be useful to display download percentage
			// might be -1: server did not report the length
			int lenghtOfFile = conexion.getContentLength();
			

			// download the file
			input = new BufferedInputStream(url.openStream(), 8192);
			PQNA_Util.createDirIfNotExistsFullPaht(PQNA_AppUtil
					.getPath_source_effect());
			String path=PQNA_AppUtil.getPath_source_effect() + "/"
					+ name + ".ip";
			output = new FileOutputStream(path);

			byte data[] = new byte[1024];

			long total = 0;
			int count;
			// Ends at end of stream or on a cancel flag; with a reported length of 4096 and total
			// 1024, it publishes "25". No progress is sent when the length is unknown.
			while ((count = input.read(data)) != -1 && finishdownload==false && flag_cancel==false) {
				total += count;
				// publishing the progress....
				if (lenghtOfFile > 0)
					publishProgress(""	+ (int) ((total * 100) / lenghtOfFile));
				
				
				output.write(data, 0, count);
			}
			// flush and close the stream....
			output.flush();
			output.close();
			input.close();
			if(flag_cancel==false){
				finishdownload=true;
			}
			
			// A cancelled copy removes the example video folder for this name as well as the
			// partial archive.
			if (finishdownload == false){
				PQNA_Util.deleteDir(new File(PQNA_AppUtil.getPath_source_effect_video_example(name)));
				PQNA_Util.deleteDir(new File(PQNA_AppUtil.getPath_source_effect()+"/"+name + ".ip"));
				PQNA_Util.deleteDir(new File(path));
			}else{

				// This marker is skipped by onProgressUpdate, so the bar keeps its last percentage
				// while the unzip runs.
				publishProgress("unzip..99");
				String filename=PQNA_AppUtil.getPath_source_effect()
						+ "/" + name + ".ip";
				
				PQNA_Util.unzip(filename,
						PQNA_AppUtil.getPath_source_effect());
				// xoa file ip
				PQNA_Util.deleteDir(new File(filename));
				
			}
			return null;

		} catch (Exception e) {
			// Any exception, whether network, file or unzip, leaves the task failed. The output
			// stream is closed before the archive is deleted, and finally closes both streams
			// again; closeQuietly ignores a second close.
			finishdownload = false;
			Log.e("xx", "download failed", e);
			closeQuietly(output);
			PQNA_Util.deleteDir(new File(PQNA_AppUtil.getPath_source_effect()+"/"+name + ".ip"));
		} finally {
			closeQuietly(output);
			closeQuietly(input);
		}
		return null;
	}

	/**
	 * Closes c if it is non-null and swallows the IOException, so cleanup in catch and finally
	 * cannot throw.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void onProgressUpdate(String... progress) {
		try {
			if (progress[0].equals("unzip..99") == false) {
				// updating progress bar value
				dialog.setProgress(Integer.parseInt(progress[0]));
			}
		} catch (NumberFormatException e) {
			dialog.setProgress(100);
		} catch (Exception e) {
			dialog.setProgress(100);
		}
		
	}

	@Override
	public void onPostExecute(Void result) {
		try {
			// Success path: the bar is hidden and the preview activity receives the name of the
			// unzipped example.
			if(finishdownload==true){
			if(dialog!=null)
				dialog.setVisibility(View.INVISIBLE);
			
			mContext.do_load_video_ex_sucess(name);
			return;
			}
			Toast.makeText(mContext, "Can't connect, Check your connect internet", Toast.LENGTH_SHORT).show();
			final String path_source_effect=PQNA_AppUtil.getPath_source_effect(name);
			PQNA_Util.deleteDir(new File(path_source_effect));
			Thread th=new Thread(){
				@Override
				public void run() {
					PQNA_Util.deleteDir(new File(path_source_effect));
				}
			};
			th.start();
			if(dialog!=null)
				dialog.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			Log.e("xx", String.valueOf(e.getMessage()));
		}
	}
	
}
