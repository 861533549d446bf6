/*
 * Builds the confirmation text shown before a member is removed, and sends the removal request for
 * a hall. buildRemoveMessage only assembles colored text from a Context. removeMember subscribes
 * to HallModel's removal single, bound to the presenter's lifecycle, and reports the outcome to
 * the attached RemoveMemberView.
 */
package com.pelmebex.moshen.module_hall.hall.presenter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.hall.view.RemoveMemberView;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class RemoveMemberPresenter extends BaseMvpPresenter<RemoveMemberView> {

    /**
     * 生成移除成员的确认文案，role 为 2 或 3 时有对应文案，其余为空
     */
    public SpannableString buildRemoveMessage(Context context, int role, String name) {
        String message = "";
        if (role == 2) {
            message = name + "为高管，移除将清除数据和权限并退出群聊，确认移除吗?";
        } else if (role == 3) {
            message = "移除" + name + "将清除数据并退出群聊，\n确认移除吗?";
        }
        // For any role other than 2 or 3 the message stays empty, so the result is an empty
        // SpannableString with no spans set on it.
        SpannableString ss = new SpannableString(message);
        ForegroundColorSpan defForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context
                , R.color.color_333333));
        ForegroundColorSpan rZoneForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context
                , R.color.appColor));
        // Span offsets follow the template: in role 2 the name starts the text, so it covers [0,
        // name.length()). For example, the name "Ann" colors indices 0 to 3 with appColor and the
        // rest of the message with color_333333.
        if (role == 2) {
            ss.setSpan(rZoneForegroundColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(defForegroundColorSpan, name.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (role == 3) {
            // In role 3 the two-character prefix before the name fills indices 0 to 2, so the name
            // spans [2, 2 + name.length()) and the default color resumes right after it.
            ss.setSpan(defForegroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(rZoneForegroundColorSpan, 2, 2 + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(defForegroundColorSpan, name.length() + 2, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public void removeMember(long hallId, long uid) {
        // bindToLifecycle ties the request to the presenter's lifecycle; the Disposable handed to
        // onSubscribe is not kept.
        HallModel.get().removeFromHall(hallId, uid)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String msg) {
                        // On success the server's message goes to the view, and a fixed toast says
                        // the member was removed from the guild.
                        getMvpView().onRemoveSuccess(msg);
                        ToastUtils.show("成员已移出公会");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may already be detached when the error arrives, so nothing is
                        // reported then; the message passed on is the throwable's message, which
                        // can be null.
                        if (getMvpView() == null) return;
                        getMvpView().onRemoveFailed(e.getMessage());
                    }
                });
    }
}
