/*
 * Binds the pqna_preview_guide layout by finding fifteen child views by id and holding them, with
 * the root RelativeLayout, as final fields. Both inflate overloads build the view tree and then
 * hand it to bind. bind checks every id in a fixed order, stops at the first one it cannot find,
 * and only builds the object when all of them are present. Once built, the object holds no other
 * state and its fields never change.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorledor.magicvideomaker.R;

public final class PqnaPreviewGuideBinding implements ViewBinding {
  /**
   * Root of the layout, typed as RelativeLayout because bind casts the view it is given to that
   * class; callers reach it only through getRoot.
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
  public final RatingBar adStars;

  /**
   * NativeAdView is a Google Mobile Ads class; here it is only found by id like the other
   * children, not created or configured.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final FrameLayout adViewContainer2;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout flNativeAds;

  @NonNull
  public final LinearLayout layADs2;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final RelativeLayout rtopbar;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which passes only references it has already
   * checked for null.
   */
  private PqnaPreviewGuideBinding(@NonNull RelativeLayout rootView, @NonNull TextView adAdvertiser,
      @NonNull TextView adAttribution, @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull TextView adHeadline, @NonNull ImageView adIcon, @NonNull RatingBar adStars,
      @NonNull NativeAdView adView, @NonNull FrameLayout adViewContainer2, @NonNull ImageView back,
      @NonNull FrameLayout flNativeAds, @NonNull LinearLayout layADs2,
      @NonNull FrameLayout layoutRoot, @NonNull RelativeLayout rtopbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAttribution = adAttribution;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adStars = adStars;
    this.adView = adView;
    this.adViewContainer2 = adViewContainer2;
    this.back = back;
    this.flNativeAds = flNativeAds;
    this.layADs2 = layADs2;
    this.layoutRoot = layoutRoot;
    this.rtopbar = rtopbar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very view given to bind, so after inflate it is the layout's own top view and
    // never the parent passed in.
    return rootView;
  }

  @NonNull
  public static PqnaPreviewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, and the root
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaPreviewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from parent's layout
    // parameters while still returning the layout's own root, which bind needs; attaching through
    // the inflater would return parent instead.
    View root = inflater.inflate(R.layout.pqna_preview_guide, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaPreviewGuideBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out with id still naming the view that was not
    // found, so only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.ad_advertiser;
      // findViewById searches rootView and all its descendants; the result is cast to the declared
      // type, so a view with this id but a different class throws ClassCastException instead of
      // taking the break.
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
      NativeAdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.ad_view_container2;
      FrameLayout adViewContainer2 = rootView.findViewById(id);
      if (adViewContainer2 == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.flNativeAds;
      FrameLayout flNativeAds = rootView.findViewById(id);
      if (flNativeAds == null) {
        break missingId;
      }

      id = R.id.layADs2;
      LinearLayout layADs2 = rootView.findViewById(id);
      if (layADs2 == null) {
        break missingId;
      }

      id = R.id.layout_root;
      FrameLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.rtopbar;
      RelativeLayout rtopbar = rootView.findViewById(id);
      if (rtopbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the view passed to bind to be a RelativeLayout, so another root type throws
      // ClassCastException here even when every child was found.
      return new PqnaPreviewGuideBinding((RelativeLayout) rootView, adAdvertiser, adAttribution,
          adBody, adCallToAction, adHeadline, adIcon, adStars, adView, adViewContainer2, back,
          flNativeAds, layADs2, layoutRoot, rtopbar, title);
    }
    // Reached only through a break, with id holding the first missing view in lookup order: if
    // back and title are both absent, back is checked earlier and is the one named.
    // getResourceName returns the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
