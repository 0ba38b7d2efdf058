/*
 * Binds the my-creation screen: two ad container frames, a back image, three tab images, a linear
 * layout, a ViewPager with a TabLayout, two relative bars and a title, all under a RelativeLayout
 * root. inflate builds the layout and passes it to bind, which fetches the twelve views in a fixed
 * order and constructs the binding only when none is null. A missing view stops the chain and
 * raises a NullPointerException that names it.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorledor.magicvideomaker.R;

/**
 * Built only through bind, since the constructor is private; TabLayout comes from Material
 * Components and ViewPager from AndroidX, and both are treated here as ordinary views.
 */
public final class ActivityMyCreationBinding implements ViewBinding {
    public final FrameLayout adViewContainer;
    public final FrameLayout adViewContainer2;
    public final ImageView back;
    public final ImageView imgTab1;
    public final ImageView imgTab2;
    public final ImageView imgTab3;
    public final LinearLayout layADs2;
    public final ViewPager pager;
    public final RelativeLayout rTab;
    public final RelativeLayout rtopbar;
    /**
     * Returned by getRoot as a RelativeLayout, a narrower type than the View that ViewBinding
     * declares.
     */
    private final RelativeLayout rootView;
    public final TabLayout tabLayout;
    public final TextView title;

    private ActivityMyCreationBinding(RelativeLayout rootView, FrameLayout adViewContainer, FrameLayout adViewContainer2, ImageView back, ImageView imgTab1, ImageView imgTab2, ImageView imgTab3, LinearLayout layADs2, ViewPager pager, RelativeLayout rTab, RelativeLayout rtopbar, TabLayout tabLayout, TextView title) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.adViewContainer2 = adViewContainer2;
        this.back = back;
        this.imgTab1 = imgTab1;
        this.imgTab2 = imgTab2;
        this.imgTab3 = imgTab3;
        this.layADs2 = layADs2;
        this.pager = pager;
        this.rTab = rTab;
        this.rtopbar = rtopbar;
        this.tabLayout = tabLayout;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMyCreationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is left to the explicit addView so that the inflater returns the layout root
     * rather than parent; a null parent with attachToParent true throws NullPointerException
     * there.
     */
    public static ActivityMyCreationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_creation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMyCreationBinding bind(View rootView) {
        // id follows the lookup in progress so that the final throw reports the first view found
        // missing; for instance, if pager is absent after seven successful lookups, id is
        // R.id.pager and no later view is searched.
        int id = R.id.ad_view_container;
        // findViewById covers rootView and its descendants and returns null when nothing matches;
        // each cast throws ClassCastException if the view found has another class.
        FrameLayout adViewContainer = (FrameLayout) rootView.findViewById(R.id.ad_view_container);
        if (adViewContainer != null) {
            id = R.id.ad_view_container2;
            FrameLayout adViewContainer2 = (FrameLayout) rootView.findViewById(R.id.ad_view_container2);
            if (adViewContainer2 != null) {
                id = R.id.back;
                ImageView back = (ImageView) rootView.findViewById(R.id.back);
                if (back != null) {
                    id = R.id.img_tab1;
                    ImageView imgTab1 = (ImageView) rootView.findViewById(R.id.img_tab1);
                    if (imgTab1 != null) {
                        id = R.id.img_tab2;
                        ImageView imgTab2 = (ImageView) rootView.findViewById(R.id.img_tab2);
                        if (imgTab2 != null) {
                            id = R.id.img_tab3;
                            ImageView imgTab3 = (ImageView) rootView.findViewById(R.id.img_tab3);
                            if (imgTab3 != null) {
                                id = R.id.layADs2;
                                LinearLayout layADs2 = (LinearLayout) rootView.findViewById(R.id.layADs2);
                                if (layADs2 != null) {
                                    id = R.id.pager;
                                    // This class does not connect pager to tabLayout; it only
                                    // returns references to both.
                                    ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
                                    if (pager != null) {
                                        id = R.id.rTab;
                                        RelativeLayout rTab = (RelativeLayout) rootView.findViewById(R.id.rTab);
                                        if (rTab != null) {
                                            id = R.id.rtopbar;
                                            RelativeLayout rtopbar = (RelativeLayout) rootView.findViewById(R.id.rtopbar);
                                            if (rtopbar != null) {
                                                id = R.id.tabLayout;
                                                TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
                                                if (tabLayout != null) {
                                                    id = R.id.title;
                                                    TextView title = (TextView) rootView.findViewById(R.id.title);
                                                    if (title != null) {
                                                        // Reached only after all twelve checks pass; the
                                                        // rootView cast requires a RelativeLayout top view.
                                                        return new ActivityMyCreationBinding((RelativeLayout) rootView, adViewContainer, adViewContainer2, back, imgTab1, imgTab2, imgTab3, layADs2, pager, rTab, rtopbar, tabLayout, title);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName maps the recorded id to its package:id/name string for the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
