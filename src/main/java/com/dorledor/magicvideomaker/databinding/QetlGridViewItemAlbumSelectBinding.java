/*
 * Holds the views of one qetl_grid_view_item_album_select item: a LinearLayout root, a
 * FrameLayout, a PQ_RoundImageview and a TextView. inflate builds the layout and forwards its root
 * to bind, which is also the entry point for a root created elsewhere. bind resolves the three
 * child ids in order and throws on the first missing one, so every field is non-null in a
 * constructed instance.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.MeUtils.PQ_RoundImageview;
import com.dorledor.magicvideomaker.R;

public final class QetlGridViewItemAlbumSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flbg;

  @NonNull
  public final PQ_RoundImageview imageViewAlbumImage;

  @NonNull
  public final TextView textViewAlbumName;

  private QetlGridViewItemAlbumSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flbg, @NonNull PQ_RoundImageview imageViewAlbumImage,
      @NonNull TextView textViewAlbumName) {
    this.rootView = rootView;
    this.flbg = flbg;
    this.imageViewAlbumImage = imageViewAlbumImage;
    this.textViewAlbumName = textViewAlbumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached item with no parent layout parameters; the three-argument form is needed
   * when a container's parameters should apply.
   */
  @NonNull
  public static QetlGridViewItemAlbumSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QetlGridViewItemAlbumSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; adding to it happens in the
    // next step and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.qetl_grid_view_item_album_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QetlGridViewItemAlbumSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.flbg;
      FrameLayout flbg = rootView.findViewById(id);
      if (flbg == null) {
        break missingId;
      }

      id = R.id.image_view_album_image;
      // The lookup is assigned straight to PQ_RoundImageview, so a view with this id but of
      // another type raises ClassCastException instead of reaching the null check.
      PQ_RoundImageview imageViewAlbumImage = rootView.findViewById(id);
      if (imageViewAlbumImage == null) {
        break missingId;
      }

      id = R.id.text_view_album_name;
      TextView textViewAlbumName = rootView.findViewById(id);
      if (textViewAlbumName == null) {
        break missingId;
      }

      return new QetlGridViewItemAlbumSelectBinding((LinearLayout) rootView, flbg,
          imageViewAlbumImage, textViewAlbumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
