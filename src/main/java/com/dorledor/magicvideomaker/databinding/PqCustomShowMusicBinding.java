/*
 * Binds the pq_custom_show_music layout, whose root FrameLayout is exposed through getRoot and
 * again as layoutRootDialog. inflate creates the view tree detached and adds it to a parent only
 * when the flag is true. bind null-checks the root and casts it, without looking up any children.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class PqCustomShowMusicBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the same view as rootView; bind assigns the root to both fields.
     */
    @NonNull
    public final FrameLayout layoutRootDialog;

    private PqCustomShowMusicBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout layoutRootDialog) {
        this.rootView = rootView;
        this.layoutRootDialog = layoutRootDialog;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PqCustomShowMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PqCustomShowMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching keeps the returned view the layout root; the parent, when given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.pq_custom_show_music, parent, false);
        // A true flag with a null parent fails here, since the parent is dereferenced.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PqCustomShowMusicBinding bind(@NonNull View rootView) {
        // This null check is the only guard against a null root, because bind does no child
        // lookups.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a FrameLayout.
        FrameLayout layoutRootDialog = (FrameLayout) rootView;

        return new PqCustomShowMusicBinding((FrameLayout) rootView, layoutRootDialog);
    }
}
