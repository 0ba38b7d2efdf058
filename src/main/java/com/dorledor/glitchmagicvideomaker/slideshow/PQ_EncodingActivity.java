/*
 * Screen that runs the video build and leaves once it is done. onCreate sets up the window, the
 * two ad slots and the progress bar, raises the encoding flag and starts CreateVideoTask. The
 * task's background half writes the frames and the MP4, and its progress callback moves
 * seekCreate. Its onPostExecute, back on the main thread, clears the flag and then either finishes
 * with a toast or goes through showAdThenSave to openSave. The static PQ_SlideShow.frameInSlide is
 * shared with the frame drawing and is set here before each frame, while the encoding flag gates
 * back presses.
 */
package com.dorledor.glitchmagicvideomaker.slideshow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.glitchmagicvideomaker.NativeAdsUtils;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.PQ_SaveActivityMediaEncoder;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.slideshow.encodeslide.CustomView;
import com.dorledor.glitchmagicvideomaker.slideshow.encodeslide.PQ_SlideEncoder;
import com.dorledor.glitchmagicvideomaker.slideshow.encodeslide.PQ_SlideShow;
import com.dorledor.magicvideomaker.PQNA_MyApplication;
import com.dorledor.magicvideomaker.R;
import com.dorledor.magicvideomaker.databinding.PqActivityEncodeingActivityBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Last step of the photo show. It turns the photos of PQ_AppConst.dataLinkInputImage, in the order
 * PQ_GridChangeActivity left them, into an MP4 and hands it to PQ_SaveActivityMediaEncoder, which
 * renders the final copy into Glitch_Magic2 (PQ_ConstaUtils.creationType 2) and offers sharing.
 * First every photo is fitted to a 540x720 frame through CustomView and saved as image_temp/<i>.jpg;
 * then PQ_SlideEncoder writes out_slide_temp/<time>slideshow.mp4, drawing each video frame with
 * PQ_SlideShow. seekCreate shows the progress of both steps.
 */
public class PQ_EncodingActivity extends AppCompatActivity {
    /**
     * Tag for the failure log of CreateVideoTask and for the native-ad failure log.
     */
    private static final String TAG = "PQ_EncodingActivity";
    /**
     * View binding inflated in onCreate; every view access goes through it, so it is set before
     * the ad loaders and the task start.
     */
    PqActivityEncodeingActivityBinding binding;
    private AdLoader adLoader;
    /**
     * The native ad on screen, kept so it can be destroyed when a newer one replaces it or the
     * activity is destroyed.
     */
    private NativeAd loadedNativeAd;
    AdView adView;
    /**
     * True from onCreate until the task ends. Back is refused meanwhile.
     */
    boolean encoding = false;
    /**
     * Set on the background thread when step two begins, so onPostExecute can delete a partial
     * MP4; it stays null when the failure came during step one.
     */
    String outputPath;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screen size is stored in the shared Help fields before anything else runs.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display from sleeping while the bar advances.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = PqActivityEncodeingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Animated wait image; Glide ties this load to the activity's lifecycle.
        Glide.with(this).load(R.drawable.wait).into(binding.imgCreateLoad);
        binding.seekCreate.setMax(100);
        binding.seekCreate.setProgress(0);
        // The bar only shows progress; touches are swallowed so it cannot be dragged.
        binding.seekCreate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The native ad container stays hidden until onNativeAdLoaded fills it.
        binding.flNativeAds.setVisibility(View.GONE);
        initNativeAdvanceAds();
        loadBanner();

