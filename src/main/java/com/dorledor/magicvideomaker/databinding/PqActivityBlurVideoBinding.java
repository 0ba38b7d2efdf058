/*
 * Wraps the root of the pq_activity_blur_video layout and holds no child references, so the only
 * view it exposes is the one getRoot returns. inflate creates the tree and passes it to bind,
 * which checks for null and casts the root to RelativeLayout.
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

public final class PqActivityBlurVideoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private PqActivityBlurVideoBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PqActivityBlurVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PqActivityBlurVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflate keeps the returned view the layout root; the parent, if
        // any, only supplies layout params until the addView below.
        View root = inflater.inflate(R.layout.pq_activity_blur_video, parent, false);
        // Passing true with a null parent fails here, because the parent is dereferenced.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PqActivityBlurVideoBinding bind(@NonNull View rootView) {
        // With no child lookups to trip over a null root, this explicit check is the only guard
        // before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PqActivityBlurVideoBinding((RelativeLayout) rootView);
    }
}
