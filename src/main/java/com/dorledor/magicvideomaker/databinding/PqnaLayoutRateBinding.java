/*
 * Wraps the pqna_layout_rate layout, exposing its FrameLayout root through getRoot and as
 * layoutRoot, which are one object. Either inflate overload inflates the layout and calls bind,
 * which checks for null and casts the root without any child lookup.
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

public final class PqnaLayoutRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutRoot;

  private PqnaLayoutRateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutRoot) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PqnaLayoutRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaLayoutRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root; parent only supplies layout parameters, and
    // the manual attach below needs it non-null.
    View root = inflater.inflate(R.layout.pqna_layout_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaLayoutRateBinding bind(@NonNull View rootView) {
    // On null this throws NullPointerException with message rootView; a root that is not a
    // FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout layoutRoot = (FrameLayout) rootView;

    return new PqnaLayoutRateBinding((FrameLayout) rootView, layoutRoot);
  }
}
