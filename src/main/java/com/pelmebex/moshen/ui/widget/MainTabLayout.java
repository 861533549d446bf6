package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.pelmebex.core.home.bean.MainTabInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页tab
 */

public class MainTabLayout extends LinearLayout implements View.OnClickListener {
	private int msgNum;
	private int dynamicCount;
	private int visitorCount;
	private int defaultTabType;

	@Nullable
	private List<MainTabInfo> tabInfoList;
	private final List<MainRedPointTab> tabs = new ArrayList<>(5);
	private MainRedPointTab meTab;
	private MainRedPointTab homeTab;
	private MainRedPointTab squareTab;
	private MainRedPointTab gameTab;
	private MainRedPointTab msgTab;
	private int currentTab = -1;
	private TabClickListener tabClickListener;

	public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Returns null until a tab info list is set, or when no tab has that type.
	 */
	@Nullable
	private MainRedPointTab findTabByType(int tabType) {
		if (tabInfoList == null) {
			return null;
		}
		for (MainRedPointTab tab : this.tabs) {
			if (tab.getTabInfo() != null && tab.getTabInfo().getTabType() == tabType) {
				return tab;
			}
		}
		return null;
	}

	private void initViews(Context context) {
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.main_tab_layout, this);
		squareTab = findViewById(R.id.main_square_tab);
		msgTab = findViewById(R.id.main_msg_tab);
		gameTab = findViewById(R.id.main_game_tab);
		homeTab = findViewById(R.id.main_home_tab);
		meTab = findViewById(R.id.main_me_tab);

		// 首页
		homeTab.setOnClickListener(this);
		// 我的
		meTab.setOnClickListener(this);
		// 游戏tab
		gameTab.setOnClickListener(this);
		// 广场
		squareTab.setOnClickListener(this);
		// 消息tab
		msgTab.setOnClickListener(this);

		// This order pairs each view with its entry in tabInfoList by index, both in
		// setMainTabInfoList and in onClick.
		tabs.add(homeTab);
		tabs.add(squareTab);
		tabs.add(gameTab);
		tabs.add(msgTab);
		tabs.add(meTab);
	}

	/**
	 * Type 0 is treated as type 1. Reselecting the current tab is a no-op and does not notify the
	 * listener.
	 */
	private void selectTab(int tab) {
		if (tab == 0) {
			tab = 1;
		}

		if (currentTab == tab) {
			return;
		}
		// Tabs are matched by fixed view, not by the type in their info, so the selection follows
		// this view-to-type mapping.
		squareTab.updateSelected(tab == 2);
		msgTab.updateSelected(tab == 4);
		gameTab.updateSelected(tab == 3);
		homeTab.updateSelected(tab == 1);
		meTab.updateSelected(tab == 5);

		if (tabClickListener != null) {
			tabClickListener.onTabSelected(tab);
		}
		currentTab = tab;
	}

	@Override
	public void onClick(View v) {
		// Ignores clicks until a tab list is set; the indexes below assume at least five entries.
		if (CollectionUtils.isEmpty(tabInfoList)) {
			return;
		}

		switch (v.getId()) {
			case R.id.main_home_tab:
				selectTab(tabInfoList.get(0).getTabType());
				StatisticManager.Instance().onEvent("home_first_tab", "首页tab");
				break;
			case R.id.main_square_tab:
				selectTab(tabInfoList.get(1).getTabType());
				StatisticManager.Instance().onEvent("squaredongtai", "点击广场动态页");
				break;
			case R.id.main_game_tab:
				selectTab(tabInfoList.get(2).getTabType());
				break;
			case R.id.main_msg_tab:
				selectTab(tabInfoList.get(3).getTabType());
				StatisticManager.Instance().onEvent("message", "消息页");
				break;
			case R.id.main_me_tab:
				selectTab(tabInfoList.get(4).getTabType());
				StatisticManager.Instance().onEvent("home_mine_tab", "我的tab");
				break;
		}
	}

	public void setDefaultTabType(int defaultTabType) {
		this.defaultTabType = defaultTabType;
	}

	/**
	 * Each entry at index i goes to the view at index i, so a list longer than five throws. Stored
	 * counts are reapplied so badges set earlier are not lost.
	 */
	public void setMainTabInfoList(@Size(5) @NonNull List<MainTabInfo> tabInfoList) {
		this.tabInfoList = tabInfoList;
		for (int i = 0; i < tabInfoList.size(); i++) {
			MainTabInfo info = tabInfoList.get(i);
			MainRedPointTab tab = tabs.get(i);
			tab.setMainTabInfo(info);
			switch (info.getTabType()) {
				case 5:
					tab.setNumber(visitorCount);
					break;
				case 4:
					tab.setNumber(msgNum);
					break;
				case 2:
					tab.setNumber(dynamicCount);
					break;
			}
		}

		// The default tab is chosen only once, on the first list; later lists keep the current
		// selection.
		if (currentTab == -1) {
			selectTab(defaultTabType);
		}
	}

	public void setMsgNum(int msgNum) {
		this.msgNum = msgNum;
		MainRedPointTab tab = findTabByType(4);
		if (tab != null) {
			tab.setNumber(msgNum);
		}
	}

	public void setOnTabClickListener(TabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	public void setUnReadDynamicCount(int dynamicCount) {
		this.dynamicCount = dynamicCount;
		MainRedPointTab tab = findTabByType(2);
		if (tab != null) {
			tab.setNumber(dynamicCount);
		}
	}

	/**
	 * Count for the tab of type 5.
	 */
	public void setUnreadVisitorCount(int visitorCount) {
		this.visitorCount = visitorCount;
		// Only stores the count; the badge is refreshed from it on the next setMainTabInfoList
		// call.
		findTabByType(5);
	}

	public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	public interface TabClickListener {
		void onTabSelected(int tab);
	}
}
