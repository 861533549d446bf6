/*
 * Bottom-anchored screen for opening honour treasure boxes with keys. Key count, key price and
 * message level are loaded from BoxModel and reloaded on wallet-update room events. A kick-out
 * room event closes the screen. An open request sends the chosen count and queues every returned
 * prize for a fly-off image animation, drained one per 100 ms tick. Prizes above level 2 also go
 * to a hint queue, drained one per 250 ms tick into a list of at most six rows that clears 3 s
 * after the newest row.
 */
package com.pelmebex.moshen.treasure_box.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.core.utils.StringUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.GiftOpenBindingBase;
import com.pelmebex.moshen.dialog.BoxMoreDialog;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity;
import com.pelmebex.treasure_box.bean.KeyInfo;
import com.pelmebex.treasure_box.bean.OpenBoxResult;
import com.pelmebex.treasure_box.bean.PrizeInfo;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.pelmebex.xchat_android_library.utils.SimpleTextWatcher;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import treasure.box.data.model.BoxModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@LayoutId(R.layout.activity_treasure_box_honour)
public class TreasureBoxHonourActivity extends BaseBindingActivity<GiftOpenBindingBase> {
    /**
     * 钥匙数
     */
    private volatile int keyNum;
    /**
     * 宝箱类型
     */
    private int boxType = 2;

    /**
     * Read from key info on load; the cost label counts this price per box.
     */
    private int keyPrice = 20;

    /**
     * Send-message switch level from key info, passed to BoxMoreDialog when the more button is
     * tapped.
     */
    private int sendMessageLevel;

    /**
     * Kept as one shared instance so addPrizeHint can cancel the pending clear with
     * removeCallbacks before posting it again.
     */
    private final Runnable clearHintsTask = new Runnable() {
        @Override
        public void run() {
            clearPrizeHints();
        }
    };

    /**
     * 要展示的获奖信息队列
     */
    private ArrayList<PrizeInfo> prizeImageQueue = new ArrayList<>();
    /**
     * 要展示的获奖提示队列
     */
    private ArrayList<PrizeInfo> prizeHintQueue = new ArrayList<>();

    /**
     * Built in init: slides ivPrize right over 100 ms, then hides it when the slide ends.
     */
    private ObjectAnimator horizontalAnimator;
    /**
     * Stays null until the layout pass runs the post in init, so showNextPrizeImage checks it
     * before starting.
     */
    private ObjectAnimator verticalAnimator;

    /**
     * Screen height minus status bar, set in onCreate; also the target for the vertical prize
     * slide.
     */
    private int availableHeight;

    /**
     * Success consumer of loadKeyInfo. The cost label is not recomputed here, so a new price shows
     * only after the count text next changes.
     */
    private void applyKeyInfo(KeyInfo boxInfo) throws Exception {
        setKeyNum(boxInfo.getKeyNum());

        keyPrice = boxInfo.getKeyPrice();
        this.sendMessageLevel = boxInfo.getSendMessageSwitchLevel();
    }

    /**
     * 是否存在需要展示的获奖提示
     */
    private boolean hasPendingHint(Long aLong) throws Exception {
        // Tick value is ignored; this filter only lets a tick through when a hint is waiting.
        return prizeHintQueue.size() > 0;
    }

    /**
     * 展示积压的获奖提示
     */
    private void showNextPrizeHint(Long aLong) throws Exception {
        // FIFO: the oldest hint is taken first, and it is removed before it is shown, so a hint
        // that throws is dropped, not retried.
        final PrizeInfo prizeInfo = prizeHintQueue.remove(0);
        addPrizeHint(prizeInfo);
    }

    private void onHintTimerError(Throwable throwable) throws Exception {
        // An error ends the interval stream, so a fresh timer is subscribed to keep draining the
        // queue.
        startHintTimer();
    }

    private void onPrizeImageTimerError(Throwable throwable) throws Exception {
        // Same restart as the hint timer, so one failing prize image does not stop later ones.
        startPrizeImageTimer();
    }

