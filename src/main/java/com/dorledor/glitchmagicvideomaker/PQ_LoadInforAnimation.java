/*
 * Fetches the server's post list on a background thread and merges each post into the animation
 * list shown by the adapter. onPreExecute copies listData into workList on the UI thread.
 * doInBackground fills a free "Magic" placeholder slot in workList for each post, or appends a new
 * entry, and gives each entry the next colour from a rotating palette. onPostExecute then replaces
 * the contents of listData with workList and refreshes the adapter, so the background thread never
 * touches the list the adapter reads.
 */
package com.dorledor.glitchmagicvideomaker;

import android.app.Activity;
import android.graphics.Color;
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

public class PQ_LoadInforAnimation extends AsyncTask<String, String, String> {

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
	ArrayList<PQ_DataAnimation> listData;
	ArrayList<PQ_DataAnimation> workList;
	 QETL_DesignVideoActivity.AnimationAdapter adapter;
	/**
	 * Colours are handed out in turn and wrap around. With five colours, the sixth entry gets RED
	 * again.
	 */
	int[] color = {Color.RED,Color.YELLOW,Color.GREEN,Color.DKGRAY,Color.CYAN};
	int indexColor  = 0;
	public PQ_LoadInforAnimation(Activity context,ArrayList<PQ_DataAnimation> listData, QETL_DesignVideoActivity.AnimationAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
		this.listData = listData;
		url_all_products = PQ_AppUtil.getComandPHP_TABLE_ANIMATION();
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// Taking the copy here, on the UI thread, means listData is only read and written on the
		// UI thread, while workList is only changed in doInBackground.
		workList = new ArrayList<PQ_DataAnimation>(listData);
	}

	/**
	 * Fetches the animation posts from the server and merges them into listData
	 * */
	@Override
	public String doInBackground(String... args) {
		adsList = new ArrayList<HashMap<String, String>>();
		
		try {
			ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("package", "Pq_Magic_Video_Edit"));
			params1.add(new BasicNameValuePair("password", "YOUR_PASSWORD"));
			
			JSONObject json = jParser.makeHttpRequest(
					"https://videostatus.example/getvideostatusfortest.php",
					"POST", params1);
			// check your log for json response
			if(json==null){
				// On a null response workList is still the unchanged copy, so onPostExecute
				// rewrites listData with the same entries.
				return "";
			}
			Log.d("All Products: ", json.toString());
			
			// The response must have the shape {"data":{"posts":[...]}}. A missing key throws a
			// JSONException, which is caught below, and any posts already merged into workList are
			// kept.
			table_ads = json.getJSONObject("data").getJSONArray("posts");

	        PQ_DataAnimation data;

	          context.getPackageName();
	        	Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS).getPath() ;
	            for (int i = 0; i < table_ads.length(); i++) {
	            	boolean bool =false;
	            	JSONObject ads = table_ads.getJSONObject(i);

					String linkAO = ads.getString("file_name");
					String nameAO = ads.getString("filesize");
                    String[] aName = linkAO.split("/");
                    Log.d("db", "doInBafckground: "+linkAO);
					// Keeps only the last path segment, so "a/b/clip.mp4" becomes "clip.mp4". It
					// is passed twice to the constructor, and "filesize" goes in the next
					// argument, matching the log text below.
					String name_link = aName[aName.length-1];
					PQ_AppUtil.createAllFolderIfNotExit();
					// reuse the first "Magic" placeholder slot if there is one
					for(int j=0;j<workList.size();j++){
						if(workList.get(j).icon_animation.equals("Magic")){
							 // The wrap check runs before the index is read, which keeps
							 // indexColor within 0..4.
							 if(indexColor>color.length-1){
							 indexColor = 0;
                        }
							data = new PQ_DataAnimation("icon_ani.png",name_link,name_link,nameAO,"2",color[indexColor++]);
							workList.set(j, data);
							bool=true;
							break;
						}
					}
                     // The check is repeated because the replacement branch may have just advanced
                     // indexColor past the end.
                     if(indexColor>color.length-1){
                         indexColor = 0;
                     }
					if(bool==false){
						data = new PQ_DataAnimation("icon_ani.png",name_link,name_link,nameAO,"2",color[indexColor++]);
						workList.add(data);
						Log.d("gf","doInBafckground: icon_animation=>icon_ani.png\n" +
								"name_animation =>"+name_link+"\n" +
								"size_animation =>"+name_link+"\n" +
								"type_animation =>"+nameAO+"\n" +
								"link_animation =>2");
					}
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
			// Any exception in this block is swallowed, so if an earlier step throws, the list or
			// adapter may be left without an update.
			listData.clear();
			listData.addAll(workList);
			adapter.notifyDataSetChanged();
		}catch(Exception e){
			
		}
	}

}
