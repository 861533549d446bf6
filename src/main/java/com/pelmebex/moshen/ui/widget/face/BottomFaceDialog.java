/*
 * Shows a bottom-sheet panel of sendable faces, split into a normal tab and a noble tab, with each
 * list paged into 15-cell grids inside a ViewPager with dot indicators. onCreate registers for
 * EventBus and calls initViews, which picks the tab and loads faces from DynamicFaceModel.
 * initViews passes them to showFaces, which chunks them with buildPages and rebuilds the pager and
 * dots; tab clicks and the FaceIsReadyEvent handler re-enter the same path. The selected tab and
 * page live in static fields, so they carry over to the next dialog instance. A face click either
 * sends the face and closes the panel, or explains the missing noble level.
 */
package com.pelmebex.moshen.ui.widget.face;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelmebex.core.market_verify.MarketVerifyModel;
import com.pelmebex.core.room.event.FaceIsReadyEvent;
import com.pelmebex.core.room.face.DynamicFaceModel;
import com.pelmebex.core.room.face.FaceInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.vip.VipMainActivity;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomFaceDialog extends BottomSheetDialog implements FaceAdapter.OnFaceClickListener, View.OnClickListener {


    /**
     * Holds the Context passed to the constructor; it is used to inflate pages, build indicator
     * views and start activities.
     */
    private Context context;
    private ViewPager viewPager;
    // 当前的表情页
    private static int currentPage = -1;
    private TextView normalFaceTab;
    private TextView nobleFaceTab;
    private LinearLayout indicatorLayout;

    private static int TAB_NORMAL = 0;
    private static int TAB_NOBLE = 1;
    /**
     * Static, so a reopened dialog starts on the tab last shown; initViews resets it to TAB_NORMAL
     * when the noble list is empty.
     */
    private static int currentTab = 0;
    private ImageView openNobleIcon;
    /**
     * Optional post-filter applied only to the normal-tab list in getNormalFaces; when it is null,
     * the list is shown as is.
     */
    private FaceFilter faceFilter;

    public BottomFaceDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    /**
     * 获取贵族表情
     *
     * @return
     */
    private List<FaceInfo> getVipFaces() {
        // The noble tab shows this list unfiltered; initViews treats an empty result as a reason
        // to fall back to the normal tab.
        return DynamicFaceModel.get().getVIPFaceInfos();
    }

    /**
     * 获取普通表情
     *
     * @return
     */
    private List<FaceInfo> getNormalFaces() {
        List<FaceInfo> faceInfos = new ArrayList<>();
        List<FaceInfo> allFaceInfo = DynamicFaceModel.get().getFaceInfos();
        if (CollectionUtils.isEmpty(allFaceInfo)) {
            return faceInfos;
        }
        Log.d("getNormalFaceList", allFaceInfo.size() + "--------");
        //去除无效的贵族表情,并将其它表情放在集合
        for (int i = 0; i < allFaceInfo.size(); i++) {
            // Keeps every face that is not a noble face, plus noble faces whose noble id is 0;
            // noble faces with any other id are dropped from this list.
            if (!allFaceInfo.get(i).isNobleFace() || allFaceInfo.get(i).getNobleId() == 0) {
                faceInfos.add(allFaceInfo.get(i));
            }
        }
        if (faceFilter != null) {
            faceInfos = faceFilter.filterFaces(faceInfos);
        }
        return faceInfos;
    }

    /**
     * Looks up the views, wires the clicks and chooses the list for currentTab; it runs from
     * onCreate and again on each FaceIsReadyEvent, so it must stay safe to repeat.
     */
    private void initViews(View dialogLayout) {
        nobleFaceTab = dialogLayout.findViewById(R.id.tv_noble_face_tab);
        normalFaceTab = dialogLayout.findViewById(R.id.tv_normal_face_tab);
        viewPager = dialogLayout.findViewById(R.id.viewpager);
        indicatorLayout = dialogLayout.findViewById(R.id.ll_dynamic_face_dialog_indicator);
        openNobleIcon = dialogLayout.findViewById(R.id.iv_open_noble);
        openNobleIcon.setOnClickListener(this);
        nobleFaceTab.setOnClickListener(this);
        normalFaceTab.setOnClickListener(this);

        List<FaceInfo> faceInfos = null;
        if (currentTab == TAB_NOBLE) {
            faceInfos = getVipFaces();
            nobleFaceTab.setSelected(true);
            normalFaceTab.setSelected(false);
        }
        // 没有贵族表情时退回到普通表情
        if (CollectionUtils.isEmpty(faceInfos) || currentTab == TAB_NORMAL) {
            currentTab = TAB_NORMAL;
            faceInfos = getNormalFaces();
            nobleFaceTab.setSelected(false);
            normalFaceTab.setSelected(true);
        }

        // Faces may not be loaded yet; the toast tells the user they are being prepared, and
        // onFeceIsReady calls this method again once a FaceIsReadyEvent arrives.
        if (faceInfos == null || faceInfos.size() == 0) {
            ToastUtils.show("表情准备中...");
        } else {
            showFaces(faceInfos);
        }

    }


    /**
     * 设置表情包页数和赠送结果页数排序
     *
     * @param faceInfos
     */
    private List<List<FaceInfo>> buildPages(List<FaceInfo> faceInfos) {
        if (CollectionUtils.isEmpty(faceInfos)) {
            return new ArrayList<>();
        }
        List<List<FaceInfo>> titleInfos = new ArrayList<>();
        List<FaceInfo> normalFaces = new ArrayList<>();
        List<FaceInfo> luckFaces = new ArrayList<>();
        boolean isChecking = MarketVerifyModel.get().isMarketChecking();
        // Only faces with type 1 are kept. A face with a result count goes to the results group
        // and the rest go to the plain group; lucky faces are dropped completely while the market
        // check is on.
        for (FaceInfo faceInfo : faceInfos) {
            if (faceInfo.getFaceType() == 1) {
                if (faceInfo.isLuckFace()) {
                    //审核中,不显示中奖表情
                    if (!isChecking) {
                        if (faceInfo.getResultCount() > 0) {
                            luckFaces.add(faceInfo);
                        } else {
                            //合并表情包
                            normalFaces.add(faceInfo);
                        }
                    }
                } else {
                    if (faceInfo.getResultCount() > 0) {
                        luckFaces.add(faceInfo);
                    } else {
                        //合并表情包
                        normalFaces.add(faceInfo);
                    }
                }
            }
        }
        //表情包转为每页15个
        List<FaceInfo> infos = new ArrayList<>();
        // The buffer closes a page on reaching 15 and carries on into the results loop, so one
        // page can hold the last plain faces followed by the first results. For example, 20 plain
        // and 7 result faces give pages of 15 and 12.
        for (FaceInfo faceInfo : normalFaces) {
            infos.add(faceInfo);
            if (infos.size() == 15) {
                titleInfos.add(infos);
                infos = new ArrayList<>();
            }
        }

        //中奖结果接在表情包之后,同样每页15个
        for (FaceInfo faceInfo : luckFaces) {
            infos.add(faceInfo);
            if (infos.size() == 15) {
                titleInfos.add(infos);
                infos = new ArrayList<>();
            }
        }

        // Adds the final partial buffer as the last page; after the loops its size is always below
        // 15.
        if (infos.size() < 15) {
            titleInfos.add(infos);
        }

        return titleInfos;
    }

    /**
     * Marks one child as selected so the dot background selector highlights the current page; a
     * position past the last child selects none.
     */
    private void updateIndicator(ViewGroup indicator, int position) {
        int len = indicator.getChildCount();
        for (int i = 0; i < len; i++) {
            indicator.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Rebuilds the whole pager on each call: one inflated GridView with its own FaceAdapter per
     * page, all passed to a new FacePagerAdapter.
     */
    private void showFaces(List<FaceInfo> faceInfos) {
        if (faceInfos == null) {
            LogUtils.d("faceInfos==null");
        } else {
            LogUtils.d("faceInfos.size()" + faceInfos.size());
        }
        List<View> views = new ArrayList();
        List<List<FaceInfo>> titleInfos = buildPages(faceInfos);
        int pageCount = titleInfos.size();

        for (int i = 0; i < pageCount; i++) {
            View gridLayout = LayoutInflater.from(context).inflate(
                    R.layout.layout_face_grid_view, viewPager, false);
            GridView gridView = gridLayout.findViewById(R.id.gridView);
            FaceAdapter faceAdapter = new FaceAdapter(context, titleInfos.get(i));
            // Each page's adapter reports clicks back to onFaceClick.
            faceAdapter.setOnFaceClickListener(this);
            gridView.setAdapter(faceAdapter);
            faceAdapter.notifyDataSetChanged();

            views.add(gridLayout);
        }

        FacePagerAdapter facePagerAdapter = new FacePagerAdapter(views);
        viewPager.setAdapter(facePagerAdapter);
        facePagerAdapter.notifyDataSetChanged();

        int indicatorSize = DensityUtil.dpToPx(context, 6);
        int indicatorMargin = DensityUtil.dpToPx(context, 5);
        // Old dots are cleared so the count matches the new pageCount; each dot is 6dp square, and
        // every dot except the first gets a 5dp left gap.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View indicator = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            if (i != 0) {
                layoutParams.leftMargin = indicatorMargin;
            }
            indicator.setLayoutParams(layoutParams);
            indicator.setBackgroundResource(R.drawable.bg_dynamic_face_dialog_selector);
            indicatorLayout.addView(indicator);
        }

        // 保留上次的页码,超出页数时回到第一页
        if (currentPage == -1) {
            // -1 means no page has been shown yet since the class was loaded.
            currentPage = 0;
        } else if (currentPage + 1 > pageCount) {
            currentPage = 0;
        }
        // A stored page past the new range is reset first; for example, page 3 with a new
        // pageCount of 2 gives 3 + 1 > 2, so page 0 is shown.
        updateIndicator(indicatorLayout, currentPage);
        viewPager.setCurrentItem(currentPage);

        // Swipes move the selected dot and store the page in the static field, which the next
        // showFaces call restores.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                updateIndicator(indicatorLayout, position);
                currentPage = position;

            }
        });

    }


    @Override
    public void onFaceClick(FaceInfo faceInfo) {
        if (faceInfo != null) {
            // While a face is still being shown, clicks are ignored and the dialog stays open.
            if (DynamicFaceModel.get().isShowingFace()) {
                return;
            }

            //判断贵族是否达到可以使用的标准
            if (DynamicFaceModel.get().canUseNobleFaceOrNot(faceInfo)) {
                DynamicFaceModel.get().sendFace(faceInfo);
                dismiss();
            } else if (faceInfo.getFaceVipInfo() != null) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.showMessage("尚未达到发送" + faceInfo.getCNName() + "所需贵族等级,所需贵族等级:" + faceInfo.getFaceVipInfo().getVipName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        //贵族表情
        if (v.getId() == R.id.tv_noble_face_tab) {
            // Clicking the tab already shown does nothing; only a switch reloads the list and
            // swaps the selected state. Unlike initViews, this path has no fallback when the noble
            // list is empty.
            if (currentTab == TAB_NORMAL) {
                currentTab = TAB_NOBLE;
                List<FaceInfo> faceInfos = getVipFaces();
                showFaces(faceInfos);
                nobleFaceTab.setSelected(true);
                normalFaceTab.setSelected(false);
            }
        } else if (v.getId() == R.id.tv_normal_face_tab) {
            if (currentTab == TAB_NOBLE) {
                currentTab = TAB_NORMAL;
                List<FaceInfo> faceInfos = getNormalFaces();
                showFaces(faceInfos);
                nobleFaceTab.setSelected(false);
                normalFaceTab.setSelected(true);
            }
        } else if (v.getId() == R.id.iv_open_noble) {
            VipMainActivity.start(context);
            StatisticManager.Instance().onEvent("vip_entrance_face_click", "贵族表情面板入口点击事件");
        }
    }

    /**
     * Serves the prebuilt page views. instantiateItem attaches the cached view and returns it as
     * the page key, and destroyItem detaches it; isViewFromObject matches by identity because the
     * key and the view are the same object.
     */
    public class FacePagerAdapter extends PagerAdapter {
        private List<View> views;

        FacePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_bottom_face);
        // Paired with the unregister in onDetachedFromWindow; while it is registered,
        // onFeceIsReady reloads the panel.
        EventBus.getDefault().register(this);
        View dialogLayout = findViewById(R.id.rl_dynamic_face_dialog_root);
        initViews(dialogLayout);
        // design_bottom_sheet is the Material sheet container; making it not hideable stops the
        // sheet from being dragged away, and the peek height sets how much of it shows at first.
        FrameLayout bottomSheetLayout = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        if (bottomSheetLayout != null) {
            BottomSheetBehavior.from(bottomSheetLayout).setHideable(false);
            BottomSheetBehavior.from(bottomSheetLayout).setPeekHeight((int) context.getResources().getDimension(R.dimen.dialog_face_height));
        }
        // The window spans the full width, and its height is the screen height minus the
        // navigation bar height when a navigation bar is present.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 有虚拟导航栏时减去导航栏的高度
        attrs.height = context.getResources().getDisplayMetrics().heightPixels - (DensityUtil.hasNavigationBar(context) ? DensityUtil.getNavigationBarHeight(context) : 0);
        getWindow().setAttributes(attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 表情准备完成后重新加载
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeceIsReady(FaceIsReadyEvent event) {
        // Runs on the main thread, as the subscription asks, and re-runs initViews so the faces
        // now ready get loaded.
        View dialogLayout = findViewById(R.id.rl_dynamic_face_dialog_root);
        initViews(dialogLayout);
    }

    /**
     * Lets a caller narrow the normal-tab list; it receives the list after noble faces with
     * non-zero ids have been removed.
     */
    public interface FaceFilter {
        List<FaceInfo> filterFaces(List<FaceInfo> faces);
    }
}
