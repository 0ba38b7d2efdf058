/*
 * Static helpers shared across screens: country lookup from telephony, string chunking, a network
 * check, int storage in the "sp" preferences file, and sizing views against a 1080 x 1920 design.
 * Layout helpers scale each design value by the real screen size, so the same numbers give
 * proportional sizes on any display.
 */
package com.dorledor.glitchmagicvideomaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Utl {
    public static int Flag=0;
    public static String type_xxx;
    /**
     * Prefers the SIM country code and falls back to the network country code only on non-CDMA
     * phones; each is accepted only if it has two letters, and it is lowercased with Locale.US.
     * Returns null when neither is usable or any call throws.
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType()
                    != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }



    /**
     * Splits text into pieces of size characters with a shorter last piece: "abcdefg" with 3 gives
     * "abc", "def", "g". Empty text gives an empty list, and size must be positive because the
     * capacity sum divides by it.
     */
    public static List<String> splitEqually(String text, int size) {
        // Split text into chunks of 'size'
        List<String> ret = new ArrayList<>((text.length() + size - 1) / size);

        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Writes synchronously with commit and returns whether the write succeeded; get_INT reads from
     * the same "sp" file.
     */
    public static boolean save_INT(Context mContext, String KEY, int value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY, value);

        return editor.commit();
    }

    public static int get_INT(Context mContext, String KEY, int defaultValue) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY, defaultValue);
    }

    /**
     * Makes a square bitmap with side screenWidth * bitmapHeight / 1080, ignoring the source
     * aspect ratio: a 720-pixel-wide screen and a 540-pixel-high bitmap give 360 x 360.
     */
    public static Bitmap createThumb(Context pActivity, Bitmap pBitmap) {
        int size = pActivity.getResources().getDisplayMetrics().widthPixels * pBitmap.getHeight() / 1080;
        return Bitmap.createScaledBitmap(pBitmap, size, size, true);
    }


    /**
     * Scales width against a 1080 design width and height against a 1920 design height: on a 720 x
     * 1280 screen, 540 x 960 becomes 360 x 640.
     */
    public static void SetUIRelative(Context activity, View myTv_money, int i, int i2) {
        myTv_money.setLayoutParams(new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * i) / 1080, (activity.getResources().getDisplayMetrics().heightPixels * i2) / 1920));
    }

    public static void SetUILinear(Context activity, View myTv_money, int i, int i2) {
        myTv_money.setLayoutParams(new LinearLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * i) / 1080, (activity.getResources().getDisplayMetrics().heightPixels * i2) / 1920));
    }

    /**
     * The Vivo variants scale both dimensions by screen width over 1080, so a square design value
     * stays square on any aspect ratio.
     */
    public static void SetUILinearVivo(Context activity, View myTv_money, int i, int i2) {
        myTv_money.setLayoutParams(new LinearLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * i) / 1080, (activity.getResources().getDisplayMetrics().widthPixels * i2) / 1080));
    }

    public static void SetUIRelativeVivo(Context activity, View myTv_money, int i, int i2) {
        myTv_money.setLayoutParams(new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * i) / 1080, (activity.getResources().getDisplayMetrics().widthPixels * i2) / 1080));
    }

    /**
     * Size and both margins all scale by width over 1080.
     */
    public static void SetUILinearTopMargin(Context activity, View myTv_money, int i, int i2, int i3, int i4) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * i) / 1080, (activity.getResources().getDisplayMetrics().widthPixels * i2) / 1080);
        layoutParams.leftMargin = (activity.getResources().getDisplayMetrics().widthPixels * i3) / 1080;
        layoutParams.topMargin = (activity.getResources().getDisplayMetrics().widthPixels * i4) / 1080;
        myTv_money.setLayoutParams(layoutParams);
    }

    /**
     * Width scales by width over 1080, while height and top margin scale by height over 1920.
     */
    public static void SetUIRelativeTopMargin(Context activity, View myTv_money, int i, int i2, int i3) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * i) / 1080, (activity.getResources().getDisplayMetrics().heightPixels * i2) / 1920);
        layoutParams.topMargin = (activity.getResources().getDisplayMetrics().heightPixels * i3) / 1920;
        myTv_money.setLayoutParams(layoutParams);
    }

}
