/*
 * Gives typed access to the progressbardloding layout: its RelativeLayout root plus a
 * LinearLayout, an ImageView and a TextView found by id. inflate creates the layout and passes the
 * root to bind. bind either builds the holder with all three children or throws, naming the first
 * one missing.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class ProgressbardlodingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView txt;

  /**
   * Private; bind calls it only after ll, loading and txt were all found, so none of the fields is
   * null.
   */
  private ProgressbardlodingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ll,
      @NonNull ImageView loading, @NonNull TextView txt) {
    this.rootView = rootView;
    this.ll = ll;
    this.loading = loading;
    this.txt = txt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressbardlodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressbardlodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the check below while still letting parent shape the
    // layout parameters.
    View root = inflater.inflate(R.layout.progressbardloding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressbardlodingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checks ll, then loading, then txt; if loading were absent, id would hold R.id.loading at the
    // break and txt would not be searched.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = rootView.findViewById(id);
      if (txt == null) {
        break missingId;
      }

      return new ProgressbardlodingBinding((RelativeLayout) rootView, ll, loading, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
