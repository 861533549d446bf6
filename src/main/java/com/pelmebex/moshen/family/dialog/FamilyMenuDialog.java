/*
 * Pops up a small family action menu pinned to the top-right of the window, offset from an anchor
 * view's size. Its entries depend on the family position in FamilyInfo: the patriarch sees a
 * transfer entry and a disband entry, and anyone else sees only an exit entry. Clicks go to an
 * OnMenuActionListener set after construction. Outside taps close the menu, and the listener is
 * expected to dismiss it after handling an action.
 */
package com.pelmebex.moshen.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.pelmebex.xchat_android_library.widget.DrawableCenterTextView;

public class FamilyMenuDialog extends Dialog {

    private Context context;
    private FamilyInfo familyInfo;
    private OnMenuActionListener listener;

    /**
     * anchor may be null, in which case the window keeps its default x and y offsets.
     */
    public FamilyMenuDialog(@NonNull Context context, FamilyInfo familyInfo, View anchor) {
        super(context, R.style.easy_dialog_style);
        this.context = context;
        this.familyInfo = familyInfo;
        setupMenu(anchor);
    }

    /**
     * 初始化布局
     */
    private void setupMenu(View anchor) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With END|TOP gravity, x is measured inward from the right edge and y downward from the
        // top. For an anchor 40px wide and 30px high at density 2, x = 20 - 18 = 2px and y = 30 +
        // 20 = 50px. The anchor's sizes are 0 if it has not been laid out yet.
        params.gravity = Gravity.END | Gravity.TOP;
        if (anchor != null) {
            params.x = (anchor.getWidth() / 2) - DensityUtils.dip2px(context, 9f);
            params.y = anchor.getHeight() + DensityUtils.dip2px(context, 10f);
        }
        window.setAttributes(params);
        setContentView(R.layout.dialog_family_menu);

        setCanceledOnTouchOutside(true);

        // position 10 may transfer and disband the family
        boolean isPresident = familyInfo.getPosition() == FamilyInfo.LEVEL_PATRIARCH;

        DrawableCenterTextView transferTextView = findViewById(R.id.tv_menu1);
        View divider = findViewById(R.id.v_divider_family);
        // The transfer entry and its divider are hidden together for non-patriarchs, and the click
        // handler is only attached when the entry is shown.
        transferTextView.setVisibility(isPresident? View.VISIBLE: View.GONE);
        divider.setVisibility(isPresident? View.VISIBLE: View.GONE);
        if (isPresident) {
            transferTextView.setOnClickListener(this::onMenu1Click);
        }

        DrawableCenterTextView actionTextView = findViewById(R.id.tv_menu2);
        // The second entry's text and left icon switch on the same flag, so a patriarch sees
        // disband and everyone else sees exit.
        actionTextView.setText(isPresident?
                getContext().getResources().getString(R.string.family_disband):
                getContext().getResources().getString(R.string.family_exit_family));
        actionTextView.setCompoundDrawablesWithIntrinsicBounds(isPresident?
                ContextCompat.getDrawable(context, R.drawable.ic_dissolve_family):
                ContextCompat.getDrawable(context, R.drawable.ic_exit_family),
                null, null, null);
        actionTextView.setOnClickListener(this::onMenu2Click);
    }

    private void onMenu1Click(View v) {
        if (listener != null) {
            listener.onTransfer(this, familyInfo);
        }
    }

    private void onMenu2Click(View v) {
        if (listener != null) {
            // This repeats the setup check, so the callback always matches the label the user saw:
            // disband for the patriarch, exit otherwise.
            if (familyInfo.getPosition() == FamilyInfo.LEVEL_PATRIARCH) {
                listener.onDisband(this, familyInfo);
            } else {
                listener.onExit(this, familyInfo);
            }
        }
    }

    public void setListener(OnMenuActionListener listener) {
        this.listener = listener;
    }

    public interface OnMenuActionListener {
        void onTransfer(DialogInterface di, FamilyInfo familyInfo);
        void onDisband(DialogInterface di, FamilyInfo familyInfo);
        void onExit(DialogInterface di, FamilyInfo familyInfo);

        void onExitConfirmed();
    }
}
