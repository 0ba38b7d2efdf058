/*
 * Reports one finished download to the server by POSTing the item name as the "link" parameter to
 * a fixed update URL on a background thread. The reply's success field is read but not used, and
 * the task returns nothing.
 */
package com.dorledor.magicvideomaker.classthread;

import android.os.AsyncTask;

import com.dorledor.magicvideomaker.PQNA_AppConst;
import com.dorledor.glitchmagicvideomaker.loadlady.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PQNA_UpdateDownloadCount extends AsyncTask<String, String, String> {
	
    private static final String url_update_product = PQNA_AppConst.URL_SEVER+"/public_html/android_ads/update_download_magic.php";
    private static final String TAG_SUCCESS = "success";
    
    JSONParser jsonParser = new JSONParser();
    String name;
    public PQNA_UpdateDownloadCount(String name) {
    	this.name=name;
    }

	public void onPreExecute() {
        super.onPreExecute();

       
    }
	@Override
	public String doInBackground(String... params) {
		// Building Parameters
        try{
        List<NameValuePair> params2 = new ArrayList<NameValuePair>();
        // The name from the constructor is the only value sent.
        params2.add(new BasicNameValuePair("link", name));
        // sending modified data through http request
        // Notice that update product url accepts POST method
        JSONObject json = jsonParser.makeHttpRequest(url_update_product,
                "POST", params2);

        // check json success tag
        json.getInt(TAG_SUCCESS);
        }catch(Exception e){
        	
        }
        // Returns null in every case; a null reply or a missing success field throws inside the
        // try, where it is swallowed.
        return null;
	}
	
	  public void onPostExecute(String file_url) {
		  
	  }
	
}
