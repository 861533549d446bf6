/*
 * Drives the two server steps of binding a card. requestBindSmsCode asks for a code for the card
 * and mobile, and bindBankCard then sends the card, the mobile and the code the user typed. Both
 * replies arrive on the main thread. A success calls the matching view callback, and any failure
 * goes through onError. Both subscriptions share one CompositeDisposable, which is cleared when
 * the presenter is destroyed.
 */
package com.pelmebex.moshen.bank_card.presenter;

import com.pelmebex.core.bank_card.model.BankCardModel;
import com.pelmebex.core.bank_card.view.IBankCardView;
import com.pelmebex.moshen.base.BaseMvpPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Binds a bank card: asks the server for the SMS code of the card's mobile, then binds card,
 * mobile and code together.
 */
public class BankCardPresenter extends BaseMvpPresenter<IBankCardView> {
    /**
     * clear() disposes what the container holds but leaves it usable, so a later add still
     * subscribes normally.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void requestBindSmsCode(String bankCardNo, String mobile) {
        disposables.add(BankCardModel.getInstance().getBindBankCardSmsCode(bankCardNo, mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getMvpView() != null) {
                        getMvpView().onGetSmsCodeSuccess();
                    }
                }, this::onError));
    }

    public void bindBankCard(String bankCardNo, String mobile, String smsCode) {
        disposables.add(BankCardModel.getInstance().bindBankCard(bankCardNo, mobile, smsCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getMvpView() != null) {
                        getMvpView().onBindBankCardSuccess();
                    }
                }, this::onError));
    }

    private void onError(Throwable throwable) {
        if (getMvpView() != null) {
            // Every failure reaches the view with code -1 and the throwable's message, which can
            // be null.
            getMvpView().onError(-1, throwable.getMessage());
        }
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        disposables.clear();
    }
}