    /**
     * 是否存在需要展示的内容
     */
    private boolean hasPendingPrizeImage(Long aLong) throws Exception {
        return prizeImageQueue.size() > 0;
    }

    /**
     * 展示积压的内容
     */
    private void showNextPrizeImage(Long aLong) throws Exception {
        // Takes one prize per tick: the head's URL is read and the head removed, so a prize with
        // an empty URL is used up with no animation.
        final ArrayList<PrizeInfo> pendingQueue = prizeImageQueue;
        final String imageUrl = pendingQueue.get(0).getPrizeImgUrl();
        if (pendingQueue.size() > 0) {
            pendingQueue.remove(0);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // Both slides restart from 0 on every prize; before layout only the horizontal one can
            // run.
            if (null != horizontalAnimator) {
                horizontalAnimator.start();
            }
            if (null != verticalAnimator) {
                verticalAnimator.start();
            }
            // Made visible again because the horizontal animator's end listener sets it to GONE.
            mBinding.ivPrize.setVisibility(View.VISIBLE);
            mBinding.prizeAnimView.startAnimation();
            ImageLoader.loadOriginal(context, imageUrl, mBinding.ivPrize);
        }
    }

    /**
     * 清除所有的获奖提示
     */
    private void clearPrizeHints() {
        mBinding.llPrizeHint.removeAllViews();
    }

    /**
     * Re-enables the open button that openBox disabled and shows the error message as a toast.
     */
    private void onOpenBoxError(Throwable throwable) throws Exception {
        mBinding.ivOpen.setEnabled(true);
        toast(throwable.getMessage());
    }

    /**
     * Re-enables the button and takes the remaining key count from the server. It queues all
     * prizes for the image timer and emits each prize so openBox can filter it for hints.
     */
    private ObservableSource<PrizeInfo> handleOpenBoxResult(OpenBoxResult result) throws Exception {
        mBinding.ivOpen.setEnabled(true);
        setKeyNum(result.getRemainKeyNum());

        prizeImageQueue.addAll(result.getPrizeItemList());

        return Observable.fromIterable(result.getPrizeItemList());
    }

    private void enqueuePrizeHint(PrizeInfo entity) throws Exception {
        prizeHintQueue.add(entity);
    }


    /**
     * Any other event type is ignored.
     */
    private void onRoomEvent(RoomEvent roomEvent) throws Exception {
        switch (roomEvent.getEvent()) {
            case RoomEvent.WALLET_UPDATE:
                loadKeyInfo();
                updateDiamondNum(roomEvent.getWalletInfo().getDiamondNum());
                break;
            case RoomEvent.KICK_OUT_ROOM:
                finish();
                break;
            default:
                // ignore
                break;
        }

    }

    @SuppressLint("CheckResult")
    private void loadKeyInfo() {
        BoxModel.get()
                .getKeyInfo(boxType)
                .compose(this.bindToLifecycle())
                .subscribe(boxInfo -> applyKeyInfo(boxInfo));
    }

    @SuppressLint("CheckResult")
    private void startHintTimer() {
        // First tick fires at once, then every 250 ms; the lifecycle binding ends the stream with
        // the activity.
        Observable.interval(0, 250, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aLong -> hasPendingHint(aLong))
                .subscribe(aLong -> showNextPrizeHint(aLong),
                        throwable -> onHintTimerError(throwable));
    }

