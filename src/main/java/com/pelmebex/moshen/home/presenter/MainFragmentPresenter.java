package com.pelmebex.moshen.home.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.home.view.HomeBaseView;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Home fragment presenter that owns a CompositeDisposable and an EventBus registration, both
 * created in onCreatePresenter and released in onDestroyPresenter.
 */
public class MainFragmentPresenter extends BaseMvpPresenter<HomeBaseView> {


    private final AvRoomModel roomModel = AvRoomModel.get();

    private CompositeDisposable subscriptions;

    @Override
    public HomeBaseView getMvpView() {
        // With no view attached, a fresh HomeViewImpl is returned, so callers can call view
        // methods without a null check.
        if (super.getMvpView() == null) {
            return new HomeBaseView.HomeViewImpl();
        }
        return super.getMvpView();
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePresenter(savedInstanceState);
        // Creates a container only when none exists. Destroy sets it back to null, so a later
        // create gets a new one.
        if (subscriptions == null)
            subscriptions = new CompositeDisposable();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (subscriptions != null) {
            subscriptions.dispose();
            subscriptions = null;
        }

        // Pairs with the register call in onCreatePresenter.
        EventBus.getDefault().unregister(this);

    }

}
