/*
 * Binds the dialog_generatevideo layout. bind finds lPopbg, seekCreate, txtGeratePersent and
 * txtTittll by id, reuses the RelativeLayout root as rBgPopup, and stores all of them in final
 * fields. inflate builds the tree and forwards its root. The first id in lookup order that is
 * absent ends bind with a NullPointerException naming it.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class DialogGeneratevideoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout lPopbg;

    /**
     * Same object as rootView, taken from the root rather than found by id.
     */
    @NonNull
    public final RelativeLayout rBgPopup;

    /**
     * Only the reference is held. bind sets nothing on the SeekBar, so its range and progress come
     * from the layout or from later callers.
     */
    @NonNull
    public final SeekBar seekCreate;

    @NonNull
    public final TextView txtGeratePersent;

    @NonNull
    public final TextView txtTittll;

    private DialogGeneratevideoBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout lPopbg, @NonNull RelativeLayout rBgPopup,
            @NonNull SeekBar seekCreate, @NonNull TextView txtGeratePersent,
            @NonNull TextView txtTittll) {
        this.rootView = rootView;
        this.lPopbg = lPopbg;
        this.rBgPopup = rBgPopup;
        this.seekCreate = seekCreate;
        this.txtGeratePersent = txtGeratePersent;
        this.txtTittll = txtTittll;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGeneratevideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGeneratevideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, is what bind wraps.
        View root = inflater.inflate(R.layout.dialog_generatevideo, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGeneratevideoBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // If seekCreate is missing, the l_popbg check passes, the root is cast for rBgPopup, and
        // control breaks with id at R.id.seekCreate.
        missingId: {
            id = R.id.l_popbg;
            LinearLayout lPopbg = rootView.findViewById(id);
            if (lPopbg == null) {
                break missingId;
            }

            // The cast runs between lookups, so a root that is not a RelativeLayout throws
            // ClassCastException before seekCreate is searched for.
            RelativeLayout rBgPopup = (RelativeLayout) rootView;

            id = R.id.seekCreate;
            SeekBar seekCreate = rootView.findViewById(id);
            if (seekCreate == null) {
                break missingId;
            }

            id = R.id.txtGeratePersent;
            TextView txtGeratePersent = rootView.findViewById(id);
            if (txtGeratePersent == null) {
                break missingId;
            }

            id = R.id.txtTittll;
            TextView txtTittll = rootView.findViewById(id);
            if (txtTittll == null) {
                break missingId;
            }

            return new DialogGeneratevideoBinding((RelativeLayout) rootView, lPopbg, rBgPopup,
                    seekCreate, txtGeratePersent, txtTittll);
        }
        // The id of the failed lookup is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
