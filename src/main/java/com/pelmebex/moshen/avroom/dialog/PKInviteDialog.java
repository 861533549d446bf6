/*
 * Builds a picker of the room's mic seats so that members can be chosen for one PK team. onCreate
 * makes nine empty SelectedMember entries and binds them to a four-column grid. refreshSeats then
 * fills those entries from AvRoomDataManager's mic queue and from pkMembers. Seat clicks flip the
 * selected flag on those same entries, with at most four selected at once. The confirm button
 * closes the dialog and hands the whole list to the OnMembersSelectedListener.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.pk.bean.PKMemberInfo;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.ui.widget.dialog.BaseDialog2;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PKInviteDialog extends BaseDialog2 implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView confirmView;
    /**
     * Holds nine entries, created in onCreate. Index 0 spans a full row and 1–8 fill two rows of
     * four. refreshSeats, the adapter and the click handlers all read and write this one list.
     */
    List<SelectedMember> seats;
    SeatAdapter adapter;
    private OnMembersSelectedListener selectListener;
    /**
     * Members of this team start out selected. The value -1 has a special meaning in
     * isMemberInTeam, where it matches any team.
     */
    private int teamId = -1;
    private List<PKMemberInfo> pkMembers = new ArrayList<>();

    public PKInviteDialog(Context context, int teamId, List<PKMemberInfo> pkMembers) {
        super(context, R.style.easy_dialog_style);
        seats = new ArrayList<>();
        this.teamId = teamId;
        this.pkMembers = pkMembers;
    }


    /**
     * Copies mic occupants into seats by position: the i-th smallest queue key fills seats.get(i),
     * so the entries must already exist, which onCreate ensures. Each occupied seat is reset to
     * unselected and own-team. It is then marked selected if it is in teamId's team, or marked
     * other-team if it is in some PK team but not this one. A user in no team stays selectable and
     * unselected, and an entry whose member is null keeps its old values.
     */
    private void refreshSeats() {
        SparseArray<RoomQueueInfo> seatMap = AvRoomDataManager.get().mMicQueueMemberMap;
        int[] isIndexes = new int[seatMap.size()];
        for (int i = 0; i < seatMap.size(); i++) {
            isIndexes[i] = seatMap.keyAt(i);
        }
        Arrays.sort(isIndexes);
        for (int i = 0; i < isIndexes.length; i++) {
            RoomQueueInfo info = seatMap.get(isIndexes[i]);
            MicMemberInfo micMember = info.mChatRoomMember;
            if (micMember != null) {
                seats.get(i).avatarUrl = micMember.getAvatar();
                seats.get(i).nick = micMember.getNick();
                seats.get(i).account = micMember.getAccount();
                seats.get(i).gender = micMember.getGender();
                seats.get(i).selected = false;
                seats.get(i).isOtherTeam = false;
                //本队的人
                if (isMemberInTeam(teamId, micMember.getAccount())) {
                    seats.get(i).selected = true;
                }
                //非自由队且非本队队员
                if (isMemberInTeam(-1, micMember.getAccount()) && !isMemberInTeam(teamId, micMember.getAccount())) {
                    seats.get(i).isOtherTeam = true;
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Compares the PK member's uid, turned into a string, with the seat's account string. A teamId
     * of -1 skips the team check, so the call then answers whether the user is in any PK team. An
     * empty pkMembers list always gives false.
     */
    private boolean isMemberInTeam(int teamId, String uid) {
        for (PKMemberInfo pkMember : pkMembers) {
            if (teamId == -1) {
                if (String.valueOf(pkMember.getUserInfo().getUid()).equals(uid)) {
                    return true;
                }
            } else {
                if (pkMember.getTeamId() == teamId && String.valueOf(pkMember.getUserInfo().getUid()).equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts selected entries across all nine seats and allows one more only while the count is
     * under four. For example, with three selected, 3 < 4 gives true; with four selected, 4 < 4
     * gives false and the click is refused.
     */
    private boolean canAddMember() {
        int count = 0;
        for (SelectedMember mem : seats) {
            if (mem.selected) {
                count++;
            }
        }
        return count < 4;
    }


    public void setOnSelectListener(OnMembersSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first and then passes every entry, including empty and unselected seats, so
        // the listener must filter on selected itself.
        if (view.getId() == confirmView.getId()) {
            dismiss();
            if (selectListener != null) {
                selectListener.onSelected(adapter.getData());
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_pk_select_people);
        recyclerView = findViewById(R.id.rv_list);
        // Uses four columns; together with the span lookup below, position 0 takes up a whole row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8dp gap above and below each cell, converted to pixels for the current
                // screen.
                outRect.top = DensityUtil.dip2px(getContext(), 8);
                outRect.bottom = DensityUtil.dip2px(getContext(), 8);
            }
        });
        // These nine entries must exist before refreshSeats indexes into them.
        for (int i = 0; i < 9; i++) {
            seats.add(new SelectedMember());
        }

        adapter = new SeatAdapter(getContext(), seats);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            if (position == 0) {
                return 4;
            }
            return 1;
        });
        recyclerView.setAdapter(adapter);
        confirmView = findViewById(R.id.tv_ok);
        confirmView.setOnClickListener(this);
        // Must run after setAdapter, because refreshSeats ends by calling notifyDataSetChanged on
        // the adapter.
        refreshSeats();
    }


    class SeatAdapter extends BaseQuickAdapter<SelectedMember, BaseViewHolder> {

        private Context context;

        public SeatAdapter(Context context, @Nullable List<SelectedMember> data) {
            super(R.layout.item_pk_select_people_rv, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectedMember member) {
            CircleImageView emptSeatView = helper.getView(R.id.civ_avatar);
            TextView selectMark = helper.getView(R.id.tv_select_mark);
            TextView tvName = helper.getView(R.id.tv_name);
            // An empty account means the seat has no occupant, so the placeholder image and a
            // label built from the position number are shown. The click listener is cleared
            // because recycled view holders would otherwise keep a listener from an earlier
            // binding.
            if (TextUtils.isEmpty(member.account)) {
                emptSeatView.setImageResource(R.mipmap.bg_pk_select_people_seat);
                tvName.setText(helper.getAdapterPosition() + "号麦位");
                selectMark.setVisibility(View.GONE);
                helper.itemView.setOnClickListener(null);
            } else {
                GlideApp.with(context)
                        .load(member.avatarUrl)
                        .dontAnimate()
                        .placeholder(R.drawable.default_avatar)
                        .into(emptSeatView);
                tvName.setText(member.nick);
                //本队的人或者自由队人
                if (!member.isOtherTeam) {
                    selectMark.setVisibility(View.VISIBLE);
                    selectMark.setSelected(member.selected);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only adding a member is capped; deselecting always goes through.
                            if (!member.selected) {
                                if (!canAddMember()) {
                                    showToast("队伍人数已经达到上限");
                                    return;
                                }
                            }
                            // Flips the entry at the holder's adapter position at click time, then
                            // rebinds just that item so its mark redraws.
                            seats.get(helper.getAdapterPosition()).selected = !seats.get(helper.getAdapterPosition()).selected;
                            notifyItemChanged(helper.getAdapterPosition());
                        }
                    });
                }
                //其他队的人
                else {
                    selectMark.setVisibility(View.GONE);
                    selectMark.setSelected(false);
                    helper.itemView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Holds display data for one seat; an empty or null account marks an empty seat. refreshSeats
     * sets isOtherTeam and selected, and seat clicks later flip selected.
     */
    public class SelectedMember {
        public String avatarUrl;
        public String nick;
        public String account;
        public int gender;
        public boolean isOtherTeam = false;
        public boolean selected = false;
    }

    public interface OnMembersSelectedListener {
        void onSelected(List<SelectedMember> members);
    }

}
