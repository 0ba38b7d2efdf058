/*
 * Gives typed access to the six child views of the qetl_layout_edit_video layout under its
 * RelativeLayout root, among them two FrameLayout containers and two ImageViews. inflate builds
 * the layout and forwards its root to bind, and bind can also take a root inflated elsewhere. bind
 * resolves the ids in a set order and throws on the first miss, so a constructed instance never
 * has a null field.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class QetlLayoutEditVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView done;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final RelativeLayout rtopbar;

  @NonNull
  public final TextView tit;

  /**
   * Only bind reaches this constructor, after all six lookups returned a view.
   */
  private QetlLayoutEditVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView back, @NonNull ImageView done,
      @NonNull FrameLayout layoutRoot, @NonNull RelativeLayout rtopbar, @NonNull TextView tit) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.back = back;
    this.done = done;
    this.layoutRoot = layoutRoot;
    this.rtopbar = rtopbar;
    this.tit = tit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QetlLayoutEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QetlLayoutEditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; parent, if non-null, only sets the layout parameters before the
    // optional addView below.
    View root = inflater.inflate(R.layout.qetl_layout_edit_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QetlLayoutEditVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Order is ad_view_container, back, done, layout_root, rtopbar, tit; e.g. with done missing,
    // the block exits after two successful lookups and id is left as R.id.done for the message.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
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

      id = R.id.tit;
      TextView tit = rootView.findViewById(id);
      if (tit == null) {
        break missingId;
      }

      // The cast assumes the root element is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new QetlLayoutEditVideoBinding((RelativeLayout) rootView, adViewContainer, back, done,
          layoutRoot, rtopbar, tit);
    }
    // Resolves the id to a name like package:id/done for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
