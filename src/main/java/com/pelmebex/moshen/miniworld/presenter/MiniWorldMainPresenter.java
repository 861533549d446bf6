/*
 * Loads the world home page in one request and pairs its banners with the categories, flattened
 * into a list of typed rows for the view. loadMainData fetches the data for the current user and
 * runs buildItems inside map. It then delivers either the pair or the throwable to the view, if a
 * view is still attached.
 */
package com.pelmebex.moshen.miniworld.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldCategoryInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldMainInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldMainItemInfo;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.base.view.MiniWorldMainView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界首页数据提供者
 */
public class MiniWorldMainPresenter extends BaseMvpPresenter<MiniWorldMainView> {


    /**
     * Each kept category becomes a title row, then a find row if its id is -1, then one row per
     * world, then a divider. After the loop, the last row's type becomes bottom padding, so the
     * final divider turns into padding. Returns null for a null or empty input.
     */
    private List<MiniWorldMainItemInfo> buildItems(List<MiniWorldCategoryInfo> miniWorldCategoryInfos) {
        if(CollectionUtils.isEmpty(miniWorldCategoryInfos)){
            return null;
        }

        List<MiniWorldMainItemInfo> miniWorldMainItemInfos = new ArrayList<>();

        MiniWorldMainItemInfo temp;
        for (MiniWorldCategoryInfo miniWorldCategoryInfo: miniWorldCategoryInfos) {

            // Null entries are skipped instead of failing the whole list.
            if(miniWorldCategoryInfo == null){
                continue;
            }

            List<MiniWorldInfo> miniWorldInfos = miniWorldCategoryInfo.getWorlds();
            if (miniWorldInfos == null) {
                miniWorldInfos = new ArrayList<>();
            }

            // Only categories with a positive id are skipped when their worlds or name are empty.
            // Others, such as -1, are kept, and a missing world list is treated as empty.
            if(miniWorldCategoryInfo.getId() > 0 &&
                    (CollectionUtils.isEmpty(miniWorldInfos) || TextUtils.isEmpty(miniWorldCategoryInfo.getTypeName()))){ // 话题列表或话题名为空，跳过话题列表
                continue;
            }

            temp = new MiniWorldMainItemInfo();
            temp.setType(MiniWorldMainItemInfo.TYPE_TITLE);
            temp.setData(miniWorldCategoryInfo);
            miniWorldMainItemInfos.add(temp);

            // The find row goes after the title and before the worlds, so category -1 still gets a
            // title and a find row when it has no worlds.
            if(miniWorldCategoryInfo.getId() == -1){
                temp = new MiniWorldMainItemInfo();
                temp.setType(MiniWorldMainItemInfo.TYPE_FIND);
                miniWorldMainItemInfos.add(temp);
            }

            for (MiniWorldInfo miniWorldInfo : miniWorldInfos) {
                temp = new MiniWorldMainItemInfo();
                temp.setType(MiniWorldMainItemInfo.TYPE_ITEM);
                temp.setData(miniWorldInfo);
                miniWorldMainItemInfos.add(temp);
            }

            temp = new MiniWorldMainItemInfo();
            temp.setType(MiniWorldMainItemInfo.TYPE_DIVIDER);
            miniWorldMainItemInfos.add(temp);

        }

        // For example, category -1 with 2 worlds, category 5 with no worlds and category 7 with 1
        // world produce 8 rows. Category -1 gives title, find, item, item, divider; category 5
        // gives nothing; category 7 gives title, item, and a bottom padding row in place of its
        // divider.
        if(!miniWorldMainItemInfos.isEmpty()){
            miniWorldMainItemInfos.get(miniWorldMainItemInfos.size() - 1).setType(MiniWorldMainItemInfo.TYPE_BOTTOM_PADDING);
        }

        return miniWorldMainItemInfos;
    }

    /**
     * Banners pass through unchanged as pair.first. pair.second is null when the reply has no
     * categories, so the view must accept a null list. The request is bound to end at the
     * presenter's DESTROY event.
     */
    @SuppressLint("CheckResult")
    public void loadMainData() {

        long uid = AuthModel.get().getCurrentUid();
        MiniWorldModel
                .getInstance()
                .getMiniWorldMainData(uid)
                .subscribeOn(Schedulers.io())
                .map(new Function<MiniWorldMainInfo, Pair<List<BannerInfo>, List<MiniWorldMainItemInfo>>>() {
                    @Override
                    public Pair<List<BannerInfo>, List<MiniWorldMainItemInfo>> apply(MiniWorldMainInfo miniWorldMainInfo) throws Exception {
                        return Pair.create(miniWorldMainInfo.getBanners(), buildItems(miniWorldMainInfo.getTypes()));
                    }
                })
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxHelper.handleSchAndExce())
                .subscribe(new BiConsumer<Pair<List<BannerInfo>, List<MiniWorldMainItemInfo>>, Throwable>() {
                    @Override
                    public void accept(Pair<List<BannerInfo>, List<MiniWorldMainItemInfo>> pair, Throwable throwable) throws Exception {
                        if(getMvpView() == null){
                            return;
                        }
                        if(throwable == null){
                            getMvpView().showMainContent(pair.first, pair.second);
                        }else{
                            getMvpView().showMainError(throwable);
                        }
                    }
                });
    }
}
