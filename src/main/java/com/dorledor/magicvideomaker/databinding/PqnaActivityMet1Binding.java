/*
 * Wraps the pqna_activity_met1 layout, whose FrameLayout root is exposed both by getRoot and as
 * mainContent, the same object. The inflate overloads inflate the layout and hand it to bind,
 * which performs no child lookup and only checks for null and casts the root.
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

public final class PqnaActivityMet1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContent;

  private PqnaActivityMet1Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContent) {
    this.rootView = rootView;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PqnaActivityMet1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaActivityMet1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the result is the inflated root; parent only provides layout parameters,
    // and is added to below, which needs it non-null.
    View root = inflater.inflate(R.layout.pqna_activity_met1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaActivityMet1Binding bind(@NonNull View rootView) {
    // A null argument throws NullPointerException with message rootView; a root of another type
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout mainContent = (FrameLayout) rootView;

    return new PqnaActivityMet1Binding((FrameLayout) rootView, mainContent);
  }
}
