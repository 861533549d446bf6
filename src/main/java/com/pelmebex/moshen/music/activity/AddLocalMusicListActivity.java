/*
 * Scans the device for local songs, lists them with per-item and select-all selection, and hands
 * the chosen songs to AddLocalMusicListPresenter to add. A scan starts automatically on the first
 * resume and again from the refresh icon, and pausing cancels it. The presenter reports back
 * through the IAddLocalMusicListView callbacks, which stop the spinning icons, swap between the
 * list, the empty page and the scanning animation, and finish the screen once adding succeeds or
 * fails. A kick-out event received through EventBus also closes it.
 */
package com.pelmebex.moshen.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.auth.event.KickOutEvent;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.view.IAddLocalMusicListView;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.music.adapter.AddMusicAdapter;
import com.pelmebex.moshen.music.presenter.AddLocalMusicListPresenter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass(AddLocalMusicListPresenter.class)
public class AddLocalMusicListActivity extends BaseMvpActivity<IAddLocalMusicListView, AddLocalMusicListPresenter> implements
        IAddLocalMusicListView, View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.iv_option_right)
    ImageView ivOptionRight;
    @BindView(R.id.tv_share_music_option)
    TextView shareOption;
    @BindView(R.id.empty_bg)
    View emptyBg;
    @BindView(R.id.animation_view)
    View animationView;
    @BindView(R.id.iv_animation)
    ImageView pic;
    @BindView(R.id.btn_action)
    Button actionBtn;
    @BindView(R.id.cb_select_all)
    AppCompatCheckBox selectAllBtn;
    @BindView(R.id.music_box_layout)
    View musicBoxLayout;

    /**
     * Created in initData, which must run after ButterKnife.bind because it wires the bound views.
     */
    private AddMusicAdapter adapter;
    /**
     * Makes onResume start a scan only once, so coming back after a pause does not rescan by
     * itself.
     */
    private boolean isFirstResume = true;


    /**
     * 停止动画
     */
    private void stopAnimations() {
        // Both the refresh icon and the scanning picture spin during a scan, so both must be
        // stopped.
        ivOptionRight.clearAnimation();
        pic.clearAnimation();
    }

    /**
     * 设置数据
     */
    private void initData() {
        adapter = new AddMusicAdapter(this);
        // Starts with an empty list so the RecyclerView has an adapter before any scan result
        // arrives.
        adapter.setMusicList(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setSelectionListener(selected -> {
            // A null selection state disables the add button and unchecks select-all. Any non-null
            // value enables the button and sets the checkbox to that value.
            actionBtn.setEnabled(selected != null);
            selected = selected == null ? false : selected;
            selectAllBtn.setChecked(selected);
        });
    }

    private void dismissLoadingDialog() {
        // Guards the dismiss so a callback arriving with no dialog open does nothing.
        if (getDialogManager().isDialogShowing()) {
            getDialogManager().dismissDialog();
        }
    }

    /**
     * 设置控件
     */
    private void initViews() {
        backBtn.setOnClickListener(this);
        ivOptionRight.setImageResource(R.drawable.icon_music_refresh);
        ivOptionRight.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shareOption.setOnClickListener(this);
        actionBtn.setOnClickListener(this);
        // Reads the checkbox after the click has toggled it, so the adapter selects or clears
        // every item to match the new state.
        selectAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.selectAll(selectAllBtn.isChecked());
            }
        });
    }

    /**
     * 开始扫描的动画
     */
    private void startScanAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_fast_anim);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        ivOptionRight.startAnimation(animation);
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A one-second linear turn repeated without end around the view's centre keeps the picture
        // spinning until clearAnimation is called.
        rotate.setDuration(1000);
        rotate.setFillAfter(true);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        pic.startAnimation(rotate);
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // A second request while one scan runs only shows a toast; it does not queue another scan.
        if (getMvpPresenter().isScanning()) {
            toast("正在扫描，请稍后...");
            return;
        }

        startScanAnimation();
        toast("开始扫描...");
        // Selection is reset before scanning so items picked from the old list cannot be submitted
        // once the list is replaced.
        selectAllBtn.setChecked(false);
        adapter.getSelectedList().clear();
        actionBtn.setEnabled(false);
        StatisticManager.Instance().onEvent("my_library_local_music", "扫描本地音乐");
        getMvpPresenter().scanLocalMusic();
    }

    /**
     * 更新界面（列表和空页面）的显示状态
     */
    private void updateViewVisibility(boolean isListEmpty) {
        // While scanning, only the animation view may show beside the list. When idle, exactly one
        // of the empty page and the music box is visible, chosen by isListEmpty.
        recyclerView.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        animationView.setVisibility(getMvpPresenter().isScanning() ? View.VISIBLE : View.GONE);
        if (getMvpPresenter().isScanning()) {
            emptyBg.setVisibility(View.GONE);
            musicBoxLayout.setVisibility(View.GONE);
        } else {
            emptyBg.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
            musicBoxLayout.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Accepts only an Activity or a Fragment; any other object starts nothing. Starting from a
     * fragment sends the result to that fragment.
     */
    public static void start(Object from, int requestCode) {
        if (from instanceof Activity) {
            Activity activity = (Activity) from;
            Intent intent = new Intent(activity, AddLocalMusicListActivity.class);
            activity.startActivityForResult(intent, requestCode);
        } else if (from instanceof Fragment) {
            Fragment fragment = (Fragment) from;
            Intent intent = new Intent(fragment.getContext(), AddLocalMusicListActivity.class);
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(fragment.getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void addAllFail(Throwable ex) {
        dismissLoadingDialog();
        toast("添加失败");
        // A failure toasts and closes without setting a result, so the caller sees a cancelled
        // result.
        finish();
    }

    @Override
    public void addAllSuccess(List<Long> ids) {
        dismissLoadingDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_share_music_option:
                // Result code 1 differs from RESULT_OK (-1), so the caller can tell this choice
                // apart from a completed add.
                setResult(1);
                finish();
                break;
            case R.id.btn_action:
                // The progress dialog opened here is closed by addAllSuccess or addAllFail.
                getDialogManager().showProgressDialog(this);
                getMvpPresenter().addLocalMusics(adapter.getSelectedList());
                break;
            case R.id.iv_option_right:
                startScan();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_music_list);
        ButterKnife.bind(this);
        initViews();
        initData();
        StatusBarUtil.StatusBarLightMode(this);
        // Registered here and unregistered in onDestroy, so kick-out events are received for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOutEvent(KickOutEvent event) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cancelled scan is not restarted on resume; the user must tap the refresh icon.
        getMvpPresenter().cancelScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            startScan();
        }
    }

    @Override
    public void onScanningComplete() {
        stopAnimations();
    }


    @Override
    public void onScanningLocalMusicFail(Throwable ex) {
        // A failed scan is shown as an empty list.
        updateViewVisibility(true);
    }

    @Override
    public void onScanningLocalMusicSuccess(List<LocalMusicBean> data) {
        toast(CollectionUtils.isEmpty(data) ? "扫描完成，暂未发现歌曲" : "扫描完成");
        boolean isEmpty = data == null || data.size() == 0;
        updateViewVisibility(isEmpty);
        // An empty result is stored as null, not as the empty list, before the adapter is
        // refreshed.
        adapter.setMusicList(isEmpty ? null : data);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    public void startAnimation() {
        startScanAnimation();
        toast("开始扫描...");
    }

    @Override
    public void toastMessage(String msg) {
        toast(msg);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

}
