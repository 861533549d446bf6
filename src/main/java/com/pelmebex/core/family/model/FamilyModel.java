/*
 * Keeps the signed-in user's family state and wraps the family web service as RxJava Single calls.
 * One lazily created instance owns a Retrofit proxy for the private Api interface and two cached
 * values: myFamily, the user's own family, and customServiceInfo, which is loaded once and then
 * reused. Most calls first read the current uid from AuthModel and stop before any request when it
 * is not positive. They then call an endpoint and turn a failed ServiceResult into an error that
 * carries the server message. Calls that change the family or its balance update myFamily through
 * setMyFamily or post FamilyCurrencyUpdateEvent, while EventBus login and logout events load or
 * clear the cached state.
 */
package com.pelmebex.core.family.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.LoginEvent;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.family.bean.FamilyCustomServiceInfo;
import com.pelmebex.core.family.bean.FamilyGameInfo;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.bean.FamilyPlazaInfo;
import com.pelmebex.core.family.bean.FindBannerInfo;
import com.pelmebex.core.family.bean.response.RespFamilyGameList;
import com.pelmebex.core.family.bean.response.RespFamilyRankList;
import com.pelmebex.core.family.bean.response.familyPlaza.RespFamily;
import com.pelmebex.core.family.bean.response.memberList.RespFamilymember;
import com.pelmebex.core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.pelmebex.core.family.bean.response.moneyManagement.TradeMoneyRecord;
import com.pelmebex.core.family.event.FamilyCurrencyUpdateEvent;
import com.pelmebex.core.family.event.FamilyMineEvent;
import com.pelmebex.core.family.event.FamilyUpdateEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiCreator;
import com.pelmebex.xchat_android_library.event.EventBusHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Implements IFamilyModel; because the constructor is private, callers reach it only through
 * Instance().
 */
public class FamilyModel extends BaseModel implements IFamilyModel {

    /**
     * Retrofit proxy for the private Api interface below, built once in the constructor; every
     * network call in this class goes through it.
     */
    private final Api api;
    /**
     * Cached family of the current user, where null means none is known. setMyFamily replaces it
     * and posts FamilyUpdateEvent, while sameAsMyFamily replaces it without posting anything.
     */
    private FamilyInfo myFamily;
    /**
     * Filled by the first successful loadFamilyCustomServiceInfo and then returned without another
     * request; onLogoutEvent resets only myFamily, not this field.
     */
    private FamilyCustomServiceInfo customServiceInfo;

    /**
     * Holds the EventBusHelper subscription made in registerFamilyEvent; each call of that method
     * replaces it with a new instance.
     */
    private CompositeDisposable mCompositeDisposable;

    private FamilyModel() {
        api = ApiCreator.create(Api.class);
        EventBus.getDefault().register(this);
    }

    /**
     * The holder idiom defers creation until the first call, and JVM class initialization makes
     * that creation happen once even when several threads call at the same time.
     */
    public static IFamilyModel Instance() {
        return SingletonHolder.instance;
    }

