/*
 * Binds the ads_banner layout. The inflate overloads build the tree and pass its root to bind,
 * which finds the three required views by id and wraps them together with the ConstraintLayout
 * root. The lookups run in the order the fields are declared and stop at the first absent id,
 * which is then named in a NullPointerException.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class AdsBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adViewContainer3;

    @NonNull
    public final TextView bannerAds;

    @NonNull
    public final LinearLayout layADs3;

    private AdsBannerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adViewContainer3,
            @NonNull TextView bannerAds, @NonNull LinearLayout layADs3) {
        this.rootView = rootView;
        this.adViewContainer3 = adViewContainer3;
        this.bannerAds = bannerAds;
        this.layADs3 = layADs3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdsBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout root even when a parent is
        // given. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.ads_banner, parent, false);
        // Calling with true and a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdsBannerBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be named in the exception.
        int id;
        // If only layADs3 is missing, the first two lookups pass and id is left at R.id.layADs3
        // when control breaks to the throw.
        missingId: {
            id = R.id.ad_view_container3;
            FrameLayout adViewContainer3 = rootView.findViewById(id);
            if (adViewContainer3 == null) {
                break missingId;
            }

            id = R.id.bannerAds;
            TextView bannerAds = rootView.findViewById(id);
            if (bannerAds == null) {
                break missingId;
            }

            id = R.id.layADs3;
            LinearLayout layADs3 = rootView.findViewById(id);
            if (layADs3 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new AdsBannerBinding((ConstraintLayout) rootView, adViewContainer3, bannerAds,
                    layADs3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
