/*
 * Binds the pq_activity_main layout and exposes six of its children, found by id, along with the
 * root RelativeLayout. inflate builds the tree detached and hands it to bind. bind checks each id
 * in turn and either returns a fully populated binding or throws, naming the first id it could not
 * find.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class PqActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView done;

    @NonNull
    public final FrameLayout layoutRoot;

    @NonNull
    public final RelativeLayout rtopbar;

    @NonNull
    public final TextView tit;

    /**
     * Private; the only instances come from bind after all six lookups succeed.
     */
    private PqActivityMainBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout adViewContainer, @NonNull ImageView back, @NonNull ImageView done,
            @NonNull FrameLayout layoutRoot, @NonNull RelativeLayout rtopbar, @NonNull TextView tit) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.back = back;
        this.done = done;
        this.layoutRoot = layoutRoot;
        this.rtopbar = rtopbar;
        this.tit = tit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PqActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the root is returned detached and without a parent's
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PqActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the layout root, which bind requires,
        // instead of the parent.
        View root = inflater.inflate(R.layout.pq_activity_main, parent, false);
        // When true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PqActivityMainBinding bind(@NonNull View rootView) {
        // Remembers which id is being looked up, so the error after a break names it.
        int id;
        missingId: {
            // ad_view_container is tried first: if it and back are present but done is missing, id
            // is R.id.done when the block breaks, and layoutRoot, rtopbar and tit are never
            // searched.
            id = R.id.ad_view_container;
            FrameLayout adViewContainer = rootView.findViewById(id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.done;
            ImageView done = rootView.findViewById(id);
            if (done == null) {
                break missingId;
            }

            // Must be a FrameLayout found below the root; it cannot be the root, which bind casts
            // to RelativeLayout.
            id = R.id.layoutRoot;
            FrameLayout layoutRoot = rootView.findViewById(id);
            if (layoutRoot == null) {
                break missingId;
            }

            id = R.id.rtopbar;
            RelativeLayout rtopbar = rootView.findViewById(id);
            if (rtopbar == null) {
                break missingId;
            }

            id = R.id.tit;
            TextView tit = rootView.findViewById(id);
            if (tit == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout, which throws ClassCastException if the layout's
            // root has another type.
            return new PqActivityMainBinding((RelativeLayout) rootView, adViewContainer, back, done,
                    layoutRoot, rtopbar, tit);
        }
        // Only a break reaches here; the message ends with the full package:id/name of the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
