/*
 * Binds the pqna_processbar_layout layout, whose root is itself a ProgressBar, so no children are
 * looked up and the binding only holds and returns that root.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class PqnaProcessbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private PqnaProcessbarLayoutBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static PqnaProcessbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaProcessbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pqna_processbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaProcessbarLayoutBinding bind(@NonNull View rootView) {
    // There are no lookups here that would catch a null root, and casting null never throws, so
    // without this check null would be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a ProgressBar.
    return new PqnaProcessbarLayoutBinding((ProgressBar) rootView);
  }
}
