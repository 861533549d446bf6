/*
 * Full-width bottom dialog with three text links and one toggle icon. Each link opens a web page
 * in DialogWebViewActivity and then dismisses the dialog. The toggle flips a flag stored in
 * DemoCache, but only when boxLevel is nonzero and the user's wealth level has reached it.
 * Otherwise a tap shows a toast naming the required level.
 */
package com.pelmebex.moshen.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.UriProvider;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.binding.DialogBoxMoreBinding;
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity;
import com.pelmebex.moshen.utils.UserUtils;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

@LayoutId(R.layout.dialog_box_more)
public class BoxMoreDialog extends BaseBindingDialog<DialogBoxMoreBinding> {

    private int boxLevel;

    public BoxMoreDialog(Context context, int boxLevel) {
        super(context);
        // These overwrite the base defaults set in super; the base onStart reads them when the
        // dialog starts.
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.boxLevel = boxLevel;
    }


    private void onHistoryClick(View v){
        DialogWebViewActivity.start(context, UriProvider.getBoxHistory(), false);
        dismissSafely();
    }

    private void onHelpClick(View v){
        DialogWebViewActivity.start(context,  UriProvider.getBoxHelp(),false);
        dismissSafely();
    }

    private void onKeyClick(View v){
        DialogWebViewActivity.start(context, UriProvider.getBoxKey());
        dismissSafely();
    }

    private void onSwitchClick(boolean treasureBoxCanUse, View view){
        if (treasureBoxCanUse) {
            // Inverts the stored flag: a stored true gives needShow false, so the icon switches to
            // the lock_false image and false is saved.
            boolean needShow = !DemoCache.readNeedBoxMsg();
            updateLockIcon(needShow);
            DemoCache.saveNeedBoxMsg(needShow);
            ToastUtils.show("设置成功!");
        }else {
            ToastUtils.show("财富值达到"+boxLevel+"级可用,快去升级吧!");
        }
    }

    private void updateLockIcon(boolean needShow) {
        binding.icon.setImageResource(needShow ? R.drawable.icon_room_set_lock_true : R.drawable.icon_room_set_lock_false);
    }

    @Override
    protected void init() {
        binding.thirdText.setOnClickListener(v -> onHistoryClick(v));
        binding.firstText.setOnClickListener(v -> onHelpClick(v));
        binding.secondText.setOnClickListener(v -> onKeyClick(v));

        // Examples: boxLevel 0 gives false for any user; boxLevel 5 with wealth 3 gives false;
        // wealth 5 or more gives true.
        boolean treasureBoxCanUse = !(boxLevel == 0 || UserUtils.getWealthLevel() < boxLevel);

        // The icon shows the "true" image only when the toggle is usable and the stored flag is
        // set.
        updateLockIcon(treasureBoxCanUse && DemoCache.readNeedBoxMsg());
        // treasureBoxCanUse is captured once here, so a level change while the dialog is open does
        // not change the click behaviour.
        binding.icon.setOnClickListener(v -> onSwitchClick(treasureBoxCanUse, v));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Runs after the base onStart has applied CENTER, so this moves the window to the
            // bottom while keeping the width and height set there.
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);

        }
    }


}
