/*
 * Holds the current radish wallet info in one process-wide LiveData. The singleton registers
 * itself on the default EventBus when first created and starts with an empty RadishWalletInfo.
 * Each update event makes it re-read the wallet from RadishModel on the main thread and push the
 * result to lifecycle-bound observers.
 */
package com.pelmebex.moshen.radish.wallet;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pelmebex.core.radish.RadishModel;
import com.pelmebex.core.radish.RadishWalletInfo;
import com.pelmebex.core.radish.event.RadishWalletInfoUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadishWalletLiveData {
    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that creation happen only once.
     */
    private static final class SingletonHolder {
        public static final RadishWalletLiveData instance = new RadishWalletLiveData();
    }

    public static RadishWalletLiveData getInstance() {
        return SingletonHolder.instance;
    }

    private MutableLiveData<RadishWalletInfo> walletLiveData;

    private RadishWalletLiveData() {
        walletLiveData = new MutableLiveData<RadishWalletInfo>();
        EventBus.getDefault().register(this);
        // setValue must run on the main thread, so the first getInstance call must happen there;
        // observers then start from an empty, non-null wallet.
        walletLiveData.setValue(new RadishWalletInfo());
    }

    public void observeWalletInfo(LifecycleOwner lifecycleOwner,Observer<RadishWalletInfo> observer) {
        walletLiveData.observe(lifecycleOwner,observer);
    }

    /**
     * Delivered on the main thread, as setValue requires.
     */
    @Subscribe(threadMode = (ThreadMode.MAIN))
    public void onRadishWalletInfoUpdateEvent(RadishWalletInfoUpdateEvent radishWalletInfoUpdateEvent) {
        RadishWalletInfo radishWalletInfo = RadishModel.get().getRadishWalletInfo();
        // A null wallet is skipped, so observers keep the previous value.
        if (radishWalletInfo != null) {
            walletLiveData.setValue(radishWalletInfo);
        }
    }
}
