/*
 * Gives typed, final references to the views of the activity_web layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads build that layout and pass its root to
 * bind. bind can also wrap a tree that was inflated elsewhere. bind resolves every required id in
 * a fixed order and builds the single instance, so all fields point into that one tree. A tree
 * that lacks any required id, or whose root is not a RelativeLayout, produces an exception and no
 * binding.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dorledor.magicvideomaker.R;

public final class ActivityWebBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, which returns it with its RelativeLayout
     * type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView adAdvertiser;

    @NonNull
    public final TextView adAttribution;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final Button adCallToAction;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final ImageView adIcon;

    @NonNull
    public final MediaView adMedia;

    @NonNull
    public final RatingBar adStars;

    @NonNull
    public final NativeAdView adView;

    @NonNull
    public final CircularProgressIndicator animationView;

    @NonNull
    public final FrameLayout flNativeAds;

    @NonNull
    public final RelativeLayout rlLoadingscreen;

    @NonNull
    public final WebView webView1;

    private ActivityWebBinding(@NonNull RelativeLayout rootView, @NonNull TextView adAdvertiser, @NonNull TextView adAttribution, @NonNull TextView adBody, @NonNull Button adCallToAction, @NonNull TextView adHeadline, @NonNull ImageView adIcon, @NonNull MediaView adMedia, @NonNull RatingBar adStars, @NonNull NativeAdView adView, @NonNull CircularProgressIndicator animationView, @NonNull FrameLayout flNativeAds, @NonNull RelativeLayout rlLoadingscreen, @NonNull WebView webView1) {
        this.rootView = rootView;
        this.adAdvertiser = adAdvertiser;
        this.adAttribution = adAttribution;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.adMedia = adMedia;
        this.adStars = adStars;
        this.adView = adView;
        this.animationView = animationView;
        this.flNativeAds = flNativeAds;
        this.rlLoadingscreen = rlLoadingscreen;
        this.webView1 = webView1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so its layout params can be applied to the root. Attaching
        // stays false and is done by hand below, so that the returned view, and so what bind
        // receives, is always the layout root and never the parent.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // Each step stores its id before searching. A null result breaks to the throw and skips
        // every later lookup, so only the first missing id in this order is reported. For example,
        // if ad_headline is absent, the four checks before it pass, id is left at
        // R.id.ad_headline, and that name goes into the message.
        missingId: {
            id = R.id.ad_advertiser;
            TextView adAdvertiser = rootView.findViewById(id);
            if (adAdvertiser == null) {
                break missingId;
            }

            id = R.id.ad_attribution;
            TextView adAttribution = rootView.findViewById(id);
            if (adAttribution == null) {
                break missingId;
            }

            id = R.id.ad_body;
            TextView adBody = rootView.findViewById(id);
            if (adBody == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            Button adCallToAction = rootView.findViewById(id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            TextView adHeadline = rootView.findViewById(id);
            if (adHeadline == null) {
                break missingId;
            }

            id = R.id.ad_icon;
            ImageView adIcon = rootView.findViewById(id);
            if (adIcon == null) {
                break missingId;
            }

            id = R.id.ad_media;
            MediaView adMedia = rootView.findViewById(id);
            if (adMedia == null) {
                break missingId;
            }

            id = R.id.ad_stars;
            RatingBar adStars = rootView.findViewById(id);
            if (adStars == null) {
                break missingId;
            }

            id = R.id.ad_view;
            NativeAdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.animationView;
            CircularProgressIndicator animationView = rootView.findViewById(id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.flNativeAds;
            FrameLayout flNativeAds = rootView.findViewById(id);
            if (flNativeAds == null) {
                break missingId;
            }

            id = R.id.rl_loadingscreen;
            RelativeLayout rlLoadingscreen = rootView.findViewById(id);
            if (rlLoadingscreen == null) {
                break missingId;
            }

            id = R.id.webView1;
            WebView webView1 = rootView.findViewById(id);
            if (webView1 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout. Any other root type throws
            // ClassCastException here, after all thirteen lookups have passed.
            return new ActivityWebBinding((RelativeLayout) rootView, adAdvertiser, adAttribution,
                    adBody, adCallToAction, adHeadline, adIcon, adMedia, adStars, adView,
                    animationView, flNativeAds, rlLoadingscreen, webView1);
        }
        // Reached only through a break. getResourceName turns the stored id into a readable
        // resource name, or throws Resources.NotFoundException if these resources do not know the
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
