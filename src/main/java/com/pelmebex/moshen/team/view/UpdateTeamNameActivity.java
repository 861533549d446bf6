/*
 * Lets the user rename a team. The current name comes from TeamModel's cache, the input is capped
 * at 15 characters, and a save action in the title bar sends the new name through TeamViewModel.
 * On success the returned team is written back to the cache under its tid and the screen closes.
 * On failure a toast is shown and the screen stays open.
 */
package com.pelmebex.moshen.team.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.binding.ActivityUpdateTeamNameBinding;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.xchat_android_library.annotation.LayoutId;

@LayoutId(R.layout.activity_update_team_name)
public class UpdateTeamNameActivity extends BaseBindingActivity<ActivityUpdateTeamNameBinding> {

    private EditText nameEditText;
    private String teamId;
    private TeamInfo teamInfo;
    private TeamViewModel teamRepository;

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, UpdateTeamNameActivity.class);
        intent.putExtra("EXTRA_TEAM_ID", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        teamId = getIntent().getStringExtra("EXTRA_TEAM_ID");
        // The team must already be cached, because init reads its name with no null check.
        teamInfo = TeamModel.get().getTeamInfoCache(teamId);

        teamRepository = new TeamViewModel();

        nameEditText = mBinding.nameInput;
        nameEditText.setText(teamInfo.getName());
        // LengthFilter caps later typing and pasting at 15 characters; it is added after the
        // cached name is set, so that initial text is not cut by it.
        nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        initTitleBar("修改群名称");
    }

    @Override
    public void initTitleBar(String title) {
        super.initTitleBar(title);
        TitleBar myBar = findViewById(R.id.title_bar);
        myBar.setActionTextColor(R.color.text_color_primary);
        myBar.addAction(new TitleBar.TextAction("保存") {
            private void onUpdateResult(TeamInfo team, Throwable throwable) throws Exception {
                if (throwable != null) {
                    throwable.printStackTrace();
                    toast("更新失败");
                } else {
                    // 写缓存，finish
                    TeamModel.get().setTeamInfoCache(team.getTid(), team);
                    finish();
                }
            }

            @Override
            public void performAction(View view) {
                String teamName = nameEditText.getText().toString();
                // Blank input is checked after trimming, but the untrimmed text is what gets sent;
                // the id comes from the cached TeamInfo rather than from the intent extra.
                if (!teamName.trim().isEmpty()) {
                    teamRepository.updateTeamName(teamInfo.getId(), teamName)
                            .compose(bindToLifecycle())
                            .subscribe((team, throwable) -> onUpdateResult(team, throwable));
                } else {
                    Snackbar.make(mBinding.coordinator, "所填内容为空！", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }
}
