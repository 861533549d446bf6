/*
 * Shows the teams the user has joined in a vertical list and, when hosted by SelectFriendActivity,
 * turns a child-view tap on a row into an invite confirmation for that team. newInstance stores
 * the mode in the arguments, initiate reads it back and hands it to the adapter, and each onResume
 * queries the joined teams again and replaces the adapter data.
 */
package com.pelmebex.moshen.team.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingFragment;
import com.pelmebex.moshen.binding.TeamListBinding;
import com.pelmebex.moshen.friend.view.SelectFriendActivity;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.moshen.team.adapter.TeamListAdapter;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.List;

@LayoutId(R.layout.fragment_team_list)
public class TeamListFragment extends BaseBindingFragment<TeamListBinding> {

    /**
     * Adapter mode read from the "key_type" argument; stays 0 when no arguments were set.
     */
    private int type;

    /**
     * Set in onAttach only when the host is a SelectFriendActivity; while it is null, row child
     * clicks do nothing.
     */
    private SelectFriendActivity selectFriendActivity;
    private TeamListAdapter adapter;
    private TeamViewModel teamRepository;

    public static TeamListFragment newInstance(int type) {

        TeamListFragment teamListFragment = new TeamListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        teamListFragment.setArguments(bundle);

        return teamListFragment;
    }

    private void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        TeamInfo team = adapter.getItem(position);
        if (selectFriendActivity != null && team != null) {
            selectFriendActivity.confirmInviteFriend(team.getTid(), team.getIcon(), team.getName());
        }
    }

    /**
     * Only a non-empty list replaces the adapter data, so a null or empty result keeps the rows
     * already shown; the throwable argument is not read.
     */
    private void onTeamsLoaded(List teams, Throwable throwable) throws Exception {
        if (!CollectionUtils.isEmpty(teams)) {
            adapter.setNewData(teams);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initiate() {
        if (getArguments() != null) {
            type = getArguments().getInt("key_type", 0);
        }

        teamRepository = new TeamViewModel();
        adapter = new TeamListAdapter(getContext());
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setMode(type);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onItemChildClick(baseAdapter, view, position));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SelectFriendActivity) {
            selectFriendActivity = (SelectFriendActivity) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the list picks up joins and leaves made elsewhere; it relies on
        // teamRepository and adapter having been created in initiate first.
        teamRepository.queryJoinedTeams()
                .subscribe((teams, throwable) -> onTeamsLoaded(teams, throwable));
    }
}
