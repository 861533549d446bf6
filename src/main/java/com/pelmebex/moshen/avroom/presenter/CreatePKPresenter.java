/*
 * Holds the PK mode, vote mode and duration picked in the UI and turns them into PK requests
 * through PkModel. startPK checks the three settings first, then asks PkModel to open the PK
 * switch, and creates the PK with both teams only after that succeeds. createPK sends the same
 * request without the checks or the switch step. closePK turns the switch off.
 */
package com.pelmebex.moshen.avroom.presenter;

import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

public class CreatePKPresenter extends BaseMvpPresenter {

    /**
     * Each of the three settings starts at -1, the value startPK treats as not chosen yet.
     */
    private int pkMode = -1;

    private int voteMode = -1;
    private long pkTime = -1L;

    /**
     * 关闭PK 开关
     */
    public Single<String> closePK() {
        return PkModel.get().closePKMode();
    }

    /**
     * Checks run in the order mode, vote mode, time, so the error names the first unset one. They
     * come back as Single.error, not thrown, so callers get them in onError. If openPKMode fails,
     * the flatMap never runs and no PK is created.
     */
    public Single<String> startPK(final List<UserInfo> firstList, final List<UserInfo> secondList) {
        if (pkMode == -1) {
            return Single.error(new Throwable("请选择Pk 模式"));
        }
        if (voteMode == -1) {
            return Single.error(new Throwable("请选择PK的投票模式"));
        }
        if (pkTime == -1) {
            return Single.error(new Throwable("请选择PK的时间"));
        }
        //请求开关
        return PkModel.get().openPKMode().flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(String openRst) throws Exception {
                //开关打开，创建PK
                return PkModel.get().createPK(pkMode, voteMode, pkTime, firstList, secondList);
            }
        });
    }

    /**
     * No -1 check and no switch request, so unset settings are sent as -1.
     */
    public Single<String> createPK(List<UserInfo> firstList, List<UserInfo> secondList) {
        return PkModel.get().createPK(pkMode, voteMode, pkTime, firstList, secondList);
    }

    public long getPkTime() {
        return pkTime;
    }

    public int getPkMode() {
        return pkMode;
    }

    public int getVoteMode() {
        return voteMode;
    }

    public void setPkTime(long pkTime) {
        this.pkTime = pkTime;
    }

    public void setPkMode(int pkMode) {
        this.pkMode = pkMode;
    }

    public void setVoteMode(int voteMode) {
        this.voteMode = voteMode;
    }
}
