/*
 * Shows a paged member list for one world; the presenter does the loading and calls back into the
 * MiniWorldMemberView methods here. onCreate reads the world id, owner flag and member type from
 * the Intent, wires the adapter's listeners, sets the member type on the presenter, and then asks
 * for the first load. Avatar and name taps open the user's profile. A remove tap first shows an
 * OK/Cancel dialog, and only a confirmation reaches the presenter's removeMember through the
 * MemberListCallback. Once a removal succeeds, showMemberEmpty reloads everything.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.miniworld.bean.MiniWorldMemberListMemberInfo;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.view.MiniWorldMemberView;
import com.pelmebex.moshen.miniworld.adapter.MiniWorldMemberListAdapter;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldMemberListPresenter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.AccountUtil;

import java.util.List;

/**
 * The members of a mini world (memberType 0) or of its group chat (1), paged by
 * MiniWorldMemberListPresenter; the world's owner may remove a member after confirming.
 */
@PresenterClass(MiniWorldMemberListPresenter.class)
public class MiniWorldMemberListActivity extends BaseMvpActivity<MiniWorldMemberView, MiniWorldMemberListPresenter>
        implements MiniWorldMemberView {

    /** Removes one member once the owner has confirmed (MemberListDialogListener). */
    public interface MemberListCallback {
        void removeMember(long uid);
    }

    /**
     * Parsed once from the String extra in onCreate; the removal callback and each paging request
     * read it later.
     */
    private long worldId;
    private TextView countView;
    private MiniWorldMemberListAdapter adapter;

    /**
     * The world id travels as a String and the member type as a byte; onCreate reads them back
     * with the same keys and types.
     */
    public static void start(Context context, String worldId, boolean isOwner, byte memberType) {
        Intent intent = new Intent(context, MiniWorldMemberListActivity.class);
        intent.putExtra("worldId", worldId);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("memberType", memberType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_world_member_list);
        worldId = AccountUtil.toLong(getIntent().getStringExtra("worldId"));
        // Without the extra the viewer is treated as a non-owner.
        boolean isOwner = getIntent().getBooleanExtra("isOwner", false);
        initTitleBar("成员列表");
        countView = findViewById(R.id.tv_member_count);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the first page arrives through showMembers. The owner
        // flag is handed to the adapter.
        adapter = new MiniWorldMemberListAdapter(this, null, isOwner);
        // The lambda reads the worldId field when it runs, not when it is created, so it always
        // uses the id parsed above.
        MemberListCallback callback = uid -> getMvpPresenter().removeMember(worldId, uid);
        adapter.setMemberListener(new MiniWorldMemberListAdapter.MemberActionListener() {
            @Override
            public void onAvatarClick(long uid, Long partyId, boolean isInParty) {
                Navigator.openUserInfo(MiniWorldMemberListActivity.this, uid);
            }

            @Override
            public void onNameClick(long uid, Long partyId, boolean isInParty) {
                Navigator.openUserInfo(MiniWorldMemberListActivity.this, uid);
            }

            @Override
            public void onRemove(long uid) {
                // The uid is carried into the dialog listener, so the callback removes the member
                // whose row was tapped, even if the list has changed since.
                getDialogManager().showOkCancelDialog("确定将该成员移出吗？", new MemberListDialogListener(callback, uid));
            }
        });
        // Each scroll to the end asks the presenter for the next page of the same world.
        adapter.setOnLoadMoreListener(() -> getMvpPresenter().loadMembers(worldId, false), recyclerView);
        recyclerView.setAdapter(adapter);
        // The member type must be set before refreshAllData so that the first load already uses
        // it; a missing extra means 0.
        getMvpPresenter().setMemberType(getIntent().getByteExtra("memberType", (byte) 0));
        getMvpPresenter().refreshAllData(worldId);
    }

    @Override
    public void showMembers(List<MiniWorldMemberListMemberInfo> infos) {
        adapter.setNewData(infos);
        // If the first page does not fill the screen, load-more is turned off so no extra page
        // request fires at once.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void appendMembers(List<MiniWorldMemberListMemberInfo> infos) {
        adapter.setNewData(infos);
        adapter.loadMoreEnd(true);
    }

    @Override
    public void showMoreMembers(List<MiniWorldMemberListMemberInfo> infos) {
        // A null or empty page means there is nothing more, so load-more ends; otherwise the rows
        // are appended and the adapter waits for the next scroll.
        if (infos == null || infos.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.addData(infos);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showMemberError(String error) {
        // Marks the pending page request as failed before showing the presenter's message.
        adapter.loadMoreFail();
        toast(error);
    }

    @Override
    public void showMemberEmpty() {
        // a member was removed: the list is loaded again
        getMvpPresenter().refreshAllData(worldId);
    }

    @Override
    public void showMemberCount(int count) {
        // The count label is built here from the number the presenter reports.
        countView.setText("成员(" + count + ")");
    }

    /**
     * The mute, ban and admin errors only show the presenter's message; the list is left as it is.
     */
    @Override
    public void showMuteError(String error) {
        toast(error);
    }

    @Override
    public void showBanError(String error) {
        toast(error);
    }

    @Override
    public void showAdminError(String error) {
        toast(error);
    }
}
