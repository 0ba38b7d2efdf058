/*
 * Shows the exit screen and offers one action that closes the app. onCreate inflates the view
 * binding and hides the ad frame, wires the same exit listener to two views, and then loads a
 * native ad. The frame becomes visible only from the load callback, so without an ad the screen is
 * just the exit controls. Back is not overridden, so the default behaviour returns to the caller.
 */
package com.dorledor.MeUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.dorledor.magicvideomaker.databinding.ActivityExitBinding;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Exit screen, opened with no extras by the Start screen's and the notification page's Back. It shows the
 * exit native ad (PQ_SplashActivity.nativeid_exit) when one loads; the exit button closes the whole task,
 * since the callers leave their own activity alive. Back returns to the caller.
 */
public class PQ_ExitActivity extends AppCompatActivity {

    private ActivityExitBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Hidden from the start so an empty ad frame never shows while the ad loads or when no ad
        // comes.
        binding.flNativeAds.setVisibility(View.GONE);

        // One listener serves both the image and the bottom bar, so the two always act the same.
        View.OnClickListener exit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it with the same affinity in
                // the task, which ends the caller too.
                finishAffinity();
            }
        };
        binding.imgExit.setOnClickListener(exit);
        binding.rBottomExit.setOnClickListener(exit);

        // "11" marks the exit unit as off, as Help.loadInterstitial treats that value; no request
        // is made then.
        if (!"11".equals(PQ_SplashActivity.nativeid_exit)) {
            new AdLoader.Builder(this, PQ_SplashActivity.nativeid_exit)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            binding.adHeadline.setText(nativeAd.getHeadline());
                            binding.adBody.setText(nativeAd.getBody());
                            binding.adCallToAction.setText(nativeAd.getCallToAction());
                            // setNativeAd binds the ad to its NativeAdView so its clicks and
                            // impressions are tracked; the texts are filled first.
                            binding.adView.setNativeAd(nativeAd);
                            binding.flNativeAds.setVisibility(View.VISIBLE);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // A failed load leaves the frame hidden.
                            binding.flNativeAds.setVisibility(View.GONE);
                        }
                    })
                    .build()
                    .loadAd(ConsentSDK.getAdRequest(this));
        }
    }
}
