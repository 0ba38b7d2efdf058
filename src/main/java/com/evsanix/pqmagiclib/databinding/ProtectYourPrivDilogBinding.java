/*
 * View binding for the protect_your_priv_dilog layout. bind resolves four children, two
 * RelativeLayouts and two ImageViews, under a RelativeLayout root and stores them as final fields.
 * Construction is all or nothing: either every child is found and a binding is returned, or a
 * NullPointerException naming the first missing id is thrown.
 */
package com.evsanix.pqmagiclib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanix.pqmagiclib.R;

public final class ProtectYourPrivDilogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the layout ids with underscores removed and the next letter capitalised,
   * e.g. skip_nowr becomes skipNowr.
   */
  @NonNull
  public final RelativeLayout protectHolder;

  @NonNull
  public final ImageView protectNow;

  @NonNull
  public final ImageView skipNow;

  @NonNull
  public final RelativeLayout skipNowr;

  private ProtectYourPrivDilogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout protectHolder, @NonNull ImageView protectNow,
      @NonNull ImageView skipNow, @NonNull RelativeLayout skipNowr) {
    this.rootView = rootView;
    this.protectHolder = protectHolder;
    this.protectNow = protectNow;
    this.skipNow = skipNow;
    this.skipNowr = skipNowr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtectYourPrivDilogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtectYourPrivDilogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to the parent when attachToParent is true; a null parent in
    // that case throws NullPointerException.
    View root = inflater.inflate(R.layout.protect_your_priv_dilog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtectYourPrivDilogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error path below can name whichever view was missing.
    int id;
    // Lookups run protect_holder, protect_now, skip_now, skip_nowr in that order; a break at any
    // step jumps past the return to the throw.
    missingId: {
      id = R.id.protect_holder;
      RelativeLayout protectHolder = rootView.findViewById(id);
      if (protectHolder == null) {
        break missingId;
      }

      id = R.id.protect_now;
      ImageView protectNow = rootView.findViewById(id);
      if (protectNow == null) {
        break missingId;
      }

      id = R.id.skip_now;
      ImageView skipNow = rootView.findViewById(id);
      if (skipNow == null) {
        break missingId;
      }

      id = R.id.skip_nowr;
      RelativeLayout skipNowr = rootView.findViewById(id);
      if (skipNowr == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, and any other root type throws
      // ClassCastException.
      return new ProtectYourPrivDilogBinding((RelativeLayout) rootView, protectHolder, protectNow,
          skipNow, skipNowr);
    }
    // getResourceName converts the id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
