/*
 * Hosts five decoration pages (headwear, car, nameplate, profile card and chat bubble) in a
 * ViewPager tied to a MagicIndicator tab strip, with a rotating banner above them. init reads the
 * starting page from the intent, builds the tabs and pages, then loads banners for channel "3".
 * Tab clicks and swipes both move the pager, and selecting the car page hides the car badge in the
 * indicator. As the DecorationHost, it answers takeFirstVisit with true once and false afterwards,
 * which gates the car list's visibility-triggered load.
 */
package com.pelmebex.moshen.decoration.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.home.bean.TabInfo;
import com.pelmebex.core.home.model.GameHomeModel;
import com.pelmebex.core.market_verify.MarketVerifyModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityMyDecorationBinding;
import com.pelmebex.moshen.decoration.view.widgets.TabAdapter;
import com.pelmebex.moshen.home.adapter.BannerPagerAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollViewPagerUtil;
import com.pelmebex.moshen.ui.widget.rollviewpager.hintview.ColorPointHintView;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@LayoutId(R.layout.activity_my_decoration)
public class MyDecorationActivity extends BaseBindingActivity<ActivityMyDecorationBinding> implements DecorationHost, View.OnClickListener, TabAdapter.OnTabClickListener {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private HeadWearFragment headWearFragment;
    private CarListFragment carFragment;
    private NamePlateFragment badgeFragment;
    private UserCardWearFragment profileCardFragment;
    private ChatBubbleFragment chatBubbleFragment;
    /**
     * Page index to open; it is read from the "position" extra in init before initViews uses it.
     */
    private int position;
    /**
     * Starts true so the first takeFirstVisit call returns true; that call clears it.
     */
    private boolean pendingRefresh = true;

    /**
     * The caller passes a zero-based page index in the order of the tabs built in initViews.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MyDecorationActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    private void initViews() {
        viewPager = mBinding.viewPager;
        magicIndicator = mBinding.magicIndicator;
        // Tab order must match the index mapping in getItem below, because the indicator and the
        // pager share positions.
        List<TabInfo> tabs = new ArrayList<>(5);
        tabs.add(new TabInfo(1, "头饰"));
        tabs.add(new TabInfo(2, "座驾"));
        tabs.add(new TabInfo(3, "铭牌"));
        tabs.add(new TabInfo(4, "资料卡"));
        tabs.add(new TabInfo(5, "聊天气泡"));

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);

        TabAdapter tabAdapter = new TabAdapter(this, tabs);
        tabAdapter.setOnTabClickListener(this);
        navigator.setAdapter(tabAdapter);

        magicIndicator.setNavigator(navigator);
        // Binds the indicator to the pager so page scrolls and selections show in the tab strip.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // All five fragments are created once here and returned by getItem; only the car page gets
        // this activity as its host.
        headWearFragment = new HeadWearFragment();
        carFragment = CarListFragment.newInstance(this);
        badgeFragment = new NamePlateFragment();
        profileCardFragment = new UserCardWearFragment();
        chatBubbleFragment = new ChatBubbleFragment();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return tabs.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Indexes 0 to 3 map to their pages, and any other index returns the chat bubble
                // page.
                if (position == 0) {
                    return headWearFragment;
                } else if (position == 1) {
                    return carFragment;
                } else if (position == 2) {
                    return badgeFragment;
                } else if (position == 3) {
                    return profileCardFragment;
                }
                return chatBubbleFragment;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The car_badge_garage view inside the indicator is hidden once the car page
                // (index 1) is selected; nothing here shows it again.
                if (position == 1) {
                    magicIndicator.findViewById(R.id.car_badge_garage).setVisibility(View.GONE);
                }
            }
        });

        // Comes after setAdapter so the saved index is applied to a pager that already has its
        // pages.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabSelected(int position) {
        // A tab click only moves the pager; the page change listener and the indicator binding
        // handle the rest.
        viewPager.setCurrentItem(position);
    }

    private void loadBanners(String showChannel) {
        GameHomeModel.get().getHomeBanner(showChannel)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<List<BannerInfo>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<BannerInfo> data) {
                        // During market checking, banners with skip type 2 are removed in place
                        // through the iterator before the empty check, so a list made up only of
                        // such banners hides the banner view.
                        if (MarketVerifyModel.get().isMarketChecking()) {
                            Iterator<BannerInfo> iterator = data.iterator();
                            while (iterator.hasNext()) {
                                if(iterator.next().getSkipType() == 2) {
                                    iterator.remove();
                                }
                            }
                        }
                        if (CollectionUtils.isEmpty(data)) {
                            mBinding.rollPagerView.setVisibility(View.GONE);
                        } else {
                            mBinding.rollPagerView.setVisibility(View.VISIBLE);
                            final ViewGroup.LayoutParams layoutParams = mBinding.rollPagerView.getLayoutParams();
                            // Width is the screen width minus 40 dp, and height keeps a 345:90
                            // ratio with integer division. For example, a 1080 px screen at
                            // density 3 gives width 1080 − 120 = 960 and height 960·90/345 = 250.
                            layoutParams.width = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40.0);
                            layoutParams.height = layoutParams.width * 90 / 345;
                            mBinding.rollPagerView.setLayoutParams(layoutParams);
                            // The hint dots use rounded 2 dp corners: the focused dot is white and
                            // 9×4 dp, and the others are color_66FFFFFF and 4×4 dp.
                            mBinding.rollPagerView.setHintView(new ColorPointHintView(context, Color.WHITE, context.getResources().getColor(R.color.color_66FFFFFF)) {
                                @Override
                                public Drawable makeFocusDrawable() {
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setColor(Color.WHITE);
                                    gradientDrawable.setCornerRadius(RollViewPagerUtil.dip2px(getContext(), 2.0F));
                                    gradientDrawable.setSize(RollViewPagerUtil.dip2px(getContext(), 9.0F),
                                            RollViewPagerUtil.dip2px(getContext(), 4.0F));
                                    return gradientDrawable;
                                }

                                @Override
                                public Drawable makeNormalDrawable() {
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setColor(context.getResources().getColor(R.color.color_66FFFFFF));
                                    gradientDrawable.setCornerRadius(RollViewPagerUtil.dip2px(getContext(), 2.0F));
                                    gradientDrawable.setSize(RollViewPagerUtil.dip2px(getContext(), 4.0F),
                                            RollViewPagerUtil.dip2px(getContext(), 4.0F));
                                    return gradientDrawable;
                                }
                            });

                            BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(data, context);
                            bannerAdapter.setLoadingStyle(ScreenUtil.dip2px(8.0F));
                            mBinding.rollPagerView.setAdapter(bannerAdapter);

                            mBinding.rollPagerView.setPlayDelay(3000);// 设置切换的时间间隔
                            mBinding.rollPagerView.setAnimationDurtion(500);// 设置动画持续时间
                            mBinding.rollPagerView.setVisibility(View.VISIBLE);
                            bannerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only logs the message, and the banner view keeps its current
                        // visibility.
                        AbsNimLog.e(e.getMessage());
                    }
                });
    }

    @Override
    protected void init() {
        initWhiteTitleBar("我的装扮");

        // Falls back to index 0, the headwear page, when the extra is missing.
        position = getIntent().getIntExtra("position", 0);

        initViews();

        loadBanners("3");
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

    /**
     * Returns the pending flag and then clears it, so the first call gives true and every later
     * call on this activity gives false.
     */
    @Override
    public boolean takeFirstVisit() {
        boolean needRefresh = pendingRefresh;
        pendingRefresh = false;
        return needRefresh;
    }
}
