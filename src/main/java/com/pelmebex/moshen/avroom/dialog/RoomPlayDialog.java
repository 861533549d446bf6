/*
 * Shows a full-window bottom sheet of room play entries, here a single entry that opens
 * PullRadishActivity. onCreate inflates the view binding and sizes the window, then init wires the
 * entry.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.binding.RoomPlayDialogBinding;
import com.pelmebex.moshen.shipantics.PullRadishActivity;
import com.pelmebex.moshen.treasurebox.util.TreasureBoxHelper;

public class RoomPlayDialog extends BottomSheetDialog {

    private RoomPlayDialogBinding binding;
    private Context context;

    public RoomPlayDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialogDimFalse);
        this.context = context;
    }

    private void openPullRadish(View view) {
        PullRadishActivity.start(context);
    }

    private void init() {
        // Shows the entry only if TreasureBoxHelper reports the pool open. This is checked once
        // per onCreate.
        binding.llRadish.setVisibility(TreasureBoxHelper.isLinearlyPoolOpen() ? View.VISIBLE : View.GONE);

        binding.llRadish.setOnClickListener(this::openPullRadish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        // The binding must be inflated before setContentView, because its root becomes the dialog
        // content.
        binding = RoomPlayDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);

        // init reads binding, so it has to run after the inflation above.
        init();
    }
}
