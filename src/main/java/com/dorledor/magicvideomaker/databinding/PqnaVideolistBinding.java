/*
 * Holds typed references to the nine child views of the pqna_videolist layout, including a
 * RecyclerView and two FrameLayout containers. inflate builds the layout and passes its root to
 * bind, and bind can also be called on a root that already exists. bind checks each id in turn and
 * throws on the first one absent, so an instance only ever exists with all nine fields set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class PqnaVideolistBinding implements ViewBinding {
  /**
   * Root RelativeLayout returned by getRoot; it is the view under which every other field was
   * looked up.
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
  public final RecyclerView gridview;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LinearLayout layADs2;

  @NonNull
  public final LinearLayout llgridview;

  @NonNull
  public final RelativeLayout rtopbar;

  @NonNull
  public final TextView title;

  private PqnaVideolistBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout adViewContainer2,
      @NonNull ImageView back, @NonNull RecyclerView gridview, @NonNull ImageView imgLoading,
      @NonNull LinearLayout layADs2, @NonNull LinearLayout llgridview,
      @NonNull RelativeLayout rtopbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.adViewContainer2 = adViewContainer2;
    this.back = back;
    this.gridview = gridview;
    this.imgLoading = imgLoading;
    this.layADs2 = layADs2;
    this.llgridview = llgridview;
    this.rtopbar = rtopbar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent; the result has no layout parameters from a container
   * and must be added by the caller.
   */
  @NonNull
  public static PqnaVideolistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaVideolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false so the view is created detached with parameters fitted to parent,
    // then added below only when asked.
    View root = inflater.inflate(R.layout.pqna_videolist, parent, false);
    // Needs a non-null parent when true, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaVideolistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in the order of the constructor arguments, and the first null breaks out with id
    // still set to that view's id; e.g. a missing gridview stops after three successful lookups
    // and reports gridview.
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

      id = R.id.gridview;
      RecyclerView gridview = rootView.findViewById(id);
      if (gridview == null) {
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

      id = R.id.llgridview;
      LinearLayout llgridview = rootView.findViewById(id);
      if (llgridview == null) {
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

      // The cast requires the layout's root element to be a RelativeLayout.
      return new PqnaVideolistBinding((RelativeLayout) rootView, adViewContainer, adViewContainer2,
          back, gridview, imgLoading, layADs2, llgridview, rtopbar, title);
    }
    // Converts the failing id to its resource name for the message, so the thrown
    // NullPointerException names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
