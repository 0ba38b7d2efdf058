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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorledor.magicvideomaker.R;

/**
 * Binds the pqna_activity_startactivity layout: a RelativeLayout root holding native-ad views
 * typed with the Google Mobile Ads SDK's MediaView and NativeAdView, alongside image buttons,
 * containers and text. Both inflate overloads inflate the layout and pass it to bind, which looks
 * up eighteen children by id and uses the root itself as main. Construction goes only through the
 * private constructor called from bind, after every looked-up view is confirmed non-null. A
 * missing child stops bind at the first gap in lookup order and throws NullPointerException naming
 * that resource.
 */
public final class PqnaActivityStartactivityBinding implements ViewBinding {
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

  /**
   * MediaView from the Google Mobile Ads SDK; if a view with this id has another type, bind throws
   * ClassCastException when assigning the findViewById result.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final RatingBar adStars;

  /**
   * bind finds this NativeAdView and the other ad_* views separately from rootView, so none of
   * those lookups go through this container.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final ImageView btncreation;

  @NonNull
  public final ImageView btnstart;

  @NonNull
  public final FrameLayout flNativeAds;

  @NonNull
  public final ImageView imgText;

  /**
   * Same object as rootView; bind gets it by casting the root, with no id lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView pp;

  @NonNull
  public final RelativeLayout rFisrtPop;

  @NonNull
  public final ImageView rate;

  @NonNull
  public final ImageView share;

  private PqnaActivityStartactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adAdvertiser, @NonNull TextView adAttribution, @NonNull TextView adBody,
      @NonNull Button adCallToAction, @NonNull TextView adHeadline, @NonNull ImageView adIcon,
      @NonNull MediaView adMedia, @NonNull RatingBar adStars, @NonNull NativeAdView adView,
      @NonNull ImageView btncreation, @NonNull ImageView btnstart, @NonNull FrameLayout flNativeAds,
      @NonNull ImageView imgText, @NonNull RelativeLayout main, @NonNull ImageView more,
      @NonNull ImageView pp, @NonNull RelativeLayout rFisrtPop, @NonNull ImageView rate,
      @NonNull ImageView share) {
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
    this.btncreation = btncreation;
    this.btnstart = btnstart;
    this.flNativeAds = flNativeAds;
    this.imgText = imgText;
    this.main = main;
    this.more = more;
    this.pp = pp;
    this.rFisrtPop = rFisrtPop;
    this.rate = rate;
    this.share = share;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PqnaActivityStartactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaActivityStartactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root instead of the parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.pqna_activity_startactivity, parent, false);
    // With attachToParent true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaActivityStartactivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Example: if ad_icon is absent, the five earlier lookups succeed, id still holds R.id.ad_icon
    // at the break, and ad_media and every later id are never checked.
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

      id = R.id.btncreation;
      ImageView btncreation = rootView.findViewById(id);
      if (btncreation == null) {
        break missingId;
      }

      id = R.id.btnstart;
      ImageView btnstart = rootView.findViewById(id);
      if (btnstart == null) {
        break missingId;
      }

      id = R.id.flNativeAds;
      FrameLayout flNativeAds = rootView.findViewById(id);
      if (flNativeAds == null) {
        break missingId;
      }

      id = R.id.imgText;
      ImageView imgText = rootView.findViewById(id);
      if (imgText == null) {
        break missingId;
      }

      // id is left at R.id.imgText here; a root that is not a RelativeLayout throws
      // ClassCastException at this point, after thirteen lookups have passed.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.pp;
      ImageView pp = rootView.findViewById(id);
      if (pp == null) {
        break missingId;
      }

      id = R.id.rFisrtPop;
      RelativeLayout rFisrtPop = rootView.findViewById(id);
      if (rFisrtPop == null) {
        break missingId;
      }

      id = R.id.rate;
      ImageView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; rootView is cast again for the root
      // field, the same object already held as main.
      return new PqnaActivityStartactivityBinding((RelativeLayout) rootView, adAdvertiser,
          adAttribution, adBody, adCallToAction, adHeadline, adIcon, adMedia, adStars, adView,
          btncreation, btnstart, flNativeAds, imgText, main, more, pp, rFisrtPop, rate, share);
    }
    // getResourceName turns the recorded int into the full resource name, so the message ends with
    // id/ad_icon in the example above instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
