/*
 * Keeps at most one dialog in the dialog field: every show method calls dismissDialog first, then
 * builds a new dialog, stores it and shows it. Prompt variants funnel into showPrompt and progress
 * variants into the three-argument showProgressDialog. Menus and custom views build their own
 * dialogs in the same way. Each path first checks that its context's activity is still valid and
 * quietly returns if not. Stored cancel choices are applied by applyOptions after a prompt or
 * progress dialog sets its own; the static builders never touch the field.
 */
package com.pelmebex.moshen.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.xchat_android_library.utils.ActivityUtils;

import java.util.List;

/**
 * A screen's dialog manager: one dialog at a time (a new one replaces the one showing), either a
 * progress dialog or a prompt with OK (and optionally cancel) buttons. OK calls the listener's
 * onOk, cancel or dismissing by back calls its onCancel.
 */
public class ConfirmDialog {
    /**
     * Used whenever a label is null or empty, since TextUtils.isEmpty covers both cases.
     */
    private static final String DEFAULT_OK = "确定";
    private static final String DEFAULT_CANCEL = "取消";

    /**
     * The context for prompts, menus and custom views; progress dialogs may use a different
     * activity passed in by the caller.
     */
    private final Context context;
    /**
     * The dialog being managed, or null. The positive button clears it after onOk only if it still
     * points at that dialog, while the cancel paths clear it before calling onCancel. Either way,
     * a dialog opened from inside the callback stays tracked.
     */
    private Dialog dialog;
    /**
     * Set by the caller for the dialogs shown after: whether back closes them and whether a touch outside does.
     * Null keeps each dialog's own choice.
     */
    private Boolean dialogCancelable;
    /**
     * Boxed so that null can mean no override; once set, nothing here resets either field back to
     * null.
     */
    private Boolean canceledOnClickOutside;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setDialogCancelable(boolean cancelable) {
        this.dialogCancelable = cancelable;
    }

    public void setCanceledOnClickOutside(boolean cancel) {
        this.canceledOnClickOutside = cancel;
    }

    private void applyOptions(Dialog d) {
        if (dialogCancelable != null) {
            // Runs after the dialog's own settings, so the stored choice wins: after
            // setDialogCancelable(false), a prompt built as cancelable still ignores back.
            d.setCancelable(dialogCancelable);
        }
        if (canceledOnClickOutside != null) {
            d.setCanceledOnTouchOutside(canceledOnClickOutside);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isDialogShowing() {
        // A dialog that was cancelled but not yet cleared from the field counts as not showing,
        // because isShowing is checked too.
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null) {
            // Skips dismiss when the host activity is no longer valid, so a window that is going
            // away is not touched; the field is cleared either way, so a second call does nothing.
            if (dialog.isShowing() && isValid(dialog.getContext())) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void dismissAll() {
        dismissDialog();
    }

    private static boolean isValid(Context context) {
        Context base = context;
        // A dialog's context can be a wrapper around its activity, so the chain of base contexts
        // is followed until an Activity turns up. The loop stops when a wrapper returns itself,
        // and a null base ends it too, since null is not a ContextWrapper.
        while (base instanceof android.content.ContextWrapper && !(base instanceof Activity)) {
            Context next = ((android.content.ContextWrapper) base).getBaseContext();
            if (next == base) {
                break;
            }
            base = next;
        }
        // Anything that is not an Activity, such as the application context, counts as valid; an
        // Activity is valid when ActivityUtils.isValidActivity says so.
        return !(base instanceof Activity) || ActivityUtils.isValidActivity((Activity) base);
    }

    // ---- progress ----

    public void showProgressDialog(Context context) {
        showProgressDialog(context, "", false);
    }

    public void showProgressDialog(Context context, boolean cancelable) {
        // An empty message means only the spinner shows, with no text beside it.
        showProgressDialog(context, "", cancelable);
    }

    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // Uses the manager's own context as the host.
        showProgressDialog(context, message, cancelable);
    }

    /**
     * A spinner with the message; it is shown only on a live activity.
     */
    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // The passed context is used only if it is an Activity, otherwise the manager's own
        // context is: given the application context, the dialog opens on this.context if that is
        // an activity, and nothing opens otherwise.
        Context host = context instanceof Activity ? context : this.context;
        if (!(host instanceof Activity) || !isValid(host)) {
            return;
        }
        dismissDialog();
        LinearLayout layout = new LinearLayout(host);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, 32 at density 2, used for the padding around the spinner and between
        // spinner and text.
        int pad = (int) (16 * host.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(host));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(host);
            text.setText(message);
            text.setPadding(pad, 0, 0, 0);
            layout.addView(text);
        }
        dialog = new AlertDialog.Builder(host).setView(layout).setCancelable(cancelable).create();
        // A touch outside never cancels the spinner unless setCanceledOnClickOutside(true) was
        // stored, which applyOptions applies next.
        dialog.setCanceledOnTouchOutside(false);
        applyOptions(dialog);
        dialog.show();
    }

