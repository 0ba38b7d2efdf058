/*
 * Fetches the server's post list in the background and adds each post to the finger list shown by
 * the adapter. doInBackground only builds PQ_DataFinger entries into fetchedData. onPostExecute,
 * on the UI thread, puts each entry into the first remaining "color" placeholder in listData, or
 * appends it, and then refreshes the adapter. Unlike the animation loader, it makes no working
 * copy and assigns no colours.
 */
package com.dorledor.glitchmagicvideomaker;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.FrameLayout;

import com.dorledor.glitchmagicvideomaker.loadlady.JSONParser;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PQ_LoadInforFinger extends AsyncTask<String, String, String> {

	Activity context;
	JSONParser jParser = new JSONParser();
	FrameLayout layoutLost;
	private static String url_all_products;
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_PID = "id";
	public static final String TAG_NAME = "name";
	public static final String TAG_SIZE = "size";
	public static final String TAG_TYPE = "type";
	public static final String TAG_ICON = "icon";
	public static final String TAG_NAME_LINK = "link";
	public static final String TAG_TABLE_ADS = "table_animation_glitch";
	public ArrayList<HashMap<String, String>> adsList;
	JSONArray table_ads = null;
	boolean show;
	ArrayList<PQ_DataFinger> listData;
	/**
	 * Written only by doInBackground and read only by onPostExecute. AsyncTask orders these two
	 * steps, so no locking is needed.
	 */
	private final ArrayList<PQ_DataFinger> fetchedData = new ArrayList<PQ_DataFinger>();
	 QETL_DesignVideoActivity.FingerAdapter adapter;
	public PQ_LoadInforFinger(Activity context,ArrayList<PQ_DataFinger> listData, QETL_DesignVideoActivity.FingerAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
		this.listData = listData;
		url_all_products = PQ_AppUtil.getComandPHP_TABLE_ANIMATION();
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Fetches the finger posts from the server; they are merged into listData on the UI thread
	 * */
	@Override
	public String doInBackground(String... args) {
		adsList = new ArrayList<HashMap<String, String>>();
		
		try {
			ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("package", "Magic_Glitch_Video_fg"));
			params1.add(new BasicNameValuePair("password", "YOUR_PASSWORD"));
			
			JSONObject json = jParser.makeHttpRequest(
					"https://videostatus.example/getvideostatusfortest.php",
					"POST", params1);
			// check your log for json response
			if(json==null){
				// Returning early leaves fetchedData empty, so onPostExecute only dismisses the
				// dialog and notifies the adapter.
				return "";
			}
			Log.d("All Products: ", json.toString());
			
			table_ads = json.getJSONObject("data").getJSONArray("posts");

	        PQ_DataFinger data;

	          context.getPackageName();
	        	Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS).getPath() ;
	            for (int i = 0; i < table_ads.length(); i++) {
	            	JSONObject ads = table_ads.getJSONObject(i);

					String linkAO = ads.getString("file_name");
					String nameAO = ads.getString("filesize");
                    String[] aName = linkAO.split("/");

					// Keeps only the last path segment, so "a/b/x.png" becomes "x.png". It is used
					// as two of the constructor arguments.
					String name_link = aName[aName.length-1];
					PQ_AppUtil.createAllFolderIfNotExit();
					data = new PQ_DataFinger("icon_finger.png",name_link,name_link,nameAO,"1");
					// If a later post throws a JSONException, the entries added before it stay in
					// fetchedData and are still merged.
					fetchedData.add(data);
	            }

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
      
		return null;
	}

	/**
	 * After completing background task Dismiss the progress dialog
	 * **/
	@Override
	public void onPostExecute(String s) {
		try{
			PQ_DialogLoading.dimissedDialog();
			for (PQ_DataFinger data : fetchedData) {
				// reuse the first "color" placeholder slot if there is one
				boolean bool = false;
				// A filled slot no longer has "color" as its icon, so each fetched entry takes the
				// next free placeholder. With two placeholders and three posts, two slots are
				// replaced and one entry is appended.
				for(int j=0;j<listData.size();j++){
					if(listData.get(j).icon_animation.equals("color")){
						listData.set(j, data);
						bool = true;
						break;
					}
				}
				if(bool==false){
					listData.add(data);
				}
			}
			// Exceptions are swallowed, so the adapter is not notified if the merge throws.
			adapter.notifyDataSetChanged();
		}catch(Exception e){
			
		}
	}

}
