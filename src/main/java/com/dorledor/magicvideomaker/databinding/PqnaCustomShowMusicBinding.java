/*
 * Wraps the pqna_custom_show_music layout, whose FrameLayout root is exposed by getRoot and again
 * as layoutRootDialog, the same object. The inflate overloads inflate the layout and pass it to
 * bind, which looks up no children and only checks for null and casts the root.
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

public final class PqnaCustomShowMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutRootDialog;

  private PqnaCustomShowMusicBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutRootDialog) {
    this.rootView = rootView;
    this.layoutRootDialog = layoutRootDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PqnaCustomShowMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaCustomShowMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because false is passed; the parent is used only for
    // layout parameters and is attached to below, which fails on a null parent.
    View root = inflater.inflate(R.layout.pqna_custom_show_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaCustomShowMusicBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView; a root of another type throws
    // ClassCastException at the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout layoutRootDialog = (FrameLayout) rootView;

    return new PqnaCustomShowMusicBinding((FrameLayout) rootView, layoutRootDialog);
  }
}
