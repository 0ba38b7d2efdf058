/*
 * Binds the pq_activity_menu layout, whose root FrameLayout is exposed both through getRoot and as
 * layoutRoot. inflate creates the tree unattached and optionally adds it to a parent; bind then
 * wraps the root after a null check, with no child lookups.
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

public final class PqActivityMenuBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView, because bind assigns the root to both fields.
     */
    @NonNull
    public final FrameLayout layoutRoot;

    private PqActivityMenuBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutRoot) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PqActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PqActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout root rather than the parent; when true, the flag
        // below needs a non-null parent.
        View root = inflater.inflate(R.layout.pq_activity_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PqActivityMenuBinding bind(@NonNull View rootView) {
        // With no child lookups in bind, this check is the only guard against a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout fails here with ClassCastException.
        FrameLayout layoutRoot = (FrameLayout) rootView;

        return new PqActivityMenuBinding((FrameLayout) rootView, layoutRoot);
    }
}
