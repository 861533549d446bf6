/*
 * Shows a newbie greeting message and, on tap, tries to take the user into the room the greeting
 * points to. bindContentView copies the room uid and the user id into fields that onClick later
 * reads. The click then fetches that user's current room asynchronously. The room opens only if
 * the user is still in the same one; otherwise a short toast appears.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.im.custom.bean.NewbieHelloAttachment;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import io.reactivex.functions.BiConsumer;

public class MsgViewHolderHello extends MsgViewHolderBase implements View.OnClickListener {
    private TextView content;
    /**
     * These hold the room uid and user id from the last bound greeting. A room uid of zero means
     * there is no room to join, and the click returns early.
     */
    private long inRoomUid;
    private String uid;

    public MsgViewHolderHello(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void bindContentView() {
        NewbieHelloAttachment attachment = (NewbieHelloAttachment) message.getAttachment();
        inRoomUid = attachment.getNewbieHelloInfo().getInRoomUid();
        uid = attachment.getNewbieHelloInfo().getUid();
        content.setText(attachment.getNewbieHelloInfo().getMessage());
    }

    @Override
    protected void inflateContentView() {
        content = findViewById(R.id.content);
        content.setOnClickListener(this);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClick(View view) {
        if (inRoomUid == 0) {
            return;
        }
        // The two transformers deliver the result on the main thread, and the BiConsumer receives
        // either a room or an error.
        AvRoomModel.get().getUserRoom(Long.parseLong(uid))
                .compose(RxHelper.singleMainResult())
                .compose(RxHelper.handleSchAndExce())
                .subscribe(new BiConsumer<RoomInfo, Throwable>() {
                    @Override
                    public void accept(RoomInfo roomInfo, Throwable throwable) throws Exception {
                        if (throwable == null) {
                            // For example, with inRoomUid 1001 the room opens only when the
                            // fetched room's uid is also 1001. A user who moved to room 2002, a
                            // user with no room, and a failed request all end in the same toast.
                            if (roomInfo != null && roomInfo.getUid() > 0 && roomInfo.getUid() == inRoomUid) {
                                AVRoomActivity.startRoom(context, inRoomUid);
                            } else {
                                ToastUtils.show("来聊聊天嘛~");
                            }
                        } else {
                            ToastUtils.show("来聊聊天嘛~");
                        }
                    }
                });
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_hello;
    }
}
