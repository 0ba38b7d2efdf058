/*
 * Binds the pqna_save_activity layout by finding twenty-two child views by id, among them a
 * ProgressBar, a VideoView and a GifImageView, and holding them with the root RelativeLayout as
 * final fields. Both inflate overloads build the view tree and then rely on bind. bind checks the
 * ids one after another in a fixed order and throws on the first that is not found; only a
 * complete set reaches the private constructor. The references are final and the object keeps no
 * other state.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorledor.magicvideomaker.GifImageView;
import com.dorledor.magicvideomaker.R;

public final class PqnaSaveActivityBinding implements ViewBinding {
  /**
   * Root of the layout as cast by bind; getRoot returns it unchanged.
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
  public final ImageView back;

  @NonNull
  public final FrameLayout flNativeAds;

  @NonNull
  public final GifImageView im1;

  @NonNull
  public final TextView im3;

  @NonNull
  public final ImageView ivdelete;

  @NonNull
  public final ImageView ivshare;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llload;

  /**
   * Like the VideoView below, this framework widget is only found by id; bind sets no progress,
   * source or listener on it.
   */
  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout rtopbar;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView title;

  @NonNull
  public final VideoView videoview;

  /**
   * Private, so every instance comes through bind with references it has already checked for null.
   */
  private PqnaSaveActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView adAdvertiser,
      @NonNull TextView adAttribution, @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull TextView adHeadline, @NonNull ImageView adIcon, @NonNull RatingBar adStars,
      @NonNull NativeAdView adView, @NonNull ImageView back, @NonNull FrameLayout flNativeAds,
      @NonNull GifImageView im1, @NonNull TextView im3, @NonNull ImageView ivdelete,
      @NonNull ImageView ivshare, @NonNull LinearLayout ll, @NonNull LinearLayout llload,
      @NonNull ProgressBar progressbar, @NonNull RelativeLayout rtopbar, @NonNull TextView textview,
      @NonNull TextView title, @NonNull VideoView videoview) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAttribution = adAttribution;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adStars = adStars;
    this.adView = adView;
    this.back = back;
    this.flNativeAds = flNativeAds;
    this.im1 = im1;
    this.im3 = im3;
    this.ivdelete = ivdelete;
    this.ivshare = ivshare;
    this.ll = ll;
    this.llload = llload;
    this.progressbar = progressbar;
    this.rtopbar = rtopbar;
    this.textview = textview;
    this.title = title;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view given to bind; after inflate this is the layout's own root rather than the
    // parent.
    return rootView;
  }

  @NonNull
  public static PqnaSaveActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout parameters and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaSaveActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout's root for bind, while a non-null
    // parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.pqna_save_activity, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaSaveActivityBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still naming the missing view; the
    // return inside runs only after every lookup succeeds.
    missingId: {
      id = R.id.ad_advertiser;
      // findViewById searches rootView and its descendants, and the match is cast to the declared
      // type, so a view with this id but another class throws ClassCastException rather than
      // breaking.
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

      // This layout asks for neither ad container id, unlike the two preview bindings, so the
      // lookups go straight from ad_view to back.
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

      id = R.id.im1;
      GifImageView im1 = rootView.findViewById(id);
      if (im1 == null) {
        break missingId;
      }

      id = R.id.im3;
      TextView im3 = rootView.findViewById(id);
      if (im3 == null) {
        break missingId;
      }

      id = R.id.ivdelete;
      ImageView ivdelete = rootView.findViewById(id);
      if (ivdelete == null) {
        break missingId;
      }

      id = R.id.ivshare;
      ImageView ivshare = rootView.findViewById(id);
      if (ivshare == null) {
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

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rtopbar;
      RelativeLayout rtopbar = rootView.findViewById(id);
      if (rtopbar == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = rootView.findViewById(id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoview;
      VideoView videoview = rootView.findViewById(id);
      if (videoview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other class throws ClassCastException here even
      // though all children were found.
      return new PqnaSaveActivityBinding((RelativeLayout) rootView, adAdvertiser, adAttribution,
          adBody, adCallToAction, adHeadline, adIcon, adStars, adView, back, flNativeAds, im1, im3,
          ivdelete, ivshare, ll, llload, progressbar, rtopbar, textview, title, videoview);
    }
    // Only a break leads here, and id is the first missing view in lookup order: if ivshare and
    // videoview are both absent, ivshare is checked earlier and is reported. getResourceName gives
    // the id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
