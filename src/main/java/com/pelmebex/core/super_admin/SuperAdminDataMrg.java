/*
 * Keeps an in-memory list of super admin accounts for the current room in a lazily created
 * singleton. Server refreshes query up to 20 online and 20 guest members and replace the whole
 * list on the main thread. Between refreshes, enter messages add accounts and exits remove them.
 * firstInitList runs the first refresh only when fewer than 20 users are online. updateList runs a
 * refresh after a number of exits while the room holds more than OFFSET_COUNT users. getSAdminList
 * hands out the live list itself, not a copy.
 */
package com.pelmebex.core.super_admin;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.RoomBaseModel;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.utils.ExtensionUtil;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 如果房间在线人数less 20，则实时更新超管列表
 * 如果房间在线人数超过20，则保持18次退房后查更新超管列表
 */
public class SuperAdminDataMrg {

    /**
     * updateList only counts exits while the online count is above this value.
     */
    public static final int OFFSET_COUNT = 10;
    /**
     * 监听到的超管列表,动态更新
     * 只修改，使用处加保护
     */
    private List<String> sAdminList = new ArrayList<>();

    /**
     * Exit counter for updateList. It climbs from 0 to 18 and resets to 0 when a refresh fires.
     */
    private int count = 0;

    /**
     * Holder idiom: INSTANCE is created when Helper first loads, which happens on the first get
     * call.
     */
    public static SuperAdminDataMrg get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        public static final SuperAdminDataMrg INSTANCE = new SuperAdminDataMrg();
    }

    private RoomBaseModel model = new RoomBaseModel();

    /**
     * Appends to the caller's list instead of returning a new one, so updateCode can merge both
     * query results into one list. An account present in both member lists is added twice.
     */
    private void getSAdminListFromNim(List<String> sAdminList, List<ChatRoomMember> members) {
        if (sAdminList == null || CollectionUtils.isEmpty(members)) {
            return;
        }
        for (ChatRoomMember member : members) {
            //如果是超管
            if (member != null && !TextUtils.isEmpty(member.getAccount()) && SuperAdminUtil.isSuperAdmin(member)) {
                sAdminList.add(member.getAccount());
            }
        }
    }

    private void updateCode() {

        // zip emits only when both queries succeed. The combined list then replaces the cached one
        // on the main thread.
        Single.zip(
                model.queryOnlineList(20),
                model.queryGuestList(20),
                (v1, v2) -> {
                    ArrayList<String> sList = new ArrayList<>();
                    getSAdminListFromNim(sList, v1);
                    getSAdminListFromNim(sList, v2);
                    return sList;
                }
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(new DontWarnObserver<List<String>>() {
            @Override
            public void acceptThrowable(List<String> list, Throwable throwable) {
                super.acceptThrowable(list, throwable);
                // On a null result the existing list is kept unchanged.
                if (list == null) {
                    return;
                }
                sAdminList.clear();
                sAdminList.addAll(list);

                LogUtil.print("updateCode super list:" + sAdminList.toString());
            }
        });
    }

    public void clearData() {
        LogUtil.print("clear super list cache");
        sAdminList.clear();
    }

    @SuppressLint("CheckResult")
    public void firstInitList() {
        LogUtil.print("firstInitList.......");
        // Only rooms with fewer than 20 online users get an initial query. Busier rooms start
        // empty and are filled by enter messages and by refreshes from updateList.
        AvRoomModel.get().startGetOnlineMemberNumberJob(AvRoomDataManager.get().getRoomId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChatRoomInfo>() {
            @Override
            public void accept(ChatRoomInfo chatRoomInfo) throws Exception {
                if (chatRoomInfo != null && chatRoomInfo.getOnlineUserCount() < 20) {
                    LogUtil.print("init list if online less 20");
                    updateCode();
                }

            }
        });
    }

    public List<String> getSAdminList() {
        return sAdminList;
    }

    public void handleMemberInRoom(ChatRoomMessage chatRoomMessage, String account) {
        if (chatRoomMessage == null || TextUtils.isEmpty(account)) {
            return;
        }
        // An account counts as a super admin only when its extension holds platformRole as the
        // Integer 1. A Long or String value does not match, and accounts already present are not
        // added again.
        Map<String, Object> extension = ExtensionUtil.getExtension(chatRoomMessage, account);
        if (extension != null) {
            if (extension.containsKey("platformRole")) {
                Object o = extension.get("platformRole");
                if (o instanceof Integer && ((int) o) == 1) {
                    if (!sAdminList.contains(account)) {
                        sAdminList.add(account);
                    }
                }
            }
        }
        LogUtil.print("handleMemberInRoom:" + sAdminList.toString());
    }

    /**
     * Removes by value through the String overload, so uid must equal the stored account string
     * exactly.
     */
    public void handleMemberOutRoom(String uid) {
        if (!CollectionUtils.isEmpty(sAdminList) && !TextUtils.isEmpty(uid)) {
            if (sAdminList.contains(uid)) {
                sAdminList.remove(uid);
            }
        }
    }

    /**
     * 每退房间1次，更新一下计数
     * 在计数count 0-18之间不刷新服务器数据
     * 仅在count达到18时再刷新服务器
     */
    public void updateList(int onlineCount) {
        // For example, with an online count of 5 the call returns at once and count stays the
        // same.
        if (onlineCount <= OFFSET_COUNT) {
            return;
        }
        //less 18
        if (count < 18) {
            // Example with more than 10 online: calls 1 to 18 raise count to 18, and the 19th call
            // resets it to 0 and queries the server. A refresh therefore happens once every 19
            // counted exits.
            count += 1;
        } else {
            //退房次数 >= 18
            count = 0;
            //查询服务器更新
            updateCode();
        }
    }
}
