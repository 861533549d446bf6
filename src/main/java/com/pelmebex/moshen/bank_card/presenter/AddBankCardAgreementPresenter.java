/*
 * Gates adding a bank card. checkBindCondition reads the cached login user and sends the view to
 * the first prerequisite still missing, or to the payment password page once all are met. The
 * password typed on that page goes to checkPaymentPassword, whose server reply leads either to the
 * add-card page or to an error. The verify subscription is kept in a field so that destroying the
 * presenter disposes it.
 */
package com.pelmebex.moshen.bank_card.presenter;

import com.pelmebex.core.bank_card.view.IAddBankCardAgreementView;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import static com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils.DESAndBase64;

/**
 * Before a bank card is added the user must be certified, have a bound phone and a payment
 * password, and then prove the payment password.
 */
public class AddBankCardAgreementPresenter extends BaseMvpPresenter<IAddBankCardAgreementView> {
    /**
     * Set by checkPaymentPassword and disposed in onDestroyPresenter.
     */
    private Disposable verifyDisposable;

    public void checkBindCondition() {
        IAddBankCardAgreementView view = getMvpView();
        if (view == null) {
            return;
        }
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            view.displayError("获取用户信息失败");
        } else if (!userInfo.isCertified()) {
            view.goToRealNamePage();
        } else if (!userInfo.isBindPhone()) {
            view.goToBindPhoneActivity();
        } else if (!userInfo.isBindPaymentPwd()) {
            view.goToSetPasswordActivity();
        } else {
            view.openPaymentPasswordPage();
        }
    }

    public void checkPaymentPassword(String password) {
        // The password goes through DESAndBase64 before it reaches verifyPaymentPassword. Results
        // are observed on the main thread because both callbacks touch the view.
        verifyDisposable = UserModel.get().verifyPaymentPassword(DESAndBase64(password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getMvpView() != null) {
                        getMvpView().goToAddBankCardPage();
                    }
                }, throwable -> {
                    if (getMvpView() != null) {
                        getMvpView().displayError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (verifyDisposable != null) {
            verifyDisposable.dispose();
        }
    }
}
