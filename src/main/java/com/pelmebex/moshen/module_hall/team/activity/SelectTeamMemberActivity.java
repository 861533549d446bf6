/*
 * Lists hall members to tick, then either returns the ticked ones as a result or, for type 1,
 * invites them into the group chatId. load picks the member source by type, onLoaded pre-ticks
 * members already passed in EXTRA_SELECTED, and confirm collects every ticked row. The current
 * user's own row can never be toggled.
 */
package com.pelmebex.moshen.module_hall.team.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.module_hall.team.HTeamModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.hall.team.adapter.MemberSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks hall members for a hall group. Opened for a result by the group creation screen (the picked
 * members come back in "extra_selected_members"), or with {@link #launch} to add members to an
 * existing group (type 1), listing the hall members not yet in it.
 */
public class SelectTeamMemberActivity extends BaseActivity {

    private static final String EXTRA_SELECTED = "extra_selected_members";
    /**
     * Only page 1 is requested, so at most 100 members are listed.
     */
    private static final int PAGE_SIZE = 100;

    private MemberSelectAdapter adapter;
    private int type;
    private long chatId;

    public static void launch(Context context, int type, long chatId) {
        Intent intent = new Intent(context, SelectTeamMemberActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("chatId", chatId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_team_member);
        initTitleBar("选择成员");
        // Without the extra, type is 0 and the screen takes the result path. launch always sends
        // the type it is given.
        type = getIntent().getIntExtra("type", 0);
        chatId = getIntent().getLongExtra("chatId", 0);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberSelectAdapter(R.layout.item_select_team_member_part_f);
        adapter.setOnItemClickListener((holder, item, position) -> {
            // The current user's row ignores taps, so its tick never changes here.
            if (UserModel.get().isMyseft(item.getUid())) return;
            item.setSelect(!item.isSelect());
            adapter.notifyItemChanged(position);
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        load();
    }

    /**
     * Type 1 lists the hall members not yet in chatId, and any other type lists all members of
     * HallModel's current hall.
     */
    @SuppressLint("CheckResult")
    private void load() {
        (type == 1 ? HTeamModel.get().getHallMemberButChat(chatId, 1, PAGE_SIZE)
                : HallModel.get().getAllMembers(HallModel.get().getHallId(), 1, PAGE_SIZE))
                .compose(RxHelper.bindActivity(this))
                .subscribe(this::onLoaded, e -> toast(e.getMessage()));
    }

    @SuppressWarnings("unchecked")
    private void onLoaded(ListMemberInfo info) {
        // A null member list becomes empty, so the loops and the no-data check still run.
        List<MemberInfo> members = info.getMembers() == null ? new ArrayList<>() : info.getMembers();
        ArrayList<MemberInfo> selected = (ArrayList<MemberInfo>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        // Each loaded member whose uid matches one passed in is ticked, so reopening the picker
        // keeps the earlier choice.
        if (selected != null) {
            for (MemberInfo member : members) {
                for (MemberInfo s : selected) {
                    if (s.getUid() == member.getUid()) member.setSelect(true);
                }
            }
        }
        // The adapter's own list is replaced in place, and then the whole list is redrawn.
        adapter.getData().clear();
        adapter.getData().addAll(members);
        adapter.notifyDataSetChanged();
        if (members.isEmpty()) showNoData("暂无可选成员");
    }

    @SuppressLint("CheckResult")
    private void confirm() {
        ArrayList<MemberInfo> selected = new ArrayList<>();
        for (MemberInfo member : adapter.getData()) {
            if (member.isSelect()) selected.add(member);
        }
        // Outside type 1 the selection goes back as the result, even when it is empty.
        if (type != 1) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, selected));
            finish();
            return;
        }
        if (selected.isEmpty()) {
            toast("请选择成员");
            return;
        }
        // Uids are joined with commas and no spaces, e.g. 12 and 34 give "12,34".
        StringBuilder uids = new StringBuilder();
        for (MemberInfo member : selected) {
            if (uids.length() > 0) uids.append(',');
            uids.append(member.getUid());
        }
        // On success the message is shown and the screen closes. On failure the screen stays open
        // with the selection intact.
        HTeamModel.get().invateHteamMember(chatId, uids.toString())
                .compose(RxHelper.bindActivity(this))
                .subscribe(message -> {
                    toast(message);
                    finish();
                }, e -> toast(e.getMessage()));
    }
}
