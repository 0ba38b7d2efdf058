/*
 * Binds the splash screen, a RelativeLayout root with two images and a VideoView; after either
 * inflate path creates the layout, bind finds them in the order imgLoading, imgText, vv, and the
 * binding exists only if all three are present.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class ActivitySplashBinding implements ViewBinding {
    public final ImageView imgLoading;
    public final ImageView imgText;
    private final RelativeLayout rootView;
    public final VideoView vv;

    private ActivitySplashBinding(RelativeLayout rootView, ImageView imgLoading, ImageView imgText, VideoView vv) {
        this.rootView = rootView;
        this.imgLoading = imgLoading;
        this.imgText = imgText;
        this.vv = vv;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation does not attach; addView attaches afterwards when requested, and a null parent
     * then throws NullPointerException.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        // id tracks the current lookup so that the throw names the first missing view; if imgText
        // is absent, id is R.id.imgText and vv is never searched.
        int id = R.id.imgLoading;
        ImageView imgLoading = (ImageView) rootView.findViewById(R.id.imgLoading);
        if (imgLoading != null) {
            id = R.id.imgText;
            ImageView imgText = (ImageView) rootView.findViewById(R.id.imgText);
            if (imgText != null) {
                id = R.id.vv;
                VideoView vv = (VideoView) rootView.findViewById(R.id.vv);
                if (vv != null) {
                    // A root that is not a RelativeLayout, or a view of the wrong class, fails
                    // with ClassCastException instead.
                    return new ActivitySplashBinding((RelativeLayout) rootView, imgLoading, imgText, vv);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
