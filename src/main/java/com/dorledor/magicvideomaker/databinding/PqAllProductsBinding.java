/*
 * Binds the pq_all_products layout, whose root FrameLayout serves both as getRoot's result and as
 * the public frameRoot field. inflate builds the tree detached, adds it to the parent only when
 * asked, and passes it to bind, which null-checks the root and casts it.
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

public final class PqAllProductsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the root itself, not to a child found by id, so it is the same view getRoot
     * returns.
     */
    @NonNull
    public final FrameLayout frameRoot;

    private PqAllProductsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameRoot) {
        this.rootView = rootView;
        this.frameRoot = frameRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PqAllProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PqAllProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the call yields the layout root; a true flag below
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.pq_all_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PqAllProductsBinding bind(@NonNull View rootView) {
        // bind performs no child lookups, so without this check a null root would only fail later,
        // at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than FrameLayout makes this cast throw ClassCastException.
        FrameLayout frameRoot = (FrameLayout) rootView;

        return new PqAllProductsBinding((FrameLayout) rootView, frameRoot);
    }
}