    @SuppressLint("CheckResult")
    private void startPrizeImageTimer() {
        // Checks every 100 ms, the same length as each prize slide, so slides run about back to
        // back.
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aLong -> hasPendingPrizeImage(aLong))
                .subscribe(aLong -> showNextPrizeImage(aLong),
                        throwable -> onPrizeImageTimerError(throwable));
    }

    @SuppressLint("CheckResult")
    private void openBox(int cnt) {
        // checkEnoughKeys returns true when the open must stop: a count of 0 or too few keys.
        if (checkEnoughKeys(cnt)) {
            return;
        }
        // Kept disabled until handleOpenBoxResult or onOpenBoxError re-enables it, so a second
        // open cannot start while one is in flight.
        mBinding.ivOpen.setEnabled(false);
        mBinding.openAnimView.startAnimation();
        // doOnError runs before toObservable, so the button is restored on failure. The level
        // filter passes levels 3 and up, which matches the hint backgrounds chosen in
        // addPrizeHint.
        BoxModel.get()
                .openBox(boxType, cnt, DemoCache.readNeedBoxMsg())
                .compose(bindToLifecycle())
                .doOnError(throwable -> onOpenBoxError(throwable))
                .toObservable()
                .flatMap(openBoxResult -> handleOpenBoxResult(openBoxResult))
                .filter(prizeInfo -> prizeInfo.getPrizeLevel() > 2)
                .subscribe(prizeInfo -> enqueuePrizeHint(prizeInfo));
    }

    /**
     * Updates both the label and the cached wallet in PayModel.
     */
    private void updateDiamondNum(double diamondNum) {
        mBinding.tvDiamond.setText(NumberFormatUtil.format(diamondNum));
        PayModel.get().getCurrentWalletInfo().setDiamondNum(diamondNum);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TreasureBoxHonourActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void subscribeRoomEvents() {
        // Subscribed from onCreate and bound to the lifecycle; events go to onRoomEvent.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(this.bindToLifecycle())
                .subscribe(roomEvent -> onRoomEvent(roomEvent));
    }

    private void addPrizeHint(PrizeInfo prizeInfo) {
        // Each new hint pushes the clear back, so the whole list clears 3 s after the last one
        // arrives.
        mBinding.llPrizeHint.removeCallbacks(clearHintsTask);
        //最后一个显示3秒
        mBinding.llPrizeHint.postDelayed(clearHintsTask, 3000);

        // Inflated with no parent, so its layout params are set here: 21 dp high with a 5 dp
        // bottom margin.
        LinearLayout hintItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_box_prize_hint, null);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(21));
        lp.setMargins(0, 0, 0, ScreenUtil.dip2px(5));
        hintItem.setLayoutParams(lp);

        // Level 4 and level 5 get their own backgrounds; any other level, in practice 3, gets the
        // v3 one.
        switch (prizeInfo.getPrizeLevel()) {
            case 4:
                hintItem.setBackgroundResource(R.drawable.bg_box_prize_hint_v4);
                break;
            case 5:
                hintItem.setBackgroundResource(R.drawable.bg_box_prize_hint_v5);
                break;
            default:
                hintItem.setBackgroundResource(R.drawable.bg_box_prize_hint_v3);
                break;
        }
        mBinding.llPrizeHint.addView(hintItem);

        // Caps the list at six rows: adding a seventh drops the oldest at index 0.
        if (mBinding.llPrizeHint.getChildCount() > 6) {
            mBinding.llPrizeHint.removeViewAt(0);
        }

        // Every row slides up from 21 dp below its place, so the whole stack looks pushed up by
        // one row.
        for (int i = 0; i < mBinding.llPrizeHint.getChildCount(); i++) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBinding.llPrizeHint.getChildAt(i), "translationY", ScreenUtil.dip2px(21), 0);
            objectAnimator.setDuration(200).start();
        }

        TextView prizeName = hintItem.findViewById(R.id.tv_prize_name);
        prizeName.setText(prizeInfo.getPrizeName());
        TextView prizeNum = hintItem.findViewById(R.id.tv_prize_num);
        prizeNum.setText("x" + prizeInfo.getPrizeNum());
    }

    /**
     * Single write path for keyNum, so the label always matches the count checked in
     * checkEnoughKeys.
     */
    private void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
        mBinding.tvKeyNum.setText("" + this.keyNum);
    }

    /**
     * Returns true to block the open. For example, keyNum 3 and cnt 5 gives 3 < 5, so the key
     * dialog is shown and no request is made.
     */
    private boolean checkEnoughKeys(int cnt) {
        if (cnt == 0) {
            ToastUtils.show("开启数量不能为0!");
            return true;
        }
        if (this.keyNum < cnt) {
            // The dialog's OK goes through TreasureBoxHonourDialogListener to
            // onKeyDialogConfirmed.
            getDialogManager().showOkCancelDialog("参与活动获得流星", "去参与", new TreasureBoxHonourDialogListener(this));
            return true;
        }
        return false;
    }

    private void openKeyWebPage() {
        DialogWebViewActivity.start(context, UriProvider.getBoxKey());
    }

    @Override
    protected void init() {
        // Routes the layout's click bindings to onClick.
        mBinding.setClick(this);

        // Distance is half the screen width less 34 dp. For example, 1080 px wide at density 3
        // gives 540 − 102 = 438 px.
        horizontalAnimator = ObjectAnimator.ofFloat(mBinding.ivPrize,
                "translationX",
                0, ScreenUtil.screenWidth / 2f - ScreenUtil.dip2px(34))
                .setDuration(100);
        horizontalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        horizontalAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.ivPrize.setVisibility(View.GONE);
            }
        });

        // Posted so ivBox has its final top and bottom. The distance is availableHeight minus the
        // box centre minus 55 dp: 2200 − (800 + 1200)/2 − 165 = 1035 px at density 3.
        mBinding.ivBox.post(() -> {
            verticalAnimator = ObjectAnimator.ofFloat(
                    mBinding.ivPrize,
                    "translationY",
                    0,
                    availableHeight
                            - (mBinding.ivBox.getBottom() + mBinding.ivBox.getTop()) / 2f
                            - ScreenUtil.dip2px(55))
                    .setDuration(100);
            verticalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        });
        // The wallet may be null here; the diamond label then keeps its layout value.
        WalletInfo wallet = PayModel.get().getCurrentWalletInfo();
        if (null != wallet) {
            mBinding.tvDiamond.setText(NumberFormatUtil.format(wallet.getDiamondNum()));
        }
        mBinding.etCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Non-numeric or empty text counts as 0. For example, 10 boxes at the default
                // price of 20 shows a cost of 200.
                int cnt = StringUtils.toInt(mBinding.etCount.getText().toString(), 0);
                mBinding.tvCost.setText("消耗" + cnt * keyPrice);
            }
        });

        // Key info is requested first; both timers start draining at once, even while the queues
        // are empty.
        loadKeyInfo();
        startPrizeImageTimer();
        startHintTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sub:
                // Minus never goes below 1, and plus never goes above 9999. Empty text counts as
                // 0, so either button then sets it to 1.
                mBinding.etCount.setText(String.valueOf(Math.max(StringUtils.toInt(mBinding.etCount.getText().toString(), 0) - 1, 1)));
                break;
            case R.id.iv_add:
                mBinding.etCount.setText(String.valueOf(Math.min(StringUtils.toInt(mBinding.etCount.getText().toString(), 0) + 1, 9999)));
                break;
            case R.id.iv_open:
                // The field can also be typed into directly, so 0 or any typed value reaches
                // checkEnoughKeys unclamped.
                int cnt = StringUtils.toInt(mBinding.etCount.getText().toString());
                openBox(cnt);
                break;
            // Tapping the root area outside the content closes the screen.
            case R.id.root_view:
                this.finish();
                break;
            case R.id.iv_more:
                BoxMoreDialog dialog = new BoxMoreDialog(this.context, this.sendMessageLevel);
                dialog.showSafely();
                break;
            case R.id.tv_rank:
                BoxRankingActivity.start(this);
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is sized to the screen below the status bar and pinned to the bottom;
        // availableHeight uses the same height.
        availableHeight = ScreenUtil.screenHeight - ScreenUtil.getStatusBarHeight(context);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.screenHeight - ScreenUtil.getStatusBarHeight(context));
        window.setGravity(Gravity.BOTTOM);

        subscribeRoomEvents();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();

        // Makes the status bar transparent and switches it to light mode.
        StatusBarUtil.transparencyBar(this);
        //设置状态栏亮色模式
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    /**
     * Public entry point for the dialog listener, since openKeyWebPage is private.
     */
    public void onKeyDialogConfirmed() {
        openKeyWebPage();
    }
}
