/*
 * Shows the world square: a three-column grid of section titles, world cells and a find-more cell,
 * with an optional auto-rotating banner header and pull-to-refresh.
 * MiniWorldMainPresenter.loadMainData answers through showMainContent, which adds or removes the
 * banner header and replaces the grid items, or through showMainError, which shows a reload state.
 * The activity is registered with EventBus from onCreate to onDestroy, and both subscribed events
 * reload data. initViews builds swipe refresh, which sends the first request, then the list, then
 * the banner, so showMainContent relies on the answer arriving after initViews returns.
 */
package com.pelmebex.moshen.miniworld.activity;

import com.netease.nim.uikit.StatusBarUtil;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldCategoryInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldMainItemInfo;
import com.pelmebex.core.miniworld.event.MiniWorldStateChangedEvent;
import com.pelmebex.core.miniworld.event.OpenedMyMiniWorldEvent;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.home.adapter.BannerPagerAdapter;
import com.pelmebex.moshen.miniworld.adapter.MiniWorldMainAdapter;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldMainPresenter;
import com.pelmebex.moshen.click.ThrottledItemClickListener;
import com.pelmebex.moshen.base.view.MiniWorldMainView;
import com.pelmebex.moshen.ui.widget.higuide.GuideHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;
import com.pelmebex.moshen.ui.widget.rollviewpager.hintview.ColorPointHintView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 世界广场
 */
