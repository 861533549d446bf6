/*
 * Shows an empty-list page with an icon, a text and, when the layout has one, a button. Its
 * layout, tip and icon come from arguments written by the static factories, or from saved state
 * after recreation, and any missing or non-positive value falls back to a default. A tap on the
 * page goes to the listener set through setRetryListener, while the button goes to an
 * OnActionListener. That action listener is kept only in a field, so a fragment recreated by the
 * system has none until setListener is called again.
 */
package com.pelmebex.moshen.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class NoDataFragment extends BaseRetryFragment {

    private int layoutId;
    private CharSequence tipText;
    private int drawableId;
    private OnActionListener listener;
    /**
     * Goes through onViewClicked, which reads clickListener at tap time, so a listener set after
     * the view exists is still used.
     */
    private View.OnClickListener clickListener3 = this::onViewClicked;

    private void onButtonClicked(View v) {
        if (listener != null) {
            listener.onAction();
        }
    }

    public NoDataFragment() {
    }

    /**
     * Stores the values in the arguments so they are still there when the fragment is recreated.
     */
    public static NoDataFragment newInstance(int resId, int drawable, CharSequence tip) {
        Bundle bundle = new Bundle();
        bundle.putInt("LAYOUTID", resId);
        bundle.putCharSequence("TIP_PARAM", tip);
        bundle.putInt("DRAWABLE_PARAM", drawable);
        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public static NoDataFragment newInstanceWithListener(int resId, int drawable, CharSequence tip,OnActionListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("LAYOUTID", resId);
        bundle.putCharSequence("TIP_PARAM", tip);
        bundle.putInt("DRAWABLE_PARAM", drawable);
        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Omits "LAYOUTID", so onCreateView reads 0 and falls back to fragment_no_data_large_iv.
     */
    public static NoDataFragment newInstanceWithTip(int drawable, CharSequence tip) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("TIP_PARAM", tip);
        bundle.putInt("DRAWABLE_PARAM", drawable);
        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onViewClicked(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved state wins over arguments, and it holds the values already normalized by the
        // checks below.
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt("LAYOUTID");
            tipText = savedInstanceState.getCharSequence("TIP_PARAM");
            drawableId = savedInstanceState.getInt("DRAWABLE_PARAM", R.drawable.icon_common_failure);
        }else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                layoutId = bundle.getInt("LAYOUTID", 0);
                tipText = bundle.getCharSequence("TIP_PARAM");
                drawableId = bundle.getInt("DRAWABLE_PARAM", R.drawable.icon_common_failure);
            } else {
                layoutId = R.layout.fragment_no_data_large_iv;
                tipText = getString(R.string.no_list_data);
                drawableId = R.drawable.icon_common_failure;
            }
        }

        // For example, a tip of "" or null becomes the no_list_data string.
        if (tipText == null || tipText.length() <= 0) {
            tipText = getString(R.string.no_list_data);
        }

        if (drawableId <= 0) {
            drawableId = R.drawable.icon_common_failure;
        }
        if (layoutId <= 0) {
            layoutId = R.layout.fragment_no_data_large_iv;
        }
        View rootView = LayoutInflater.from(getActivity()).inflate(layoutId, container, false);
        rootView.setOnClickListener(clickListener3);

        // The layout must contain no_data_icon and no_data_text, since both are used without a
        // null check; no_data_button is optional.
        ImageView imageView = (ImageView) rootView.findViewById(R.id.no_data_icon);
        imageView.setImageDrawable(getResources().getDrawable(drawableId));
        TextView textView = (TextView) rootView.findViewById(R.id.no_data_text);
        textView.setText(tipText);
        if (rootView.findViewById(R.id.no_data_button) != null) {
            rootView.findViewById(R.id.no_data_button).setOnClickListener(this::onButtonClicked);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base call, which attached clickListener directly, and replaces it with
        // clickListener3.
        view.setOnClickListener(clickListener3);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("LAYOUTID", layoutId);
        outState.putCharSequence("TIP_PARAM", tipText);
        outState.putInt("DRAWABLE_PARAM", drawableId);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Called when the optional no_data_button is tapped.
     */
    public interface OnActionListener {
        void onAction();
    }
}
