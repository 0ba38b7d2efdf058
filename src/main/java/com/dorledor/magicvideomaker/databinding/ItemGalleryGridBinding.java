/*
 * Binds the item_gallery_grid layout: a RelativeLayout root holding a PQ_RoundImageview, a
 * FrameLayout and a second RelativeLayout. inflate builds the tree and passes it to bind. bind
 * looks up the three children in order and throws a NullPointerException naming the first one it
 * cannot find. If every lookup succeeds, it returns one instance holding all four views.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.MeUtils.PQ_RoundImageview;
import com.dorledor.magicvideomaker.R;

public final class ItemGalleryGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findViewById returns a generic type that is cast to PQ_RoundImageview when assigned, so a view
   * of another class under this id throws a ClassCastException.
   */
  @NonNull
  public final PQ_RoundImageview imageViewImageSelect;

  @NonNull
  public final FrameLayout layoutItem;

  /**
   * Looked up by id, unlike the root; Android's findViewById also checks the root itself, so this
   * id only has to exist somewhere in the tree.
   */
  @NonNull
  public final RelativeLayout rFrambg;

  private ItemGalleryGridBinding(@NonNull RelativeLayout rootView,
      @NonNull PQ_RoundImageview imageViewImageSelect, @NonNull FrameLayout layoutItem,
      @NonNull RelativeLayout rFrambg) {
    this.rootView = rootView;
    this.imageViewImageSelect = imageViewImageSelect;
    this.layoutItem = layoutItem;
    this.rFrambg = rFrambg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, and the root is added to parent only when attachToParent is true; a
    // null parent then throws at addView.
    View root = inflater.inflate(R.layout.item_gallery_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryGridBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The order of these three checks decides which id the error reports when more than one view
      // is missing.
      id = R.id.image_view_image_select;
      PQ_RoundImageview imageViewImageSelect = rootView.findViewById(id);
      if (imageViewImageSelect == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      FrameLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.rFrambg;
      RelativeLayout rFrambg = rootView.findViewById(id);
      if (rFrambg == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // RelativeLayout fails here.
      return new ItemGalleryGridBinding((RelativeLayout) rootView, imageViewImageSelect, layoutItem,
          rFrambg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
