package com.dorledor.magicvideomaker.classthread;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.dorledor.magicvideomaker.PQNA_AllProductsActivity;
import com.dorledor.magicvideomaker.PQNA_AppConst;
import com.dorledor.magicvideomaker.adapter.PQNA_LazyAdapter;
import com.dorledor.glitchmagicvideomaker.loadlady.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PQNA_LoadInforAds extends AsyncTask<String, String, String> {

	JSONParser jParser = new JSONParser();
	public static ArrayList<HashMap<String, String>> adsList;
	private static String url_all_products;
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_TABLE_ADS = "table_ads";
	public static final String TAG_NAME = "name";
	public static final String TAG_PID = "pid";
	public static final String TAG_IMAGE = "image";
	public static final String tag_link = "link";
	// JSONArray
	JSONArray table_ads = null;
	Activity context;
	GridView lv;
	FrameLayout layoutLoad;
	boolean show;
	PQNA_LazyAdapter adapter;
	public PQNA_LoadInforAds(Activity context) {
		this.context = context;
		url_all_products = PQNA_AppConst.URL_SEVER
				+ "/public_html/android_ads/get_all_ads.php";

	}

	public PQNA_LoadInforAds(Activity context, GridView lv, FrameLayout layoutLoad,
			boolean show,PQNA_LazyAdapter adapter) {
		this.context = context;
		this.lv = lv;
		this.layoutLoad = layoutLoad;
		this.show = show;
		this.adapter=adapter;
		url_all_products = PQNA_AppConst.URL_SEVER
				+ "/public_html/android_ads/get_all_ads.php";
	}

	public void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * getting All products from url
	 * */
	public String doInBackground(String... args) {
		// Building Parameters
		adsList = new ArrayList<HashMap<String, String>>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_all_products, "GET",
					params);
			if (json == null)
				return "";
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			// Checking for SUCCESS TAG

			int success = json.getInt(TAG_SUCCESS);

			if (success == 1) {
				// products found
				// Getting Array of Products
				table_ads = json.getJSONArray(TAG_TABLE_ADS);

				// looping through All Products
				String package_app = context.getPackageName();
				for (int i = 0; i < table_ads.length(); i++) {
					JSONObject c = table_ads.getJSONObject(i);

					// Storing each json item in variable
					String id = c.getString(TAG_PID);
					String name = c.getString(TAG_NAME);
					String image = c.getString(TAG_IMAGE);
					String link = c.getString(tag_link);
					// if they are the same app => don't add to list.

					// add the values for one Ad to HashMap
					if (link.equals(package_app) == false) {
						HashMap<String, String> map = new HashMap<String, String>();

						map.put(TAG_PID, id);
						map.put(TAG_NAME, name);
						map.put(TAG_IMAGE, image);
						map.put(tag_link, link);
						// adding HashList to ArrayList
						adsList.add(map);
					}
				}
			} else {
				// This runs on the background thread, so the toast is shown from the UI thread.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "Load Error", Toast.LENGTH_SHORT)
								.show();
					}
				});

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * After completing background task show the loaded ads in the grid
	 * **/
	public void onPostExecute(String file_url) {
		try {
			if (show == true) {
				if (adsList.size() == 0) {
					return;
				}
				lv.setVisibility(View.VISIBLE);
				layoutLoad.setVisibility(View.INVISIBLE);
				String[] imgs = new String[adsList.size()];
				String[] names = new String[adsList.size()];
				for (int i = 0; i < adsList.size(); i++) {
					imgs[i] = PQNA_AppConst.URL_SEVER + "/"
							+ "public_html/android_ads/image/icon/"
							+ adsList.get(i).get("image");
					names[i] = adsList.get(i).get("name");
				}

				// updating listview

				adapter = new PQNA_LazyAdapter(context, imgs, names,
						(int) (PQNA_AllProductsActivity.witdhScreen * 0.32), (int) (PQNA_AllProductsActivity.witdhScreen * 0.32 * 1.31));

				lv.setAdapter(adapter);
			}

		} catch (Exception e) {
		}
	}
}
