/*
 * Gets UserInfoViewModel scoped to the hosting activity, so it sees the data that activity loads,
 * and observes two LiveData streams with the view's lifecycle owner. Skills fill a vertical list
 * whose section hides when empty; clan and hall info fill two cards that each hide when absent.
 * The gift wall is a two-page pager of UserGiftFragment with a tab strip kept in step with it, and
 * the detail text opens UserGiftActivity.
 */
package com.pelmebex.moshen.ui.user.view;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelmebex.core.module_hall.hall.bean.ClanAndHallInfo;
import com.pelmebex.core.module_hall.hall.bean.ClanInfo;
import com.pelmebex.core.module_hall.hall.bean.HallInfo;
import com.pelmebex.core.user.bean.UserInfoSkillEntity;
import com.pelmebex.moshen.base.BaseViewBindingFragment;
import com.pelmebex.moshen.binding.FragmentUserinfoUserinfoBinding;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.user.UserGiftActivity;
import com.pelmebex.moshen.ui.user.UserGiftFragment;
import com.pelmebex.moshen.ui.user.adapter.CollectionPagerAdapter;
import com.pelmebex.moshen.ui.user.adapter.SkillCardAdapter;
import com.pelmebex.moshen.ui.user.adapter.TabTitleAdapter;
import com.pelmebex.moshen.ui.user.viewmodel.UserInfoViewModel;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人主页的“资料”页：技能卡、家族与厅、礼物墙；数据来自页面共享的 UserInfoViewModel
 */
public class UserInfoInfoFragment extends BaseViewBindingFragment<FragmentUserinfoUserinfoBinding> {

    private SkillCardAdapter skillAdapter;

    @Override
    public void init() {
        // requireActivity() as owner gives the activity's shared instance; it throws if the
        // fragment is not attached.
        UserInfoViewModel viewModel = new ViewModelProvider(requireActivity()).get(UserInfoViewModel.class);

        skillAdapter = new SkillCardAdapter(mContext);
        getBinding().skillRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        getBinding().skillRecycler.setAdapter(skillAdapter);
        // Observing with getViewLifecycleOwner ends these observers when the view is destroyed, so
        // a recreated view subscribes afresh.
        viewModel.getSkillsLiveData().observe(getViewLifecycleOwner(), this::showSkills);
        viewModel.getClanHallLiveData().observe(getViewLifecycleOwner(), this::showClanHall);

        List<Fragment> fragments = new ArrayList<>(2);
        // Page order must match the titles list below: index 0 and 1 pair with the two titles in
        // order.
        fragments.add(UserGiftFragment.newInstance(1, false));
        fragments.add(UserGiftFragment.newInstance(2, false));
        // The child fragment manager ties the gift pages to this fragment rather than to the
        // activity.
        getBinding().giftPager.setAdapter(new CollectionPagerAdapter(getChildFragmentManager(), fragments));
        // the pager's tabs, as the gift page (礼物详情) titles the same two pages
        CommonNavigator navigator = new CommonNavigator(mContext);
        TabTitleAdapter titles = new TabTitleAdapter(mContext, Arrays.asList("普通礼物", "幸运礼物"));
        // A tab click selects its page; ViewPagerHelper.bind below moves the indicator when pages
        // are swiped.
        titles.setTitleClickListener((position, view) -> getBinding().giftPager.setCurrentItem(position));
        navigator.setAdapter(titles);
        getBinding().giftIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(getBinding().giftIndicator, getBinding().giftPager);
        getBinding().giftDetailText.setOnClickListener(v -> startActivity(new Intent(mContext, UserGiftActivity.class)));
    }

    private void showSkills(List<UserInfoSkillEntity> skills) {
        // null and an empty list both hide the section, and the adapter still receives the value
        // so old rows are replaced.
        boolean empty = skills == null || skills.isEmpty();
        getBinding().skillLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        skillAdapter.setNewData(skills);
    }

    private void showClanHall(ClanAndHallInfo info) {
        // info itself must not be null; clan and hall are checked separately, so either card can
        // show alone.
        ClanInfo clan = info.getClan();
        getBinding().clanLayout.setVisibility(clan == null ? View.GONE : View.VISIBLE);
        if (clan != null) {
            getBinding().clanNameText.setText(clan.getName());
            getBinding().clanIdText.setText(String.valueOf(clan.getId()));
            getBinding().clanMemberNumText.setText(String.valueOf(clan.getClanMemberNum()));
            getBinding().clanHallNumText.setText(clan.getClanHallNum());
            ImageLoader.loadAvatar(mContext, clan.getAvatar(), getBinding().clanAvatar);
        }
        HallInfo hall = info.getHall();
        getBinding().hallLayout.setVisibility(hall == null ? View.GONE : View.VISIBLE);
        if (hall != null) {
            getBinding().hallNameText.setText(hall.getHallName());
            getBinding().hallIdText.setText(String.valueOf(hall.getHallId()));
            // The hall card shows the owner's number and avatar alongside the hall's own name, id
            // and member count.
            getBinding().hallErbanIdText.setText(String.valueOf(hall.getOwnerErbanNo()));
            getBinding().hallMemberNumText.setText(String.valueOf(hall.getMemberCount()));
            ImageLoader.loadAvatar(mContext, hall.getOwnerAvatar(), getBinding().hallAvatar);
        }
    }
}
