/*
 * Runs a bottom-anchored screen where the user spends keys to open boxes of type 1 and sees the
 * prizes. The key count is loaded from BoxModel on each resume and after each open. remainKeys
 * stays -1 until the first answer, and opening is refused until then. An open plays animations,
 * calls BoxModel.openBox, re-enables the button on result or error, and queues each prize above
 * level 2. A 250 ms poll started in onCreate drains that queue one prize at a time into a stacked
 * hint list.
 */
package com.pelmebex.moshen.shipantics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.StringUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.PullRadishBinding;
import com.pelmebex.moshen.svga.SvgaPlayCallback;
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity;
import com.pelmebex.treasure_box.bean.KeyInfo;
import com.pelmebex.treasure_box.bean.OpenBoxResult;
import com.pelmebex.treasure_box.bean.PrizeInfo;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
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

@LayoutId(R.layout.activity_pull_radish)
public class PullRadishActivity extends BaseBindingActivity<PullRadishBinding> implements View.OnClickListener {


    private int screenHeight;
    private AnimatorSet animatorSet;

    /**
     * A single shared Runnable, so that showPrizeHint can cancel the pending clear and post it
     * again.
     */
    private final Runnable clearHintsTask = () -> clearHints();
    /**
     * Preset counts that the plus and minus buttons step through; optionIndex is kept within 0..3.
     */
    private final String[] optionLabels = new String[]{"1", "10", "50", "100"};
    private int optionIndex = 0;

    /**
     * -1 means the count has not loaded yet. It is written by the key-info and open-box callbacks
     * and read in checkOpenConditions.
     */
    private volatile int remainKeys = -1;
    private int boxType = 1;

    /**
     * Filled by enqueuePrize and drained from the front by showNextPrize. Both run on the main
     * thread because of observeOn.
     */
    private ArrayList<PrizeInfo> prizeQueue = new ArrayList<>();

    @SuppressLint("CheckResult")
    private void fetchKeyInfo() {
        BoxModel.get()
                .getKeyInfo(boxType)
                .compose(bindToLifecycle())
                .subscribe(this::onKeyInfo);
    }

    private void onKeyInfo(KeyInfo keyInfo) throws Exception {
        setRemainKeys(keyInfo.getKeyNum());
    }

    @SuppressLint("CheckResult")
    private void startPrizePolling() {
        // Ticks start at once and repeat every 250 ms on the main thread. Ticks with an empty
        // queue are filtered out, so at most four hints appear per second.
        Observable.interval(0L, 250L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::hasQueuedPrizes)
                .subscribe(this::showNextPrize, this::onPollError);
    }

    private boolean hasQueuedPrizes(Long l) throws Exception {
        return prizeQueue.size() > 0;
    }

    private void showNextPrize(Long l) throws Exception {
        showPrizeHint(prizeQueue.remove(0));
    }

    /**
     * The new poll chain is bound to the lifecycle just like the first one.
     */
    private void onPollError(Throwable throwable) throws Exception {
        // 轮询失败，重启轮询
        startPrizePolling();
    }

