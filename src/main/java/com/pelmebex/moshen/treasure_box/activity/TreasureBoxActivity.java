/*
 * Runs the treasure-box screen, a bottom-anchored window where the user spends keys to open boxes,
 * then sees each prize fly out and higher-level prizes listed on a hint wall. openBox checks the
 * count, disables the open button and starts the shake animation. After a delay of about 300 ms,
 * the request result re-enables the button and sets the remaining keys; every prize is queued in
 * pendingPrizes, and those above level 2 also go into pendingHintPrizes. Two main-thread interval
 * timers drain these queues: one prize every 100 ms and one hint every 250 ms. Chat-room events
 * close the screen on KICK_OUT_ROOM, or reload keys and the diamond balance on WALLET_UPDATE, and
 * all subscriptions are bound to the activity lifecycle.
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.StringUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.BaseGiftBoxBinding;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.dialog.BoxMoreDialog;
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity;
import com.pelmebex.moshen.utils.UserUtils;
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
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@LayoutId(R.layout.activity_treasure_box)
public class TreasureBoxActivity extends BaseBindingActivity<BaseGiftBoxBinding> implements View.OnClickListener {
    /**
     * Screen height minus status-bar height, set in onCreate; used as the window height and in the
     * drop distance in setupBoxDropAnimation.
     */
    private int contentHeight;
    /**
     * Last key count reported by the server; checkOpenCount compares each request against it.
     */
    private volatile int keyNum;  // 糖果数量
    /**
     * A single shared Runnable, so showPrizeHint can remove the pending clear before posting it
     * again; a new lambda each time would not match removeCallbacks.
     */
    private final Runnable clearHintRunnable = this::clearHints;
    /**
     * Overwritten by applyKeyInfo; 20 holds only until key info loads.
     */
    private int keyPrice = 20;	// 糖果价格
    /**
     * Level threshold from key info; openBox compares the user level against it, and BoxMoreDialog
     * receives it.
     */
    private int msgSwitchLevel;//发送消息开关等级
    /**
     * FIFO queue for the fly-out animation, filled by handleOpenBoxResult and drained one item per
     * tick by showNextPrize, both on the main thread.
     */
    private ArrayList<PrizeInfo> pendingPrizes = new ArrayList<>();
    /**
     * Queue of prizes above level 2 for the hint wall, drained by showNextHint.
     */
    private ArrayList<PrizeInfo> pendingHintPrizes = new ArrayList<>();
    private ObjectAnimator translateXAnimator;
    /**
     * Stays null until the posted setupBoxDropAnimation runs, which is why showNextPrize
     * null-checks both animators.
     */
    private ObjectAnimator translateYAnimator;
    private int boxType = 1;    //查询房间礼盒信息所需要的参数，固定为1


    public static void start(Context context) {
        Intent intent = new Intent(context, TreasureBoxActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void observeRoomEvents() {
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(this.bindToLifecycle())
                .subscribe(roomEvent -> this.onRoomEvent(roomEvent));
    }

    /**
     * WALLET_UPDATE both reloads key info from the server and copies the event's diamond count
     * into the label and the cached wallet.
     */
    private void onRoomEvent(RoomEvent event) throws Exception {
        switch (event.getEvent()) {
            case RoomEvent.KICK_OUT_ROOM:
                this.finish();
                break;
            case RoomEvent.WALLET_UPDATE: // 用户钻石更新
                this.loadKeyInfo();
                this.updateDiamondNum(event.getWalletInfo().getDiamondNum());
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentHeight must be set before setLayout uses it; with bottom gravity, the window
        // leaves a status-bar-high strip above it.
        this.contentHeight = ScreenUtil.screenHeight - ScreenUtil.getStatusBarHeight(context);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, this.contentHeight);
        getWindow().setGravity(Gravity.BOTTOM);
        observeRoomEvents();
        //统计：房间pop点击
        HashMap<String, String> map = new HashMap<>();
        map.put("name", "糖果树");
        // Reports a room pop click each time onCreate runs.
        StatisticManager.Instance().onEvent("room_pop_click", "房间pop点击", map);
    }

    @Override
    protected void init() {
        // Routes the layout's click bindings to onClick.
        mBinding.setClick(this);
        // The horizontal fly distance is half the screen width minus 34 dp. On a 1080 px screen at
        // density 3 that is 540 − 102 = 438 px, covered in 100 ms.
        translateXAnimator = ObjectAnimator.ofFloat(this.mBinding.ivPrize, "translationX", 0, (float) ScreenUtil.screenWidth / 2 - ScreenUtil.dip2px(34))
                .setDuration(100);
        translateXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Hides the prize icon when the horizontal move ends; both animators last 100 ms, so it
        // vanishes as they finish.
        translateXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.ivPrize.setVisibility(View.GONE);
            }
        });
        //盒子掉落动画
        this.mBinding.ivPrizeTarget.post(this::setupBoxDropAnimation);
        //修改金币数
        WalletInfo info = PayModel.get().getCurrentWalletInfo();
        // The wallet may not be loaded yet; the label then keeps its layout text until a
        // WALLET_UPDATE event arrives.
        if (info != null) {
            mBinding.tvDiamondNum.setText(NumberFormatUtil.format(info.getDiamondNum()));
        }
        // Caps typed counts at 200. Typing 250 rewrites the text to "200", which fires this
        // watcher again and sets the cost label to 200; non-numeric text parses as 0.
        mBinding.etCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int selectedTimes = StringUtils.toInt(mBinding.etCount.getText().toString(), 0);
                if (selectedTimes > 200) {
                    mBinding.etCount.setText("200");
                    // Puts the cursor after the three digits of "200".
                    mBinding.etCount.setSelection(3);
                    ToastUtils.show("一次性最多只能摘200次");
                } else {
                    mBinding.tvCost.setText("消耗 " + selectedTimes);
                }
            }
        });
        // Key info loads once here; both drain timers then run for the activity's lifetime and
        // idle while their queues are empty.
        this.loadKeyInfo();
        this.startPrizeTimer();
        this.startHintTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_get_key:      // 获取更多糖果
                DialogWebViewActivity.start(this, UriProvider.getBoxKey());
                break;
            case R.id.tv_rank:       // 宝箱排行榜
                BoxRankingActivity.start(this);
                break;
            case R.id.iv_more:         // 更多按钮
                BoxMoreDialog moreDialog = new BoxMoreDialog(context, msgSwitchLevel);
                moreDialog.showSafely();
                break;
            case R.id.iv_sub:          // 减开宝箱
                // Decrements but never below 1; an empty or non-numeric field parses to 0, so it
                // becomes 1.
                this.mBinding.etCount.setText(String.valueOf(Math.max(StringUtils.toInt(this.mBinding.etCount.getText().toString(), 0) - 1, 1)));
                break;
            case R.id.iv_add:          // 增开宝箱
                // Increments up to 9999, but the text watcher pulls anything above 200 back, so
                // 200 + 1 ends as 200.
                this.mBinding.etCount.setText(String.valueOf(Math.min(StringUtils.toInt(this.mBinding.etCount.getText().toString(), 0) + 1, 9999)));
                break;
            case R.id.iv_open:           // 立即开启
                // Unparseable text becomes 0, which checkOpenCount rejects.
                openBox(StringUtils.toInt(this.mBinding.etCount.getText().toString(), 0));
                break;
            case R.id.root_view:
                finish();
                break;
            default:
                break;
        }
    }

    private void updateDiamondNum(double diamondNum) {
        this.mBinding.tvDiamondNum.setText(NumberFormatUtil.format(diamondNum));
        // Also writes the balance into the cached wallet, so later reads of getCurrentWalletInfo
        // see it.
        PayModel.get().getCurrentWalletInfo().setDiamondNum(diamondNum);
    }

    @SuppressLint("CheckResult")
    private void loadKeyInfo() {
        // Queries with boxType; the result updates the key label, the price and the message-switch
        // level.
        BoxModel.get().getKeyInfo(this.boxType).compose(this.bindToLifecycle()).subscribe(keyInfo -> this.applyKeyInfo(keyInfo));
    }

    private void applyKeyInfo(KeyInfo keyInfo) throws Exception {
        this.setKeyNum(keyInfo.getKeyNum());
        this.keyPrice = keyInfo.getKeyPrice();
        msgSwitchLevel = keyInfo.getSendMessageSwitchLevel();
    }

    @SuppressLint("CheckResult")
    private void openBox(int keyNum) {
        if (checkOpenCount(keyNum)) return;
        // The box message is forced when a non-zero threshold is set and the user's level is below
        // it. With threshold 10 and level 7, needBoxMsg is true without reading the cache;
        // otherwise the cached preference decides.
        boolean needBoxMsg = msgSwitchLevel != 0 && UserUtils.getUserLevel() < msgSwitchLevel ? true : false;
        if (!needBoxMsg)
            needBoxMsg = DemoCache.readNeedBoxMsg();
        //暂时禁用按钮
        this.mBinding.ivOpen.setEnabled(false);
        //隐藏当前展示的中奖飘屏
        this.mBinding.prizeResultView.setVisibility(View.GONE);
        //开始播放宝箱摇动动画
        this.mBinding.boxAnimView.startAnimation();
        // The delay below is evaluated right after st while the chain is built, so it comes to
        // roughly 300 ms, time for the shake animation to play.
        long st = System.currentTimeMillis();
        // Errors re-enable the button and show a toast through onOpenBoxError. Results pass
        // through handleOpenBoxResult, which fans the prize list out into single items, and only
        // items above level 2 reach the hint queue.
        BoxModel.get().openBox(this.boxType, keyNum, needBoxMsg)
                .compose(this.bindToLifecycle())
                .doOnError(this::onOpenBoxError)
                .toObservable()
                .delay(300 + st - System.currentTimeMillis(), TimeUnit.MILLISECONDS)        // 播放 动画 需要的执行
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::handleOpenBoxResult)
                .filter(prizeInfo -> prizeInfo.getPrizeLevel() > 2).subscribe(this::addPendingHint);
    }

    /**
     * Runs on the main thread after the delay; every prize goes to the fly-out queue, and the same
     * list is re-emitted item by item for the level filter in openBox.
     */
    private ObservableSource<PrizeInfo> handleOpenBoxResult(OpenBoxResult openBoxResult) throws Exception {
        //恢复按钮
        this.mBinding.ivOpen.setEnabled(true);
        //更新糖果数
        this.setKeyNum(openBoxResult.getRemainKeyNum());
        this.pendingPrizes.addAll(openBoxResult.getPrizeItemList());
        return Observable.fromIterable(openBoxResult.getPrizeItemList());
    }

    private void addPendingHint(PrizeInfo prizeInfo) throws Exception {
        this.pendingHintPrizes.add(prizeInfo);
    }

    /**
     * Re-enables the button so the user can try again, and shows the error's message.
     */
    private void onOpenBoxError(Throwable throwable) throws Exception {
        //恢复按钮
        this.mBinding.ivOpen.setEnabled(true);
        ToastUtils.show(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    private void startPrizeTimer() {
        // Ticks every 100 ms from time zero, and the filter skips ticks while the queue is empty,
        // so at most ten prizes show per second.
        Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aLong -> this.hasPendingPrizes(aLong))
                .subscribe(aLong -> this.showNextPrize(aLong), throwable -> this.onPrizeTimerError(throwable));
    }

    /**
     * An error ends the interval stream, so resubscribing keeps the queue draining.
     */
    private void onPrizeTimerError(Throwable throwable) throws Exception {
        this.startPrizeTimer();
    }

    private boolean hasPendingPrizes(Long aLong) throws Exception {
        return this.pendingPrizes.size() > 0;
    }

    /**
     * Takes the head prize's image URL and removes that prize; a prize with an empty URL is
     * dropped without animation.
     */
    private void showNextPrize(Long aLong) throws Exception {
        String prizeIcon = this.pendingPrizes.get(0).getPrizeImgUrl();
        if (this.pendingPrizes.size() > 0)
            this.pendingPrizes.remove(0);
        if (!TextUtils.isEmpty(prizeIcon)) {
            if (translateXAnimator != null)
                translateXAnimator.start();
            if (translateYAnimator != null)
                translateYAnimator.start();
            // The icon becomes visible before its image loads; the X animator's end listener hides
            // it again.
            mBinding.ivPrize.setVisibility(View.VISIBLE);
            this.mBinding.prizeAnimView.startAnimation();
            ImageLoader.loadImage(this.context, prizeIcon, this.mBinding.ivPrize);
        }
    }

    @SuppressLint("CheckResult")
    private void startHintTimer() {
        // Same pattern as startPrizeTimer but every 250 ms, so at most four hints appear per
        // second.
        Observable.interval(0, 250, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aLong -> this.hasPendingHints(aLong))
                .subscribe(aLong -> this.showNextHint(aLong), throwable -> this.onHintTimerError(throwable));
    }

    /**
     * Resubscribes so hints keep draining after an error ends the stream.
     */
    private void onHintTimerError(Throwable throwable) throws Exception {
        this.startHintTimer();
    }

    private boolean hasPendingHints(Long aLong) throws Exception {
        return this.pendingHintPrizes.size() > 0;
    }

    private void showNextHint(Long aLong) throws Exception {
        this.showPrizeHint(this.pendingHintPrizes.remove(0));
    }

    /**
     * Runs 3000 ms after the latest hint, because each showPrizeHint reschedules it, so the wall
     * clears only after a quiet spell.
     */
    private void clearHints() {
        this.mBinding.llPrizeHint.removeAllViews();
    }

    /**
     * Returns true when opening must stop: a count of 0 shows a toast, and a count above keyNum
     * shows a dialog offering more keys. With 5 keys, opening 10 shows the dialog, while opening 5
     * passes.
     */
    private boolean checkOpenCount(int count) {
        if (count == 0) {
            ToastUtils.show("开启数量不能为0!");
            return true;
        }
        if (this.keyNum < count) {
            getDialogManager().showConfirmDialog("参与活动获得糖果", "去参与", new TreasureBoxActivityDialogListener(this));
            return true;
        }
        return false;
    }

    /**
     * Opens the same key web page as the ll_get_key button.
     */
    void openKeyWebPage() {
        DialogWebViewActivity.start(this.context, UriProvider.getBoxKey());
    }

    /**
     * Updates the field and the label together; called after key info loads and after each open.
     */
    private void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
        this.mBinding.tvKeyNum.setText(this.keyNum + "");
    }

    private void setupBoxDropAnimation() {
        // Built inside a post on ivPrizeTarget so that its top and bottom are already laid out.
        // The distance is contentHeight minus the target's vertical centre minus 29 dp: with 2000,
        // top 1500, bottom 1700 and density 3, that is 2000 − 1600 − 87 = 313 px.
        translateYAnimator = ObjectAnimator.ofFloat(this.mBinding.ivPrize, "translationY", 0, (float) contentHeight - (this.mBinding.ivPrizeTarget.getBottom() + this.mBinding.ivPrizeTarget.getTop()) / 2F - ScreenUtil.dip2px(29))
                .setDuration(100);
        translateYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void showPrizeHint(PrizeInfo prizeInfo) {
        // Reschedules the wall clear to fire 3000 ms after this hint.
        this.mBinding.llPrizeHint.removeCallbacks(this.clearHintRunnable);
        this.mBinding.llPrizeHint.postDelayed(this.clearHintRunnable, 3000);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the layout params set below are the ones addView uses.
        LinearLayout hintContainer = (LinearLayout) inflater.inflate(R.layout.item_box_prize_hint, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(21));
        layoutParams.setMargins(0, 0, 0, ScreenUtil.dip2px(5));
        hintContainer.setLayoutParams(layoutParams);
        // Levels 4 and 5 get their own backgrounds; any other level, including 3, gets the v3
        // background.
        switch (prizeInfo.getPrizeLevel()) {
            case 4:
                hintContainer.setBackgroundResource(R.drawable.bg_box_prize_hint_v4);
                break;
            case 5:
                hintContainer.setBackgroundResource(R.drawable.bg_box_prize_hint_v5);
                break;
            default:
                hintContainer.setBackgroundResource(R.drawable.bg_box_prize_hint_v3);
                break;
        }
        hintContainer.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
        //加入消息墙
        mBinding.llPrizeHint.addView(hintContainer);
        // Keeps at most six rows by dropping the oldest, which sits at index 0.
        if (mBinding.llPrizeHint.getChildCount() > 6)
            mBinding.llPrizeHint.removeViewAt(0);
        // Every row slides up from 21 dp, one row's height, in 200 ms, so the wall appears to
        // scroll.
        for (int i = 0; i < mBinding.llPrizeHint.getChildCount(); i++) {
            ObjectAnimator.ofFloat(mBinding.llPrizeHint.getChildAt(i), "translationY", ScreenUtil.dip2px(21), 0)
                    .setDuration(200)
                    .start();
        }
        ((TextView) hintContainer.findViewById(R.id.tv_prize_name)).setText(prizeInfo.getPrizeName());
        ((TextView) hintContainer.findViewById(R.id.tv_prize_num)).setText("x" + prizeInfo.getPrizeNum());
    }

    /**
     * 打开H5
     */
    public void openKeyWebPageExternal() {
        // Delegates to the package-private openKeyWebPage so callers outside this package can
        // reach it.
        openKeyWebPage();
    }
}