    @Override
    public Single<String> applyJoinFamily(String familyId, String content) {
        // A uid of zero or below means no signed-in user, so no request is sent and the Single
        // fails at once.
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception("没有uid"));
        }
        return api.applyJoinFamily(familyId, String.valueOf(uid), content)
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<Void>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<Void> voidServiceResult) throws Exception {
                        // On success the server's own message becomes the result, so the text the
                        // caller shows comes from the response and not from this class.
                        if (voidServiceResult.isSuccess()) {
                            return Single.just(voidServiceResult.getMessage());
                        }
                        return Single.error(new Exception(voidServiceResult.getMessage()));
                    }
                });
    }

    @Override
    public Single<String> contributeCurrency(double amount) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // amount goes out as a query parameter in Double's string form, so 50 is sent as "50.0".
        return api.contributeCurrency(String.valueOf(uid), amount)
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> data) throws Exception {
                        if (data.isSuccess()) {
                            // 发送一个时间更新一个金币
                            EventBusHelper.post(new FamilyCurrencyUpdateEvent());
                            // Returns fixed success text rather than the server message, unlike
                            // transferCurrency; the server message is used only on failure.
                            return Single.just("贡献成功!");
                        } else {
                            return Single.error(new Throwable(data.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<String> exitFamily() {
        // Needs the cached family for its id, so this fails without a request until
        // syncMyFamilyFromServer or loadFamilyHomeInfo has filled myFamily.
        if (myFamily == null) {
            return Single.error(new Throwable("没加入家族中..."));
        }
        final long uid = AuthModel.get().getCurrentUid();
        // Only a uid of exactly zero stops the request here.
        if (uid == 0) {
            return Single.error(new Throwable("没有uid"));
        }
        return api.exitFamily(myFamily.getFamilyId(), String.valueOf(uid))
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    @SuppressLint("CheckResult")
                    public SingleSource<String> apply(ServiceResult<String> data) throws Exception {
                        if (data.isSuccess()) {
                            // Clears the cache and posts FamilyUpdateEvent with a null family.
                            setMyFamily(null);
                            // Fire-and-forget: the user-info lookup is subscribed here and not
                            // awaited, so the Single below can emit before familyId is reset, and
                            // its Disposable is dropped, hence the CheckResult suppression.
                            UserModel.get().getUserInfo(uid).subscribe(new BiConsumer<UserInfo, Throwable>() {
                                @Override
                                public void accept(UserInfo userInfo, Throwable throwable) throws Exception {
                                    if (throwable != null) {
                                        Logger.d("获取用户信息出错了..");
                                        return;
                                    }
                                    // Marks the user as having no family by setting familyId to
                                    // "0" on the emitted UserInfo; the error branch only logs.
                                    userInfo.setFamilyId("0");
                                }
                            });
                            return Single.just("已退出家族");
                        } else {
                            return Single.error(new Throwable(data.getMessage()));
                        }
                    }
                });
    }

    @Nullable
    @Override
    public FamilyCustomServiceInfo getCustomServiceInfo() {
        // Null until loadFamilyCustomServiceInfo has succeeded once.
        return customServiceInfo;
    }

    @Nullable
    @Override
    public FamilyInfo getMyFamily() {
        // Null before the first sync, after logout or exit, or after a sync finds no family id.
        return myFamily;
    }

    @Override
    public Single<RespFamilymember> getNotInTeamMember(String tid, String key, int page, int pageSize) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // handleBeanData maps the ServiceResult to its payload type, so the stream emits
        // RespFamilymember directly; page and pageSize go out as integers here, unlike the String
        // paging of the member-list calls.
        return api.getNotInTeamMember(String.valueOf(uid), tid, key, page, pageSize)
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<>());
    }

    @Override
    public Single<String> inviteIntoFamily(String targetId) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception("没有uid"));
        }
        // Invites targetId on behalf of the current uid; as in applyJoinFamily, success yields the
        // server message.
        return api.inviteIntoFamily(String.valueOf(uid), targetId)
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<Void>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<Void> voidServiceResult) throws Exception {
                        if (voidServiceResult.isSuccess()) {
                            return Single.just(voidServiceResult.getMessage());
                        } else {
                            return Single.error(new Throwable(voidServiceResult.getMessage()));
                        }
                    }
                });
    }

    /**
     * Takes the uid from the caller instead of AuthModel and returns the raw ServiceResult, so the
     * caller must check isSuccess; type is passed to the server unchanged.
     */
    public Single<ServiceResult<Void>> inviteIntoFamilyAccept(String uid, String inviteId, int type) {
        return api.inviteIntoFamilyAccept(uid, inviteId, type).compose(new Transformer<>());
    }

    @Override
    public Single<String> joinFamilyGroup(String chatId, String message) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception("没有uid"));
        }
        // Here the success check runs before the shared Transformer, the reverse of
        // applyJoinFamily; a failed result still surfaces as an error carrying the server message.
        return api.joinFamilyGroup(chatId, String.valueOf(uid), message)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> data) throws Exception {
                        if (data.isSuccess()) {
                            return Single.just("加入群聊成功");
                        } else {
                            return Single.error(new Throwable(data.getMessage()));
                        }
                    }
                }).compose(new Transformer<>());
    }

    @Override
    public Single<String> kickOutFamily(String targetId) {
        Long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("没找到uid"));
        }
        // Sends the current uid and targetId; success yields fixed text, failure the server
        // message.
        return api.kickOutFamily(String.valueOf(uid), targetId)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> data) throws Exception {
                        if (data.isSuccess()) {
                            return Single.just("踢出成功");
                        } else {
                            return Single.error(new Throwable(data.getMessage()));
                        }
                    }
                })
                .compose(new Transformer<>());
    }

    @Override
    public Single<List<FindBannerInfo>> loadFamilyBanner() {
        // Needs no uid; handleBeanData unwraps the banner list from its ServiceResult.
        return api.loadFamilyBanner()
                .compose(RxHelper.<List<FindBannerInfo>>handleBeanData())
                .compose(new Transformer<>());
    }

    @Override
    public Single<FamilyMoneyManagementInfo> loadFamilyBillSummary() {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // The signed-in uid is sent as targetUid.
        return api.loadFamilyBillSummary(String.valueOf(uid))
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<FamilyMoneyManagementInfo>, SingleSource<FamilyMoneyManagementInfo>>() {
                    @Override
                    public SingleSource<FamilyMoneyManagementInfo> apply(ServiceResult<FamilyMoneyManagementInfo> moneyManagementInfoServiceResult) throws Exception {
                        if (moneyManagementInfoServiceResult.isSuccess()) {
                            FamilyMoneyManagementInfo info = moneyManagementInfoServiceResult.getData();
                            // Besides returning the summary, this copies totalAmount into the
                            // cached family and republishes it through setMyFamily, which is how
                            // refreshFamilyCurrencyAmount gets a fresh balance; with no cached
                            // family only the summary is returned.
                            if (myFamily != null) {
                                myFamily.setFamilyMoney(info.getTotalAmount());
                                setMyFamily(myFamily);
                            }
                            return Single.just(info);
                        } else {
                            return Single.error(new Throwable(moneyManagementInfoServiceResult.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<FamilyCustomServiceInfo> loadFamilyCustomServiceInfo() {
        // Memoized: once a value is cached, no uid check or request happens, so a later change of
        // uid still gets the first value.
        if (customServiceInfo != null) {
            return Single.just(customServiceInfo);
        }
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // Uses handleSchedulers rather than the Transformer used elsewhere, and checks isSuccess
        // itself.
        return api.loadFamilyCustomServiceInfo(String.valueOf(uid))
                .compose(RxHelper.<ServiceResult<FamilyCustomServiceInfo>>handleSchedulers())
                .flatMap(new Function<ServiceResult<FamilyCustomServiceInfo>, SingleSource<FamilyCustomServiceInfo>>() {
                    @Override
                    public SingleSource<FamilyCustomServiceInfo> apply(ServiceResult<FamilyCustomServiceInfo> data) throws Exception {
                        if (data.isSuccess()) {
                            // Caches the payload before emitting it, so later calls and
                            // getCustomServiceInfo return the same object.
                            customServiceInfo = data.getData();
                            return Single.just(customServiceInfo);
                        } else {
                            return Single.error(new Throwable(data.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<List<FamilyGameInfo>> loadFamilyGameList(String familyId, int page, int pageSize) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("没有uid"));
        }
        // The response is unwrapped twice: handleBeanData yields RespFamilyGameList, and the
        // flatMap below reduces that to only its games list, dropping any other fields.
        return api.loadFamilyGameList(String.valueOf(uid), familyId, page, pageSize)
                .compose(RxHelper.<RespFamilyGameList>handleBeanData())
                .compose(new Transformer<>())
                .flatMap(new Function<RespFamilyGameList, SingleSource<List<FamilyGameInfo>>>() {
                    @Override
                    public SingleSource<List<FamilyGameInfo>> apply(RespFamilyGameList respFamilyGameList) throws Exception {
                        return Single.just(respFamilyGameList.getGames());
                    }
                });
    }

    @Override
    public Single<FamilyInfo> loadFamilyHomeInfo(final String familyId) {
        final long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception("获取不到用户信息"));
        }
        // familyId can name any family; sameAsMyFamily decides whether the result also replaces
        // the cache.
        return api.loadFamilyHomeInfo(familyId, String.valueOf(uid))
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<FamilyInfo>, SingleSource<FamilyInfo>>() {
                    @Override
                    public SingleSource<FamilyInfo> apply(ServiceResult<FamilyInfo> data) throws Exception {
                        if (data.isSuccess()) {
                            // May update myFamily but posts no FamilyUpdateEvent; the caller
                            // receives the same object that was cached.
                            sameAsMyFamily(data.getData());
                            return Single.just(data.getData());
                        } else {
                            return Single.error(new Exception(data.getMessage()));
                        }
                    }
                });
    }

    /**
     * 获取家族列表
     *
     * @param page 页数
     */
    @Override
    public Single<RespFamily> loadFamilyInfoList(int page) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("没有uid"));
        }
        // Page size is fixed at 20 and all paging values go out as strings, so page 3 is sent as
        // page=3 and pageSize=20.
        return api.loadFamilyInfoList(String.valueOf(uid), String.valueOf(page), String.valueOf(20))
                .compose(RxHelper.<RespFamily>handleBeanData())
                .compose(new Transformer<>());

    }

    @Override
    public Single<TradeMoneyRecord> loadFamilyMemberBillRecordList(String targetUid, String page, String pageSize, String time) {
        // No uid check: the caller chooses targetUid, paging and time, which are all passed
        // through unchanged.
        return api.loadFamilyMemberBillRecordList(targetUid, page, pageSize, time)
                .compose(RxHelper.<TradeMoneyRecord>handleBeanData())
                .compose(new Transformer<>());
    }

    @Override
    public Single<RespFamilymember> loadFamilyMemberList(String familyId, String page, String pageSize) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // Paging arguments are strings here and are sent exactly as given.
        return api.loadFamilyMemberList(String.valueOf(uid), familyId, page, pageSize)
                .compose(RxHelper.<RespFamilymember>handleBeanData())
                .compose(new Transformer<>());
    }

    @Override
    public Single<FamilyPlazaInfo> loadFamilyPlaza() {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // Square data for the signed-in uid, unwrapped by handleBeanData.
        return api.loadFamilyPlaza(String.valueOf(uid)).compose(RxHelper.<FamilyPlazaInfo>handleBeanData())
                .compose(new Transformer<>());
    }

    @Override
    public Single<RespFamilyRankList> loadFamilyRankingList(int type, String page, String pageSize) {
        // Needs no uid; type is sent as an integer query parameter alongside string paging.
        return api.loadFamilyRankingList(type, page, pageSize)
                .compose(RxHelper.<RespFamilyRankList>handleBeanData())
                .compose(new Transformer<>());
    }

    @Override
    public Single<FamilyInfo> loadFamilySimpleInfo(String familyId) {
        // Needs no uid, and applies handleSchedulers instead of the Transformer.
        return api.loadFamilySimpleInfo(familyId)
                .compose(RxHelper.<FamilyInfo>handleBeanData())
                .compose(RxHelper.<FamilyInfo>handleSchedulers());
    }

    @Override
    public Single<String> modifyFamilyInfo(final String familyId, final String familyName, final String inputfile, final String verifyType) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("获取不到 uid"));
        }
        // Retrofit leaves out any query parameter whose value is null, so a null familyName,
        // inputfile or verifyType is not sent at all.
        return api.modifyFamilyInfo(String.valueOf(uid), familyId, familyName, inputfile, verifyType)
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<FamilyInfo>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<FamilyInfo> familyInfoServiceResult) throws Exception {
                        if (familyInfoServiceResult.isSuccess()) {
                            // Only the fields the caller asked to change are copied from the
                            // server's FamilyInfo onto the cached family. For example, familyName
                            // "A", inputfile "" and verifyType null update only the name, because
                            // TextUtils.isEmpty treats null and "" alike. myFamily must already be
                            // set.
                            if (!TextUtils.isEmpty(verifyType))
                                myFamily.setVerifyType(familyInfoServiceResult.getData().getVerifyType());
                            if (!TextUtils.isEmpty(familyName))
                                myFamily.setFamilyName(familyInfoServiceResult.getData().getFamilyName());
                            if (!TextUtils.isEmpty(inputfile))
                                myFamily.setFamilyIcon(familyInfoServiceResult.getData().getFamilyIcon());
                            // Republishes the same mutated object so FamilyUpdateEvent listeners
                            // see the new values.
                            setMyFamily(myFamily);
                            return Single.just("修改成功");
                        } else {
                            return Single.error(new Throwable(familyInfoServiceResult.getMessage()));
                        }
                    }
                });
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread; the constructor's registration is what
     * makes it receive events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        Logger.e("FamilyModel", "用户登录成功后....");
        // Loads the customer service info once, for the disband dialog to read.
        loadFamilyCustomServiceInfo().subscribe();
    }

    /**
     * Logout resets only the family cache; customServiceInfo stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        Logger.e("FamilyModel", "用户登出成功后....");
        // Clearing through setMyFamily also posts FamilyUpdateEvent with null, so listeners learn
        // the family is gone.
        setMyFamily(null);
    }

    @Override
    public Single<FamilyInfo> refreshFamilyCurrencyAmount() {
        // Relies on loadFamilyBillSummary having written totalAmount into myFamily, then emits the
        // cached family itself rather than the summary.
        return loadFamilyBillSummary()
                .flatMap(new Function<FamilyMoneyManagementInfo, SingleSource<FamilyInfo>>() {
                    @Override
                    public SingleSource<FamilyInfo> apply(FamilyMoneyManagementInfo info) throws Exception {
                        // With no cached family the summary is still fetched, but the result is an
                        // error.
                        if (myFamily != null) {
                            return Single.just(myFamily);
                        }
                        return Single.error(new Throwable("没有家族."));
                    }
                });
    }

    @Override
    public Single<RespFamily> searchFamilyInfos(String key, int page) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("没有uid"));
        }
        // Uses the same fixed page size of 20 as loadFamilyInfoList; key is sent as given.
        return api.searchFamilyInfos(String.valueOf(uid), key, String.valueOf(page), String.valueOf(20))
                .flatMap(new Function<ServiceResult<RespFamily>, SingleSource<RespFamily>>() {
                    @Override
                    public SingleSource<RespFamily> apply(ServiceResult<RespFamily> data) throws Exception {
                        if (data.isSuccess()) {
                            return Single.just(data.getData());
                        } else {
                            return Single.error(new Throwable(data.getMessage()));
                        }
                    }
                })
                .compose(new Transformer<>());
    }

    @Override
    public Single<RespFamilymember> searchFamilyMemberList(String familyId, String page, String pageSize, String key) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable("找不到uid"));
        }
        // Paging is passed as strings and the search key is sent as given.
        return api.searchFamilyMemberList(String.valueOf(uid), familyId, page, pageSize, key)
                .compose(RxHelper.<RespFamilymember>handleBeanData())
                .compose(new Transformer<>());
    }

    @Override
    public Single<String> syncMyFamilyFromServer() {
        final long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            // With no signed-in user this emits a message instead of an error, and the cache is
            // left unchanged with no event posted.
            return Single.just("没有UID");
        }
        // Runs two requests in sequence: userFamily finds the user's family, loadFamilyHomeInfo
        // fetches its details, and the last step publishes the outcome.
        return api.loadFamilyIdByUid(String.valueOf(uid))
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<FamilyInfo>, SingleSource<FamilyInfo>>() {
                    @Override
                    public SingleSource<FamilyInfo> apply(ServiceResult<FamilyInfo> data) throws Exception {
                        if (data.isSuccess()) {
                            FamilyInfo temp = data.getData();
                            // No family on the server: a fresh FamilyInfo is emitted, and the last
                            // step decides by its familyId.
                            if (temp == null) {
                                return Single.just(new FamilyInfo());
                            }
                            // Goes through loadFamilyHomeInfo, so the uid check and sameAsMyFamily
                            // run again before the result reaches the next step.
                            return loadFamilyHomeInfo(temp.getFamilyId());
                        } else {
                            return Single.error(new Throwable(data.getMessage()));
                        }
                    }
                })
                .flatMap(new Function<FamilyInfo, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(FamilyInfo familyInfo) throws Exception {
                        // A non-null familyId is cached and announced; otherwise the cache is
                        // cleared and FamilyUpdateEvent with null is posted.
                        if (familyInfo.getFamilyId() != null) {
                            setMyFamily(familyInfo);
                        } else {
                            setMyFamily(null);
                        }
                        return Single.just("同步成功");
                    }
                });
    }

    @Override
    public Single<String> transferCurrency(String targetUid, double amount) {
        final long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception("没有uid"));
        }
        // Sends uid, targetUid and amount as query parameters, with amount in Double's string
        // form.
        return api.transferCurrency(String.valueOf(uid), targetUid, amount)
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> data) throws Exception {
                        if (data.isSuccess()) {
                            // Posts FamilyCurrencyUpdateEvent on success, like contributeCurrency,
                            // but returns the server message instead of fixed text.
                            EventBusHelper.post(new FamilyCurrencyUpdateEvent());
                            return Single.just(data.getMessage());
                        } else {
                            return Single.error(new Throwable(data.getMessage()));
                        }
                    }
                });
    }

    /**
     * Turns four FamilyMineEvent types (FAMILY_CURRENCY_TRADE, FAMILY_CURRENCY_DONATE,
     * FAMILY_CURRENCY_SYSTEM_AWARD and FAMILY_CURRENCY_SYSTEM_DISCOUNT) into a
     * FamilyCurrencyUpdateEvent; any other type is ignored.
     */
    private void registerFamilyEvent() {
        mCompositeDisposable = new CompositeDisposable();
        EventBusHelper.subscribe(FamilyMineEvent.class, mCompositeDisposable, new Consumer<FamilyMineEvent>() {
            @Override
            public void accept(FamilyMineEvent familyMineEvent) throws Exception {
                if ((familyMineEvent.getType() == FamilyMineEvent.FAMILY_CURRENCY_TRADE) ||
                        (familyMineEvent.getType() == FamilyMineEvent.FAMILY_CURRENCY_DONATE) ||
                        (familyMineEvent.getType() == FamilyMineEvent.FAMILY_CURRENCY_SYSTEM_AWARD) ||
                        (familyMineEvent.getType() == FamilyMineEvent.FAMILY_CURRENCY_SYSTEM_DISCOUNT)) {
                    EventBusHelper.post(new FamilyCurrencyUpdateEvent());
                }
            }
        });
    }

    /**
     * Adopts familyInfo as myFamily in two cases: it has the same id as the cached family, or its
     * enterStatus is STATUS_IN_FAMILY. For example, a cached family "12" is replaced by a loaded
     * "12", while a loaded "34" replaces it only when the user is in it. Null input leaves the
     * cache alone, and no event is posted in any case.
     */
    private void sameAsMyFamily(FamilyInfo familyInfo) {
        if (familyInfo == null) {
            return;
        }
        if (myFamily != null && myFamily.getFamilyId().equals(familyInfo.getFamilyId())) {
            myFamily = familyInfo;
        } else if (familyInfo.getEnterStatus() == FamilyInfo.STATUS_IN_FAMILY) {
            myFamily = familyInfo;
        }
    }

    /**
     * Unwraps the userFamily response to FamilyInfo through handleBeanData, then applies the
     * shared Transformer.
     */
    private Single<FamilyInfo> loadFamilyIdByUid(String uid) {
        return api.loadFamilyIdByUid(uid)
                .compose(RxHelper.<FamilyInfo>handleBeanData())
                .compose(new Transformer<>());
    }

    /**
     * The only method that both changes myFamily and posts FamilyUpdateEvent; a null family is
     * posted as well.
     */
    private void setMyFamily(FamilyInfo family) {
        myFamily = family;
        EventBusHelper.post(new FamilyUpdateEvent(family));
    }

    /**
     * Holder for the singleton; loading this class creates the instance.
     */
    private static class SingletonHolder {
        private static FamilyModel instance = new FamilyModel();
    }

    /**
     * Retrofit endpoint declarations. Paths that start with a slash replace the base URL's path,
     * and query parameters with null values are omitted.
     */
    private interface Api {

        /**
         * 检查用户是否属于家族
         */
        @GET("/family/userFamily")
        Single<ServiceResult<FamilyInfo>> loadFamilyIdByUid(@Query("uid") String uid);

        /**
         * 获取Banner
         */
        @GET("/family/v3/banner")
        Single<ServiceResult<List<FindBannerInfo>>> loadFamilyBanner();

        /**
         * 获取家族广场
         */
        @GET("/family/square")
        Single<ServiceResult<FamilyPlazaInfo>> loadFamilyPlaza(@Query("uid") String uid);

        /**
         * 获取家族列表
         */
        @GET("/family/list")
        Single<ServiceResult<RespFamily>> loadFamilyInfoList(
                @Query("uid") String uid,
                @Query("page") String page,
                @Query("pageSize") String pageSize);

        /**
         * 搜索家族列表
         */
        @GET("/family/family/search")
        Single<ServiceResult<RespFamily>> searchFamilyInfos(
                @Query("uid") String uid,
                @Query("key") String key,
                @Query("page") String page,
                @Query("pageSize") String pageSize);

        /**
         * 获取家族成员列表
         */
        @GET("/family/allFamilymembers")
        Single<ServiceResult<RespFamilymember>> loadFamilyMemberList(
                @Query("uid") String uid,
                @Query("familyId") String familyId,
                @Query("page") String page,
                @Query("pageSize") String pageSize);

        /**
         * 搜索家族成员列表
         */
        @GET("/family/familymember")
        Single<ServiceResult<RespFamilymember>> searchFamilyMemberList(
                @Query("uid") String uid,
                @Query("familyId") String familyId,
                @Query("page") String page,
                @Query("pageSize") String pageSize,
                @Query("key") String key);

        /**
         * 申请加入家族
         */
        @FormUrlEncoded
        @POST("/family/apply")
        Single<ServiceResult<Void>> applyJoinFamily(
                @Field("familyId") String familyId,
                @Field("uid") String uid,
                @Field("content") String content);

        /**
         * 获取家族主页数据
         */
        @GET("/family/detail")
        Single<ServiceResult<FamilyInfo>> loadFamilyHomeInfo(
                @Query("familyId") String familyId,
                @Query("uid") String uid);

        /**
         * 获取家族账单汇总
         */
        @GET("/family/money/summary")
        Single<ServiceResult<FamilyMoneyManagementInfo>> loadFamilyBillSummary(@Query("targetUid") String targetUid);

        /**
         * Member transaction records, paged by string page and pageSize and filtered by time as
         * given.
         */
        @GET("/family/member/money/record")
        Single<ServiceResult<TradeMoneyRecord>> loadFamilyMemberBillRecordList(@Query("targetUid") String targetUid, @Query("page") String page, @Query("pageSize") String pageSize, @Query("time") String time);

        /**
         * 贡献金币
         */
        @POST("/family/money/donate")
        Single<ServiceResult<String>> contributeCurrency(
                @Query("uid") String uid,
                @Query("amount") double amount);

        /**
         * With no leading slash, Retrofit resolves this path against the base URL including its
         * path, unlike the slash-led paths here.
         */
        @POST("family/quit")
        Single<ServiceResult<String>> exitFamily(@Query("familyId") String familyId, @Query("uid") String uid);

        @POST("/family/modify")
        Single<ServiceResult<FamilyInfo>> modifyFamilyInfo(
                @Query("uid") String uid,
                @Query("familyId") String familyId,
                @Query("familyName") String familyName,
                @Query("inputfile") String inputfile,
                @Query("verifyType") String verifyType);

        /**
         * amount is a double and is sent in its toString form.
         */
        @POST("/family/money/trade")
        Single<ServiceResult<String>> transferCurrency(
                @Query("uid") String uid,
                @Query("targetUid") String targetUid,
                @Query("amount") double amount);

        /**
         * 客服信息   /family/customservice
         */
        @GET("/family/customservice")
        Single<ServiceResult<FamilyCustomServiceInfo>> loadFamilyCustomServiceInfo(@Query("uid") String uid);

        @GET("/family/familyInfo")
        Single<ServiceResult<FamilyInfo>> loadFamilySimpleInfo(@Query("familyId") String familyId);


        /**
         * The ranking type is an int, while paging is sent as strings.
         */
        @GET("/family/charm/rank")
        Single<ServiceResult<RespFamilyRankList>> loadFamilyRankingList(@Query("type") int type,
                                                                        @Query("page") String page,
                                                                        @Query("pageSize") String pageSize);

        /**
         * /family/disJoin
         */
        @GET("/family/disJoin")
        Single<ServiceResult<RespFamilymember>> getNotInTeamMember(
                @Query("uid") String uid,
                @Query("tid") String tid,
                @Query("key") String key,
                @Query("page") int page,
                @Query("pageSize") int pageSize
        );

        /**
         * Returns ServiceResult<Void>, so callers read only isSuccess and getMessage.
         */
        @POST("/family/invite")
        Single<ServiceResult<Void>> inviteIntoFamily(
                @Query("uid") String uid,
                @Query("targetId") String targetId
        );

        /**
         * type is passed through from inviteIntoFamilyAccept unchanged.
         */
        @POST("/family/invitation/accept")
        Single<ServiceResult<Void>> inviteIntoFamilyAccept(
                @Query("uid") String uid,
                @Query("inviteId") String inviteId,
                @Query("type") int type
        );

        /**
         * Takes a chat id rather than a family id.
         */
        @POST("/family/group/member/join")
        Single<ServiceResult<String>> joinFamilyGroup(
                @Query("chatId") String chatId,
                @Query("uid") String uid,
                @Query("message") String message
        );

        /**
         * Sends both the current uid and targetId; the Single carries a String payload that
         * kickOutFamily does not read.
         */
        @POST("/family/kick")
        Single<ServiceResult<String>> kickOutFamily(
                @Query("uid") String uid,
                @Query("targetId") String targetId
        );

        /**
         * /family/game/list	获取家族游戏列表	GET
         */
        @GET("/family/game/list")
        Single<ServiceResult<RespFamilyGameList>> loadFamilyGameList(
                @Query("uid") String uid,
                @Query("familyId") String familyId,
                @Query("page") int page,
                @Query("pageSize") int pageSize
        );
    }
}
