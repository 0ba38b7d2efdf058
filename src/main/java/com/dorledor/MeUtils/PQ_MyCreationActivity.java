/*
 * Hosts a three-page pager of creation lists, keeps three image tabs in step with the TabLayout
 * selection, and loads one or two adaptive banners. A static interstitial is preloaded here and
 * read, shown and cleared by PQ_MagicCreationFragment. The static myCreationActivity is set in
 * onCreate and cleared in onDestroy, and fragments reach this activity through getInstance.
 * Help.width and Help.height are stored first in onCreate, ahead of the Help.setSize calls later
 * in that method.
 */
package com.dorledor.MeUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.magicvideomaker.R;

public class PQ_MyCreationActivity extends AppCompatActivity {
    /**
     * Shared with PQ_MagicCreationFragment: set by loadInterstitial's load callback and nulled
     * there once shown.
     */
    public static InterstitialAd interstitialAd;
    AdView adView;
    private FrameLayout adContainerView;
    ImageView img_tab1, img_tab2, img_tab3;
    RelativeLayout rTab;
    /**
     * Read through getInstance by the creation fragments when they build their views.
     */
    public static PQ_MyCreationActivity myCreationActivity;
    private boolean initialLayoutComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        Help.width = this.getResources().getDisplayMetrics().widthPixels;
        Help.height = this.getResources().getDisplayMetrics().heightPixels;
        // Window features must be requested before setContentView, which is why this precedes it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Assigned before the pager adapter is set, ahead of the fragments' onCreateView, which
        // reads it via getInstance.
        myCreationActivity = this;

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        rTab = (RelativeLayout) findViewById(R.id.rTab);
        img_tab1 = (ImageView) findViewById(R.id.img_tab1);
        img_tab2 = (ImageView) findViewById(R.id.img_tab2);
        img_tab3 = (ImageView) findViewById(R.id.img_tab3);
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // With three pages a limit of 2 or more keeps every page's fragment alive, so each list is
        // built once while the activity lives.
        viewPager.setOffscreenPageLimit(3);
        loadBanner();
        // The second banner loads only when isExtraCountryShow is set.
        if (PQ_SplashActivity.isExtraCountryShow) {
            loadBanner2();
        }
        RelativeLayout rtopbar = findViewById(R.id.rtopbar);
        ImageView back = findViewById(R.id.back);
        // Preloads under the same flag and Help.firsttimefromsplash conditions that
        // PQ_MagicCreationFragment.preview checks before using the preloaded ad.
        if (!PQ_SplashActivity.fullscreen_mycreation.equalsIgnoreCase("11") && Help.firsttimefromsplash==0)
            loadInterstitial(PQ_MyCreationActivity.this.getApplicationContext());
        Help.setSize(rtopbar, 1039, 137, true);
        Help.setSize(back, 60, 60, true);
        Help.setSize(rTab, 1063, 143, true);
        Help.setSize(img_tab1, 237, 67, true);
        Help.setSize(img_tab2, 237, 67, true);
        Help.setSize(img_tab3, 237, 67, true);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Each image tab clears all highlights, marks itself pressed and jumps to its page without
        // animation.
        img_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllImage();
                img_tab1.setImageResource(R.drawable.creation_tab1_press);
                viewPager.setCurrentItem(0, false);
            }
        });
        img_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllImage();
                img_tab2.setImageResource(R.drawable.creation_tab2_press);
                viewPager.setCurrentItem(1, false);
            }
        });
        img_tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllImage();
                img_tab3.setImageResource(R.drawable.creation_tab3_press);
                viewPager.setCurrentItem(2, false);
            }
        });
        // Keeps the image tabs in step when the page changes by swiping; positions 0 to 2 map to
        // the three images.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabIconColor = tab.getPosition();
                clearAllImage();
                if (tabIconColor == 0) {
                    img_tab1.setImageResource(R.drawable.creation_tab1_press);
                } else if (tabIconColor == 1) {
                    img_tab2.setImageResource(R.drawable.creation_tab2_press);
                } else if (tabIconColor == 2) {
                    img_tab3.setImageResource(R.drawable.creation_tab3_press);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PQ_AppUtil.getPath_Out_Video_final("final.mp4");
        PQ_AppUtil.getPath_Out_Video_final2("final.mp4");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this instance, so destroying an older instance never
        // wipes a newer one's reference.
        if (myCreationActivity == this) {
            myCreationActivity = null;
        }
    }

    public static PQ_MyCreationActivity getInstance() {
        return myCreationActivity;
    }

    /**
     * Maps positions to new fragments; FragmentPagerAdapter calls getItem only when the fragment
     * for a position is not already in the manager.
     */
    public class SectionPagerAdapter extends FragmentPagerAdapter {
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new PQ_MagicCreationFragment();
                case 1:
                    return new PQEditVideoCreationFragment();
                case 2:
                    return new PQ_PhotoshowCreationFragment();
                // Positions outside 0 to 2 get the same fragment type as page 2.
                default:
                    return new PQ_PhotoshowCreationFragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled "First Tab" and every other position "Second Tab".
            switch (position) {
                case 0:
                    return "First Tab";
            }
            return "Second Tab";
        }

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    /**
     * Resets all three tabs to their unpressed image so the caller can then mark just one as
     * pressed.
     */
    public void clearAllImage() {
        img_tab1.setImageResource(R.drawable.creation_tab1_unpress);
        img_tab2.setImageResource(R.drawable.creation_tab2_unpress);
        img_tab3.setImageResource(R.drawable.creation_tab3_unpress);
    }

    /**
     * When loadBanner2 also runs, adView and adContainerView are reassigned and end up referring
     * to the second banner.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(PQ_SplashActivity.banner_creationlist);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(ConsentSDK.getAdRequest(PQ_MyCreationActivity.this));
    }
    private void loadBanner2() {
        adContainerView = findViewById(R.id.ad_view_container2);
        adView = new AdView(this );
        adView.setAdUnitId(PQ_SplashActivity.banner_hometop);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Sizes the layADs2 container from the adaptive banner's height in dp, converted to pixels
        // by Help.convertDpToPixel.
        findViewById(R.id.layADs2).getLayoutParams().height = (int) Help.convertDpToPixel(adSize.getHeight(), this);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp for the adaptive size: 1080 px at density 2.75 gives
        // 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Does nothing while an ad is already held; a failed load leaves the field null so a later
     * call retries. It uses the fullscreen_preload unit, unlike the on-demand load in the
     * fragment.
     */
    public static void loadInterstitial(Context context) {
        if (interstitialAd == null) {
            InterstitialAd.load(context, PQ_SplashActivity.fullscreen_preload, ConsentSDK.getAdRequest(context), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                }


                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    interstitialAd = null;
                }
            });
        }
    }

}
