/*
 * Keeps a click listener supplied by the host and attaches it to the fragment's root view when
 * that view is created; subclasses can also show a toast with the str_network_not_capable string.
 */
package com.pelmebex.moshen.pager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

public abstract class BaseRetryFragment extends Fragment {

    protected View.OnClickListener clickListener;

    public void showNetworkError() {
        ToastUtils.show(R.string.str_network_not_capable);
    }

    /**
     * Takes effect only if called before onViewCreated, which reads the field once; a later call
     * leaves an existing view's listener unchanged.
     */
    public void setRetryListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener with the fragment so it does not hold the host past the fragment's lifetime.
        clickListener = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnClickListener(clickListener);
    }
}
