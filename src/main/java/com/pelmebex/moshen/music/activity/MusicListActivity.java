/*
 * Hosts the music library as a ViewPager with one tab holding LocalMusicListFragment. A back icon
 * closes the screen, and an add icon opens AddLocalMusicListActivity from that fragment. On
 * creation it selects the page given by the key_page extra, records a statistics event and asks
 * for storage read permission, toasting if it is denied. Public helpers let other code switch
 * pages or forward added and removed songs to the list fragments, and a kick-out event closes the
 * screen.
 */
package com.pelmebex.moshen.music.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.core.auth.event.KickOutEvent;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.view.IMusicListView;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.music.fragment.LocalMusicListFragment;
import com.pelmebex.moshen.music.fragment.ShareMusicListFragment;
import com.pelmebex.moshen.music.presenter.MusicListPresenter;
import com.pelmebex.moshen.public_chat_hall.adapter.PublicChatHallPagerAdapter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass(MusicListPresenter.class)
public class MusicListActivity extends BaseMvpActivity<IMusicListView, MusicListPresenter> implements
        IMusicListView, View.OnClickListener {
    @BindView(R.id.stl_music_list)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_music_list)
    ViewPager viewPager;
    @BindView(R.id.iv_more)
    ImageView addMusicIcon;//添加按钮
    @BindView(R.id.iv_back)
    ImageView backIcon;
    /**
     * One title matches the single fragment added in onCreate; SlidingTabLayout pairs titles with
     * pages by position.
     */
    private final String[] tabTitles = {"我的曲库"};
    private int currentPage = 0;
    /**
     * Filled only in onCreate, so the click and refresh helpers check whether it is empty before
     * use.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PublicChatHallPagerAdapter pagerAdapter = new PublicChatHallPagerAdapter(getSupportFragmentManager());

    /**
     * Declared to throw Exception so the method reference fits an RxJava consumer. A denied
     * permission only shows a toast; nothing else changes.
     */
    private void onStoragePermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            toast("请给予应用存储权限，以正常播放音乐。");
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MusicListActivity.class);
        // Always opens on page 0, the library tab.
        intent.putExtra("key_page", 0);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing the result to super lets FragmentActivity route results of requests started from
        // a fragment back to that fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_more://添加音乐
                if (fragments == null || fragments.isEmpty()) {
                    return;
                }
                // Launching from the fragment, with request code 256, makes the add screen's
                // result go to LocalMusicListFragment rather than to this activity.
                AddLocalMusicListActivity.start(fragments.get(0), 256);
                break;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);
        fragments.add(LocalMusicListFragment.newInstance());//添加左侧我的曲库
        // The fragments are set on the adapter before it is attached to the ViewPager, and the tab
        // layout is linked after that, so the tabs see the pages.
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager, tabTitles);
        backIcon.setOnClickListener(this);
        addMusicIcon.setOnClickListener(this);
        EventBus.getDefault().register(this);
        // Falls back to the current value, 0, when the extra is missing.
        currentPage = getIntent().getIntExtra("key_page", currentPage);
        // Runs after the adapter is attached, so the page index is applied to the real pages.
        viewPager.setCurrentItem(currentPage);
        StatisticManager.Instance().onEvent("sharing_music", "共享音乐");
        //动态获取存储读取权限
        checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(bindToLifecycle())
                .subscribe(granted -> onStoragePermissionResult(granted));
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
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this);
    }


    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    /**
     * 添加完新的歌曲，更新音乐列表
     */
    public void refreshLocalMusic(LocalMusicBean data) {
        // Acts only when the list holds at least two fragments. It then forwards the new song to
        // the first fragment if that fragment is a LocalMusicListFragment.
        if (fragments == null) {
            return;
        }
        if (fragments.size() < 2) {
            return;
        }
        Fragment fragment = fragments.get(0);
        if (fragment instanceof LocalMusicListFragment) {
            LocalMusicListFragment listFragment = (LocalMusicListFragment) fragment;
            listFragment.onAddMusicSuccess(data);
        }
    }

    /**
     * 切换页面
     */
    public void selectPage(int page) {
        // Skips setCurrentItem when the page is already shown, so no page change is triggered.
        if (viewPager.getCurrentItem() == page) {
            return;
        }
        viewPager.setCurrentItem(page);
    }

    /**
     * 刷新共享音乐列表
     */
    public void refreshShareMusic(LocalMusicBean data) {
        if (fragments == null) {
            return;
        }
        if (fragments.size() < 2) {
            return;
        }
        // The second fragment is expected to be the shared list, and the instanceof check keeps
        // any other fragment type from being cast.
        Fragment fragment = fragments.get(1);
        if (fragment instanceof ShareMusicListFragment) {
            ShareMusicListFragment listFragment = (ShareMusicListFragment) fragment;
            listFragment.onLocalMusicRemoved(data);
        }
    }


}
