/*
 * Binds the dialog_deletevideo layout. Its RelativeLayout root also serves as the rBgPopup field,
 * so rBgPopup and getRoot return the same object. bind looks up the five child views by id in
 * order, takes the root itself for rBgPopup without a lookup, and throws with the name of the
 * first id it cannot find.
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

public final class DialogDeletevideoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnNo;

    @NonNull
    public final ImageView btnYes;

    @NonNull
    public final LinearLayout lPopbg;

    /**
     * Same object as rootView. bind sets it from the cast root, not from an id lookup.
     */
    @NonNull
    public final RelativeLayout rBgPopup;

    @NonNull
    public final TextView tdTitle;

    @NonNull
    public final TextView txtDownloadStatus;

    private DialogDeletevideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnNo,
            @NonNull ImageView btnYes, @NonNull LinearLayout lPopbg,
            @NonNull RelativeLayout rBgPopup, @NonNull TextView tdTitle,
            @NonNull TextView txtDownloadStatus) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.lPopbg = lPopbg;
        this.rBgPopup = rBgPopup;
        this.tdTitle = tdTitle;
        this.txtDownloadStatus = txtDownloadStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeletevideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeletevideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps root equal to the layout root. A given parent only supplies its
        // layout params, and attaching is done explicitly below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_deletevideo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeletevideoBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // If td_title is missing, btnNo, btnYes and l_popbg pass, the root is taken as rBgPopup,
        // and id is left at R.id.td_title when control breaks to the throw.
        missingId: {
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

            // The root is the rBgPopup view itself, so it needs no search or null check. A root
            // that is not a RelativeLayout throws ClassCastException here, before td_title and
            // txtDownloadStatus are looked up.
            RelativeLayout rBgPopup = (RelativeLayout) rootView;

            id = R.id.td_title;
            TextView tdTitle = rootView.findViewById(id);
            if (tdTitle == null) {
                break missingId;
            }

            id = R.id.txtDownloadStatus;
            TextView txtDownloadStatus = rootView.findViewById(id);
            if (txtDownloadStatus == null) {
                break missingId;
            }

            return new DialogDeletevideoBinding((RelativeLayout) rootView, btnNo, btnYes, lPopbg,
                    rBgPopup, tdTitle, txtDownloadStatus);
        }
        // Only a break reaches this point, with id holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
