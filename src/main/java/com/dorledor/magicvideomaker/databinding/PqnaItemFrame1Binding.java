/*
 * Binds the pqna_item_frame1 layout, whose LinearLayout root must contain one FrameLayout with id
 * layout_item. The inflate overloads inflate the layout and hand it to bind, which finds that
 * child and casts the root. There is no separate null check, so a null view fails at the
 * findViewById call with NullPointerException.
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

public final class PqnaItemFrame1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutItem;

  private PqnaItemFrame1Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutItem) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PqnaItemFrame1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PqnaItemFrame1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated root is returned, not the parent; attaching is manual below and
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.pqna_item_frame1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PqnaItemFrame1Binding bind(@NonNull View rootView) {
    // The lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_item;
      // findViewById returns null when neither the root nor any descendant has this id, which
      // skips the return and goes to the error path.
      FrameLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though the child was
      // found.
      return new PqnaItemFrame1Binding((LinearLayout) rootView, layoutItem);
    }
    // Example: a layout lacking layout_item arrives here with id equal to R.id.layout_item, and
    // the message ends with id/layout_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
