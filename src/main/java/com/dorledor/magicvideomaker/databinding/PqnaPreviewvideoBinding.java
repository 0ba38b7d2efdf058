/*
 * Binds the pqna_previewvideo layout by finding twenty-one child views by id and holding them,
 * with the root RelativeLayout, as final fields. Each inflate overload builds the view tree and
 * passes it to bind, so bind is where every lookup and every failure happens. bind walks the ids
 * in a fixed order and throws on the first one that is absent; only when all are present does it
 * call the private constructor. The object keeps no state beyond these references, and none of
 * them can be replaced after construction.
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
import com.dorledor.magicvideomaker.GifImageView;
import com.dorledor.magicvideomaker.R;

public final class PqnaPreviewvideoBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts it to RelativeLayout, and getRoot returns it unchanged.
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

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout adViewContainer2;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout flNativeAds;

  @NonNull
  public final TextView im3;

  @NonNull
  public final ImageView imgConfirm;

  /**
   * GifImageView is a view class of this app; bind only requires a view with this id whose class
   * fits that type.
   */
  @NonNull
  public final GifImageView imgGif;

  @NonNull
  public final LinearLayout layADs2;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llload;

  @NonNull
  public final RelativeLayout rtopbar;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and it passes references it has already checked, so every field is
   * non-null after construction.
   */
  private PqnaPreviewvideoBinding(@NonNull RelativeLayout rootView, @NonNull TextView adAdvertiser,
      @NonNull TextView adAttribution, @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull TextView adHeadline, @NonNull ImageView adIcon, @NonNull RatingBar adStars,
      @NonNull NativeAdView adView, @NonNull FrameLayout adViewContainer,
      @NonNull FrameLayout adViewContainer2, @NonNull ImageView back,
      @NonNull FrameLayout flNativeAds, @NonNull TextView im3, @NonNull ImageView imgConfirm,
      @NonNull GifImageView imgGif, @NonNull LinearLayout layADs2, @NonNull FrameLayout layoutRoot,
      @NonNull LinearLayout ll, @NonNull LinearLayout llload, @NonNull RelativeLayout rtopbar,
      @NonNull TextView title) {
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
    this.adViewContainer2 = adViewContainer2;
    this.back = back;
    this.flNativeAds = flNativeAds;
    this.im3 = im3;
    this.imgConfirm = imgConfirm;
    this.imgGif = imgGif;
    this.layADs2 = layADs2;
    this.layoutRoot = layoutRoot;
    this.ll = ll;
    this.llload = llload;
    this.rtopbar = rtopbar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Same object given to bind; after inflate this is the inflated root, not the parent.
    return rootView;
  }

  @NonNull
  public static PqnaPreviewvideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container and no attaching; the caller must add
    // the root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaPreviewvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater still uses parent to create layout parameters for the root,
    // but returns the root itself so bind can search it; inflating with attach true would hand
    // back parent instead.
    View root = inflater.inflate(R.layout.pqna_previewvideo, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs every lookup, a layout that lacks one of these ids fails right at inflate
    // rather than later when a field is used.
    return bind(root);
  }

  @NonNull
  public static PqnaPreviewvideoBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block, leaving id set to that view's id for
    // the error message; the return inside is reached only when all views exist.
    missingId: {
      id = R.id.ad_advertiser;
      // findViewById looks in rootView and its descendants and casts the match to the declared
      // type, so a view with the right id but the wrong class throws ClassCastException here.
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

      // Both ad containers are required in this layout, whereas the preview guide binding asks
      // only for ad_view_container2.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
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

      id = R.id.im3;
      TextView im3 = rootView.findViewById(id);
      if (im3 == null) {
        break missingId;
      }

      id = R.id.imgConfirm;
      ImageView imgConfirm = rootView.findViewById(id);
      if (imgConfirm == null) {
        break missingId;
      }

      id = R.id.imgGif;
      GifImageView imgGif = rootView.findViewById(id);
      if (imgGif == null) {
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

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.llload;
      LinearLayout llload = rootView.findViewById(id);
      if (llload == null) {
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

      // Casting the root to RelativeLayout throws ClassCastException if bind was given any other
      // view class, even with every child found.
      return new PqnaPreviewvideoBinding((RelativeLayout) rootView, adAdvertiser, adAttribution,
          adBody, adCallToAction, adHeadline, adIcon, adStars, adView, adViewContainer,
          adViewContainer2, back, flNativeAds, im3, imgConfirm, imgGif, layADs2, layoutRoot, ll,
          llload, rtopbar, title);
    }
    // Only a break gets here; id is the first missing view in lookup order, so if im3 and llload
    // are both absent, im3 is checked earlier and is the one reported. getResourceName returns the
    // package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
