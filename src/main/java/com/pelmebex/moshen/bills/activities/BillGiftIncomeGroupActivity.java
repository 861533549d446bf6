/*
 * Tabbed gift-bill screen. launch passes a bill type byte, and onCreate picks the title and the
 * two pages from it. Type 1 gives gift income plus the radish gift page created with 2; any other
 * value gives gift expense plus the radish page created with 1. A CommonNavigator with a
 * GiftTabNavigatorAdapter drives the ViewPager, linked through ViewPagerHelper. Tab selection
 * toggles the title bar's recharge action so it appears only on the first tab. The go-to-top
 * button forwards to whichever page is current through the BillListView interface.
 */
package com.pelmebex.moshen.bills.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.FragmentListPagerAdapter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.bills.contract.BillListView;
import com.pelmebex.moshen.bills.fragment.GiftExpendFragment;
import com.pelmebex.moshen.bills.fragment.GiftIncomeFragment;
import com.pelmebex.moshen.bills.fragment.RadishGiftFragment;
import com.pelmebex.moshen.bills.presenter.BillGiftIncomeGroupPresenter;
import com.pelmebex.moshen.bills.widget.GiftTabNavigatorAdapter;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.ArrayList;

@PresenterClass(BillGiftIncomeGroupPresenter.class)
public class BillGiftIncomeGroupActivity extends BaseMvpActivity implements MvpView, CommonNavigator.OnNavigatorSelectedListener {
    private ImageView gotoTopButton;
    private TextView goldNumText;
    private ViewPager viewPager;
    /**
     * Defaults to 1, the income layout, when the intent carries no type.
     */
    private byte billType = 1;

    //跳转到置顶位置
    private void onGotoTopClick(View view) {
        // Scrolls the current tab's list to its top.
        refreshCurrentPage();

    }

    //设置ViewPage当前位置
    private void selectPage(int page) {

        viewPager.setCurrentItem(page);

    }

    //更新标题操作按钮
    private void updateTitleBarAction(boolean isShowAction) {
        // Removes the first action, if there is one, before adding a new one. Repeated tab
        // switches therefore never stack recharge actions.
        if (mTitleBar.getActionCount() > 0) {
            mTitleBar.removeActionAt(0);
        }
        if (isShowAction) {
            mTitleBar.addAction(new TitleBar.TextAction("充值") {
                @Override
                public void performAction(View view) {
                    startActivity(new Intent(BillGiftIncomeGroupActivity.this, ChargeActivity.class));
                }
            });
        }
    }

    //切换标签时只在第一页显示充值按钮
    @Override
    public void onNavigatorSelected(int index) {
        // Index 0 is the income or expense page; the second tab gets no recharge action.
        updateTitleBarAction(index == 0);

    }

    //当前页面滚动到顶部
    private void refreshCurrentPage() {
        try {
            if (viewPager != null) {
                int currentItem = viewPager.getCurrentItem();
                // Relies on the current page fragment implementing BillListView. A page that does
                // not, or any other failure, is caught and only printed.
                FragmentListPagerAdapter adapter = (FragmentListPagerAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    BillListView fragment = (BillListView) adapter.getItem(currentItem);
                    if (fragment != null)
                        fragment.scrollToTop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launch(Context context, byte billType) {
        Intent intent = new Intent(context, BillGiftIncomeGroupActivity.class);
        // Read back in onCreate as a byte extra under the same key.
        intent.putExtra("type_bill", billType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarLightModes(true);
        setContentView(R.layout.activity_bill_gift_income_group);
        billType = getIntent().getByteExtra("type_bill", (byte) 1);
        // Any type other than 1 uses the gift-sent title.
        String title = billType == 1 ? "礼物收入" : "赠送记录";
        initTitleBar(title);
        goldNumText = (TextView) findViewById(R.id.tv_gold_num);
        gotoTopButton = (ImageView) findViewById(R.id.iv_goto_top);
        gotoTopButton.setOnClickListener(this::onGotoTopClick);
        viewPager = (ViewPager) findViewById(R.id.vp_bill_gift_income_group);
        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.mi_bill);
        // Sized for two pages, the number each type adds.
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        if (billType == 1) {
            fragments.add(GiftIncomeFragment.newInstance());
            fragments.add(RadishGiftFragment.newInstance((byte) 2));
        } else {
            fragments.add(GiftExpendFragment.newInstance());
            fragments.add(RadishGiftFragment.newInstance((byte) 1));
        }
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setmNavigatorSelectedListener(this);
        GiftTabNavigatorAdapter navigatorAdapter = new GiftTabNavigatorAdapter();
        // Tapping a tab moves the ViewPager to that page, and ViewPagerHelper keeps the indicator
        // in step with swipes.
        navigatorAdapter.setListener(position -> selectPage(position));
        commonNavigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }


}
