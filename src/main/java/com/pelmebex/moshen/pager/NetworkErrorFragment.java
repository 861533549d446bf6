/*
 * Inflates a network error page, with the layout optionally chosen through the "LAYOUTID"
 * argument, and gives its root a listener that checks connectivity before passing the tap on to
 * the listener set through setRetryListener.
 */
package com.pelmebex.moshen.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;

public class NetworkErrorFragment extends BaseRetryFragment {

    private int layoutId;

    /**
     * When offline it shows the base class's toast and stops; when connected it forwards the tap
     * to the host listener, if one was set.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isConnected(getActivity())) {
                showNetworkError();
                return;
            }
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    };

    public NetworkErrorFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A bundle without "LAYOUTID" yields 0 here, which the check below turns into the default
        // layout, as it does when there is no bundle at all.
        if (bundle != null) {
            layoutId = bundle.getInt("LAYOUTID");
        } else {
            layoutId = R.layout.fragment_network_error;
        }
        if (layoutId <= 0) {
            layoutId = R.layout.fragment_network_error;
        }
        View rootView = LayoutInflater.from(getActivity()).inflate(layoutId, container, false);
        rootView.setOnClickListener(clickListener2);
        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
