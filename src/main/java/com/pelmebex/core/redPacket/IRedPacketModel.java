/*
 * Contract for the red-packet calls, all returning a Single, so each result arrives only after
 * subscription. The calls cover the current packet info, a withdrawal taking a uid, an int and a
 * password, two list queries, and a dialog lookup filtered by an int type.
 */
package com.pelmebex.core.redPacket;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.redPacket.bean.ActionDialogInfo;
import com.pelmebex.core.redPacket.bean.RedDrawListInfo;
import com.pelmebex.core.redPacket.bean.RedPacketInfo;
import com.pelmebex.core.redPacket.bean.WithdrawRedListInfo;
import com.pelmebex.core.redPacket.bean.WithdrawRedSucceedInfo;

import io.reactivex.Single;

import java.util.List;

public interface IRedPacketModel extends IModel {

    Single<RedPacketInfo> getRedPacketInfo();

    Single<WithdrawRedSucceedInfo> getRedWithdraw(long uid, int money, String pwd);

    Single<List<WithdrawRedListInfo>> getRedList();

    Single<List<RedDrawListInfo>> getRedDrawList();

    /**
     * RedPacketModel sends this type to the server as a decimal string.
     */
    Single<List<ActionDialogInfo>> getActionDialog(int type);
}
