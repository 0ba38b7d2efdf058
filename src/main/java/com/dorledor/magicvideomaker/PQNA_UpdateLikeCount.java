/*
 * Sends one like change for a theme link to the server in the background. The constructor picks
 * the add or subtract endpoint under PQNA_AppConst.URL_SEVER, and doInBackground posts the link
 * through JSONParser. Any exception, including a reply without an integer success field, is only
 * printed, and the task returns null in every case.
 */
package com.dorledor.magicvideomaker;

import android.os.AsyncTask;

import com.dorledor.glitchmagicvideomaker.loadlady.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Adds (i == 1) or removes (any other i) one like of a theme link on the server, the magic
 * counterpart of templates.PQ_UpdateLikeCount.
 */
public class PQNA_UpdateLikeCount extends AsyncTask<String, String, String> {

    JSONParser jsonParser = new JSONParser();
    String name;

    String url_update_product;
    private static final String TAG_SUCCESS = "success";

    public PQNA_UpdateLikeCount(String name, int i) {
        this.name = name;
        // Example: i = 1 posts to update_like_add_magic.php, while 0 or -1 both go to
        // update_like_sub_magic.php.
        if (i == 1) {
            url_update_product = PQNA_AppConst.URL_SEVER + "/public_html/android_ads/update_like_add_magic.php";
        } else {
            url_update_product = PQNA_AppConst.URL_SEVER + "/public_html/android_ads/update_like_sub_magic.php";
        }
    }

    @Override
    public String doInBackground(String... args) {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The theme link is the only POST field the server receives.
            params.add(new BasicNameValuePair("link", name));
            jsonParser.makeHttpRequest(url_update_product, "POST", params).getInt(TAG_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
