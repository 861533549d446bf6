/*
 * Shows the current room's blacklist and lets the user remove members from it. The list is read
 * from AvRoomDataManager's mRoomLimitMemberList and drawn by showBlackList, which also keeps the
 * title count in the form "黑名单(n)人". Tapping a member opens a confirm dialog. Super admins then
 * remove the member through AvRoomModel.removeBlack and SuperAdminModel.roomOperate, and other
 * users go through the presenter's markBlackList with the current room id. The onMemberChanged
 * callback removes the member from the adapter's list and updates the count.
 */
package com.pelmebex.moshen.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.super_admin.model.SuperAdminModel;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.MemberListAdapter;
import com.pelmebex.moshen.avroom.presenter.RoomBlackPresenter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.room.view.ChatMemberView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

@PresenterClass(RoomBlackPresenter.class)
public class RoomBlackListActivity extends BaseMvpActivity<ChatMemberView, RoomBlackPresenter> implements MemberListAdapter.OnMemberClickListener, ChatMemberView {
    private RecyclerView recyclerView;
    private MemberListAdapter adapter;
    /**
     * Created in onCreate and used only on the super-admin removal path.
     */
    private SuperAdminModel superAdminModel;

    private void loadData() {
       // Reads the list already held in AvRoomDataManager; nothing is fetched over the network
       // here.
       showBlackList(AvRoomDataManager.get().mRoomLimitMemberList);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new MemberListAdapter(this);
        adapter.setClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomBlackListActivity.class));
    }

    /**
     * Mic results are not used on this screen.
     */
    @Override
    public void onMicResult(int position, String account, boolean success) {

    }

    /**
     * The in flag is ignored: any call with a member removes every adapter entry with that
     * member's account.
     */
    @Override
    public void onMemberChanged(ChatRoomMember member, boolean in) {

        if (member == null) {
            return;
        }

        List<ChatRoomMember> members = adapter.getMembers();
        if (!CollectionUtils.isEmpty(members)) {
            hideStatus();
            // Entries are removed through the ListIterator so that deleting while looping does not
            // throw a ConcurrentModificationException; Objects.equals also matches two null
            // accounts.
            ListIterator<ChatRoomMember> iterator = members.listIterator();
            while (iterator.hasNext()) {
                ChatRoomMember next = iterator.next();
                if (Objects.equals(next.getAccount(), member.getAccount())) {
                    iterator.remove();
                }
            }
            // Example: with three members and one removed, the title becomes "黑名单(2)人", and the
            // no-data view is shown once the count reaches 0.
            mTitleBar.setTitle("黑名单(" + members.size() + ")人");
            if (members.size() == 0) {
                showNoData("暂没有设置黑名单");
            }

        } else {
            showNoData("暂没有设置黑名单");
            mTitleBar.setTitle("黑名单(" + 0 + ")人");
        }

        // The redraw runs after either branch, and the success toast is shown even when no entry
        // matched.
        adapter.notifyDataSetChanged();
        toast("操作成功");
    }

    @Override
    public void onMemberClicked(ChatRoomMember member) {
        getDialogManager().showOkCancelDialog("是否将" + member.getNick() + "移除黑名单列表？", true, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                // Super admins skip the presenter and call the room model directly.
                if (SuperAdminUtil.isSuperAdmin()) {
                    AvRoomModel.get().removeBlack(AccountUtil.toLong(member.getAccount())).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new DontWarnObserver<String>() {
                        @Override
                        public void accept(String s, String s2) {
                            super.accept(s, s2);
                            // A non-null second value is treated as an error message and toasted;
                            // null counts as success, and the list is redrawn from the shared
                            // data.
                            if (s2 == null) {
                                toast("操作成功");
                                loadData();
                            } else {
                                toast(s2);
                            }
                        }
                    });
                    // Sent alongside removeBlack with the same account converted to a long; its
                    // result is not observed and it is not bound to the activity lifecycle.
                    superAdminModel.roomOperate(SuperAdminModel.REMOVE_BLACK_LIST, AccountUtil.toLong(member.getAccount())).subscribe();
                } else {
                    // Without a current room nothing is sent and the user gets no feedback.
                    RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                    if(currentRoomInfo != null){
                        // false asks the presenter to take the member off the blacklist rather
                        // than add them.
                        getMvpPresenter().markBlackList(currentRoomInfo.getRoomId(),member.getAccount(),false);
                    }
                }
            }
        });
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // The retry click shows loading and then rereads the shared list.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_black_list);
        // The count starts at 0 until loadData fills in the real number.
        initWhiteTitleBar("黑名单(0)人");
        initRecyclerView();
        // Created before loadData, so it exists before any member can be tapped.
        superAdminModel = new SuperAdminModel();
        loadData();
    }



    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    public void showBlackList(List<ChatRoomMember> members) {
        // Any earlier loading, error or empty view is cleared first. On an empty or null list the
        // adapter keeps its previous members and only the no-data view and a count of 0 are shown.
        hideStatus();
        if(members != null && members.size() > 0){
            adapter.setMembers(members);
            adapter.notifyDataSetChanged();
            mTitleBar.setTitle("黑名单(" + members.size() + ")人");
        }else{
            showNoData("暂没有设置黑名单");
            mTitleBar.setTitle("黑名单(0)人");
        }
    }
}
