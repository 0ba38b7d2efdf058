/*
 * Binds the pq_activity_encodeing_activity layout and gives typed access to fourteen of its
 * children: text views, a button, image views, a rating bar, a seek bar, frame and linear layouts,
 * and a NativeAdView from the Google Mobile Ads library. The inflate overloads build the view tree
 * detached and hand it to bind. bind looks up all fourteen children by id in a fixed order. If any
 * lookup returns null, bind stops at that view and throws with its resource name, so a partly
 * filled binding is never returned.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorledor.magicvideomaker.R;

public final class PqActivityEncodeingActivityBinding implements ViewBinding {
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
    public final RatingBar adStars;

    @NonNull
    public final NativeAdView adView;

    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final FrameLayout flNativeAds;

    @NonNull
    public final ImageView imgCreateLoad;

    @NonNull
    public final LinearLayout layADs2;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final SeekBar seekCreate;

    /**
     * Private: callers get instances only from bind, after all fourteen lookups have succeeded, so
     * every public field is non-null.
     */
    private PqActivityEncodeingActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView adAdvertiser, @NonNull TextView adAttribution,
            @NonNull TextView adBody, @NonNull Button adCallToAction, @NonNull TextView adHeadline,
            @NonNull ImageView adIcon, @NonNull RatingBar adStars, @NonNull NativeAdView adView,
            @NonNull FrameLayout adViewContainer, @NonNull FrameLayout flNativeAds,
            @NonNull ImageView imgCreateLoad, @NonNull LinearLayout layADs2,
            @NonNull LinearLayout ll, @NonNull SeekBar seekCreate) {
        this.rootView = rootView;
        this.adAdvertiser = adAdvertiser;
        this.adAttribution = adAttribution;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.adStars = adStars;
        this.adView = adView;
        this.adViewContainer = adViewContainer;
        this.flNativeAds = flNativeAds;
        this.imgCreateLoad = imgCreateLoad;
        this.layADs2 = layADs2;
        this.ll = ll;
        this.seekCreate = seekCreate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PqActivityEncodeingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, which leaves the root detached and without
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PqActivityEncodeingActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes LayoutInflater return the layout root instead
        // of the parent, which bind needs; attaching is done separately below.
        View root = inflater.inflate(R.layout.pq_activity_encodeing_activity, parent, false);
        // A true flag requires a non-null parent, which is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PqActivityEncodeingActivityBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so that after any break it names the missing
        // view.
        int id;
        missingId: {
            // Lookups run in this order and the first failure wins: if ad_advertiser exists but
            // ad_attribution does not, the break leaves id at R.id.ad_attribution, and none of the
            // twelve later ids are tried.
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

            id = R.id.ad_stars;
            RatingBar adStars = rootView.findViewById(id);
            if (adStars == null) {
                break missingId;
            }

            id = R.id.ad_view;
            // findViewById is generic, so a view with this id that is not a NativeAdView fails
            // with ClassCastException at this assignment, not with the missing-view message.
            NativeAdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.ad_view_container;
            FrameLayout adViewContainer = rootView.findViewById(id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.flNativeAds;
            FrameLayout flNativeAds = rootView.findViewById(id);
            if (flNativeAds == null) {
                break missingId;
            }

            id = R.id.imgCreateLoad;
            ImageView imgCreateLoad = rootView.findViewById(id);
            if (imgCreateLoad == null) {
                break missingId;
            }

            id = R.id.layADs2;
            LinearLayout layADs2 = rootView.findViewById(id);
            if (layADs2 == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = rootView.findViewById(id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.seekCreate;
            SeekBar seekCreate = rootView.findViewById(id);
            if (seekCreate == null) {
                break missingId;
            }

            // Requires the layout's root to be a RelativeLayout; any other type fails this cast.
            return new PqActivityEncodeingActivityBinding((RelativeLayout) rootView, adAdvertiser,
                    adAttribution, adBody, adCallToAction, adHeadline, adIcon, adStars, adView,
                    adViewContainer, flNativeAds, imgCreateLoad, layADs2, ll, seekCreate);
        }
        // Runs only after a break; getResourceName gives the full package:type/entry name of the
        // id left in id, which becomes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
