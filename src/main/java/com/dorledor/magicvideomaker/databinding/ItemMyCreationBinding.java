/*
 * Binds the item_my_creation layout: a RelativeLayout root with two ImageViews and two nested
 * RelativeLayouts. inflate passes the new tree to bind. bind checks image, mainLay, play_icon and
 * rMainCreationn in that order and returns them in one instance. It throws a NullPointerException
 * that names the first id it cannot find.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class ItemMyCreationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * image and playIcon are separate ImageViews with their own ids; bind requires both of them.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout mainLay;

  @NonNull
  public final ImageView playIcon;

  /**
   * Found by id like mainLay, so it may be any RelativeLayout in the tree, including the root if
   * the root carries this id.
   */
  @NonNull
  public final RelativeLayout rMainCreationn;

  private ItemMyCreationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout mainLay, @NonNull ImageView playIcon,
      @NonNull RelativeLayout rMainCreationn) {
    this.rootView = rootView;
    this.image = image;
    this.mainLay = mainLay;
    this.playIcon = playIcon;
    this.rMainCreationn = rMainCreationn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only through addView after binding, never through the inflater; attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.item_my_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCreationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The first failed lookup ends the block, so if image is missing the later ids are never
      // searched.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mainLay;
      RelativeLayout mainLay = rootView.findViewById(id);
      if (mainLay == null) {
        break missingId;
      }

      // The resource id play_icon becomes the field playIcon, and an error message for this view
      // names play_icon.
      id = R.id.play_icon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.rMainCreationn;
      RelativeLayout rMainCreationn = rootView.findViewById(id);
      if (rMainCreationn == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws a ClassCastException if the layout's root is of
      // another type.
      return new ItemMyCreationBinding((RelativeLayout) rootView, image, mainLay, playIcon,
          rMainCreationn);
    }
    // id holds the value from the assignment just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
