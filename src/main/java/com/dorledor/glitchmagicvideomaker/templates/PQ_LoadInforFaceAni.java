/*
 * Fetches downloadable slideshow templates from a server in the background and merges them into a
 * list that belongs to the slideshow design screen. doInBackground posts the current style, turns
 * each entry of the returned array into a map keyed by the TAG constants, and stores the maps in
 * adsList. onPostExecute then runs on the UI thread. It turns each map into a PQ_InforBorder,
 * appends it to the shared listData with "ad" placeholders at set positions, and asks the screen
 * to refresh after each change. The task must be built with the list it is to fill, because it
 * edits that list in place.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.PQ_DialogLoading;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.loadlady.JSONParser;
import com.dorledor.glitchmagicvideomaker.templates.adapter.PQ_InforBorder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PQ_LoadInforFaceAni extends AsyncTask<String, String, String> {

	JSONParser jParser = new JSONParser();
	/**
	 * Screen that owns the list being filled; refreshList is called on it after each change to
	 * listData.
	 */
	QETL_ListDesignSlideshowActivity context;
	/**
	 * Made visible when no template came back and invisible when some did.
	 */
	FrameLayout layoutLost;
	/**
	 * When false, fetched entries are parsed but never added to listData.
	 */
	boolean show;

	/**
	 * This field is static, so each new task overwrites the address for every instance; the
	 * constructor sets it from PQ_AppUtil.
	 */
	private static String url_all_products;

	/**
	 * These key names are read from each JSON entry and reused as the keys of the maps in adsList,
	 * so parsing and display use the same names.
	 */
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_TABLE_ADS = "table_glitch_slideshow";
	public static final String TAG_PID = "id";
	public static final String TAG_LOCK = "lock";
	public static final String TAG_ICON = "icon";
	public static final String TAG_LINK = "link";
	public static final String TAG_YOUTUBE = "youtube";
	public static final String TAG_NAME = "text_name";
	public static final String TAG_DOWNLOAD = "download_count";
	public static final String TAG_SIZE = "size_mb";
	public static final String TAG_LIKE = "like_photo";
	public static final String TAG_MUSIC = "music";

	// products JSONArray
	JSONArray table_ads = null;

	public PQ_LoadInforFaceAni(QETL_ListDesignSlideshowActivity context,
			ArrayList<PQ_InforBorder> listDataP, FrameLayout layoutLost, boolean show) {
		super();
		this.context = context;
		this.layoutLost = layoutLost;
		this.show = show;
		// The caller's list is kept by reference and edited in place in onPostExecute.
		listData = listDataP;
		url_all_products = PQ_AppUtil.getURL_SEVER_THEME_LIB_ANI_PHP();
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();

	}

	ArrayList<PQ_InforBorder> listData;
	/**
	 * Filled on the worker thread and read in onPostExecute; AsyncTask runs these two in that
	 * order, so the list is complete when it is read.
	 */
	public ArrayList<HashMap<String, String>> adsList;

	/**
	 * getting All products from url
	 * */
	@Override
	public String doInBackground(String... args) {
		// Building Parameters
		adsList = new ArrayList<HashMap<String, String>>();
		try {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Sends the current style as a decimal string under the "style" parameter.
			params.add(new BasicNameValuePair("style", PQ_AppConst.CURRENT_STYLE+""));
			// getting JSON string from URL
			JSONObject json = this.jParser.makeHttpRequest(url_all_products,
					"POST", params);
			// A null reply ends the task with adsList empty, which makes onPostExecute show
			// layoutLost.
			if (json == null) {
				return "";
			} else {
				// Check your log cat for JSON reponse
				Log.d("All Products: ", json.toString());
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				// Any success value other than 1 leaves adsList empty.
				if (success == 1) {
					// products found
					// Getting Array of Products
					table_ads = json.getJSONArray(TAG_TABLE_ADS);
					context.getPackageName();
					
					Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DOWNLOADS).getPath();
					
					// looping through All Products
					for (int i = 0; i < table_ads.length(); i++) {
						// getString throws JSONException when a key is missing, which ends the
						// loop; entries already added stay in adsList.
						JSONObject c = table_ads.getJSONObject(i);

						String id = c.getString(TAG_PID);

						String icon = c.getString(TAG_ICON);
						String link = c.getString(TAG_LINK);
						String lock = c.getString(TAG_LOCK);
						String youtube = c.getString(TAG_YOUTUBE);
						
						String text_name = c.getString(TAG_NAME);
						String download_count = c.getString(TAG_DOWNLOAD);
						String size_mb = c.getString(TAG_SIZE);
						String like_photo = c.getString(TAG_LIKE);
						String music = c.getString(TAG_MUSIC);
						// Runs once per entry, before that entry is stored.
						PQ_AppUtil.createAllFolderIfNotExit();
					
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						map.put(TAG_PID, id);
						map.put(TAG_ICON, icon);
						map.put(TAG_LINK, link);
						map.put(TAG_LOCK, lock);
						map.put(TAG_YOUTUBE, youtube);
						map.put(TAG_NAME, text_name);
						map.put(TAG_DOWNLOAD, download_count);
						map.put(TAG_SIZE, size_mb);
						map.put(TAG_LIKE, like_photo);
						map.put(TAG_MUSIC, music);
						// adding HashList to ArrayList
						adsList.add(map);
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// onPostExecute ignores this value; the outcome is carried by adsList alone.
		return null;
	}

	/**
	 * After completing background task Dismiss the progress dialog
	 * **/
	@Override
	public void onPostExecute(String file_url) {
		// dismiss the dialog after getting all products
		try {
			PQ_InforBorder ads;
			// The loading dialog is dismissed first, so it closes on every path, including an
			// empty result.
			PQ_DialogLoading.dimissedDialog();
			if (adsList.size() == 0) {
				layoutLost.setVisibility(View.VISIBLE);
			} else if (show) {
				layoutLost.setVisibility(View.INVISIBLE);
				for (int i = 0; i < adsList.size(); i++) {
					String link = adsList.get(i).get(TAG_LINK);
					String icon = adsList.get(i).get(TAG_ICON);
					String lock = adsList.get(i).get(TAG_LOCK);
					String youtube = adsList.get(i).get(TAG_YOUTUBE);
					
					String text_name = adsList.get(i).get(TAG_NAME);
					String download_count = adsList.get(i).get(TAG_DOWNLOAD);
					String size_mb = adsList.get(i).get(TAG_SIZE);
					String like_photo = adsList.get(i).get(TAG_LIKE);
					String music = adsList.get(i).get(TAG_MUSIC);
					
					int j = 0;
					// Each item whose source_link is "color" is swapped for an "ad" placeholder at
					// the same index. The screen is refreshed after the removal (except at index
					// 2) and again after the insertion. j is not advanced after a swap, so the new
					// item at j is tested before moving on.
					while (j < listData.size()) {
						if (listData.get(j).source_link.equals("color")) {
							ads = new PQ_InforBorder(link, icon, lock, youtube, text_name, download_count, size_mb, like_photo,music);
							listData.remove(j);
							if (j != 2) {
								context.refreshList();
							}
							listData.add(j, new PQ_InforBorder("ad", "ad"));
							context.refreshList();
							// the same index is checked again after the insert
							continue;
						}
						j++;
					}
					ads = new PQ_InforBorder(link, icon, lock, youtube, text_name, download_count, size_mb, like_photo,music);
					listData.add(ads);
					// && binds tighter than ||, so a placeholder is added when the list reaches 2
					// items, or a multiple of 7 above 8. At size 14 one is added, making 15; at
					// size 7 none is added.
					if (listData.size() == 2 || (listData.size() % 7) == 0
							&& listData.size() > 8) {
						listData.add(new PQ_InforBorder("ad", "ad"));
					}
					// The screen is refreshed after each appended template.
					context.refreshList();
				}
				context.refreshList();
			}
		} catch (Exception e) {
		}

	}
}
