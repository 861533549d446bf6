/*
 * Shows a payment confirmation dialog at the bottom of the screen with an amount, the bank card
 * chosen to pay with, and a popup list for picking another card. newInstance puts the amount in
 * the arguments bundle and onAttach reads it back. onCreateView binds the views, builds the arrow
 * animators, wires clicks, shows the amount and preselects a card from the UnionPayModel
 * singleton's current order. The default-card lookup and the popup's item clicks both write
 * selectedBankCard, and pressing pay hands that card to the listener before closing.
 */
package com.pelmebex.moshen.ui.pay;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bank_card.bean.BankCardBean;
import com.pelmebex.core.pay.model.unionpay.UnionPayModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.pay.adapter.ConfirmPaymentSelectBankAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public class ConfirmPaymentDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_selected_bank_img)
    ImageView ivSelectedBankImg;
    @BindView(R.id.tv_selected_bank_name)
    TextView tvSelectedBankName;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.layout_select_way)
    LinearLayout layoutSelectWay;
    @BindView(R.id.btn_pay)
    Button btnPay;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to reset the bound view
     * fields.
     */
    Unbinder unbinder;

    /**
     * Both animators turn the ivSelect arrow over 600 ms: up to 180 degrees when the popup opens,
     * down to 360 when the popup is dismissed.
     */
    private ObjectAnimator rotateUpAnimator;
    private ObjectAnimator rotateDownAnimator;
    private Context context;
    /**
     * Stays 0 when there are no arguments, which keeps the pay button disabled.
     */
    private double amount;
    /**
     * Null until loadDefaultBankCard or a popup item sets it; pay only reports a card when this is
     * set.
     */
    private BankCardBean selectedBankCard;
    /**
     * Created only when the current order has cards; togglePopup and dismissPopup do nothing while
     * it is null.
     */
    private com.zyyoona7.lib.EasyPopup popup;

    /**
     * The amount goes in the arguments bundle, but the listener is only set on this instance, and
     * only when it is non-null.
     */
    public static ConfirmPaymentDialog newInstance(double amount, OnPaymentConfirmListener listener) {
        Bundle args = new Bundle();
        args.putDouble("confirm_payment_amount", amount);
        ConfirmPaymentDialog confirmPaymentDialog = new ConfirmPaymentDialog();
        confirmPaymentDialog.setArguments(args);
        if (listener != null) {
            confirmPaymentDialog.setListener(listener);
        }

        return confirmPaymentDialog;
    }

    /**
     * Called only from the pay click, and only when both a listener and a selected card exist.
     */
    public interface OnPaymentConfirmListener {

        void onBankCardSelected(BankCardBean bankCardBean);
    }

    private OnPaymentConfirmListener listener;

    public void setListener(OnPaymentConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The key must match the one newInstance writes, or the amount stays 0.
        if (getArguments() != null) {
            amount = getArguments().getDouble("confirm_payment_amount");
        }
    }

    /**
     * Dispatches on the ids of the three views registered in bindClickListeners. Pay closes the
     * dialog even when no card or listener is set, and in that case no callback is made.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            dismiss();
        } else if (i == R.id.btn_pay) {
            if (listener != null && selectedBankCard != null) {
                listener.onBankCardSelected(selectedBankCard);
            }
            dismiss();

        } else if (i == R.id.layout_select_way) {
            togglePopup();
        }
    }

    /**
     * %s on a double prints Java's default double text, so 12.5 shows as 12.5 and 100 shows as
     * 100.0.
     */
    private void refreshAmountText() {
        tvAmount.setText(String.format("%s", amount));
        updatePayButton();
    }

    /**
     * Builds the popup, 280 by 200 dp, over the given list without showing it. Item clicks go to
     * onBankItemSelected, and every dismissal of the popup plays the arrow's rotate-down
     * animation.
     */
    private void showBankPopup(List<BankCardBean> list) {
        popup = new com.zyyoona7.lib.EasyPopup(context).setContentView(R.layout.dialog_confirm_payment_select)
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(false).setWidth(DensityUtil.dp2px(context, 280)).setHeight(DensityUtil.dp2px(context, 200)).createPopup();
        RecyclerView recyclerBankList = popup.getView(R.id.recycler_bank_list);
        recyclerBankList.setLayoutManager(new LinearLayoutManager(context));
        ConfirmPaymentSelectBankAdapter bankAdapter = new ConfirmPaymentSelectBankAdapter(R.layout.item_confirm_payment_select_bank, list);
        recyclerBankList.setAdapter(bankAdapter);
        bankAdapter.setOnItemClickListener((adapter, view, position) -> onBankItemSelected(adapter, view, position));

        popup.setOnDismissListener(() -> playRotateDownAnimation());
    }

    private void onBankItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null; instanceof is false for null, so the selection then stays
        // unchanged, while the popup is closed in every case.
        Object item = adapter.getItem(position);
        if (item instanceof BankCardBean) {
            selectedBankCard = (BankCardBean) item;
            updateSelectedBank();
        }
        dismissPopup();
    }

    private void updatePayButton() {
        // For example, an amount of 0 or -5 keeps pay disabled even when a card is selected.
        if (amount > 0 && selectedBankCard != null) {
            btnPay.setEnabled(true);
        } else {
            btnPay.setEnabled(false);
        }
    }

    private void playRotateDownAnimation() {
        if (rotateDownAnimator != null) {
            rotateDownAnimator.start();
        }
    }

    /**
     * Labels the card as name(last four characters of the number). For example, name A with number
     * 12345678 gives A(5678), and a number that is empty or shorter than four characters gives
     * A(). It also reloads the logo and rechecks the pay button.
     */
    private void updateSelectedBank() {
        if (selectedBankCard == null) {
            return;
        }
        String lastNumber = "";
        String bankCardNo = selectedBankCard.getBankCardNo();
        if (TextUtils.isEmpty(bankCardNo) || bankCardNo.length() < 4) {
            lastNumber = "";
        } else {
            lastNumber = bankCardNo.substring(bankCardNo.length() - 4);
        }

        String bankNameStr = "";
        if (!TextUtils.isEmpty(selectedBankCard.getBankName())) {
            bankNameStr = selectedBankCard.getBankName();
        }
        tvSelectedBankName.setText(String.format("%s(%s)", bankNameStr, lastNumber));
        ImageLoader.loadOriginal(context, selectedBankCard.getBankLogo(), ivSelectedBankImg);
        updatePayButton();
    }

    private void bindClickListeners() {
        ivClose.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        layoutSelectWay.setOnClickListener(this);
    }

    /**
     * Only shows the popup, anchored to layoutSelectWay with offsets of -15 and 15 dp, and turns
     * the arrow up. The popup closes when an item is picked or on the outside touch enabled in
     * showBankPopup.
     */
    private void togglePopup() {
        if (popup != null) {
            popup.showAtAnchorView(layoutSelectWay, 2, 4,
                    DensityUtil.dp2px(context, -15), DensityUtil.dp2px(context, 15));
            if (rotateUpAnimator != null) {
                rotateUpAnimator.start();
            }
        }
    }

    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Must run after ButterKnife.bind, because both animators target the bound ivSelect view.
     */
    private void initAnimators() {
        rotateUpAnimator = ObjectAnimator.ofFloat(ivSelect, "rotation", 180f);
        rotateUpAnimator.setDuration(600);

        rotateDownAnimator = ObjectAnimator.ofFloat(ivSelect, "rotation", 360f);
        rotateDownAnimator.setDuration(600);
    }

    /**
     * Leaves no popup and no selection when the order is missing or has no cards. Otherwise it
     * builds the popup over that list and picks a card flagged as default. The loop does not stop
     * at a match, so with two flagged cards the later one wins. If no card is flagged it takes the
     * first entry, unless that entry is null.
     */
    private void loadDefaultBankCard() {
        if (UnionPayModel.getInstance().getUnionPayOrder() == null) {
            return;
        }
        if (CollectionUtils.isEmpty(UnionPayModel.getInstance().getUnionPayOrder().getCardInfos())) {
            return;
        }
        List<BankCardBean> bankCardBeanList = UnionPayModel.getInstance().getUnionPayOrder().getCardInfos();
        showBankPopup(bankCardBeanList);
        for (BankCardBean bankCardBean : bankCardBeanList) {
            if (bankCardBean != null) {
                if (bankCardBean.isDefaultPaymentCard()) {
                    selectedBankCard = bankCardBean;
                }
            }
        }
        if (selectedBankCard == null) {
            BankCardBean bankCardBean = bankCardBeanList.get(0);
            if (bankCardBean != null) {
                selectedBankCard = bankCardBean;
            }
        }
        updateSelectedBank();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the no-title bottom-sheet style here because setStyle has to be called before
        // onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.ErbanBottomSheetDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Order matters: the views are bound before the animators, listeners and text updates that use
     * them. refreshAmountText disables pay before loadDefaultBankCard, whose updateSelectedBank
     * rechecks the button once a card is known.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_payment, container);
        unbinder = ButterKnife.bind(this, view);
        initAnimators();
        bindClickListeners();
        refreshAmountText();
        loadDefaultBankCard();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets every bound view field to null once the view hierarchy is gone.
        unbinder.unbind();
    }

    /**
     * Sizes the window in onStart, after the dialog window exists: the full display width, 400 dp
     * high, pinned to the bottom, with a transparent background. The real display metrics are read
     * first and are then replaced by the activity display's metrics when they are available.
     */
    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            final DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            if (getActivity() != null && getActivity().getWindowManager() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            }

            params.width = dm.widthPixels;
            params.height = ScreenUtil.dip2px(400);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * Adds the fragment only when no fragment with this tag is present, so repeated calls do not
     * stack copies; commitAllowingStateLoss lets the commit run even after the activity state has
     * been saved.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(tag) == null) {
            manager.beginTransaction()
                    .add(this, tag)
                    .commitAllowingStateLoss();
        }
    }
}
