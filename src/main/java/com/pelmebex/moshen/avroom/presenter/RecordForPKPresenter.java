/*
 * Pages through the current room's PK history. PageLoader holds the paging state and calls back
 * into fetchPage with the page number it wants. refreshRecords starts over and loadMoreRecords
 * asks for the following page. Each fetch loads 20 records from PkModel and unwraps them from the
 * list wrapper.
 */
package com.pelmebex.moshen.avroom.presenter;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.pk.bean.PKRecordInfo;
import com.pelmebex.core.room.pk.bean.PKRecordListInfo;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.home.helper.PageLoader;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

public class RecordForPKPresenter extends BaseMvpPresenter implements PageLoader.PageFetcher<List<PKRecordInfo>> {

    /**
     * Receives this presenter as its fetcher, so every reload or loadNext ends up in fetchPage.
     */
    PageLoader<List<PKRecordInfo>> historyHelper = new PageLoader<>(RecordForPKPresenter.this);

    /**
     * 加载PK记录
     */
    public Single<List<PKRecordInfo>> refreshRecords() {
        return historyHelper.reload();
    }

    public Single<List<PKRecordInfo>> loadMoreRecords() {
        return historyHelper.loadNext();
    }


    @Override
    public Single<List<PKRecordInfo>> fetchPage(int newPage) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room, the page request fails through the Single instead of throwing.
        if (roomInfo == null) {
            return Single.error(new Throwable("没有当前房间信息"));
        }
        // Page size is fixed at 20. The wrapper's records list is emitted as it is, so a null list
        // is passed on to PageLoader.
        return PkModel.get().loadPKRecordList(roomInfo.getUid(), newPage, 20)
                .flatMap(new Function<PKRecordListInfo, SingleSource<? extends List<PKRecordInfo>>>() {
                    @Override
                    public SingleSource<? extends List<PKRecordInfo>> apply(PKRecordListInfo pkRecordListInfo) throws Exception {
                        return Single.just(pkRecordListInfo.getRecords());
                    }
                });
    }
}
