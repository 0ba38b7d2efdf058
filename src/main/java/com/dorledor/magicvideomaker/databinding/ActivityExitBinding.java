/*
 * Holds typed references to the exit screen's views: a native ad view with its headline, body,
 * advertiser, attribution, icon, media, star rating and call-to-action children, plus an exit
 * image, a native ad frame and a bottom bar. Either inflate path builds the layout and hands it to
 * bind, which looks up every child by id and only then constructs the object, so a binding never
 * holds a null field. A missing view aborts with a NullPointerException naming that view's
 * resource.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorledor.magicvideomaker.R;

/**
 * Instances come only from bind, because the constructor is private; every field is final, so the
 * references stay fixed for the life of the binding.
 */
public final class ActivityExitBinding implements ViewBinding {
    public final TextView adAdvertiser;
    public final TextView adAttribution;
    public final TextView adBody;
    public final Button adCallToAction;
    public final TextView adHeadline;
    public final ImageView adIcon;
    public final MediaView adMedia;
    public final RatingBar adStars;
    public final NativeAdView adView;
    public final FrameLayout flNativeAds;
    public final ImageView imgExit;
    public final RelativeLayout rBottomExit;
    /**
     * Kept private and exposed through getRoot, which returns it typed as RelativeLayout rather
     * than the View that the interface declares.
     */
    private final RelativeLayout rootView;

    private ActivityExitBinding(RelativeLayout rootView, TextView adAdvertiser, TextView adAttribution, TextView adBody, Button adCallToAction, TextView adHeadline, ImageView adIcon, MediaView adMedia, RatingBar adStars, NativeAdView adView, FrameLayout flNativeAds, ImageView imgExit, RelativeLayout rBottomExit) {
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
        this.flNativeAds = flNativeAds;
        this.imgExit = imgExit;
        this.rBottomExit = rBottomExit;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityExitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater with attach false, so it only shapes layout parameters, and the
     * explicit addView afterwards does the attaching; with attachToParent true, parent must be
     * non-null or addView throws NullPointerException.
     */
    public static ActivityExitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityExitBinding bind(View rootView) {
        // id always records the view being looked up, so when a lookup returns null and control
        // falls through to the throw, the message names the first missing view; for example, if
        // ad_advertiser through ad_body are found but ad_call_to_action is absent, id still holds
        // R.id.ad_call_to_action when the nested checks end.
        int id = R.id.ad_advertiser;
        // findViewById searches rootView and its descendants, and each cast throws
        // ClassCastException if the view with that id has another type; a null rootView fails here
        // with NullPointerException before any id is reported.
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
                                id = R.id.ad_media;
                                MediaView adMedia = (MediaView) rootView.findViewById(R.id.ad_media);
                                if (adMedia != null) {
                                    id = R.id.ad_stars;
                                    RatingBar adStars = (RatingBar) rootView.findViewById(R.id.ad_stars);
                                    if (adStars != null) {
                                        id = R.id.ad_view;
                                        NativeAdView adView = (NativeAdView) rootView.findViewById(R.id.ad_view);
                                        if (adView != null) {
                                            id = R.id.flNativeAds;
                                            FrameLayout flNativeAds = (FrameLayout) rootView.findViewById(R.id.flNativeAds);
                                            if (flNativeAds != null) {
                                                id = R.id.imgExit;
                                                ImageView imgExit = (ImageView) rootView.findViewById(R.id.imgExit);
                                                if (imgExit != null) {
                                                    id = R.id.rBottomExit;
                                                    RelativeLayout rBottomExit = (RelativeLayout) rootView.findViewById(R.id.rBottomExit);
                                                    if (rBottomExit != null) {
                                                        // Reached only after all twelve lookups succeed; the
                                                        // root cast requires the top view of the inflated
                                                        // layout to be a RelativeLayout.
                                                        return new ActivityExitBinding((RelativeLayout) rootView, adAdvertiser, adAttribution, adBody, adCallToAction, adHeadline, adIcon, adMedia, adStars, adView, flNativeAds, imgExit, rBottomExit);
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
        // getResourceName turns the recorded integer id into its package:id/name form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
