/*
 * Gives typed access to the list, title bar and add button of the activity_super_admin_manege
 * layout. inflate builds the view tree and passes its root to bind. bind finds the three children
 * by ID in order and returns a binding holding them, or throws, naming the first ID it cannot
 * find.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public final class SuperAdminManageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Bound to the text view with ID tv_add_super_admin.
     */
    @NonNull
    public final TextView btnAdd;

    private SuperAdminManageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
                                    @NonNull TitleBar titleBar, @NonNull TextView btnAdd) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.btnAdd = btnAdd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuperAdminManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuperAdminManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout parameters without attaching; when attachToParent is
        // true the root is then added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_super_admin_manege, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuperAdminManageBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first and breaks out on null, so the code after this block knows
        // which of the three IDs was missing.
        missingId:
        {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_add_super_admin;
            TextView btnAdd = rootView.findViewById(id);
            if (btnAdd == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
            return new SuperAdminManageBinding((ConstraintLayout) rootView, recyclerView, titleBar,
                    btnAdd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
