/*
 * Binds the dialog_pleasewait layout in the same way as the downloading dialog. Three views are
 * found by id, and the RelativeLayout root stands in as rBgPopup. The inflate overloads pass the
 * layout root to bind. bind builds an instance only when every lookup succeeds, and otherwise
 * throws with the name of the first missing id.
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

public final class DialogPleasewaitBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgSaveLoad;

    @NonNull
    public final LinearLayout lPopbg;

    /**
     * Identical to rootView, because bind assigns it from the root.
     */
    @NonNull
    public final RelativeLayout rBgPopup;

    @NonNull
    public final TextView txtDownloadStatus;

    private DialogPleasewaitBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgSaveLoad, @NonNull LinearLayout lPopbg,
            @NonNull RelativeLayout rBgPopup, @NonNull TextView txtDownloadStatus) {
        this.rootView = rootView;
        this.imgSaveLoad = imgSaveLoad;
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
    public static DialogPleasewaitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPleasewaitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the root take layout params from that parent while
        // bind still receives the layout root.
        View root = inflater.inflate(R.layout.dialog_pleasewait, parent, false);
        // A null parent combined with a true flag throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPleasewaitBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // If only txtDownloadStatus is absent, imgSaveLoad and l_popbg pass, the root becomes
        // rBgPopup, and id holds R.id.txtDownloadStatus at the break.
        missingId: {
            id = R.id.imgSaveLoad;
            ImageView imgSaveLoad = rootView.findViewById(id);
            if (imgSaveLoad == null) {
                break missingId;
            }

            id = R.id.l_popbg;
            LinearLayout lPopbg = rootView.findViewById(id);
            if (lPopbg == null) {
                break missingId;
            }

            RelativeLayout rBgPopup = (RelativeLayout) rootView;

            id = R.id.txtDownloadStatus;
            TextView txtDownloadStatus = rootView.findViewById(id);
            if (txtDownloadStatus == null) {
                break missingId;
            }

            return new DialogPleasewaitBinding((RelativeLayout) rootView, imgSaveLoad, lPopbg,
                    rBgPopup, txtDownloadStatus);
        }
        // Reached only through a break. The message carries the resource name of the id that was
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
