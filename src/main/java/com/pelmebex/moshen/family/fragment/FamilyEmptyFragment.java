/*
 * Empty-state screen for the family page: a centred block pushed down by a top margin, plus one
 * button whose clicks are forwarded to a listener supplied by the host. The margin comes from the
 * "topPx" argument when the view is created and can be changed later through setTopMargin.
 */
package com.pelmebex.moshen.family.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.pager.BaseRetryFragment;

public class FamilyEmptyFragment extends BaseRetryFragment {

    /** 空布局的居中显示的线性布局 */
    private LinearLayout contentLayout;
    private View.OnClickListener clickListener4;
    /**
     * topPx is in pixels and is kept in the arguments Bundle, so it is applied again whenever the
     * view is recreated.
     */
    public static FamilyEmptyFragment newInstance(int topPx) {
        FamilyEmptyFragment ptuSelectFragment = new FamilyEmptyFragment();
        Bundle args = new Bundle();
        args.putInt("topPx", topPx);
        ptuSelectFragment.setArguments(args);
        return ptuSelectFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_family_empty, container, false);
        contentLayout = view.findViewById(R.id.rl_family_empty_center);
        Bundle bundle = getArguments();
        if(null!=bundle){
            int topPx = bundle.getInt("topPx", 0);
            // Applied only after contentLayout is found, because setTopMargin does nothing before
            // that.
            setTopMargin(topPx);
        }
        view.findViewById(R.id.tv_family_plaza).setOnClickListener(this::dispatchClick);
        return view;
    }

    /**
     * Clicks that arrive before setClickListener has been called are dropped.
     */
    private void dispatchClick(View view) {
        if (clickListener4 != null) {
            clickListener4.onClick(view);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener4 = listener;
    }

    public void setTopMargin(int topPx) {
        // This does nothing until the view exists. The cast requires the block's parent to be a
        // LinearLayout. Only the top margin changes, and the other three margins are copied from
        // the current params.
        if(null!=contentLayout){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.setMargins(params.leftMargin,topPx,params.rightMargin,params.bottomMargin);
            contentLayout.setLayoutParams(params);
        }
    }

}
