/*
 * Splices empty-string ad slots into a RecyclerView data list and loads the ads that fill them. In
 * native mode (typesOfAds 1), the constructor starts loadAds, which chains single-ad AdLoader
 * requests until loadRequiredAds holds more than numberOfAds ads, then refreshes the adapter.
 * setAdSpacingInList returns the spaced list and rebuilds displayAddList, whose true entries mark
 * slot indexes. The small-native holder's binding is filled through initNativeAdvanceAds, and the
 * banner holder loads an adaptive banner as soon as it is created.
 */
package com.dorledor.glitchmagicvideomaker;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorledor.magicvideomaker.R;
import com.dorledor.magicvideomaker.databinding.AdsBannerBinding;
import com.dorledor.magicvideomaker.databinding.AdsSmallNativeBinding;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsUtils {

    public static final int CONTENT_TYPE = 1;
    public static final int AD_TYPE = 0;
    /**
     * Static, so every instance shares it: loading stops once loadRequiredAds holds more than this
     * many ads (five with the value 4), and it also caps the failures that trigger a retry.
     */
    public static int numberOfAds = 4;
    /**
     * Static and set by each constructor, so the latest instance's type is the one every
     * MyHolderBanner checks.
     */
    public static int typesOfAds = 0;// 1 == small native, 2 == banner
    /**
     * Content items between ad slots; with 3, a slot goes before the 4th, 7th, 10th item and so
     * on.
     */
    public int adsAfterPosition;
    public List<NativeAd> loadRequiredAds = new ArrayList<>();
    /**
     * Parallel to the last list built by setAdSpacingInList: true at each slot index, false at
     * each content index.
     */
    public ArrayList<Boolean> displayAddList = new ArrayList<>();
    String TAG = "NativeAdsUtils";
    RecyclerView.Adapter adapterFolderData;
    ArrayList<Object> addAdsInDataList;
    Context context;
    String adsNative;
    String adsBanner;
    private FrameLayout adContainerView;
    private AdLoader adLoader;
    /**
     * Counted across every loadAds chain of this instance and never reset.
     */
    private int failedLoads;

    public NativeAdsUtils(Context context, int adsAfterPosition, int typesOfAds,
                          RecyclerView.Adapter adapterFolderData,
                          String StringnativeAds, String StringbannerAds) {

        NativeAdsUtils.typesOfAds = typesOfAds;
        this.adsAfterPosition = adsAfterPosition;
        this.context = context;
        this.adapterFolderData = adapterFolderData;
        adsNative = StringnativeAds;
        adsBanner = StringbannerAds;

        Log.e(TAG, "NativeAdsUtils:native " + StringnativeAds);
        Log.e(TAG, "NativeAdsUtils:banner " + StringbannerAds);
        // "11" means the ad unit is disabled
        if (typesOfAds == 1) {
            // StringnativeAds must be non-null here, since equals is called on it.
            if (!StringnativeAds.equals("11"))
                loadAds();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns the input unchanged when offline or when both units are "11", and displayAddList
     * then keeps its earlier entries. Otherwise it builds a new list: with adsAfterPosition 2 and
     * items a to e, the output is a, b, "", c, d, "", e, and displayAddList is false, false, true,
     * false, false, true, false. No slot follows the last item, and a null or empty input yields
     * an empty list. With adsAfterPosition 0, only one slot is placed, at the front, because
     * counter never returns to 0.
     */
    public <T> ArrayList<T> setAdSpacingInList(ArrayList<T> list) {
        if (!isNetworkAvailable())
            return list;
        if (adsNative.equals("11") && adsBanner.equals("11"))
            return list;

        displayAddList.clear();
        addAdsInDataList = new ArrayList<>();

        int counter = 0;
        if (list != null && list.size() > 0) {
            for (int position = 0; position < list.size(); position++) {
                if (counter == adsAfterPosition) {
                    addAdsInDataList.add("");
                    displayAddList.add(true);
                    counter = 0;
                }
                addAdsInDataList.add(list.get(position));
                displayAddList.add(false);
                counter++;
            }
        }
        // The unchecked cast leaves the "" markers, which are Strings, inside a list typed as T,
        // so callers must check displayAddList before treating an entry as T.
        return (ArrayList<T>) addAdsInDataList;
    }

    /**
     * Each call builds a fresh AdLoader, replacing the adLoader field, and requests one ad; being
     * offline ends any retry or loading chain.
     */
    public void loadAds() {
        if (!isNetworkAvailable())
            return;
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        adLoader = new AdLoader.Builder(context, adsNative).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // A failure starts a new load at once, up to numberOfAds failures in total.
                if (++failedLoads <= numberOfAds)
                    loadAds();
            }
        }).withNativeAdOptions(adOptions).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e(TAG, "onNativeAdLoaded: call ADS");
                // adLoader is whichever loader the latest loadAds call built, so the ad is kept
                // only when that loader reports it is not loading.
                if (!adLoader.isLoading()) {
                    loadRequiredAds.add(nativeAd);
                }
                // Below the threshold, another single-ad load starts, so ads arrive one request at
                // a time; above it, nothing more is chained and the adapter is refreshed.
                if (loadRequiredAds.size() > numberOfAds) {
                    adapterFolderData.notifyDataSetChanged();
                    Log.e(TAG, "onNativeAdLoaded: notify Run");
                } else {
                    loadAds();
                    Log.e(TAG, "onNativeAdLoaded: load Run");
                }

            }
        }).build();
        adLoader.loadAd(ConsentSDK.getAdRequest(context));

    }

    /**
     * The view must contain ad_view_container3 and layADs3. Each call adds a new AdView, and
     * layADs3 is sized to the banner height before the request, so the row keeps its space while
     * the ad loads.
     */
    public void loadBanner(View view) {

        adContainerView = view.findViewById(R.id.ad_view_container3);
        AdView adView = new AdView(context);
        adView.setAdUnitId(adsBanner);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        view.findViewById(R.id.layADs3).getLayoutParams().height = (int) convertDpToPixel((float) adSize.getHeight(), context);
        AdRequest adRequest = ConsentSDK.getAdRequest(context);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width to dp for the anchored adaptive size: 1080 px at density 2.625
     * gives 411 dp.
     */
    private AdSize getAdSize() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * One dp is densityDpi/160 pixels: 50 dp at 420 dpi gives 131.25, which loadBanner truncates
     * to 131.
     */
    public float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * The asset views must be registered before populateNativeAdView runs, because that method
     * reads them back through these getters and casts them.
     */
    public void initNativeAdvanceAds(NativeAd nativeAd, AdsSmallNativeBinding adsSmallNativeBinding) {

        adsSmallNativeBinding.adView.setHeadlineView(adsSmallNativeBinding.adView.findViewById(R.id.ad_headline));
        adsSmallNativeBinding.adView.setBodyView(adsSmallNativeBinding.adView.findViewById(R.id.ad_body));
        adsSmallNativeBinding.adView.setCallToActionView(adsSmallNativeBinding.adView.findViewById(R.id.ad_call_to_action));
        adsSmallNativeBinding.adView.setIconView(adsSmallNativeBinding.adView.findViewById(R.id.ad_icon));
        adsSmallNativeBinding.adView.setStarRatingView(adsSmallNativeBinding.adView.findViewById(R.id.ad_stars));
        adsSmallNativeBinding.adView.setAdvertiserView(adsSmallNativeBinding.adView.findViewById(R.id.ad_advertiser));
        adsSmallNativeBinding.flNativeAds.setVisibility(View.VISIBLE);

        populateNativeAdView(nativeAd, adsSmallNativeBinding.adView);
    }


    /**
     * Headline, body and call-to-action are always written. Icon, rating and advertiser turn
     * INVISIBLE when absent, so the layout keeps their space. setNativeAd runs last, after every
     * asset is filled.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    public class MyHolderSmallNative extends RecyclerView.ViewHolder {
        public AdsSmallNativeBinding adsSmallNativeBinding;

        public MyHolderSmallNative(@NonNull AdsSmallNativeBinding adsBinding) {
            super(adsBinding.getRoot());
            //small_native
            adsSmallNativeBinding = adsBinding;
        }
    }

    /**
     * The banner loads only in this constructor, so each created holder loads one banner and a
     * recycled holder keeps its own.
     */
    public class MyHolderBanner extends RecyclerView.ViewHolder {
        //banner
        public AdsBannerBinding adsBannerBinding;

        public MyHolderBanner(@NonNull AdsBannerBinding adsBinding) {
            super(adsBinding.getRoot());
            adsBannerBinding = adsBinding;
            // "11".equals(adsBanner) does not throw on a null unit; loading needs banner mode and
            // a network.
            if (typesOfAds == 2 && !"11".equals(adsBanner)) {
                if (isNetworkAvailable()) {
                    loadBanner(adsBinding.getRoot());
                }
            }

        }
    }
}
