/*
 * Fetches a greeting message for a pair of users and records in shared preferences, under a key
 * built from accountKey, whether a fetch has ever succeeded. fetchGreetMsg writes that flag
 * through markGreeted, and isGreeted reads it back.
 */
package com.pelmebex.moshen.ui.im;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.im.GreetModel;
import com.pelmebex.core.utils.SharedPreferenceUtils;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * Des:打招呼
 */
public class GreetManager {
    private String accountKey;
    private GreetModel greetModel = new GreetModel();

    public GreetManager(String accountKey) {
        this.accountKey = accountKey;
    }

    /**
     * A successful result emits the server's message and marks this account as greeted. An
     * unsuccessful result emits an empty string and leaves the flag unchanged.
     */
    public Single<String> fetchGreetMsg(long uid, long targetUid) {
        return greetModel.greetMsgGetOne(uid, targetUid)
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            markGreeted(accountKey);
                            return Single.just(result.getData());
                        }
                        return Single.just("");
                    }
                });
    }

    /**
     * @return 尚未成功获取过打招呼消息时为 true
     */
    public boolean isGreeted() {
        // Reads the flag with a default of true, so an account that has never fetched successfully
        // reports true.
        return (Boolean) SharedPreferenceUtils.get(accountKey + "is_greeted", true);
    }

    public void markGreeted(String key) {
        // Writes false under the key passed in. fetchGreetMsg passes accountKey, the same prefix
        // isGreeted reads.
        SharedPreferenceUtils.put(key + "is_greeted", false);
    }
}
