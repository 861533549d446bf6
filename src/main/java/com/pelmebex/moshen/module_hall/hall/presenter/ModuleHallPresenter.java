/*
 * Drives the hall screen: removing members, leaving the hall, loading the current user's own
 * authorities and building the colored confirmation texts for removing or leaving. The network
 * methods take a Single from HallModel, bind it to the view lifecycle and forward results to
 * ModuleHallView callbacks. The message builders are plain helpers that return styled text for the
 * view to show. loadOwnAuths reads the role type from GuildHallManager, so that singleton must
 * already hold the current role.
 */
package com.pelmebex.moshen.module_hall.hall.presenter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.widget.MessageView;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.hall.GuildHallManager;
import com.pelmebex.moshen.hall.view.ModuleHallView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ModuleHallPresenter extends BaseMvpPresenter<ModuleHallView> {

    /**
     * Removes targetUid from hallId. Success passes the server string to onRemoveSuccess, and
     * failure passes the message to onRemoveError.
     */
    public void removeMember(long hallId, long targetUid) {
        HallModel.get().removeFromHall(hallId, targetUid)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        getMvpView().onRemoveSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView() == null) return;

                        getMvpView().onRemoveError(e.getMessage());
                    }
                });
    }

    /**
     * Builds the removal prompt for mode 2 or 3 and colors the nick with appColor. Any other mode
     * returns an empty SpannableString with no spans.
     */
    public SpannableString buildRemoveMessage(Context context, int mode, String nick) {
        String originMessage = "";
        if (mode == 2) {
            // Mode 2 puts the nick at the start, so the nick span covers [0, nick.length()) and
            // the rest of the text follows it. For the nick "Amy" that gives [0,3) and [3,end).
            originMessage = nick + "\u4e3a\u9ad8\u7ba1\uff0c\u79fb\u9664\u5c06\u6e05\u9664\u6570\u636e\u548c\u6743\u9650\u5e76\u9000\u51fa\u7fa4\u804a\uff0c\u786e\u8ba4\u79fb\u9664\u5417?";
        } else if (mode == 3) {
            // Mode 3 starts with a two-character prefix, so the nick begins at index 2, and the
            // span offsets below depend on that prefix length.
            originMessage = "\u79fb\u9664" + nick + "\u5c06\u6e05\u9664\u6570\u636e\u5e76\u9000\u51fa\u7fa4\u804a\uff0c\n\u786e\u8ba4\u79fb\u9664\u5417?";
        }

        SpannableString str = new SpannableString(originMessage);
        ForegroundColorSpan originTextSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333));
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.appColor));
        if (mode == 2) {
            str.setSpan(nickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(originTextSpan, nick.length(), originMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (mode == 3) {
            // For the nick "Amy" the ranges set are [0,2) for the prefix, [2,5) for the nick and
            // [5,end) for the rest.
            str.setSpan(originTextSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(nickSpan, 2, nick.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(originTextSpan, nick.length() + 2, originMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }

    /**
     * Joins five text pieces into one CharSequence. The second and fourth are colored with
     * appColor, and the others are appended without a span.
     */
    public CharSequence buildQuitMessage(Context context) {
        MessageView.SpanTextBuilder sb = new MessageView.SpanTextBuilder(null);
        sb.appendText("\u9000\u51fa\u5c06\u89e3\u9664\u5173\u7cfb\u5e76")
                .appendStyledText("\u9000\u51fa\u7fa4\u804a", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.appColor)))
                .appendText(", \u6b64\u64cd\u4f5c")
                .appendStyledText("\u9700\u8981\u5385\u4e3b\u5ba1\u6838", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.appColor)))
                .appendText(", \u4f60\u771f\u7684\u8981\u9000\u51fa\u5417?");
        return sb.build();
    }

    /**
     * Sends only the current user's uid from AuthModel, with no hall id.
     */
    public void quitHall() {
        HallModel.get().quit(AuthModel.get().getCurrentUid())
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        getMvpView().onQuitSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onQuitError(e.getMessage());
                    }
                });
    }

    /**
     * Loads the current user's authorities in hallId and keeps only those that are listed by
     * AuthInfo.canHandleAuth() and held by the user.
     */
    public void loadOwnAuths(long hallId) {
        // Queries by current uid, hall id and the role type held by the hall manager.
        HallModel.get().getHallAuths(AuthModel.get().getCurrentUid(), hallId, GuildHallManager.getInstance().getRoleType())
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<List<AuthInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<AuthInfo> authInfos) {
                        List<AuthInfo> ownAuthInfos = new ArrayList<>();
                        List<String> handleAuthCodes = AuthInfo.canHandleAuth();
                        for (AuthInfo info: authInfos){
                            // Skips null entries, codes that canHandleAuth() does not list, and
                            // authorities the user does not own. For example, from [null, unlisted
                            // code, listed but not owned, listed and owned] only the last entry
                            // reaches showOwnAuths.
                            if (info == null || !handleAuthCodes.contains(info.getCode()) || !info.isOwnAuth())continue;
                            ownAuthInfos.add(info);
                        }
                        // An empty result is still passed on as an empty list, not as an error.
                        getMvpView().showOwnAuths(ownAuthInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView() == null) return;
                        getMvpView().showAuthError(e.getMessage());
                    }
                });
    }
}
