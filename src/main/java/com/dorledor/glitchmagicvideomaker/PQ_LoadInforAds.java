/*
 * Downloads a list of promoted apps from the server as JSON on a background thread and stores each
 * entry, except one pointing at this app's own package, as a map in the static adsList. When the
 * task was built with show set and at least one entry came back, onPostExecute reveals the grid,
 * hides the loading frame and fills the grid with icon URLs and names.
 */
package com.dorledor.glitchmagicvideomaker;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.dorledor.glitchmagicvideomaker.loadlady.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PQ_LoadInforAds extends AsyncTask<String, String, String> {
    /**
     * Static, and rebuilt by both constructors from PQ_AppConst.URL_SEVER.
     */
    private static String url_all_products;

    // JSON parser class
    JSONParser jParser = new JSONParser();

    JSONArray table_ads = null;

    public static final String TAG_TABLE_ADS = "table_ads";
    public static final String TAG_PID = "pid";
    public static final String TAG_NAME = "name";
    public static final String TAG_IMAGE = "image";
    public static final String tag_link = "link";
    public static final String TAG_SUCCESS = "success";
    Activity context;
    /**
     * Replaced by a new list at the start of each run, so readers see only the latest download.
     */
    public static ArrayList<HashMap<String, String>> adsList;
    GridView lv;
    FrameLayout layoutLoad;
    boolean show;

    /**
     * Leaves the grid, loading frame and adapter null and show false, so onPostExecute never
     * touches views for this form.
     */
    public PQ_LoadInforAds(Activity context) {
        this.context = context;
        url_all_products = PQ_AppConst.URL_SEVER + "/public_html/android_ads/get_all_ads.php";
    }

    PQ_LazyAdapter adapter;

    public PQ_LoadInforAds(Activity context, GridView lv, FrameLayout layoutLoad, boolean show,
                           PQ_LazyAdapter adapter) {
        this.context = context;
        this.lv = lv;
        this.layoutLoad = layoutLoad;
        this.show = show;
        this.adapter = adapter;
        url_all_products = PQ_AppConst.URL_SEVER + "/public_html/android_ads/get_all_ads.php";

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * getting All products from url
     */
    @Override
    public String doInBackground(String... args) {
        adsList = new ArrayList<HashMap<String, String>>();
        // getting JSON string from URL
        try {
            // GET with no parameters; a null reply returns early, leaving adsList empty.
            JSONObject json = jParser.makeHttpRequest(url_all_products, "GET", new ArrayList<>());

            if (json == null) {
                return "";
            }
            Log.d("All Products: ", json.toString());

            // Check for success tag
            int success = json.getInt(TAG_SUCCESS);

            if (success == 1) {
                // products found
                // Getting Array of Products
                table_ads = json.getJSONArray(TAG_TABLE_ADS);

                String mPackage = context.getPackageName();

                // looping through All Products
                for (int i = 0; i < table_ads.length(); i++) {
                    JSONObject c = table_ads.getJSONObject(i);

                    // Storing each json item in variable
                    String pid = c.getString(TAG_PID);
                    String name = c.getString(TAG_NAME);
                    String image = c.getString(TAG_IMAGE);
                    String link = c.getString(tag_link);

                    // An entry whose link equals this app's package name is skipped, so the app
                    // never lists itself.
                    if (link.equals(mPackage)) {
                        continue;
                    }
                    // creating new HashMap
                    HashMap<String, String> map = new HashMap<String, String>();

                    // adding each child node to HashMap key => value
                    map.put(TAG_PID, pid);
                    map.put(TAG_NAME, name);
                    map.put(TAG_IMAGE, image);
                    map.put(tag_link, link);

                    // adding HashList to ArrayList
                    adsList.add(map);
                }
            } else {
                // This runs on the background thread, so the toast is shown from the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Load Error", Toast.LENGTH_SHORT).show();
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
     * After completing background task, shows the loaded ads in the grid
     **/
    @Override
    public void onPostExecute(String file_url) {
        try {

            // Nothing changes when show is false or the list is empty, so the loading frame stays
            // visible in that case.
            if (show == true) {
                if (adsList.size() != 0) {
                    lv.setVisibility(View.VISIBLE);
                    layoutLoad.setVisibility(View.INVISIBLE);
                    String[] url = new String[adsList.size()];
                    String[] name = new String[adsList.size()];
                    for (int i = 0; i < adsList.size(); i++) {
                        // Each icon URL is the server root, the icon folder and the entry's image
                        // field.
                        url[i] = PQ_AppConst.URL_SEVER + "/public_html/android_ads/image/icon/" + adsList.get(i).get(TAG_IMAGE);
                        name[i] = adsList.get(i).get(TAG_NAME);
                    }

                    // Cells are 32% of PQ_AllProductsActivity.witdhScreen wide and 1.31 times that
                    // high; at 1080 px that is 345 by 452. The new adapter replaces the one passed
                    // to the constructor.
                    adapter = new PQ_LazyAdapter(context, url, name, (int) (PQ_AllProductsActivity.witdhScreen * 0.32),
                            (int) (PQ_AllProductsActivity.witdhScreen * 0.32 * 1.31));

                    lv.setAdapter(adapter);
                }
            }
        } catch (Exception e) {

        }
    }

}