    @SuppressLint("CheckResult")
    private void openBox(int checkedBoxCount) {
        // checkOpenConditions returns true when opening must be refused, and has already shown the
        // reason.
        if (checkOpenConditions(checkedBoxCount)) return;

        // Disabled so that repeated taps cannot start overlapping opens; onOpenBoxResult or
        // onOpenBoxError enables it again.
        mBinding.flContainer.setEnabled(false);
        playRadishAnimation();

       // With the pivot on the bottom edge, the 0.9 scale pulse shrinks toward the bottom. viewBg
       // comes back when svgaMain's animation finishes.
       mBinding.flContainer.setPivotY(mBinding.flContainer.getHeight());
       mBinding.viewBg.setVisibility(View.GONE);
        animatorSet.start();

        long startTime = System.currentTimeMillis();

        // The delay is computed while the chain is built, right after startTime is taken, so it
        // comes to about 500 ms and lets the animation run before results appear. doOnError comes
        // before the delay and re-enables the button on failure. Each prize in the result is
        // emitted on its own, and only levels 3 and up reach the queue.
        BoxModel.get()
                .openBox(boxType, checkedBoxCount, true)
                .compose(bindToLifecycle())
                .doOnError(this::onOpenBoxError)
                .delay(500 + (startTime - System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::onOpenBoxResult)
                .filter(prizeInfo -> prizeInfo.getPrizeLevel() > 2)
                .subscribe(this::enqueuePrize);
    }

    private void enqueuePrize(PrizeInfo prizeInfo) throws Exception {
        prizeQueue.add(prizeInfo);
    }

    /**
     * Runs on the main thread. The dialog appears only while the stored tips flag is true. The
     * returned stream feeds the prizes one by one into the level filter.
     */
    private ObservableSource<PrizeInfo> onOpenBoxResult(OpenBoxResult result) throws Exception {
        mBinding.flContainer.setEnabled(true);
        setRemainKeys(result.getRemainKeyNum());

        if (result.isSpecialStatus()) mBinding.svgaSpecial.startAnimation();
        if (DemoCache.readRadishTips()) RadishResultDialog.newInstance(result).show(this);

        return Observable.fromIterable(result.getPrizeItemList());
    }

    private void onOpenBoxError(Throwable throwable) throws Exception {
        mBinding.flContainer.setEnabled(true);
        ToastUtils.show(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    private void subscribeRoomEvents() {
        IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .subscribe(this::onRoomEvent);
    }

    private void onRoomEvent(RoomEvent event) throws Exception {
        switch (event.getEvent()) {
            case RoomEvent.KICK_OUT_ROOM:
                this.finish();
                break;
            case RoomEvent.WALLET_UPDATE:
                // Stores the new diamond balance in PayModel's current wallet info.
                setDiamondNum(event.getWalletInfo().getDiamondNum());
                break;
            default:
                break;
        }
    }

    private void setDiamondNum(double num) {
        PayModel.get().getCurrentWalletInfo().setDiamondNum(num);
    }

    @Override
    protected void init() {
        mBinding.setClickListener(this);

        // Both axes scale 1 to 0.9 and back over 200 ms; animatorSet plays them together on each
        // open.
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(mBinding.flContainer, "scaleX", 1f, 0.9f, 1f).setDuration(200);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mBinding.flContainer, "scaleY", 1f, 0.9f, 1f).setDuration(200);
        animatorSet = new AnimatorSet().setDuration(200);
        animatorSet.play(oa2).with(objAnim);

        mBinding.editNum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts above 200 are replaced by 200. setText triggers this watcher again, but
                // 200 passes the check, so it does not loop.
                if (StringUtils.toInt(mBinding.editNum.getText().toString(), 0) > 200) {
                    mBinding.editNum.setText("200");
                    ToastUtils.show("一次性最多只能拔200次");
                }
            }
        });

        mBinding.svgaMain.setCallback(new SvgaPlayCallback() {
            @Override
            public void onFinished() {
                mBinding.viewBg.setVisibility(View.VISIBLE);
            }
        });



