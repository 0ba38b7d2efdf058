/*
 * Tells the server that the link passed to the constructor was downloaded, by POSTing it as the
 * "link" field from doInBackground. The "success" value is read from the response but then
 * ignored. Any network or parsing exception is swallowed, so the caller gets no result.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import android.os.AsyncTask;

import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.loadlady.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PQ_UpdateDownloadCount extends AsyncTask<String, String, String> {

	JSONParser jsonParser = new JSONParser();
	String name;

	/**
	 * The endpoint is fixed for every instance and built from the shared server base.
	 */
	private static final String url_update_product = PQ_AppConst.URL_SEVER + "/public_html/android_ads/update_download_glitch.php";
	private static final String TAG_SUCCESS = "success";

	public PQ_UpdateDownloadCount(String name) {
		this.name = name;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		
	}

	/**
	 * Reports a download of the given link to the server
	 * */
	@Override
	public String doInBackground(String... args) {
		try {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The constructor's name is sent; arguments passed to execute are not used.
			params.add(new BasicNameValuePair("link", name));
			// sending data through http request
			jsonParser.makeHttpRequest(
					url_update_product, "POST", params).getInt(TAG_SUCCESS);
		} catch (Exception e) {
		}

		return null;
	}

	@Override
	public void onPostExecute(String file_url) {

	}
}
