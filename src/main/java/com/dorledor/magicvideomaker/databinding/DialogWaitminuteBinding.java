/*
 * Wraps the views of the dialog_waitminute layout in typed final fields. inflate builds the tree
 * and passes it to bind, which requires btnNo, btnYes, l_popbg and txtDownloadStatus to be
 * present. bind uses the root itself as rBgPopup and throws a NullPointerException naming the
 * first missing id. These ids share names with the rate-us dialog's ids, but each lookup only
 * searches under this binding's own root.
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

public final class DialogWaitminuteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnNo;

  @NonNull
  public final ImageView btnYes;

  @NonNull
  public final LinearLayout lPopbg;

  /**
   * Refers to the same object as rootView, because bind assigns the root here instead of looking
   * up a child.
   */
  @NonNull
  public final RelativeLayout rBgPopup;

  @NonNull
  public final TextView txtDownloadStatus;

  private DialogWaitminuteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnNo,
      @NonNull ImageView btnYes, @NonNull LinearLayout lPopbg, @NonNull RelativeLayout rBgPopup,
      @NonNull TextView txtDownloadStatus) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.lPopbg = lPopbg;
    this.rBgPopup = rBgPopup;
    this.txtDownloadStatus = txtDownloadStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitminuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitminuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching happens only through addView below, which
    // fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_waitminute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitminuteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Checked in this order: a layout that lacks both buttons is reported as missing btnNo.
      id = R.id.btnNo;
      ImageView btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      ImageView btnYes = rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.l_popbg;
      LinearLayout lPopbg = rootView.findViewById(id);
      if (lPopbg == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rBgPopup = (RelativeLayout) rootView;

      id = R.id.txtDownloadStatus;
      TextView txtDownloadStatus = rootView.findViewById(id);
      if (txtDownloadStatus == null) {
        break missingId;
      }

      return new DialogWaitminuteBinding((RelativeLayout) rootView, btnNo, btnYes, lPopbg, rBgPopup,
          txtDownloadStatus);
    }
    // id is the value from the last assignment before the break, so the message names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
