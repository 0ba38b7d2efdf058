/*
 * Binds the home screen layout: a native ad view with its headline, body, advertiser, attribution,
 * icon, star rating and call-to-action children, an ad container frame, a back image, three image
 * buttons, a native ad frame, two linear layouts, a relative layout and a title. inflate builds
 * the layout and delegates to bind, which resolves eighteen child views in a fixed order and
 * builds the binding only when every one is present. The first absent view ends the search with a
 * NullPointerException naming it, so callers get either a complete binding or an exception.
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
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorledor.magicvideomaker.R;

/**
 * Built only by bind through the private constructor; the public final fields let callers reach
 * views directly without repeating lookups.
 */
public final class ActivityHomeBinding implements ViewBinding {
    public final TextView adAdvertiser;
    public final TextView adAttribution;
    public final TextView adBody;
    public final Button adCallToAction;
    public final TextView adHeadline;
    public final ImageView adIcon;
    public final RatingBar adStars;
    public final NativeAdView adView;
    public final FrameLayout adViewContainer;
    public final ImageView back;
    public final ImageView btneditvideo;
    public final ImageView btnmagicvideo;
    public final ImageView btnphotoshow;
    public final FrameLayout flNativeAds;
    public final LinearLayout layADs2;
    public final LinearLayout ll;
    public final RelativeLayout rl;
    /**
     * Private, and returned by getRoot typed as RelativeLayout, which narrows the View type
     * declared by ViewBinding.
     */
    private final RelativeLayout rootView;
    public final TextView title;

    /**
     * Stores the views without checking them again; bind is its only caller and passes it only
     * non-null references.
     */
    private ActivityHomeBinding(RelativeLayout rootView, TextView adAdvertiser, TextView adAttribution, TextView adBody, Button adCallToAction, TextView adHeadline, ImageView adIcon, RatingBar adStars, NativeAdView adView, FrameLayout adViewContainer, ImageView back, ImageView btneditvideo, ImageView btnmagicvideo, ImageView btnphotoshow, FrameLayout flNativeAds, LinearLayout layADs2, LinearLayout ll, RelativeLayout rl, TextView title) {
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
        this.back = back;
        this.btneditvideo = btneditvideo;
        this.btnmagicvideo = btnmagicvideo;
        this.btnphotoshow = btnphotoshow;
        this.flNativeAds = flNativeAds;
        this.layADs2 = layADs2;
        this.ll = ll;
        this.rl = rl;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached; the caller is responsible for placing it in a view hierarchy.
     */
    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach so that it returns the inflated layout root rather than
     * parent; attaching, when requested, happens afterwards through addView, which needs a
     * non-null parent.
     */
    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHomeBinding bind(View rootView) {
        // id is reassigned just before each lookup, so after a failed null check it still names
        // the missing view; if, say, back is absent, the nine lookups before it succeed, id is
        // R.id.back, and the throw below reports back.
        int id = R.id.ad_advertiser;
        // Each findViewById walks rootView and its descendants and returns null when no view has
        // the id; the cast fails with ClassCastException if the found view has a different type.
        TextView adAdvertiser = (TextView) rootView.findViewById(R.id.ad_advertiser);
        if (adAdvertiser != null) {
            id = R.id.ad_attribution;
            TextView adAttribution = (TextView) rootView.findViewById(R.id.ad_attribution);
            if (adAttribution != null) {
                id = R.id.ad_body;
                TextView adBody = (TextView) rootView.findViewById(R.id.ad_body);
                if (adBody != null) {
                    id = R.id.ad_call_to_action;
                    Button adCallToAction = (Button) rootView.findViewById(R.id.ad_call_to_action);
                    if (adCallToAction != null) {
                        id = R.id.ad_headline;
                        TextView adHeadline = (TextView) rootView.findViewById(R.id.ad_headline);
                        if (adHeadline != null) {
                            id = R.id.ad_icon;
                            ImageView adIcon = (ImageView) rootView.findViewById(R.id.ad_icon);
                            if (adIcon != null) {
                                id = R.id.ad_stars;
                                RatingBar adStars = (RatingBar) rootView.findViewById(R.id.ad_stars);
                                if (adStars != null) {
                                    id = R.id.ad_view;
                                    NativeAdView adView = (NativeAdView) rootView.findViewById(R.id.ad_view);
                                    if (adView != null) {
                                        id = R.id.ad_view_container;
                                        FrameLayout adViewContainer = (FrameLayout) rootView.findViewById(R.id.ad_view_container);
                                        if (adViewContainer != null) {
                                            id = R.id.back;
                                            ImageView back = (ImageView) rootView.findViewById(R.id.back);
                                            if (back != null) {
                                                id = R.id.btneditvideo;
                                                ImageView btneditvideo = (ImageView) rootView.findViewById(R.id.btneditvideo);
                                                if (btneditvideo != null) {
                                                    id = R.id.btnmagicvideo;
                                                    ImageView btnmagicvideo = (ImageView) rootView.findViewById(R.id.btnmagicvideo);
                                                    if (btnmagicvideo != null) {
                                                        id = R.id.btnphotoshow;
                                                        ImageView btnphotoshow = (ImageView) rootView.findViewById(R.id.btnphotoshow);
                                                        if (btnphotoshow != null) {
                                                            id = R.id.flNativeAds;
                                                            FrameLayout flNativeAds = (FrameLayout) rootView.findViewById(R.id.flNativeAds);
                                                            if (flNativeAds != null) {
                                                                id = R.id.layADs2;
                                                                LinearLayout layADs2 = (LinearLayout) rootView.findViewById(R.id.layADs2);
                                                                if (layADs2 != null) {
                                                                    id = R.id.ll;
                                                                    LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll);
                                                                    if (ll != null) {
                                                                        id = R.id.rl;
                                                                        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.rl);
                                                                        if (rl != null) {
                                                                            id = R.id.title;
                                                                            // title is the last lookup; because the checks stop
                                                                            // at the first null, views after a missing one are
                                                                            // never searched.
                                                                            TextView title = (TextView) rootView.findViewById(R.id.title);
                                                                            if (title != null) {
                                                                                // Reached only when all eighteen lookups are
                                                                                // non-null; rootView must be a RelativeLayout, or
                                                                                // this cast throws ClassCastException.
                                                                                return new ActivityHomeBinding((RelativeLayout) rootView, adAdvertiser, adAttribution, adBody, adCallToAction, adHeadline, adIcon, adStars, adView, adViewContainer, back, btneditvideo, btnmagicvideo, btnphotoshow, flNativeAds, layADs2, ll, rl, title);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control falls through to here from any failed check; getResourceName converts the
        // recorded id into its package:id/name form, which ends in id/back for the example above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
