/*
 * Shows a lucky money message as a dialog whose layout depends on the claim status: unopened,
 * opened with an amount, expired, or all taken. Tapping the unopened background sends a claim
 * request through TeamViewModel, and onClaimResult handles the reply. On success it updates the
 * shared LuckyMoneyInfo, sends a received message to the current team, rewrites the stored chat
 * message, and posts a TeamEvent so the chat can redraw. onCreate must set up the model and family
 * before the first refresh, and onStop disposes any pending request.
 */
package com.pelmebex.moshen.luckymoney.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.team.bean.TeamEvent;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.luckymoney.view.LuckyMoneyDetailActivity;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.xchat_android_library.event.EventBus;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class LuckyMoneyDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Shared with the chat message. Claim results change its status and amount in place, and the
     * updated object is written back under msgUuid.
     */
    private LuckyMoneyInfo luckyMoneyInfo;
    private String msgUuid;
    private TeamViewModel luckyMoneyModel;
    private Disposable requestDisposable;
    private FamilyInfo family;

    /**
     * Only stores the arguments. The layout, model and family are set up in onCreate.
     */
    public LuckyMoneyDialog(@NonNull Context context, LuckyMoneyInfo luckyMoneyInfo, String msgUuid) {
        super(context);
        this.luckyMoneyInfo = luckyMoneyInfo;
        this.msgUuid = msgUuid;
    }

    /**
     * Takes the request result or its error. A null throwable means a response arrived. Success
     * goes down the status path. A failure code picks a status layout, opens the detail page,
     * shows a toast, or does nothing when the code is LUCKY_MONEY_NOT_EXIST.
     */
    private void onClaimResult(ServiceResult<LuckyMoneyInfo> info, Throwable throwable) throws Exception {
        if (throwable == null) {
            if (info.isSuccess()) {
                LuckyMoneyInfo newLuckyMoney = info.getData();
                luckyMoneyInfo.setClaimStatus(newLuckyMoney.getClaimStatus());
                if (newLuckyMoney.getClaimStatus() == LuckyMoneyInfo.STATE_DID_OPEN) {
                    // An open result with a zero amount skips the amount layout and goes straight
                    // to the detail page.
                    if (newLuckyMoney.getAmount() == 0) {
                        dismiss();
                        openDetailPage();
                        return;
                    }
                    // Fills in the receiver from the logged-in user and the sender, avatar and
                    // team id from the original info, so the outgoing message describes this claim
                    // in full. A missing cached user gives an empty nick.
                    String uid = String.valueOf(AuthModel.get().getCurrentUid());
                    UserInfo loginUserInfo = UserModel.get().getCacheLoginUserInfo();
                    String nick = loginUserInfo != null ? loginUserInfo.getNick() : "";
                    luckyMoneyInfo.setAmount(newLuckyMoney.getAmount());
                    luckyMoneyInfo.setClaimStatus(LuckyMoneyInfo.STATE_DID_OPEN);
                    newLuckyMoney.setReceiveNick(nick);
                    newLuckyMoney.setReceiveUid(uid);
                    newLuckyMoney.setUid(Integer.parseInt(uid));
                    newLuckyMoney.setSenderUid(luckyMoneyInfo.getSenderUid());
                    newLuckyMoney.setNick(luckyMoneyInfo.getNick());
                    newLuckyMoney.setClaimStatus(LuckyMoneyInfo.STATE_DID_OPEN);
                    newLuckyMoney.setAvatar(luckyMoneyInfo.getAvatar());
                    newLuckyMoney.setTId(luckyMoneyInfo.getTId());
                    IMNetEaseManager.get().receiveLuckyMoneyMessage(2, TeamModel.get().getCurrentTeamInfo().getTid(), uid, newLuckyMoney);
                    refreshContent(luckyMoneyInfo);
                }

                // Runs for every successful reply, including statuses other than open, so the
                // layout always matches the new status. The stored message and the chat view are
                // then refreshed through msgUuid.
                updateClaimStatus(newLuckyMoney.getClaimStatus());
                IMNetEaseManager.get().updateLuckyMoneyMessage(msgUuid, luckyMoneyInfo);
                EventBus.get().post(new TeamEvent().setOperation(TeamEvent.OP_UPDATE_MSG).setMsgUuid(msgUuid));
            } else {
                switch (info.getCode()) {
                    case LuckyMoneyInfo.LUCKY_MONEY_NOT_EXIST:
                        break;
                    case LuckyMoneyInfo.LUCKY_MONEY_HAS_TOKEN:
                        openDetailPage();
                        break;
                    case LuckyMoneyInfo.LUCKY_MONEY_HAS_GONE:
                        updateClaimStatus(LuckyMoneyInfo.STATE_OUT_BONUS);
                        break;
                    case LuckyMoneyInfo.LUCKY_MONEY_HAS_EXPIRED:
                        updateClaimStatus(LuckyMoneyInfo.STATE_OUT_DATE);
                        break;
                    default:
                        ToastUtils.show(info.getMessage());
                        break;
                }
            }
        } else {
            throwable.printStackTrace();
        }
    }

    /**
     * Closes the dialog before opening LuckyMoneyDetailActivity for the same lucky money id.
     */
    private void openDetailPage() {
        dismiss();
        LuckyMoneyDetailActivity.start(getContext(), luckyMoneyInfo.getId());
    }

    /**
     * 根据红包状态刷新布局显示
     */
    private void refreshContent(LuckyMoneyInfo luckyMoneyInfo) {
        if (luckyMoneyInfo == null) {
            return;
        }
        // default comes first but matches any status not listed, including STATE_NOT_OPEN. Only
        // that layout wires the background tap that claims.
        switch (luckyMoneyInfo.getClaimStatus()) {
            default:
                setContentView(R.layout.dialog_lucky_money);
                findViewById(R.id.iv_close).setOnClickListener(this);
                findViewById(R.id.rl_lucky_money_dialog_background).setOnClickListener(this);

                break;
            case LuckyMoneyInfo.STATE_DID_OPEN:
                setContentView(R.layout.dialog_lucky_money_draw);
                findViewById(R.id.tv_other_operation).setOnClickListener(this);
                findViewById(R.id.iv_close).setOnClickListener(this);
                bindSender(luckyMoneyInfo);
                TextView amount = findViewById(R.id.tv_amount);
                // Joins the amount with the family's money name, for example 50 and the name give
                // 50 followed directly by that name. This needs family, which onCreate sets before
                // the first refresh.
                amount.setText(luckyMoneyInfo.getAmount() + family.getMoneyName());
                break;
            case LuckyMoneyInfo.STATE_OUT_DATE:
                setContentView(R.layout.dialog_lucky_money_out_date);
                findViewById(R.id.iv_close).setOnClickListener(this);
                bindSender(luckyMoneyInfo);
                break;
            case LuckyMoneyInfo.STATE_OUT_BONUS:
                setContentView(R.layout.dialog_lucky_money_out_bonus);
                findViewById(R.id.iv_close).setOnClickListener(this);
                findViewById(R.id.tv_other_operation).setOnClickListener(this);
                bindSender(luckyMoneyInfo);
                break;
        }
    }

    /**
     * Used only by layouts that include an avatar and a name view. The unopened layout does not
     * call it.
     */
    private void bindSender(LuckyMoneyInfo luckyMoneyInfo) {
        ImageView avatar = findViewById(R.id.iv_avatar);
        ImageLoader.loadImage(getContext(), luckyMoneyInfo.getAvatar(), avatar, true);
        TextView nick = findViewById(R.id.tv_user_name);
        nick.setText(luckyMoneyInfo.getNick());
    }

    /**
     * Changes the shared info first so that refreshContent picks the layout for the new status.
     */
    private void updateClaimStatus(int status) {
        luckyMoneyInfo.setClaimStatus(status);
        refreshContent(luckyMoneyInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_lucky_money_dialog_background:
                // The status check stops a second claim once the info is no longer unopened. The
                // disposable is kept so onStop can cancel the reply.
                if (luckyMoneyInfo.getClaimStatus() == LuckyMoneyInfo.STATE_NOT_OPEN) {
                    requestDisposable = luckyMoneyModel.receiveLuckyMoney(String.valueOf(luckyMoneyInfo.getId())).subscribe(this::onClaimResult);
                }
                break;
            case R.id.tv_other_operation:
                openDetailPage();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is configured before super.onCreate. The transparent background lets the
        // layout draw its own shape, and both dimensions wrap the content.
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();

        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(dm);

        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
        dialogWindow.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);

        super.onCreate(savedInstanceState);
        luckyMoneyModel = new TeamViewModel();
        // Read once per dialog, so the money name shown comes from the family loaded when the
        // dialog was created.
        family = FamilyModel.Instance().getMyFamily();
        setCancelable(true);
        refreshContent(luckyMoneyInfo);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels an unfinished claim so its reply does not change views after the dialog has
        // stopped.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }
}
