/*
 * Resolves the twelve views that the ads_small_native layout requires and keeps them in final
 * fields beside the ConstraintLayout root. Either inflate overload inflates the layout and
 * forwards its root to bind, and bind can also wrap a tree inflated elsewhere. bind checks the ids
 * in the order the fields are declared. A binding exists only when all twelve are found and the
 * root is a ConstraintLayout.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.dorledor.magicvideomaker.R;

public final class AdsSmallNativeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView adAdvertiser;

    @NonNull
    public final TextView adAttribution;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final AppCompatButton adCallToAction;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final ImageView adIcon;

    @NonNull
    public final RatingBar adStars;

    @NonNull
    public final NativeAdView adView;

    @NonNull
    public final MaterialCardView adsContiner;

    @NonNull
    public final FrameLayout flNativeAds;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final TextView txtLoading;

    /**
     * Instances come only from bind, which passes the views in this parameter order. Swapping two
     * arguments of the same type, such as adAdvertiser and adAttribution, would still compile but
     * would bind the wrong views.
     */
    private AdsSmallNativeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adAdvertiser,
            @NonNull TextView adAttribution, @NonNull TextView adBody,
            @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
            @NonNull ImageView adIcon, @NonNull RatingBar adStars, @NonNull NativeAdView adView,
            @NonNull MaterialCardView adsContiner, @NonNull FrameLayout flNativeAds,
            @NonNull LinearLayout ll, @NonNull TextView txtLoading) {
        this.rootView = rootView;
        this.adAdvertiser = adAdvertiser;
        this.adAttribution = adAttribution;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.adStars = adStars;
        this.adView = adView;
        this.adsContiner = adsContiner;
        this.flNativeAds = flNativeAds;
        this.ll = ll;
        this.txtLoading = txtLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdsSmallNativeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent with no attaching, so root-level layout_ attributes have
        // no container to turn into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdsSmallNativeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that root is the layout's own root view, which bind needs,
        // rather than the parent.
        View root = inflater.inflate(R.layout.ads_small_native, parent, false);
        // A true flag requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdsSmallNativeBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // A tree that lacks only txtLoading passes the first eleven checks and breaks with id
        // equal to R.id.txtLoading. A tree that lacks several views reports only the earliest one
        // in this order.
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
            // findViewById casts its result to the declared type, so a view with this id that is
            // not an AppCompatButton fails here with ClassCastException instead of reaching the
            // null check.
            AppCompatButton adCallToAction = rootView.findViewById(id);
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
            NativeAdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.adsContiner;
            MaterialCardView adsContiner = rootView.findViewById(id);
            if (adsContiner == null) {
                break missingId;
            }

            id = R.id.flNativeAds;
            FrameLayout flNativeAds = rootView.findViewById(id);
            if (flNativeAds == null) {
                break missingId;
            }

            // findViewById searches the root and all of its descendants and returns the first
            // match, so if the ll id appears more than once, the first one found is bound.
            id = R.id.ll;
            LinearLayout ll = rootView.findViewById(id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.txtLoading;
            TextView txtLoading = rootView.findViewById(id);
            if (txtLoading == null) {
                break missingId;
            }

            return new AdsSmallNativeBinding((ConstraintLayout) rootView, adAdvertiser,
                    adAttribution, adBody, adCallToAction, adHeadline, adIcon, adStars, adView,
                    adsContiner, flNativeAds, ll, txtLoading);
        }
        // The resource name of the id that failed is placed in the exception message. An id
        // unknown to these resources makes getResourceName throw Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
