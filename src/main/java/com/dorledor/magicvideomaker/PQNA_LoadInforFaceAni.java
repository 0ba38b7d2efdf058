/*
 * AsyncTask that merges downloaded entries into the listData list it shares with a
 * PQNA_ListDesignFaceActivity, calling refreshList as the list changes. doInBackground only
 * replaces adsList with a new empty list, builds a "style" parameter and returns "". onPostExecute
 * dismisses the loading dialog, shows layoutLost when adsList is empty, and otherwise, when show
 * is true, turns "color" entries into "ad" placeholders and appends one PQNA_InforBorder per
 * adsList map.
 */
package com.dorledor.magicvideomaker;

import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import com.dorledor.magicvideomaker.classlib.PQNA_InforBorder;
import com.dorledor.glitchmagicvideomaker.loadlady.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class PQNA_LoadInforFaceAni extends AsyncTask<String, String, String> {
    JSONParser jParser = new JSONParser();
    // url to get all products list
    private static String url_all_products;

    /**
     * Keys read from each adsList map in onPostExecute to build the entries.
     */
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_TABLE_ADS = "table_magic";
    public static final String TAG_PID = "id";
    public static final String TAG_LINK = "link";
    public static final String TAG_ICON = "icon";
    public static final String TAG_LOCK = "lock";
    public static final String TAG_YOUTUBE = "youtube";
    public static final String TAG_NAME = "text_name";
    public static final String TAG_DOWNLOAD = "download_count";
    public static final String TAG_SIZE = "size_mb";
    public static final String TAG_LIKE = "like_photo";
    // products JSONArray
    JSONArray table_ads = null;

    PQNA_ListDesignFaceActivity context;
    public ArrayList<HashMap<String, String>> adsList;
    FrameLayout layoutLost;
    boolean show;
    ArrayList<PQNA_InforBorder> listData;

    // constructor
    public PQNA_LoadInforFaceAni(PQNA_ListDesignFaceActivity c,ArrayList<PQNA_InforBorder> list, FrameLayout layoutlost, boolean show) {
        this.context = c;
        this.layoutLost = layoutlost;
        this.show = show;
        listData = list;
        // url_all_products is static, so each new instance overwrites the value shared by all
        // instances.
        this.url_all_products = PQNA_AppUtil.getURL_SEVER_THEME_LIB_ANI_PHP();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(String... param) {
        // A fresh list on every run; onPostExecute reads only this list.
        adsList = new ArrayList<HashMap<String, String>>();

        try {
            // Building Parameters
            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("style", "" + PQNA_AppConst.CURRENT_STYLE));
            return "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String file_url) {
        // Any exception in the merge is caught and ignored, leaving listData as far as it got.
        try {
            PQNA_DialogLoading.dimissedDialog();
            // dismiss the dialog after loading ads
            if (adsList.size() == 0) {
                layoutLost.setVisibility(View.VISIBLE);
            } else {
                if (show) {
                    layoutLost.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < adsList.size(); i++) {
                        // storing each JSON item in variable
                        String link = adsList.get(i).get(TAG_LINK);

                        String icon = adsList.get(i).get(TAG_ICON);
                        String lock = adsList.get(i).get(TAG_LOCK);
                        String youtube = adsList.get(i).get(TAG_YOUTUBE);
                        String text_name = adsList.get(i).get(TAG_NAME);
                        String download_count = adsList.get(i).get(TAG_DOWNLOAD);
                        String size_count = adsList.get(i).get(TAG_SIZE);
                        String like_count = adsList.get(i).get(TAG_LIKE);

                        int t = 0;
                        // Scans the whole list for each entry; t is not advanced after a
                        // replacement, so the same index is checked again before moving on.
                        while (t < listData.size()) {
                            if (listData.get(t).source_link.equals("color")) {
                                PQNA_InforBorder booome = new PQNA_InforBorder(link, icon,lock,youtube,text_name,download_count,size_count,like_count);
                                listData.remove(t);
                                // At index 2 the list is refreshed only after the placeholder is
                                // inserted; elsewhere it is refreshed both after the removal and
                                // after the insertion.
                                if (t == 2)
                                {

                                }
                                else {
                                    context.refreshList();
                                }
                                PQNA_InforBorder booom = new PQNA_InforBorder("ad", "ad");
                                listData.add(t,booom);
                                context.refreshList();
                                continue;
                            }
                            t++;
                        }
                        PQNA_InforBorder booom = new PQNA_InforBorder(link, icon,lock,youtube,text_name,download_count,size_count,like_count);
                        listData.add(booom);
                        // After appending, an "ad" placeholder is added when the size is 2 or a
                        // multiple of 7 above 8: the second entry gives size 2, then 3 with the
                        // ad; size 14 becomes 15, while size 7 gets none.
                        if ((listData.size() == 2) || (listData.size() % 7 == 0 && listData.size() > 8)) {
                            PQNA_InforBorder booom1 = new PQNA_InforBorder("ad", "ad");
                            listData.add(booom1);

                        }
                        context.refreshList();
                    }
                    context.refreshList();
                }

            }
        }
        catch (Exception e){

        }
    }


}
