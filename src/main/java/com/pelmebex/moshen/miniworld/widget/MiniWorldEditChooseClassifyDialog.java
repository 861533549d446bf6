/*
 * Bottom sheet that shows the mini-world edit classify options in a three-column grid and reports
 * the one the user taps. newInstance builds the fragment and stores the listener on the instance.
 * The lifecycle then inflates and binds the layout, and onViewCreated builds the adapter and
 * starts loading the list from MiniWorldModel. A tap hands the tapped MiniWorldEditClassifyInfo to
 * the listener and closes the sheet. The bound RecyclerView is valid only between onCreateView and
 * onDestroyView, where the Unbinder clears it.
 */
package com.pelmebex.moshen.miniworld.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelmebex.core.miniworld.bean.MiniWorldEditClassifyInfo;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.miniworld.adapter.MiniWorldEditClassifyAdapter;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.GridSpacingItemDecoration2;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public class MiniWorldEditChooseClassifyDialog extends BottomSheetDialogFragment {
    // Accessing
    private Context context;
    /**
     * Receives the chosen item. It may be null, in which case a tap only dismisses the sheet.
     */
    private OnClassifyChosenListener listener;

    // Binding
    Unbinder unbinder;
    /**
     * Set in onCreateView and set back to null by the unbinder in onDestroyView, so use it only
     * while the view exists.
     */
    @BindView(R.id.recycler_view_classify)
    RecyclerView recyclerViewClassify;

    // Adapter
    private MiniWorldEditClassifyAdapter adapter;

    /**
     * The arguments Bundle stays empty; the listener lives only in the instance field set here.
     */
    public static MiniWorldEditChooseClassifyDialog newInstance(OnClassifyChosenListener listener) {
        final Bundle arguments = new Bundle();

        final MiniWorldEditChooseClassifyDialog dialog = new MiniWorldEditChooseClassifyDialog();
        dialog.setArguments(arguments);
        dialog.setClassifyChosenListener(listener);
        return dialog;
    }

    public void setClassifyChosenListener(OnClassifyChosenListener listener) {
        this.listener = listener;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the adapter in initViews, which runs after attach.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.ErbanBottomSheetDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the sheet or pressing back both close it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_mini_world_edit_choose_classify, container, false);
        // Fills recyclerViewClassify from the inflated view; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field so the fragment keeps no reference to the destroyed view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound RecyclerView is ready for initViews.
        initViews();
    }

    private void initViews() {
        // Starts with no data; loadClassifyList fills it when the request returns.
        adapter = new MiniWorldEditClassifyAdapter(context, null);
        recyclerViewClassify.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerViewClassify.setAdapter(adapter);
        // Spacing values of 13dp and 10dp are converted to pixels before being handed to the
        // decoration.
        recyclerViewClassify.addItemDecoration(new GridSpacingItemDecoration2(ScreenUtil.dip2px(13), ScreenUtil.dip2px(10), false));
        adapter.setOnItemClickListener((adapter, view, position) -> onClassifyItemClick(adapter, view, position));

        // Loads only after the adapter is attached, so the response always has a list to fill.
        loadClassifyList();
    }

    private void onClassifyItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The instanceof check also rejects a null item, because instanceof is false for null.
        if (adapter.getItem(position) instanceof MiniWorldEditClassifyInfo) {
            final MiniWorldEditClassifyInfo classifyInfo = (MiniWorldEditClassifyInfo) adapter.getItem(position);

            if (classifyInfo != null) {
                if (listener != null) listener.onClassifyChosen(classifyInfo);
            }
        }
        // Dismisses on every tap, whether or not a listener was notified.
        dismiss();
    }

    private void loadClassifyList() {
        MiniWorldModel.getInstance().getEditClassifyList()
                .subscribe(new DontWarnObserver<List<MiniWorldEditClassifyInfo>>() {
                    @Override
                    public void accept(List<MiniWorldEditClassifyInfo> data, String errorMsg) {
                        super.accept(data, errorMsg);
                        // A null errorMsg marks success, and replaceData swaps in the returned
                        // list. Otherwise the message is shown as a toast and the grid keeps its
                        // current items.
                        if (errorMsg == null) {
                            adapter.replaceData(data);
                        } else {
                            ToastUtils.show(errorMsg);
                        }
                    }
                });
    }

    /**
     * Callback for the chosen classify; onClassifyItemClick calls it only with a non-null item.
     */
    public interface OnClassifyChosenListener {
        void onClassifyChosen(@NonNull MiniWorldEditClassifyInfo classifyInfo);
    }

}
