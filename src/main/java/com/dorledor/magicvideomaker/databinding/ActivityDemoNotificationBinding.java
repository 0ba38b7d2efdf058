/*
 * Wraps the root RelativeLayout of the demo notification layout and looks up no child views;
 * inflate creates that view and passes it to bind, which only rejects a null root.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class ActivityDemoNotificationBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private ActivityDemoNotificationBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDemoNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed with attach false, so it only supplies layout parameters, and the view is
     * added by hand afterwards; passing true with a null parent throws NullPointerException at
     * addView.
     */
    public static ActivityDemoNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_demo_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDemoNotificationBinding bind(View rootView) {
        if (rootView != null) {
            return new ActivityDemoNotificationBinding((RelativeLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
