/*
 * Binds the pqna_myvideo_layout layout, whose LinearLayout root must contain a FrameLayout with id
 * layout_root, exposed as layoutRoot; unlike in the FrameLayout-rooted bindings, this field is a
 * child, not the root. The inflate overloads inflate the layout and hand it to bind, which finds
 * that child and casts the root. A null view fails at findViewById with NullPointerException,
 * since there is no explicit check.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class PqnaMyvideoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutRoot;

  private PqnaMyvideoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutRoot) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PqnaMyvideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaMyvideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the result is the inflated root; the parent only provides layout parameters
    // and is attached to by hand below, which fails if it is null.
    View root = inflater.inflate(R.layout.pqna_myvideo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaMyvideoLayoutBinding bind(@NonNull View rootView) {
    // The lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_root;
      // Null here means neither the root nor any descendant carries layout_root, which sends
      // control to the error path after the block.
      FrameLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though the child lookup
      // succeeded.
      return new PqnaMyvideoLayoutBinding((LinearLayout) rootView, layoutRoot);
    }
    // Example: without layout_root in the layout, id still holds R.id.layout_root, so the message
    // ends with id/layout_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