        // The checkbox is the inverse of the stored flag. Checked means the result dialog is
        // suppressed, and unchecking saves true.
        mBinding.checkBox.setChecked(!DemoCache.readRadishTips());
        mBinding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> DemoCache.saveRadishTips(!isChecked));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_open:
                int boxCount = StringUtils.toInt(mBinding.editNum.getText().toString(), 0);
                openBox(boxCount);
                break;
            case R.id.iv_rank:
                RadishRankingActivity.start(this);
                break;
            case R.id.iv_history:
                DialogWebViewActivity.start(context, UriProvider.getRadishHistory(), false);
                break;
            case R.id.iv_add:
                // Steps to the next preset and stops at the last one: index 3 ("100") stays 3.
                // Both the entry field and the tip text show the preset.
                optionIndex = Math.min(optionLabels.length - 1, optionIndex + 1);
                mBinding.editNum.setText(optionLabels[optionIndex]);
                mBinding.tvTips.setText("消耗" + optionLabels[optionIndex] + "燃油连续探索");
                break;
            case R.id.iv_sub:
                optionIndex = Math.max(0, optionIndex - 1);
                mBinding.editNum.setText(optionLabels[optionIndex]);
                mBinding.tvTips.setText("消耗" + optionLabels[optionIndex] + "燃油连续探索");
                break;
            case R.id.iv_more:
                //帮助
                DialogWebViewActivity.start(context, UriProvider.getRadishHelp(), false);
                break;
            case R.id.iv_get_key:
                DialogWebViewActivity.start(context, UriProvider.getRadishKey(), false);
                break;
            case R.id.root_view:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the width and the screen height minus the status bar, and is anchored
        // to the bottom.
        screenHeight = ScreenUtil.screenHeight -  ScreenUtil.getStatusBarHeight(context);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        getWindow().setGravity(Gravity.BOTTOM);
        // Both subscriptions are tied to the lifecycle, so they end with the activity.
        subscribeRoomEvents();
        startPrizePolling();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", "航海冒险");
        StatisticManager.Instance().onEvent("room_pop_click","房间pop点击" ,map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count is reloaded after returning from any page opened from
        // here.
        fetchKeyInfo();
    }

    /**
     * 指定显示一个道具
     *
     * @param prizeInfo 道具信息
     */
    private void showPrizeHint(PrizeInfo prizeInfo) {
        // Each new hint restarts the 15 s timer, so the whole list clears 15 s after the latest
        // hint.
        mBinding.llPrizeHint.removeCallbacks(clearHintsTask);
        mBinding.llPrizeHint.postDelayed(clearHintsTask, 15000);
        LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_box_prize_hint, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(21));
        lp.setMargins(0, 0, 0, ScreenUtil.dip2px(5));
        item.setLayoutParams(lp);
        // Levels 4 and 5 have their own backgrounds; any other level, such as 3, uses the v3
        // background.
        switch (prizeInfo.getPrizeLevel()) {
            case 4:
                item.setBackgroundResource(R.drawable.bg_box_prize_hint_v4);
                break;
            case 5:
                item.setBackgroundResource(R.drawable.bg_box_prize_hint_v5);
                break;
            default:
                item.setBackgroundResource(R.drawable.bg_box_prize_hint_v3);
                break;
        }
        mBinding.llPrizeHint.addView(item);
        // At most six hints are kept, dropping the oldest. Every remaining row then slides up from
        // 21 dp into place.
        if (mBinding.llPrizeHint.getChildCount() > 6) mBinding.llPrizeHint.removeViewAt(0);
        for (int i = 0; i < mBinding.llPrizeHint.getChildCount(); i++) {
            ObjectAnimator.ofFloat(mBinding.llPrizeHint.getChildAt(i), "translationY", ScreenUtil.dip2px(21), 0).setDuration(200).start();
        }
        ((TextView) item.findViewById(R.id.tv_prize_name)).setText(prizeInfo.getPrizeName());
        ((TextView) item.findViewById(R.id.tv_prize_num)).setText("x" + prizeInfo.getPrizeNum());
    }

    /**
     * 检查能否去开宝箱,
     */
    private boolean checkOpenConditions(int checkedBoxCount) {
        if (checkedBoxCount == 0) {
            ToastUtils.show("航海次数不能为0!");
            return true;
        }
        if (remainKeys == -1) {
            ToastUtils.show("数据加载中,请稍后...");
            return true;
        }

        // With too few keys, for example 5 keys for a count of 10, RadishRuleDialog is shown
        // instead of opening.
        if (remainKeys < checkedBoxCount) {
            //燃油不足
            new RadishRuleDialog().show(this);
            return true;
        }
        return false;
    }

    private void setRemainKeys(int keyNum) {
        remainKeys = keyNum;
        mBinding.tvKeyNum.setText("" + remainKeys);
    }

    private void clearHints() {
        mBinding.llPrizeHint.removeAllViews();
    }

    private void playRadishAnimation() {
        // The SVGA drawable may still be loading, so this checks again every 100 ms until it is
        // set, then plays.
        if (mBinding.svgaMain.getDrawable() == null) {
            mBinding.svgaMain.postDelayed(this::playRadishAnimation, 100);
        } else {
            mBinding.svgaMain.startAnimation();
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PullRadishActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
