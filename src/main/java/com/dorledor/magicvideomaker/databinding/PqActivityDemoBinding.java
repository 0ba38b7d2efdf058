/*
 * Binds the pq_activity_demo layout, whose root RelativeLayout is also exposed as the public
 * container field. inflate builds the tree without attaching it, optionally adds it to a parent,
 * and then bind null-checks the root and casts it.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class PqActivityDemoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the same object as rootView, since bind assigns the root to both, so changes made
     * through either reference act on one view.
     */
    @NonNull
    public final RelativeLayout container;

    private PqActivityDemoBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PqActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PqActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached makes inflate return the layout root itself rather than the parent.
        View root = inflater.inflate(R.layout.pq_activity_demo, parent, false);
        // When true, parent must be non-null because it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PqActivityDemoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup happens here because the root is the container; a root that is not a
        // RelativeLayout fails with ClassCastException.
        RelativeLayout container = (RelativeLayout) rootView;

        return new PqActivityDemoBinding((RelativeLayout) rootView, container);
    }
}