    // ---- prompts ----

    /**
     * The one place prompts are built. A null ok or cancel label uses the default; with
     * showCancel false only OK is shown.
     */
    private void showPrompt(CharSequence title, CharSequence message, CharSequence okLabel, CharSequence cancelLabel,
                            boolean showCancel, boolean cancelable, final OnOkListener listener) {
        // Checked before dismissDialog, so when the context is gone the current dialog is left as
        // it is.
        if (!isValid(context)) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(okLabel) ? DEFAULT_OK : okLabel, (d, which) -> {
                    if (listener != null) {
                        listener.onOk();
                    }
                    // Compared after onOk because onOk may have opened another dialog through this
                    // manager, and that one must stay in the field.
                    if (dialog == d) {
                        dialog = null;
                    }
                });
        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // With showCancel false, the only ways to close the prompt are OK and, where allowed, back
        // or a touch outside.
        if (showCancel) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelLabel) ? DEFAULT_CANCEL : cancelLabel, (d, which) -> {
                // Cleared first so a dialog opened from onCancel is kept. A button click dismisses
                // rather than cancels, so the cancel listener below does not also fire, and
                // onCancel runs once.
                dialog = null;
                if (listener != null) {
                    listener.onCancel();
                }
            });
        }
        // Fires for back and for a touch outside, whenever each is allowed.
        builder.setOnCancelListener(d -> {
            dialog = null;
            if (listener != null) {
                listener.onCancel();
            }
        });
        // Stored before show, so the listeners above compare against this very instance.
        dialog = builder.create();
        // A touch outside follows cancelable; applyOptions may then override either setting.
        dialog.setCanceledOnTouchOutside(cancelable);
        applyOptions(dialog);
        dialog.show();
    }

    public void showOkCancelDialog(CharSequence message, OnOkListener listener) {
        // This and the other overloads without a cancelable flag pass true, so back and a touch
        // outside both cancel.
        showPrompt(null, message, null, null, true, true, listener);
    }

    public void showOkCancelDialog(CharSequence message, boolean cancelable, OnOkListener listener) {
        showPrompt(null, message, null, null, true, cancelable, listener);
    }

    public void showOkCancelDialog(CharSequence message, String okLabel, OnOkListener listener) {
        showPrompt(null, message, okLabel, null, true, true, listener);
    }

    public void showOkCancelDialog(CharSequence title, CharSequence message, boolean cancelable, OnOkListener listener) {
        showPrompt(title, message, null, null, true, cancelable, listener);
    }

    public void showOkCancelDialog(CharSequence message, String okLabel, String cancelLabel, OnOkListener listener) {
        showPrompt(null, message, okLabel, cancelLabel, true, true, listener);
    }

    /**
     * The cancel button keeps its default label.
     */
    public void showOkCancelDialog(CharSequence title, CharSequence message, String okLabel, boolean cancelable, OnOkListener listener) {
        showPrompt(title, message, okLabel, null, true, cancelable, listener);
    }

    public void showOkCancelDialog(CharSequence title, CharSequence message, String okLabel, String cancelLabel, OnOkListener listener) {
        showPrompt(title, message, okLabel, cancelLabel, true, true, listener);
    }

    public void showOkCancelDialog(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                                   boolean cancelable, OnOkListener listener) {
        showPrompt(title, message, okLabel, cancelLabel, true, cancelable, listener);
    }

    /**
     * The message is given in parts, joined in order.
     */
    public void showOkCancelDialog(String[] messageParts, String okLabel, boolean cancelable, OnOkListener listener) {
        // Parts are joined with no separator: "Delete ", "3", " items?" become "Delete 3 items?".
        showPrompt(null, TextUtils.join("", messageParts), okLabel, null, true, cancelable, listener);
    }

    public void showConfirmDialog(CharSequence message, OnOkListener listener) {
        // The showConfirmDialog variants build the same OK/cancel prompts under another name.
        showOkCancelDialog(message, listener);
    }

    public void showConfirmDialog(CharSequence message, boolean cancelable, OnOkListener listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    public void showConfirmDialog(CharSequence message, String okLabel, OnOkListener listener) {
        showOkCancelDialog(message, okLabel, listener);
    }

    public void showConfirmDialog(String[] messageParts, OnOkListener listener) {
        showPrompt(null, TextUtils.join("", messageParts), null, null, true, true, listener);
    }

    /**
     * Confirm calls onConfirm; cancel or back calls onDismiss.
     */
    public void showConfirmDialog(CharSequence message, final OnConfirmAdapterListener listener) {
        // Adapts the two-callback listener: OK maps to onConfirm and every cancel path to
        // onDismiss. The listener must be non-null, since both are called without a check.
        showOkCancelDialog(message, new ConfirmDialogListener() {
            @Override
            public void onOk() {
                listener.onConfirm();
            }

            @Override
            public void onCancel() {
                listener.onDismiss();
            }
        });
    }

    public void showConfirm(CharSequence message, boolean cancelable, OnOkListener listener) {
        showOkCancelDialog(message, cancelable, listener);
    }

    public void showOkDialog(CharSequence message) {
        // Has no cancel button; back or a touch outside still closes it, and with no listener
        // nothing is called.
        showPrompt(null, message, null, null, false, true, null);
    }

    /**
     * With cancelable false, OK is the only way out.
     */
    public void showOkDialog(CharSequence message, boolean cancelable) {
        showPrompt(null, message, null, null, false, cancelable, null);
    }

    public void showOkDialog(CharSequence message, OnOkListener listener) {
        showPrompt(null, message, null, null, false, true, listener);
    }

    public void showOkDialog(CharSequence message, String okLabel, OnOkListener listener) {
        showPrompt(null, message, okLabel, null, false, true, listener);
    }

    public void showOkDialog(CharSequence title, CharSequence message, String okLabel, boolean cancelable, OnOkListener listener) {
        showPrompt(title, message, okLabel, null, false, cancelable, listener);
    }

    public void showMessage(CharSequence message) {
        showOkDialog(message);
    }

    public void showMessage(CharSequence message, OnOkListener listener) {
        showOkDialog(message, listener);
    }

    /**
     * A title over the message; OK and cancel labels as given.
     */
    public void showOkCancelWithTitleDialog(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                                            OnOkListener listener) {
        showPrompt(title, message, okLabel, cancelLabel, true, true, listener);
    }

    /**
     * As above; cancelable lets back close it, and touchOutside a tap outside.
     */
    public void showOkCancelWithTitleDialog(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                                            boolean cancelable, OnOkListener listener) {
        showPrompt(title, message, okLabel, cancelLabel, true, cancelable, listener);
    }

    public void showOkCancelWithTitleDialog(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                                            boolean cancelable, boolean touchOutside, OnOkListener listener) {
        // showPrompt set touch-outside from cancelable and ran applyOptions; touchOutside, set
        // afterwards, overrides both.
        showPrompt(title, message, okLabel, cancelLabel, true, cancelable, listener);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(touchOutside);
        }
    }

    public void showTitledOkCancelDialog(CharSequence title, CharSequence message, String okLabel, String cancelLabel,
                                         OnOkListener listener) {
        showPrompt(title, message, okLabel, cancelLabel, true, true, listener);
    }

    public void showHighlightOkCancelDialog(String[] messageParts, OnOkListener listener) {
        // The parts are joined into plain text, with no span added to any of them.
        showPrompt(null, TextUtils.join("", messageParts), null, null, true, true, listener);
    }

    /**
     * Asks to confirm sending to a user: the title, then the user's name and their line.
     */
    public void showUserConfirmDialog(CharSequence title, CharSequence name, CharSequence slogan, OnOkListener listener) {
        // An empty slogan leaves the name on its own; otherwise the name and the slogan sit on two
        // lines.
        CharSequence message = TextUtils.isEmpty(slogan) ? name : TextUtils.concat(name, "\n", slogan);
        showPrompt(title, message, null, null, true, true, listener);
    }

    public void showLoading(Context context) {
        // showLoading, dismissLoading and the similar names below all reach the same progress and
        // dismiss paths.
        showProgressDialog(context);
    }

    public void showLoading(Context context, boolean cancelable) {
        showProgressDialog(context, cancelable);
    }

    public void showLoading(Context context, String message) {
        showProgressDialog(context, message);
    }

    public void dismissLoading() {
        dismissDialog();
    }

    /**
     * The items as a bottom menu with a cancel button; a tap runs the item and closes the menu.
     */
    public void showMenuDialog(List<DialogMenuItem> items, String cancelLabel) {
        // Menus default to cancelable.
        showMenuDialog(items, cancelLabel, true);
    }

    public void showMenuDialog(List<DialogMenuItem> items, String cancelLabel, boolean cancelable) {
        if (!isValid(context)) {
            return;
        }
        dismissDialog();
        BottomItemsDialog menu = new BottomItemsDialog(context, null, items, cancelLabel, cancelable);
        // Stored before show so dismissDialog can close the menu later; applyOptions is not
        // applied to menus.
        dialog = menu;
        menu.show();
    }

    public void showMenuList(List<DialogMenuItem> items, String cancelLabel, boolean cancelable) {
        showMenuDialog(items, cancelLabel, cancelable);
    }

    public void showCommonPopupDialog(List<DialogMenuItem> items, String cancelLabel) {
        showMenuDialog(items, cancelLabel, true);
    }

    public void showCommonPopupDialog(List<DialogMenuItem> items, String cancelLabel, boolean cancelable) {
        showMenuDialog(items, cancelLabel, cancelable);
    }

    /**
     * The items as a bottom menu under a title (none when empty).
     */
    public void showCommonPopupDialog(String title, List<DialogMenuItem> items, String cancelLabel, boolean cancelable) {
        // Same as showMenuDialog apart from the title.
        if (!isValid(context)) {
            return;
        }
        dismissDialog();
        BottomItemsDialog menu = new BottomItemsDialog(context, TextUtils.isEmpty(title) ? null : title, items,
                cancelLabel, cancelable);
        dialog = menu;
        menu.show();
    }

    /**
     * OK / cancel with the OK button under its own label.
     */
    public void showWithButtons(CharSequence message, String okLabel, OnOkListener listener) {
        // Same as the three-argument showOkCancelDialog with an OK label.
        showPrompt(null, message, okLabel, null, true, true, listener);
    }

    public void showSimpleConfirmDialog(CharSequence message, OnOkListener listener) {
        showOkCancelDialog(message, listener);
    }

    /**
     * The message parts run together into one text; the parts let a caller set off a name.
     */
    public void showRichTextOkCancelDialog(String[] messageParts, OnOkListener listener) {
        showHighlightOkCancelDialog(messageParts, listener);
    }

    public void showMessagePartsConfirmDialog(String[] messageParts, OnConfirmAdapterListener listener) {
        showConfirmDialog(TextUtils.join("", messageParts), listener);
    }

    /**
     * A notice with only OK.
     */
    public void showTipsDialog(CharSequence message) {
        showOkDialog(message);
    }

    public void showOkTipDialog(CharSequence message, OnOkListener listener) {
        showOkDialog(message, listener);
    }

    public void showOkTextDialog(CharSequence message, String okLabel, OnOkListener listener) {
        showOkDialog(message, okLabel, listener);
    }

    /**
     * Asks to confirm sending a lucky money packet of the amount (and its service charge) in the family currency;
     * OK runs onSend.
     */
    public void showLuckyMoneyConfirmDialog(String amount, String serviceAmount, String moneyName,
                                            View.OnClickListener onSend) {
        // The message has two lines, each an amount followed by moneyName; the OK button gets a
        // fixed label.
        String message = "红包金额: " + amount + moneyName + "\n服务费: " + serviceAmount + moneyName;
        // onSend is called with a null view, so it must not rely on its argument.
        showPrompt(null, message, "发送", null, true, true, () -> onSend.onClick(null));
    }

    public void showProgressDialogWithOptions(Context context, String message, boolean cancelable,
                                              boolean canceledOnTouchOutside,
                                              android.content.DialogInterface.OnCancelListener onCancel) {
        // Sets touch-outside after applyOptions has already run, so this value wins, and installs
        // onCancel as the dialog's cancel listener.
        showProgressDialog(context, message, cancelable);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnCancelListener(onCancel);
        }
    }

    public void showLoadingDialog(Context context) {
        showProgressDialog(context);
    }

    public void dismissLoadingDialog() {
        dismissDialog();
    }

    public void dismiss() {
        dismissDialog();
    }

    public boolean isShowing() {
        return isDialogShowing();
    }

    /**
     * Shows the loading spinner on the activity.
     */
    public void show(Context context) {
        showProgressDialog(context);
    }

    /**
     * A tip with OK and cancel; OK calls the listener's onOk, cancel its onCancel.
     */
    public void setContent(CharSequence content, OnOkListener listener) {
        showOkCancelDialog(content, listener);
    }

    /**
     * A bare dialog, without a title bar, for setupConfirmDialog to fill.
     */
    public static Dialog createDialog(Context context) {
        // requestWindowFeature must come before any content is set, which is why
        // setupConfirmDialog fills the dialog only afterwards.
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    /**
     * Fills a dialog from createDialog with a prompt: the title (when showTitle), the message, OK and, when
     * showCancel, cancel. OK runs onOk and closes the dialog when dismissOnOk; cancel, by button or back when
     * cancelable, calls the listener's onCancel.
     */
    public static void setupConfirmDialog(Dialog dialog, CharSequence title, CharSequence message, String okLabel,
                                          String cancelLabel, boolean showCancel, boolean cancelable,
                                          boolean showTitle, OnOkListener listener, OnOkListener onOk,
                                          boolean dismissOnOk) {
        // Only builds the content and the listeners; the caller shows the dialog, and the
        // manager's field is never involved.
        Context context = dialog.getContext();
        // 16 dp in pixels, as in the progress dialog.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);
        if (showTitle && !TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            layout.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, pad, 0, pad);
        layout.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (showCancel) {
            TextView cancel = new TextView(context);
            cancel.setText(TextUtils.isEmpty(cancelLabel) ? DEFAULT_CANCEL : cancelLabel);
            cancel.setGravity(Gravity.CENTER);
            // Calls cancel() rather than dismiss() so the cancel listener below runs and the
            // listener gets onCancel, even when cancelable is false.
            cancel.setOnClickListener(v -> dialog.cancel());
            // Zero width with weight 1 makes the buttons share the row equally; cancel sits to the
            // left of OK.
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView ok = new TextView(context);
        ok.setText(TextUtils.isEmpty(okLabel) ? DEFAULT_OK : okLabel);
        ok.setGravity(Gravity.CENTER);
        ok.setOnClickListener(v -> {
            // With dismissOnOk false the dialog stays open after onOk; otherwise it is dismissed
            // first, then onOk runs.
            if (dismissOnOk) {
                dialog.dismiss();
            }
            if (onOk != null) {
                onOk.onOk();
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // listener is consulted only on cancel; OK goes to onOk alone.
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    // ---- custom content ----

    /**
     * Shows the view as the dialog's content; the caller wires its buttons (getDialog() gives the
     * dialog).
     */
    public void showCustomViewDialog(View view) {
        showCustomViewDialog(view, true, null);
    }

    /**
     * As above; onDismiss (if any) runs when the dialog closes.
     */
    public void showCustomViewDialog(View view, boolean cancelable, OnOkListener onDismiss) {
        if (!isValid(context)) {
            return;
        }
        dismissDialog();
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is the whole content; FEATURE_NO_TITLE was requested first, as the window
        // requires.
        d.setContentView(view);
        d.setCancelable(cancelable);
        if (d.getWindow() != null) {
            // A transparent window background, so only the view's own background shows.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (onDismiss != null) {
            // onDismiss's onOk runs on every close, back included.
            d.setOnDismissListener(di -> onDismiss.onOk());
        }
        dialog = d;
        d.show();
    }

    /**
     * The view as the content of a prompt with an OK button (okLabel, or the default): ok runs on
     * OK, onDismiss (if any) whenever the dialog closes.
     */
    public void showCustomViewDialog(View view, String okLabel, OnOkListener ok, boolean cancelable, OnOkListener onDismiss) {
        if (!isValid(context)) {
            return;
        }
        dismissDialog();
        // Unlike the plain variant, this keeps the default window and adds an OK button; on
        // dismiss the field is cleared if it still holds this dialog.
        AlertDialog d = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(okLabel) ? DEFAULT_OK : okLabel, (di, which) -> {
                    if (ok != null) {
                        ok.onOk();
                    }
                })
                .create();
        d.setCanceledOnTouchOutside(cancelable);
        // Also runs after OK, because the button click dismisses the dialog.
        d.setOnDismissListener(di -> {
            if (dialog == di) {
                dialog = null;
            }
            if (onDismiss != null) {
                onDismiss.onOk();
            }
        });
        dialog = d;
        d.show();
    }

    public void showViewDialog(View view) {
        showCustomViewDialog(view);
    }

    /**
     * Shows the layout as the dialog's content; the caller finds its views through getDialog().
     */
    public void showCustomDialog(int layoutRes) {
        // Inflated with no parent, so the root element's layout_ attributes have nothing to apply
        // to and are ignored.
        showCustomViewDialog(LayoutInflater.from(context).inflate(layoutRes, null));
    }

    public void showLayoutDialog(int layoutRes) {
        showCustomDialog(layoutRes);
    }

    /**
     * The OK button's action. Cancel (by button or back) calls onCancel, which does nothing
     * unless overridden.
     */
    public interface OnOkListener {
        void onOk();

        /**
         * A default body, so callers can pass a lambda that supplies only onOk, as
         * showLuckyMoneyConfirmDialog does.
         */
        default void onCancel() {
        }
    }

    public interface ConfirmDialogListener extends OnOkListener {
        @Override
        default void onCancel() {
        }
    }

    public interface OnActionListener extends ConfirmDialogListener {
    }

    public interface DialogChoiceListener extends ConfirmDialogListener {
    }

    /**
     * Both methods are abstract, so unlike OnOkListener this cannot be written as a lambda.
     */
    public interface OnConfirmAdapterListener {
        void onConfirm();

        void onDismiss();
    }
}
