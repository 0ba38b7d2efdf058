/*
 * Wraps the pqna_all_products layout, exposing its FrameLayout root through getRoot and as
 * frameRoot, both referring to one object. Either inflate overload inflates the layout and calls
 * bind, which only checks for null and casts the root; no child is looked up.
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

public final class PqnaAllProductsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameRoot;

  private PqnaAllProductsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameRoot) {
    this.rootView = rootView;
    this.frameRoot = frameRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PqnaAllProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaAllProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so it returns the layout root; attaching happens
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.pqna_all_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaAllProductsBinding bind(@NonNull View rootView) {
    // Gives NullPointerException with message rootView on null; a root that is not a FrameLayout
    // throws ClassCastException at the following cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frameRoot = (FrameLayout) rootView;

    return new PqnaAllProductsBinding((FrameLayout) rootView, frameRoot);
  }
}
