/*
 * Default Rx error handler that maps a Throwable to a user-facing message and, when toasting is
 * enabled, shows it through ToastUtils. RxHelper.singleResult attaches it with doOnError, so it
 * runs as a side effect and the error still reaches the subscriber.
 */
package com.pelmebex.core.utils.net;

import android.text.TextUtils;

import com.pelmebex.core.patriarch.exception.PmRoomLimitException;
import com.pelmebex.xchat_android_library.event.EventBus;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Desc:默认的错误处理consumer
 */
public class ErrorConsumer implements Consumer<Throwable> {

    /**
     * Defaults to false, so the no-argument constructor only maps errors and never toasts or posts
     * events.
     */
    private boolean showtoast = false;

    public ErrorConsumer(boolean showtoast) {
        this.showtoast = showtoast;
    }

    public ErrorConsumer() {
    }

    /**
     * Nothing is shown when toasting is off or the message is null or empty. Subclasses can
     * override this to route the text elsewhere.
     */
    public void onFailure(String msg) {
        if (showtoast && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), msg);
        }
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // With toasting on, this "hide" closes the loading indicator that
        // RxHelper.singleMainResult(true) opens with "show".
        if (showtoast) {
            EventBus.getDefault().post("hide");
        }
        //根据异常类型生成提示信息
        String errorMsg = "网络错误,请稍后再试...";
        if (throwable instanceof ServerException) {
            //服务器返回的错误
            if (throwable.getMessage() != null) {
                errorMsg = throwable.getMessage();
            } else {
                // A server error without a message yields an empty text, which onFailure skips, so
                // nothing is toasted.
                errorMsg = "";
            }
        } else if (throwable instanceof HttpException) {
            //HTTP状态码错误
            errorMsg = "服务器内部错误" + ((HttpException) throwable).code();
        } else if (throwable instanceof UnknownHostException) {
            //网络不好
            errorMsg = "网络错误,请稍后再试...";
        } else if (throwable instanceof PmRoomLimitException) {
            // Room-limit errors return before onFailure, so they never toast. Any other unmatched
            // type keeps the generic retry message set above.
            return;
        }
        onFailure(errorMsg);
    }
}
