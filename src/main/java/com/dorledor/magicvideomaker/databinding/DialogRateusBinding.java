/*
 * Wraps the views of the dialog_rateus layout in typed fields so callers reach them directly
 * instead of looking them up by id. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each required child in a fixed order and packs all of them into one
 * instance with final fields. It throws a NullPointerException naming the first id it cannot find.
 * The instance holds only these view references and no other state.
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

public final class DialogRateusBinding implements ViewBinding {
  /**
   * The view that bind received, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnNo;

  @NonNull
  public final ImageView btnYes;

  /**
   * imgStart1 to imgStart5 are five separate fields, each tied to its own id, and bind needs all
   * five to be present.
   */
  @NonNull
  public final ImageView imgStart1;

  @NonNull
  public final ImageView imgStart2;

  @NonNull
  public final ImageView imgStart3;

  @NonNull
  public final ImageView imgStart4;

  @NonNull
  public final ImageView imgStart5;

  @NonNull
  public final LinearLayout lPopbg;

  /**
   * Not looked up by id: bind sets it to the root itself, so it and getRoot are the same object.
   */
  @NonNull
  public final RelativeLayout rBgPopup;

  @NonNull
  public final TextView txtDownloadStatus;

  /**
   * Private, so bind is the only way to get an instance; each argument is stored exactly as given.
   */
  private DialogRateusBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnNo,
      @NonNull ImageView btnYes, @NonNull ImageView imgStart1, @NonNull ImageView imgStart2,
      @NonNull ImageView imgStart3, @NonNull ImageView imgStart4, @NonNull ImageView imgStart5,
      @NonNull LinearLayout lPopbg, @NonNull RelativeLayout rBgPopup,
      @NonNull TextView txtDownloadStatus) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.imgStart1 = imgStart1;
    this.imgStart2 = imgStart2;
    this.imgStart3 = imgStart3;
    this.imgStart4 = imgStart4;
    this.imgStart5 = imgStart5;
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
  public static DialogRateusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout parameters and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards; calling with
    // attachToParent true and a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_rateus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the first one,
      // for example btnNo before btnYes.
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

      id = R.id.imgStart1;
      ImageView imgStart1 = rootView.findViewById(id);
      if (imgStart1 == null) {
        break missingId;
      }

      id = R.id.imgStart2;
      ImageView imgStart2 = rootView.findViewById(id);
      if (imgStart2 == null) {
        break missingId;
      }

      id = R.id.imgStart3;
      ImageView imgStart3 = rootView.findViewById(id);
      if (imgStart3 == null) {
        break missingId;
      }

      id = R.id.imgStart4;
      ImageView imgStart4 = rootView.findViewById(id);
      if (imgStart4 == null) {
        break missingId;
      }

      id = R.id.imgStart5;
      ImageView imgStart5 = rootView.findViewById(id);
      if (imgStart5 == null) {
        break missingId;
      }

      id = R.id.l_popbg;
      LinearLayout lPopbg = rootView.findViewById(id);
      if (lPopbg == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root that is not a RelativeLayout fails here with a
      // ClassCastException, not with the missing-view error.
      RelativeLayout rBgPopup = (RelativeLayout) rootView;

      id = R.id.txtDownloadStatus;
      TextView txtDownloadStatus = rootView.findViewById(id);
      if (txtDownloadStatus == null) {
        break missingId;
      }

      return new DialogRateusBinding((RelativeLayout) rootView, btnNo, btnYes, imgStart1, imgStart2,
          imgStart3, imgStart4, imgStart5, lPopbg, rBgPopup, txtDownloadStatus);
    }
    // Reached only through a break, when id still holds the value whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