@PresenterClass(MiniWorldMainPresenter.class)
public class MiniWorldMainActivity extends BaseMvpActivity<MiniWorldMainView, MiniWorldMainPresenter>
    implements MiniWorldMainView, View.OnClickListener {
  /**
   * Built in initSwipeRefresh; the spinner is stopped in showMainContent.
   */
  private SwipeRefreshLayout swipeRefresh;
  private RecyclerView recyclerView;

  /**
   * Also read by the item decoration to map child positions to data.
   */
  private MiniWorldMainAdapter adapter;
  /** 正在请求数据 */
  private boolean awaitingData;
  private BannerPagerAdapter bannerAdapter;

  /** 列表头布局 */
  private View bannerHeaderView;

  public static void start(Context context) {
    Intent intent = new Intent(context, MiniWorldMainActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void setStatusBar() {
    // Light-mode status bar, so its icons are dark.
    StatusBarUtil.StatusBarLightMode(this);
  }

  @Override protected boolean needSteepStateBar() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    setContentView(R.layout.activity_mini_world_main);
    initViews();
  }

  @Override
  public void onClick(View v) {
    // Only the back and search views are routed here, from initViews.
    switch (v.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.fl_search:
        MiniWorldSearchActivity.start(this);
        break;
      default:
        break;
    }
  }

  /**
   * 世界主页引导
   */
  private void showMainGuide() {
    // The guide is added only when isGuideShown returns true for this key; resetGuide on the same
    // key is then called at once, not when the overlay closes.
    if (GuideHelper.isGuideShown("key_guide_mini_world_main")) {
      // A 500 ms delay after content arrives, posted on the list's handler.
      recyclerView.postDelayed(new Runnable() {
        @Override
        public void run() {
          View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
          // The overlay is added only when the window's content root is a FrameLayout; otherwise
          // nothing shows.
          if (!(contentView instanceof FrameLayout)) {
            return;
          }
          // Inflated without a parent, so it takes the default layout params FrameLayout gives on
          // addView.
          View mainGuide = getLayoutInflater().inflate(R.layout.layout_mini_world_main_guide, null);
          ((FrameLayout) contentView).addView(mainGuide);
          // A tap anywhere on the overlay removes it.
          mainGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ((FrameLayout) contentView).removeView(v);
            }
          });
        }
      }, 500);
      GuideHelper.resetGuide("key_guide_mini_world_main");
    }
  }

  private void refreshWithLoading() {
    // Shows the loading state and sends the request; the flag is set after the call.
    showLoading();
    requestData();
    awaitingData = true;
  }

  /**
   * 初始化banner
   */
  private void initBanner() {
    // Uses the context field the base activity provides.
    Context context = MiniWorldMainActivity.this.context;
    // The list is passed for layout params only; attachToRoot is false because the view joins as
    // an adapter header later.
    bannerHeaderView = getLayoutInflater().inflate(R.layout.layout_mini_world_main_banner_header, recyclerView, false);
    RollPagerView rollPagerView = (RollPagerView) bannerHeaderView.findViewById(R.id.roll_view);
    //设置宽高比
    ViewGroup.LayoutParams layoutParams = rollPagerView.getLayoutParams();
    // Screen width minus 15 dp on each side, so the banner lines up with the grid margins.
    int width = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 15.0f + 15.0f);
    layoutParams.width = width;
    // Height follows a 345:80 ratio, rounded to nearest: width 1020 px gives 1020*80/345 = 236.52,
    // plus 0.5 is 237.02, cast to 237.
    layoutParams.height = (int) (width * 80f / 345f + 0.5f);
    rollPagerView.setLayoutParams(layoutParams);
    //设置指示器
    rollPagerView.setHintView(new ColorPointHintView(context, Color.WHITE, context.getResources().getColor(R.color.color_66FFFFFF)) {
      @Override
      public Drawable makeFocusDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtil.dip2px(getContext(), 2));
        drawable.setSize(DensityUtil.dip2px(getContext(), 9), DensityUtil.dip2px(getContext(), 4));
        return drawable;
      }

      @Override
      public Drawable makeNormalDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(R.color.color_66FFFFFF));
        drawable.setCornerRadius(DensityUtil.dip2px(getContext(), 2));
        drawable.setSize(DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 4));
        return drawable;
      }
    });
    //初始化adapter
    bannerAdapter = new BannerPagerAdapter(new ArrayList<BannerInfo>(), context);
    bannerAdapter.setLoadingStyle(ScreenUtil.dip2px(8));
    rollPagerView.setAdapter(bannerAdapter);
    // Advances every 3000 ms with a 500 ms page animation.
    rollPagerView.setPlayDelay(3_000);
    rollPagerView.setAnimationDurtion(500);
    rollPagerView.setVisibility(View.VISIBLE);
  }

  /**
   * 初始化list
   */
  private void initRecyclerView() {
    List<MiniWorldMainItemInfo> datas = new ArrayList<>();
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    // Three columns.
    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                 RecyclerView.State state) {
        // Layout positions count the banner header, so it is subtracted: with one header, child 1
        // is data item 0.
        int childPosition = parent.getChildLayoutPosition(view);
        int pos = childPosition - adapter.getHeaderLayoutCount();
        // The header and positions outside the data get no offset.
        if (pos < 0 || pos >= adapter.getData().size()) {
          return;
        }
        MiniWorldMainItemInfo item = adapter.getItem(pos);
        if (item == null) {
          return;
        }
        switch (item.getType()) {
          // World cells and the find cell get a 10 dp top gap.
          case MiniWorldMainItemInfo.TYPE_ITEM:
            outRect.set(0, DensityUtils.dip2px(context, 10), 0, 0);
            break;
          case MiniWorldMainItemInfo.TYPE_FIND:
            outRect.set(0, DensityUtils.dip2px(context, 10), 0, 0);
            break;
          default:
            outRect.set(item.getLeftDivider(),
                    item.getTopDivider(),
                    item.getRightDivider(),
                    item.getBottomDivider());
            super.getItemOffsets(outRect, view, parent, state);
            break;
        }
      }
    };
    recyclerView.addItemDecoration(decoration);
    adapter = new MiniWorldMainAdapter(datas);
    adapter.setOnItemClickListener(new ThrottledItemClickListener() {
      @Override
      protected void onItemThrottled(BaseQuickAdapter adapter, View view, int position) {
        MiniWorldMainItemInfo item = MiniWorldMainActivity.this.adapter.getItem(position);
        if (item == null) {
          return;
        }
        // Each type checks its payload with instanceof before casting, so a mismatched payload
        // does nothing.
        Object data = item.getData();
        int itemType = item.getItemType();
        switch (itemType) {
          case MiniWorldMainItemInfo.TYPE_TITLE:
            if (!(data instanceof MiniWorldCategoryInfo)) {
              break;
            }
            MiniWorldCategoryInfo miniWorldCategoryInfo = (MiniWorldCategoryInfo) data;
            // The list opens for any category id; ids -1 and -2 also log their own statistic
            // events.
            MiniWorldActivity.start(context, miniWorldCategoryInfo.getId());
            if (miniWorldCategoryInfo.getId() == -1) {
              StatisticManager.Instance().onEvent("world-plaza-joined-more", "世界广场-我加入的-更多");
            } else if (miniWorldCategoryInfo.getId() == -2) {
              StatisticManager.Instance().onEvent("world-square-find-world-more", "世界广场-发现世界-更多");
            }
            break;
          case MiniWorldMainItemInfo.TYPE_ITEM: //世界
            if (!(data instanceof MiniWorldInfo)) {
              break;
            }
            StatisticManager.Instance().onEvent("world_view_wolrd_page", "进入话题客态页:话题广场");
            MiniWorldInfo miniWorldInfo = (MiniWorldInfo) data;
            // The guest page takes the world id as a String.
            MiniWorldGuestPageActivity.start(context, String.valueOf(miniWorldInfo.getId()));
            break;
          case MiniWorldMainItemInfo.TYPE_FIND:
            StatisticManager.Instance().onEvent("world-plaza-joined-find-world", "世界广场-我加入的-发现新世界");
            MiniWorldActivity.startAllTopics(context);
            break;
          default:
            break;
        }
      }
    });
    recyclerView.setAdapter(adapter);
  }

  /**
   * 初始化swipe-refresh
   */
  private void initSwipeRefresh() {
    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
    // A pull reloads without the loading state; showMainContent stops the spinner.
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        requestData();
      }
    });
    refreshWithLoading();
  }

  private void initViews() {
    findViewById(R.id.iv_back).setOnClickListener(this);
    findViewById(R.id.fl_search).setOnClickListener(this);
    // Sends the first request while the list and banner are still unbuilt.
    initSwipeRefresh();
    initRecyclerView();
    initBanner();
  }

  /**
   * 请求数据
   */
  private void requestData() {
    getMvpPresenter().loadMainData();
  }

  @Override public void showMainContent(List<BannerInfo> bannerInfos,
                                        List<MiniWorldMainItemInfo> itemInfos) {
    // With banners the header is added once and its pager refreshed; with null or empty banners
    // any header is removed.
    if (!CollectionUtils.isEmpty(bannerInfos)) {
      if (adapter.getHeaderLayoutCount() == 0) {
        adapter.addHeaderView(bannerHeaderView);
      }
      bannerAdapter.setData(bannerInfos);
      bannerAdapter.notifyDataSetChanged();
    } else {
      if (adapter.getHeaderLayoutCount() > 0) {
        adapter.removeAllHeaderView();
      }
    }
    // The item list is replaced, not appended.
    adapter.replaceData(itemInfos);
    swipeRefresh.setRefreshing(false);
    if (awaitingData) {
      awaitingData = false;
    }
    // Clears the loading or reload state.
    hideStatus();
    //显示用户引导
    showMainGuide();
  }

  @Override public void showMainError(Throwable t) {
    // Shows the reload state; retrying goes through onReloadDate.
    showReload();
  }

  @Override public void onReloadDate() {
    super.onReloadDate();
    // Retries without showLoading.
    requestData();
  }


  /**
   * Delivered on the main thread because the reload ends in view updates.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMiniWorldStateChangedEvent(MiniWorldStateChangedEvent event) {
    requestData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onOpenedMyMiniWorldEvent(OpenedMyMiniWorldEvent event) {
    requestData();
  }

  @Override protected void onDestroy() {
    // Unregisters before teardown so no event reaches a destroyed activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
