/*
 * Binds the pq_fragment_recycler_list_view layout and gives typed access to its root
 * RelativeLayout and to a RecyclerView found inside it by id. inflate creates the tree unattached,
 * optionally adds it to a parent, and passes it to bind. bind either returns the binding or
 * throws, naming recycler_view when that view is absent.
 */
package com.dorledor.magicvideomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorledor.magicvideomaker.R;

public final class PqFragmentRecyclerListViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so an instance exists only after bind has found the RecyclerView.
     */
    private PqFragmentRecyclerListViewBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PqFragmentRecyclerListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, leaving the root detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PqFragmentRecyclerListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes LayoutInflater return the layout root instead of the
        // parent; when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.pq_fragment_recycler_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PqFragmentRecyclerListViewBinding bind(@NonNull View rootView) {
        // Holds the id being searched for, so the error message after a break can name it.
        int id;
        missingId: {
            id = R.id.recycler_view;
            // findViewById is generic, so a view with this id that is not a RecyclerView fails
            // with ClassCastException rather than the missing-view error.
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new PqFragmentRecyclerListViewBinding((RelativeLayout) rootView, recyclerView);
        }
        // Reached only when recycler_view is absent, so the message always ends with that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
