/*
 * Gives typed access to the views of the pq_grid_change_layout layout, so callers read them as
 * fields instead of looking each one up. Both inflate overloads inflate the layout and pass the
 * result to bind, which finds eight required children by id under a LinearLayout root and builds
 * the object through the private constructor. bind can also be called on a view inflated
 * elsewhere. If a child is absent, bind stops at the first missing one in lookup order and throws
 * NullPointerException naming that resource.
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

public final class PqGridChangeLayoutBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot; bind casts the root to LinearLayout, so a layout with
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout adViewContainer2;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView done;

  @NonNull
  public final LinearLayout layADs2;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final RelativeLayout rtopbar;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after each view has been checked non-null.
   */
  private PqGridChangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout adViewContainer2,
      @NonNull ImageView back, @NonNull ImageView done, @NonNull LinearLayout layADs2,
      @NonNull FrameLayout layoutRoot, @NonNull RelativeLayout rtopbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.adViewContainer2 = adViewContainer2;
    this.back = back;
    this.done = done;
    this.layADs2 = layADs2;
    this.layoutRoot = layoutRoot;
    this.rtopbar = rtopbar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PqGridChangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the view is not attached and has no container to take
    // layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqGridChangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the inflated root rather than the
    // parent while still using the parent for layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.pq_grid_change_layout, parent, false);
    // With attachToParent true and a null parent, this fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqGridChangeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Example: if ad_view_container2 is absent, the first lookup passes, id still holds
    // R.id.ad_view_container2 at the break, and later ids such as back are never checked.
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

      id = R.id.done;
      ImageView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.layADs2;
      LinearLayout layADs2 = rootView.findViewById(id);
      if (layADs2 == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root cast happens last, after the
      // children are confirmed.
      return new PqGridChangeLayoutBinding((LinearLayout) rootView, adViewContainer,
          adViewContainer2, back, done, layADs2, layoutRoot, rtopbar, title);
    }
    // getResourceName turns the recorded int into the full resource name, so the message ends with
    // id/ad_view_container2 in the example above rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
