/*
 * Wraps the inflated fragment_room_hot layout in a typed holder that exposes its LinearLayout
 * root, the RecyclerView and the SwipeRefreshLayout. inflate builds the view tree and hands it to
 * bind, which looks up each required child by id. bind throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class RoomHotBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private RoomHotBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
        @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomHotBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no layout params come from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomHotBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated with attachment off and added by hand afterwards. The parent
        // only supplies layout params, and passing attachToParent true with a null parent fails in
        // addView.
        View root = inflater.inflate(R.layout.fragment_room_hot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomHotBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id. Breaking out of the labeled block therefore
        // leaves id pointing at the view that was missing, and the recycler view is checked before
        // the refresh layout.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a layout whose root is another type
            // throws ClassCastException.
            return new RoomHotBinding((LinearLayout) rootView, recyclerView, swipeRefresh);
        }
        // getResourceName turns the missing id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
