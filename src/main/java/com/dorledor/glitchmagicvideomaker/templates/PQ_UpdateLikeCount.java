package com.dorledor.glitchmagicvideomaker.templates;

import android.os.AsyncTask;

import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.loadlady.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PQ_UpdateLikeCount extends AsyncTask<String, String, String> {

	JSONParser jsonParser = new JSONParser();
	String name;

	private String url_update_product;
	private static final String TAG_SUCCESS = "success";
	int i;

	/**
	 * i equal to 1 selects the add-like endpoint and any other value selects the subtract
	 * endpoint. The URL is kept in a field of this instance.
	 */
	public PQ_UpdateLikeCount(String name, int i) {
		this.name = name;
		if (i == 1) {
			url_update_product = PQ_AppConst.URL_SEVER + "/public_html/android_ads/update_like_add_glitch.php";
		} else {
			url_update_product = PQ_AppConst.URL_SEVER + "/public_html/android_ads/update_like_sub_glitch.php";
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();

	}

	/**
	 * Adds or removes a like of the given link on the server
	 * */
	@Override
	public String doInBackground(String... args) {
		try {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("link", name));
			// sending data through http request
			jsonParser.makeHttpRequest(
					url_update_product, "POST", params).getInt(TAG_SUCCESS);
		} catch (Exception e) {
			// Failures are only logged. The result is not passed on, so callers never learn
			// whether the like was counted.
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onPostExecute(String file_url) {

	}
}
