/*
 * Binds the fragment_decoration_common layout, whose root is a StatusLayout, to typed references
 * for its RecyclerView and SwipeRefreshLayout. inflate produces the root and passes it to bind.
 * bind checks each child by id and either builds the binding or throws, naming the missing id.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.StatusLayout;

public final class DecorationCommonFragmentBinding implements ViewBinding {
    @NonNull
    private final StatusLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private DecorationCommonFragmentBinding(@NonNull StatusLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull StatusLayout statusLayout,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.statusLayout = statusLayout;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public StatusLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DecorationCommonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DecorationCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so a given parent only supplies layout params. Attachment
        // happens below and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_decoration_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DecorationCommonFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root itself is the StatusLayout, so it is cast rather than looked up and can
            // never be reported missing. As a result statusLayout and rootView end up as the same
            // object, and a non-StatusLayout root throws ClassCastException here.
            StatusLayout statusLayout = (StatusLayout) rootView;

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            return new DecorationCommonFragmentBinding((StatusLayout) rootView, recyclerView,
                    statusLayout, swipeRefresh);
        }
        // Reached only through a break. id is whichever of recycler_view or swipe_refresh was the
        // first not found, checked in that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
