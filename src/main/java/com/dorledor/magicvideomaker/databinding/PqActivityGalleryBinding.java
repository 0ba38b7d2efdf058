/*
 * Binds the pq_activity_gallery layout and exposes nine child views: three frame layouts, three
 * image views, a linear layout, a nested relative layout and a text view. The inflate overloads
 * create the tree detached, optionally add it to a parent, and pass it to bind, which can also
 * wrap a tree inflated some other way. bind searches for the children by id in declaration order.
 * It either returns a complete binding or throws, naming the first id that is absent.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class PqActivityGalleryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final FrameLayout adViewContainer2;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView done;

    @NonNull
    public final ImageView imgLoading;

    @NonNull
    public final LinearLayout layADs2;

    @NonNull
    public final FrameLayout layoutAlbumSelect;

    /**
     * A RelativeLayout inside the root, found by id like the other children rather than taken from
     * the root itself.
     */
    @NonNull
    public final RelativeLayout rtopbar;

    @NonNull
    public final TextView title;

    /**
     * Private, so every instance comes from bind with all nine children already found.
     */
    private PqActivityGalleryBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout adViewContainer, @NonNull FrameLayout adViewContainer2,
            @NonNull ImageView back, @NonNull ImageView done, @NonNull ImageView imgLoading,
            @NonNull LinearLayout layADs2, @NonNull FrameLayout layoutAlbumSelect,
            @NonNull RelativeLayout rtopbar, @NonNull TextView title) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.adViewContainer2 = adViewContainer2;
        this.back = back;
        this.done = done;
        this.imgLoading = imgLoading;
        this.layADs2 = layADs2;
        this.layoutAlbumSelect = layoutAlbumSelect;
        this.rtopbar = rtopbar;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PqActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root is detached and has no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PqActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept unattached so the call returns the layout root and not the parent.
        View root = inflater.inflate(R.layout.pq_activity_gallery, parent, false);
        // Needs a non-null parent when true, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PqActivityGalleryBinding bind(@NonNull View rootView) {
        // Keeps the id being searched for, so the error after a break names the right view.
        int id;
        missingId: {
            // Each found view moves control on to the next id: with both ad containers present but
            // back absent, the block breaks with id equal to R.id.back and skips the remaining six
            // lookups.
            id = R.id.ad_view_container;
            FrameLayout adViewContainer = rootView.findViewById(id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.ad_view_container2;
            FrameLayout adViewContainer2 = rootView.findViewById(id);
            if (adViewContainer2 == null) {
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

            id = R.id.imgLoading;
            ImageView imgLoading = rootView.findViewById(id);
            if (imgLoading == null) {
                break missingId;
            }

            id = R.id.layADs2;
            LinearLayout layADs2 = rootView.findViewById(id);
            if (layADs2 == null) {
                break missingId;
            }

            id = R.id.layout_album_select;
            FrameLayout layoutAlbumSelect = rootView.findViewById(id);
            if (layoutAlbumSelect == null) {
                break missingId;
            }

            id = R.id.rtopbar;
            RelativeLayout rtopbar = rootView.findViewById(id);
            if (rtopbar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
            return new PqActivityGalleryBinding((RelativeLayout) rootView, adViewContainer,
                    adViewContainer2, back, done, imgLoading, layADs2, layoutAlbumSelect, rtopbar,
                    title);
        }
        // Reached only through a break; the message carries the full resource name of the first
        // missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
