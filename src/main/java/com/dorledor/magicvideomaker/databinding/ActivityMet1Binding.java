/*
 * Binds a layout whose FrameLayout root holds a FrameLayout with id layoutGrid; bind requires that
 * one child and exposes the root twice, as rootView and as mainContent.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class ActivityMet1Binding implements ViewBinding {
    public final FrameLayout layoutGrid;
    public final FrameLayout mainContent;
    private final FrameLayout rootView;

    private ActivityMet1Binding(FrameLayout rootView, FrameLayout layoutGrid, FrameLayout mainContent) {
        this.rootView = rootView;
        this.layoutGrid = layoutGrid;
        this.mainContent = mainContent;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMet1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMet1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here, and addView does any attaching, so
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout._activity_met1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMet1Binding bind(View rootView) {
        // Only one lookup is needed, so no id-tracking variable is kept; a missing layoutGrid
        // yields a NullPointerException naming R.id.layoutGrid, and a root or grid that is not a
        // FrameLayout fails the casts with ClassCastException.
        FrameLayout layoutGrid = (FrameLayout) rootView.findViewById(R.id.layoutGrid);
        if (layoutGrid != null) {
            // The root itself serves as the main content container.
            return new ActivityMet1Binding((FrameLayout) rootView, layoutGrid, (FrameLayout) rootView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutGrid)));
    }
}