        // Raised before the task starts, so a back press during the very first frames is already
        // refused.
        encoding = true;
        new CreateVideoTask().execute();
    }

    /**
     * Runs both steps off the main thread. The result is the path of the MP4, or null when any
     * step failed.
     */
    public class CreateVideoTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Copies the shared list, so later changes to PQ_AppConst.dataLinkInputImage cannot
            // shift indices mid-build.
            ArrayList<String> photos = new ArrayList<>(PQ_AppConst.dataLinkInputImage);
            int count = photos.size();
            int framesPerSlide = PQ_SlideShow.framesPerSlide();
            // One unit per photo fitted, then one per video frame.
            int total = count + count * framesPerSlide;
            // Example: 3 photos at 69 frames each give total 3 + 207 = 210. Progress is done * 100
            // / total with integer division, so the bar reads 1 after step one (300 / 210) and
            // reaches 100 only on the last frame. With no photos neither loop runs, so a total of
            // 0 is never divided by.
            int done = 0;
            PQ_SlideEncoder encoder = new PQ_SlideEncoder();
            try {
                PQ_AppUtil.createAllFolderIfNotExit();
                for (int i = 0; i < count; i++) {
                    Bitmap frame = createFrame(photos.get(i));
                    // Each fitted frame goes to disk rather than staying in memory, so step two
                    // holds at most two decoded frames at once.
                    FileOutputStream fos = new FileOutputStream(getFramePath(i));
                    try {
                        frame.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        // Closing in finally releases the file even if compress throws; the
                        // exception still reaches the outer catch.
                        fos.close();
                    }
                    // Recycled right after saving, which frees the frame's ARGB buffer before the
                    // next photo is decoded.
                    frame.recycle();
                    publishProgress(++done * 100 / total);
                }

                outputPath = PQ_AppUtil.getPath_Out_Temp("slideshow.mp4");
                encoder.prepareEncoder(new File(outputPath));
                // frame is the photo on screen and nextFrame the one fading in. Each pair is drawn
                // framesPerSlide times, then the window slides on by one photo and the old frame
                // is recycled.
                Bitmap frame = BitmapFactory.decodeFile(getFramePath(0));
                for (int i = 0; i < count; i++) {
                    // For the last photo nextFrame is null, which PQ_SlideShow.draw treats as no
                    // transition.
                    Bitmap nextFrame = i + 1 < count ? BitmapFactory.decodeFile(getFramePath(i + 1)) : null;
                    for (int f = 0; f < framesPerSlide; f++) {
                        // The fade in PQ_SlideShow.draw reads this static field, so it has to
                        // equal f for the frame about to be generated.
                        PQ_SlideShow.frameInSlide = f;
                        encoder.generateFrame(frame, nextFrame);
                        // Pulls whatever output the encoder has ready after each frame; false is
                        // passed on every frame of the loop.
                        encoder.drainEncoder(false);
                        publishProgress(++done * 100 / total);
                    }
                    frame.recycle();
                    frame = nextFrame;
                }
                // The only call with true, made after the last frame.
                encoder.drainEncoder(true);
                return outputPath;
            } catch (Exception e) {
                Log.d(TAG, "doInBackground: can not make video " + e);
                return null;
            } finally {
                // Runs on success and on failure alike, so the encoder is released before
                // onPostExecute runs.
                encoder.releaseEncoder();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread, so the bar can be updated here.
            binding.seekCreate.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String path) {
            // Cleared on both outcomes, so back works again.
            encoding = false;
            if (path == null) {
                if (outputPath != null) {
                    // outputPath is set only once step two began, so a failure during step one has
                    // no MP4 to delete.
                    new File(outputPath).delete();
                }
                Toast.makeText(PQ_EncodingActivity.this, "Can not make video, please try again", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            showAdThenSave(path);
        }
    }

    /**
     * Path of frame i: the index followed by PQ_AppConst.prefixImageJPG, resolved by
     * PQ_AppUtil.getPath_ImageTemp. Step one writes these names and step two reads the same ones.
     */
    public static String getFramePath(int i) {
        return PQ_AppUtil.getPath_ImageTemp(i + PQ_AppConst.prefixImageJPG);
    }

    /**
     * Fits one photo into a black 540x720 frame the way CustomView shows it: the photo covers the
     * frame and overflow is cut off at the sides. The photo is decoded at a power-of-two reduction
     * that still covers the frame; CustomView resizes (and recycles) it.
     */
    public Bitmap createFrame(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the reduction while the next halving still covers the frame. Example: a
        // 4000x3000 photo against 540x720 goes from 1 to 2 (2000x1500) to 4 (1000x750) and stops
        // there, since 4000 / 8 = 500 is under 540; it is decoded at 1000x750.
        while (options.outWidth / (sample * 2) >= PQ_SlideEncoder.WIDTH && options.outHeight / (sample * 2) >= PQ_SlideEncoder.HEIGHT) {
            sample *= 2;
        }
        // A fresh Options object, so inJustDecodeBounds is no longer set and this decode returns
        // pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap photo = BitmapFactory.decodeFile(path, options);

        CustomView view = new CustomView(this);
        view.setImageBitmap(photo);
        // The view is never attached to a window, so it is measured and laid out by hand at
        // exactly the frame size before draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(PQ_SlideEncoder.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(PQ_SlideEncoder.HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, PQ_SlideEncoder.WIDTH, PQ_SlideEncoder.HEIGHT);

        Bitmap frame = Bitmap.createBitmap(PQ_SlideEncoder.WIDTH, PQ_SlideEncoder.HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        view.draw(canvas);
        return frame;
    }

    /**
     * An interstitial with the fullscreen_slideencodingactivity unit may come first, under the same
     * conditions and frequency cap as on PQ_GridChangeActivity. Every path ends in openSave.
     */
    public void showAdThenSave(final String path) {
        // If any of these three checks holds, the user goes straight to the save screen without an
        // ad load.
        if (Help.firsttimefromsplash != 0 || PQ_SplashActivity.fullscreen_slideencodingactivity.equalsIgnoreCase("11")
                || !PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
            openSave(path);
            return;
        }
        try {
            InterstitialAd.load(this, PQ_SplashActivity.fullscreen_slideencodingactivity, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            PQNA_MyApplication.needToShow = false;
                            Help.ads_CountLeft += 1;
                            openSave(path);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            PQNA_MyApplication.needToShow = false;
                            openSave(path);
                        }
                    });
                    // Within oneMinAds_TimeGap of the window start, an ad shows only while
                    // ads_CountLeft is under ads_CountGap. Once the gap has passed, the window
                    // restarts at now with the count at 0 and the ad shows. The count grows only
                    // when an ad is dismissed.
                    if (SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft < Help.oneMinAds_TimeGap) {
                        if (Help.ads_CountLeft < Help.ads_CountGap) {
                            // needToShow is raised before show and lowered again in both content
                            // callbacks.
                            PQNA_MyApplication.needToShow = true;
                            interstitialAd.show(PQ_EncodingActivity.this);
                        } else {
                            openSave(path);
                        }
                    } else {
                        Help.ads_CountLeft = 0;
                        Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
                        PQNA_MyApplication.needToShow = true;
                        interstitialAd.show(PQ_EncodingActivity.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    openSave(path);
                }
            });
        } catch (Exception e) {
            // Should load itself throw, the user still moves on to saving.
            openSave(path);
        }
    }

    /**
     * With encode set, the save screen renders the slideshow into its output folder, plays it and
     * offers share and delete.
     */
    public void openSave(String path) {
        Intent intent = new Intent(PQ_EncodingActivity.this, PQ_SaveActivityMediaEncoder.class);
        // The MP4 path travels under KEY_LINK_VIDEO.
        intent.putExtra("KEY_LINK_VIDEO", path);
        intent.putExtra("encode", true);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the save screen does not
        // return to a finished build.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the shown native ad to release it.
        if (loadedNativeAd != null) {
            loadedNativeAd.destroy();
            loadedNativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the task runs, back only shows a toast and the task keeps going.
        if (encoding) {
            Toast.makeText(this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    private void initNativeAdvanceAds() {
        // The asset views are registered on the NativeAdView before any load, so
        // populateNativeAdView can fill them.
        NativeAdView nativeAdView = binding.adView;
        nativeAdView.setHeadlineView(binding.adHeadline);
        nativeAdView.setBodyView(binding.adBody);
        nativeAdView.setCallToActionView(binding.adCallToAction);
        nativeAdView.setIconView(binding.adIcon);
        nativeAdView.setStarRatingView(binding.adStars);
        nativeAdView.setAdvertiserView(binding.adAdvertiser);

        adLoader = new AdLoader.Builder(this, PQ_SplashActivity.nativeid_slideencodingvideo)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.i(TAG, "onAdFailedToLoad: ");
                    }
                })
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // An ad that arrives while the loader still reports loading is destroyed
                        // instead of shown.
                        if (adLoader.isLoading()) {
                            ad.destroy();
                            return;
                        }
                        // A newer ad replaces the old one, which is destroyed first.
                        if (loadedNativeAd != null) {
                            loadedNativeAd.destroy();
                        }
                        loadedNativeAd = ad;
                        binding.flNativeAds.setVisibility(View.VISIBLE);
                        NativeAdsUtils.populateNativeAdView(ad, binding.adView);
                    }
                }).build();
        adLoader.loadAd(ConsentSDK.getAdRequest(this));
    }


    private void loadBanner() {
        // The banner is created in code and added to adViewContainer; its unit id and size are
        // both set before loadAd, as AdView requires.
        adView = new AdView(this);
        adView.setAdUnitId(PQ_SplashActivity.banner_slideselecttransition);
        binding.adViewContainer.addView(adView);
        adView.setAdSize(getAdSize());
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Adaptive banner width in dp: 1080 px at density 2.75 gives 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
