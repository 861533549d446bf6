/*
 * Holds the logged-in user's UserInfo and uid in two LiveData holders, so UI components can
 * observe updates through one shared instance. Writers call setValue or setUid, and observers
 * registered through register, registerUid or regiter are then notified. getUid and getValue
 * return null until something has been set.
 */
package com.pelmebex.core.user;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pelmebex.core.user.bean.UserInfo;

/**
 * 描述：中心层统一管理登陆用户信息更新，通过该类进行登陆用户UI的观察者模式
 */
public class UserInfoUiMgr {

    private MutableLiveData<UserInfo> ldUserInfo = new MutableLiveData<>();
    private MutableLiveData<Long> ldUid = new MutableLiveData<>();


    private static final class Helper {
        public static final UserInfoUiMgr INSTANCE = new UserInfoUiMgr();
    }

    /**
     * The private constructor, together with get(), keeps one shared pair of LiveData holders.
     */
    private UserInfoUiMgr() {
    }

    public static UserInfoUiMgr get() {
        return Helper.INSTANCE;
    }

    public Long getUid() {
        return ldUid.getValue();
    }

    public UserInfo getValue() {
        return ldUserInfo.getValue();
    }

    public void register(LifecycleOwner lifecycleOwner, Observer<UserInfo> observer) {
        ldUserInfo.observe(lifecycleOwner, observer);
    }

    public void registerUid(LifecycleOwner lifecycleOwner, Observer<Long> observer) {
        ldUid.observe(lifecycleOwner, observer);
    }

    /**
     * This is an observeForever registration. It is not tied to a lifecycle, so it stays active
     * until unregister is called with the same observer.
     */
    public void regiter(Observer<UserInfo> observer) {
        ldUserInfo.observeForever(observer);
    }

    /**
     * LiveData.setValue must run on the main thread. Background callers need to post to it first.
     */
    public void setUid(long uid) {
        ldUid.setValue(uid);
    }

    public void setValue(UserInfo userInfo) {
        // A null is ignored, so observers keep the last user instead of being sent null.
        if (userInfo != null) {
            ldUserInfo.setValue(userInfo);
        }
    }

    public void unregister(Observer<UserInfo> observer) {
        ldUserInfo.removeObserver(observer);
    }

    public void unregisterUid(Observer<Long> observer) {
        ldUid.removeObserver(observer);
    }

}
