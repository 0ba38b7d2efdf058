/*
 * Wraps the pqna_activity_camera_capture layout, whose root is also exposed as layoutroot, so
 * getRoot and layoutroot return the same FrameLayout. The inflate overloads inflate the layout and
 * pass it to bind, which does no child lookups: it only checks for null and casts the root.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class PqnaActivityCameraCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutroot;

  private PqnaActivityCameraCaptureBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutroot) {
    this.rootView = rootView;
    this.layoutroot = layoutroot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PqnaActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root; the parent only supplies layout
    // parameters, and attaching happens below, failing with NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.pqna_activity_camera_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaActivityCameraCaptureBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with message rootView; a root that is not a
    // FrameLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout layoutroot = (FrameLayout) rootView;

    return new PqnaActivityCameraCaptureBinding((FrameLayout) rootView, layoutroot);
  }
}
