/*
 * Holds typed references to the eight child views of the qetl_layout_list_music layout under its
 * RelativeLayout root. inflate creates the layout and passes the root to bind, and bind may also
 * be called directly on a root that already exists. bind looks each id up in a fixed order and
 * throws a NullPointerException naming the first id not found, so every field of a returned
 * instance is non-null.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class QetlLayoutListMusicBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind searched it for every child field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout adViewContainer2;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LinearLayout layADs2;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final RelativeLayout rtopbar;

  @NonNull
  public final TextView tit;

  private QetlLayoutListMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout adViewContainer2,
      @NonNull ImageView back, @NonNull ImageView imgLoading, @NonNull LinearLayout layADs2,
      @NonNull FrameLayout layoutRoot, @NonNull RelativeLayout rtopbar, @NonNull TextView tit) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.adViewContainer2 = adViewContainer2;
    this.back = back;
    this.imgLoading = imgLoading;
    this.layADs2 = layADs2;
    this.layoutRoot = layoutRoot;
    this.rtopbar = rtopbar;
    this.tit = tit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the root without layout parameters from
   * a container.
   */
  @NonNull
  public static QetlLayoutListMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QetlLayoutListMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the separate addView below does so only on request, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.qetl_layout_list_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QetlLayoutListMusicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each id is written before its lookup, so a break leaves the failing view's id; if imgLoading
    // were absent, three lookups succeed and the message names imgLoading.
    missingId: {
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

      id = R.id.imgLoading;
      ImageView imgLoading = rootView.findViewById(id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.layADs2;
      LinearLayout layADs2 = rootView.findViewById(id);
      if (layADs2 == null) {
        break missingId;
      }

      // This lookup uses R.id.layoutRoot, a different resource id from the R.id.layout_root that
      // the edit-video layout looks up.
      id = R.id.layoutRoot;
      FrameLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.rtopbar;
      RelativeLayout rtopbar = rootView.findViewById(id);
      if (rtopbar == null) {
        break missingId;
      }

      id = R.id.tit;
      TextView tit = rootView.findViewById(id);
      if (tit == null) {
        break missingId;
      }

      return new QetlLayoutListMusicBinding((RelativeLayout) rootView, adViewContainer,
          adViewContainer2, back, imgLoading, layADs2, layoutRoot, rtopbar, tit);
    }
    // getResourceName supplies the readable name used in the message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
