/*
 * Shows a group's info from the local NIM cache right away, then asks TeamInfoShowPresenter for
 * the server's version. The prompt switch sends each user change to updateTeamPrompt through
 * promptListener. showLoading sets the switch from code with that listener detached, and
 * onKickSuccess flips it back after a failed change.
 */
package com.pelmebex.moshen.module_hall.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.hall.team.view.TeamMemberView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.module_hall.team.presenter.TeamInfoShowPresenter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * A hall group's information, opened from the group's chat: icon, name, member count and whether
 * its messages prompt the user.
 */
@PresenterClass(TeamInfoShowPresenter.class)
public class TeamInfoShowActivity extends BaseMvpActivity<TeamMemberView, TeamInfoShowPresenter> implements TeamMemberView {
    private static final String EXTRA_TEAM_ID = "EXTRA_TEAM_ID";

    private String teamId;
    private SwitchCompat promptSwitch;
    /**
     * teamId must be a decimal number string, as Long.parseLong throws on anything else.
     */
    private final CompoundButton.OnCheckedChangeListener promptListener =
            (button, checked) -> getMvpPresenter().updateTeamPrompt(Long.parseLong(teamId), checked);

    public static void start(Context context, String teamId) {
        context.startActivity(new Intent(context, TeamInfoShowActivity.class).putExtra(EXTRA_TEAM_ID, teamId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_info_show);
        initTitleBar(getString(R.string.team_info_show_title));
        teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        promptSwitch = findViewById(R.id.switch_team_prompt);
        // queryTeamBlock reads the SDK's local copy at once. When there is no local copy, the
        // views are left as laid out.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        if (team != null) {
            ((TextView) findViewById(R.id.tv_team_name)).setText(team.getName());
            ((TextView) findViewById(R.id.tv_member_count)).setText(getString(R.string.team_info_show_members, team.getMemberCount()));
            ImageLoader.loadAvatar(this, team.getIcon(), (ImageView) findViewById(R.id.iv_team_icon));
            // Every notify type except Mute counts as prompting, so the switch is on unless the
            // group is muted.
            showLoading(team.getMessageNotifyType() != TeamMessageNotifyTypeEnum.Mute);
        }
        getMvpPresenter().loadTeamInfo(teamId);
    }

    /**
     * The prompt switch as the server now has it.
     */
    @Override
    public void showLoading(boolean prompt) {
        // The listener is removed while the state is set. Otherwise setting the switch from code
        // would send an update back as if the user had tapped it.
        promptSwitch.setOnCheckedChangeListener(null);
        promptSwitch.setChecked(prompt);
        promptSwitch.setOnCheckedChangeListener(promptListener);
    }

    /**
     * The prompt could not be changed: the switch goes back.
     */
    @Override
    public void onKickSuccess(String message) {
        toast(message);
        // The switch already shows the rejected choice, so its opposite restores the old one: a
        // failed turn-on ends with the switch off.
        showLoading(!promptSwitch.isChecked());
    }

    /**
     * The group's details could not be loaded.
     */
    @Override
    public void onQuitSuccess(String message) {
        toast(message);
    }
}
