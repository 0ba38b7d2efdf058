/*
 * Blank activity that only shows the pq_activity_encodeing_activity layout and has no behaviour of
 * its own.
 */
package com.dorledor.glitchmagicvideomaker;

import android.app.Activity;
import android.os.Bundle;

import com.dorledor.magicvideomaker.R;

public class PQ_encodeing_activity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pq_activity_encodeing_activity);
    }
}
