/*
 * Process-wide singleton holding the logged-in user's hall and clan status. fetchUserHall asks
 * HallModel for the current uid's hall and clan. onHallInfoLoaded copies the result into plain
 * fields and into LiveData. The EventBus subscribers re-fetch on a user-hall update or reset
 * everything on logout. The first getInstance call registers the instance with EventBus and with
 * AttachManager. Screens read the getters or watch hasHallAccess through observeHasHall.
 */
package com.pelmebex.moshen.hall;

import android.annotation.SuppressLint;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.im.custom.AttachManager;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.manager.event.HallInfoChangeEvent;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.ClanAndHallInfo;
import com.pelmebex.core.module_hall.hall.bean.HallInfo;
import com.pelmebex.core.module_hall.hall.event.UserHallUpdateEvent;
import com.pelmebex.core.module_hall.im.HallAttachment;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.module_hall.im.msgholder.HallMsgViewHolder;
import com.netease.nim.uikit.api.NimUIKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuildHallManager {

    private boolean hasClan;
    private HallInfo hallInfo;
    private MutableLiveData<String> hallName;
    private MutableLiveData<Boolean> hasHallAccess;
    private MutableLiveData<Long> hallIdData;

    private long hallId = -1;
    private int roleType = 0;
    private boolean isElder = false;

    /**
     * Holder is loaded on the first call, so the instance is created lazily, and JVM class
     * initialization runs that exactly once even under concurrent calls.
     */
    public static GuildHallManager getInstance() {
        return Holder.instance;
    }

    private static final class Holder {
        public static final GuildHallManager instance = new GuildHallManager();
    }

    /**
     * LiveData.setValue must run on the main thread, so the first getInstance call must happen
     * there. The seeded values "", 0L and false are the same ones onLogout restores.
     */
    private GuildHallManager() {
        EventBus.getDefault().register(this);
        hallName = new MutableLiveData<>();
        hasHallAccess = new MutableLiveData<>();
        hallIdData = new MutableLiveData<>();
        hallName.setValue("");
        hallIdData.setValue(0L);
        hasHallAccess.setValue(false);
        // Nothing else registers the hall message type or starts HallModel, which follows the login's hall.
        registerAttachment();
    }

    /**
     * With no cached login user, update events are ignored and nothing is fetched.
     */
    private void refreshIfLoggedIn() {
        if (UserModel.get().getCacheLoginUserInfo() != null) {
            fetchUserHall();
        }
    }

    public void registerAttachment() {
        AttachManager.register(CustomAttachment.CUSTOM_MSG_MODULE_HALL, HallAttachment.class);
        HallModel.get();
    }

    /**
     * Reads HallModel's id, not the hallId field that onHallInfoLoaded maintains.
     */
    public long getHallId() {
        return HallModel.get().getHallId();
    }

    public String getHallName() {
        String value = hallName.getValue();
        return value == null ? "" : value;
    }

    public int getRoleType() {
        return roleType;
    }

    /**
     * A null LiveData value counts as no access.
     */
    public boolean hasHall() {
        if (hasHallAccess == null) {
            return false;
        }
        Boolean value = hasHallAccess.getValue();
        if (value != null && value) {
            return true;
        }
        return false;
    }

    public boolean isElder() {
        return isElder;
    }

    public boolean isInClan() {
        return hasClan;
    }

    /**
     * True for role codes 1 and 2 only. roleType is 0 with no hall and after logout.
     */
    public boolean isManager() {
        return roleType == 1 || roleType == 2;
    }

    public void registerMsgViewHolder() {
        NimUIKit.registerMsgItemViewHolder(HallAttachment.class, HallMsgViewHolder.class);
    }

    /**
     * LiveData delivers the current value when the owner becomes active, then each value set by
     * onHallInfoLoaded or onLogout.
     */
    public void observeHasHall(LifecycleOwner lifecycleOwner, Observer<Boolean> observer) {
        hasHallAccess.observe(lifecycleOwner, observer);
    }

    /**
     * The Disposable from subscribe is dropped, hence the CheckResult suppression.
     * onHallInfoLoaded calls setValue, so the observable must deliver on the main thread.
     */
    @SuppressLint("CheckResult")
    public void fetchUserHall() {
        HallModel.get().getUserHallAndClan(AuthModel.get().getCurrentUid())
                .subscribe(this::onHallInfoLoaded);
    }

    /**
     * Expects a non-null result. Example: a clan with id 5 flagged elder and no hall gives isElder
     * and hasClan true, roleType 0, hallId -1, and access true. With no hall, hallName and
     * hallIdData keep their earlier values; only onLogout clears them.
     */
    public void onHallInfoLoaded(ClanAndHallInfo clanAndHallInfo) {
        hallInfo = clanAndHallInfo.getHall();

        if (clanAndHallInfo.getClan() != null) {
            isElder = clanAndHallInfo.getClan().isUserIsElder();
            hasClan = clanAndHallInfo.getClan().getId() > 0;
        } else {
            isElder = false;
            hasClan = false;
        }

        if (hallInfo != null) {
            hallId = hallInfo.getHallId();
            hallName.setValue(hallInfo.getHallName());
            hallIdData.setValue(hallInfo.getHallId());
            roleType = hallInfo.getRoleType();
        } else {
            roleType = 0;
            hallId = -1;
        }

        // Access is granted to hall members and to clan elders
        hasHallAccess.setValue((hallId > 0) || isElder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHallInfoChangeEvent(HallInfoChangeEvent event) {
        // Refreshes the current user's info through UserModel; the hall itself is not re-fetched
        // here.
        UserModel.get().updateCurrentUserInfo().subscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // Puts every field and LiveData back to the constructor's defaults, so a later login
        // starts blank.
        hallInfo = null;
        hallId = -1;
        roleType = 0;
        isElder = false;
        hasClan = false;
        hallName.setValue("");
        hallIdData.setValue(0L);
        hasHallAccess.setValue(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserHallUpdate(UserHallUpdateEvent event) {
        refreshIfLoggedIn();
    }
}
