/*
 * View binding for a layout whose root SwipeRefreshLayout wraps a RecyclerView. inflate builds the
 * view tree and hands it to bind. bind looks up the list by id and throws at once if it is absent.
 * The binding holds final references, so each inflation produces its own binding object.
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

/**
 * View binding for fragment_cp_invite_record, where the root itself is the SwipeRefreshLayout.
 */
public final class FragmentCpInviteRecordBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentCpInviteRecordBinding(@NonNull SwipeRefreshLayout root,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the same object as swipeRefresh.
    return root;
  }

  @NonNull
  public static FragmentCpInviteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCpInviteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the optional addView below does it.
    View root = inflater.inflate(R.layout.fragment_cp_invite_record, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCpInviteRecordBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: a failed lookup breaks out to the error path below, and a successful one
    // returns from inside the block.
    missingId: {
      id = R.id.recycler_view;
      // findViewById searches the root and its descendants. A null result means the layout has no
      // view with this id.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root rather than a child, so no lookup is needed and it cannot
      // be missing.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // The same object fills both root and swipeRefresh.
      return new FragmentCpInviteRecordBinding(swipeRefresh, recyclerView, swipeRefresh);
    }
    // Only the RecyclerView lookup can break here, so the error always names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the package-qualified resource name that getResourceName returns for
    // the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
