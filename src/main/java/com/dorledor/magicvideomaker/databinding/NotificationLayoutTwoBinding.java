/*
 * Wraps the view tree of the notification_layout_two layout so callers reach its six child views
 * through typed final fields instead of repeated lookups. Either inflate overload builds the tree
 * and hands it to bind, and bind can also be called on its own for a tree inflated elsewhere. bind
 * looks up each child by id in a fixed order. A binding exists only once every child has been
 * found; otherwise bind throws before any object is built, naming the first id it could not find.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class NotificationLayoutTwoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout body;

    @NonNull
    public final RelativeLayout headerRl;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout iconLl;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    /**
     * Private, so bind is the only way to get an instance, and bind passes only views it has
     * already found, which keeps every public field non-null.
     */
    private NotificationLayoutTwoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout body,
            @NonNull RelativeLayout headerRl, @NonNull ImageView icon, @NonNull LinearLayout iconLl,
            @NonNull TextView message, @NonNull TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.headerRl = headerRl;
        this.icon = icon;
        this.iconLl = iconLl;
        this.message = message;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationLayoutTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root is left detached and gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationLayoutTwoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, because LayoutInflater returns the parent rather than
        // the new root when asked to attach; adding the view by hand afterwards keeps root
        // pointing at the layout's own view, while a non-null parent still supplies its layout
        // params.
        View root = inflater.inflate(R.layout.notification_layout_two, parent, false);
        // A true flag needs a non-null parent, since the parent is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationLayoutTwoBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        missingId: {
            id = R.id.body;
            LinearLayout body = rootView.findViewById(id);
            if (body == null) {
                break missingId;
            }

            id = R.id.header_rl;
            RelativeLayout headerRl = rootView.findViewById(id);
            if (headerRl == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon_ll;
            LinearLayout iconLl = rootView.findViewById(id);
            if (iconLl == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The layout's root must itself be a RelativeLayout; any other root type fails this
            // cast with ClassCastException.
            return new NotificationLayoutTwoBinding((RelativeLayout) rootView, body, headerRl, icon,
                    iconLl, message, title);
        }
        // Reached only by a break: if body and header_rl are found but icon is not, id is
        // R.id.icon and the message ends with that resource's full name, in the form
        // package:id/icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
