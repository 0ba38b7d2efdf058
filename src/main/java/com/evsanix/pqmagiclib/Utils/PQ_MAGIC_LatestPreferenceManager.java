/*
 * Stores and reads a last-update timestamp in private SharedPreferences through a lazily created
 * singleton. initPrefManager fills the static preferences and the instance on its first call. The
 * accessors re-run it whenever the preferences are still null, so a Context is all any method
 * needs to be called first.
 */
package com.evsanix.pqmagiclib.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PQ_MAGIC_LatestPreferenceManager {
    private static PQ_MAGIC_LatestPreferenceManager instance;

    private static SharedPreferences sharedPreferences;
    /**
     * Created once by validateEditor and reused for every later write.
     */
    private SharedPreferences.Editor editor;


    /**
     * init the shared pref
     */
    public static  PQ_MAGIC_LatestPreferenceManager initPrefManager(Context context){
        if (sharedPreferences==null)
            sharedPreferences=context.getSharedPreferences(PQ_MAGIC_Utils.Constance.SHARED_PREF, Context.MODE_PRIVATE);
        if (instance==null) {
            instance = new PQ_MAGIC_LatestPreferenceManager();
        }
        return instance;
    }

    /**
     * set new last updated time
     * @param currentTime
     */
    public void setLastUpdate(Context context,long currentTime){
        validateEditor(context);
        editor.putLong(PQ_MAGIC_Utils.Constance.LAST_UPDATED,currentTime);
        // apply writes to disk asynchronously, but the in-memory value is visible to getLastUpdate
        // at once.
        editor.apply();
    }

    /**
     * return the last updated time
     * @return long
     */
    public long getLastUpdate(Context context){
        if (sharedPreferences==null)
            initPrefManager(context);
        // Returns 0 when no timestamp has been stored yet.
        return sharedPreferences.getLong(PQ_MAGIC_Utils.Constance.LAST_UPDATED,0);
    }

    private void validateEditor(Context context) {
        if (editor==null) {
            if (sharedPreferences==null)
                initPrefManager(context);
            editor=sharedPreferences.edit();
        }
    }

}
