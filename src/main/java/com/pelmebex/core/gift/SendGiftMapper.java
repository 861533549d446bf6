/*
 * Adapts GiftModel.handleSendGiftResult to an RxJava Function. The constructor captures the model
 * plus nine send arguments, and apply forwards each ServiceResult together with them, so a send
 * Single can be mapped into whatever that method returns.
 */
package com.pelmebex.core.gift;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.bean.GiftInfo;

import io.reactivex.functions.Function;

import java.util.List;

public final class SendGiftMapper implements Function {
    public final GiftModel this$0;
    public final boolean $flag;
    public final int $count;
    public final int $type;
    public final List $receivers;
    public final GiftInfo $gift;
    public final int $giftNum;
    public final boolean $notify;
    public final List $extraLists;
    public final String $message;

    public SendGiftMapper(GiftModel giftModel, boolean flag, int count, int type, List receivers, GiftInfo gift, int giftNum, boolean notify, List extraLists, String message) {
        this.this$0 = giftModel;
        this.$flag = flag;
        this.$count = count;
        this.$type = type;
        this.$receivers = receivers;
        this.$gift = gift;
        this.$giftNum = giftNum;
        this.$notify = notify;
        this.$extraLists = extraLists;
        this.$message = message;
    }

    /**
     * The raw input is cast to ServiceResult, so any other object throws ClassCastException, while
     * a null passes the cast and reaches handleSendGiftResult.
     */
    @Override
    public final Object apply(Object obj) {
        return this.this$0.handleSendGiftResult(this.$flag, this.$count, this.$type, this.$receivers, this.$gift, this.$giftNum, this.$notify, this.$extraLists,
                this.$message, (ServiceResult) obj);
    }
}
