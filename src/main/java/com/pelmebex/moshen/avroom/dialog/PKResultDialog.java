/*
 * Shows the result of a finished PK in a full-width, vertically centred dialog: one team's card
 * with its score, guardian, member avatars and MVP marks, plus top and bottom banner images for a
 * win, a loss or a tie. onCreate binds the views and the member list and then calls init. init
 * reads pkData, finds the current user's team, and picks both the first card and the result field
 * (1 won, -1 lost, 0 tie, from the side of the team shown). Tapping the link text switches between
 * the two teams' cards through expand and collapse, which swap currentTeam and the sign of result
 * before showTeamResult redraws. A viewer outside both teams on a tie gets a single tie layout
 * with no link.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.room.pk.bean.PKTeamInfo;
import com.pelmebex.core.room.pk.bean.PKTeamMember;
import com.pelmebex.core.room.pk.bean.RoomPkData;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.ui.widget.dialog.BaseDialog2;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.SpaceItemDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * des:PK结果对话框
 *
 */
public class PKResultDialog extends BaseDialog2 {

    /**
     * Result snapshot passed in by the caller; when it is null, init does nothing and the layout
     * stays as inflated.
     */
    private RoomPkData pkData;
    /**
     * Outcome for the team on the card: 1 won, -1 lost, 0 tie. updateResultImages reads this
     * field, not the parameter of showTeamResult, so the field must be set before each redraw.
     */
    private int result = 0;
    /**
     * True while the card shows the team other than the one init chose first; expand sets it and
     * collapse clears it.
     */
    private boolean expanded = false;

    private ImageView resultBottomImage;
    private ImageView resultTopImage;
    private RecyclerView memberRecyclerView;
    private TextView scoreText;
    private TextView guardianNameText;
    private TextView guardianValueText;
    private TextView teamStatusText;
    private TextView seeOtherTeamText;
    private TextView teamLoseText;
    private LinearLayout guardianNameLayout;
    private LinearLayout guardianValueLayout;
    private LinearLayout scoreLayout;
    private LinearLayout pkMemberLayout;
    private LinearLayout tieResultLayout;
    private TextView tieScoreText;

    private ResultMemberAdapter adapter;

    /**
     * Team whose card is shown; init sets it and swapTeams replaces it on each toggle.
     */
    private PKTeamInfo currentTeam;


    public PKResultDialog(Context context, RoomPkData pkData) {
        // The full-screen style is paired with match-parent width and wrap-content height, so the
        // card spans the screen horizontally and sits centred vertically.
        super(context, R.style.full_screen_dialog);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity= Gravity.CENTER;
            window.setAttributes(params);
        }
        this.pkData = pkData;
    }

    /**
     * Linear search of pkData's teams by team id. It returns null when pkData is null or no team
     * has that id, so any caller that dereferences the result relies on the id being present.
     */
    private PKTeamInfo findTeamById(int teamId) {
        if (pkData == null) {
            return null;
        }
        for (PKTeamInfo t : pkData.getTeams()) {
            if (teamId == t.getTeam()) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns the team id of the first team whose members include uid, compared as strings, or 0
     * when uid is in no team; callers treat 0 as an onlooker. pkData must be non-null here.
     */
    private int findTeamIdByUid(String uid) {
        for (PKTeamInfo t : pkData.getTeams()) {
            for (PKTeamMember m : t.getTeamMembers()) {
                if (m.getUid().equals(uid)) {
                    return t.getTeam();
                }
            }
        }
        return 0;
    }


    /**
     * Alternates between the two cards: the first tap expands to the other team, the next
     * collapses back, and so on.
     */
    private void onToggleClick(View v) {
        if (!expanded) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * Picks the banner pair from the result field; any value other than 1, -1 or 0 leaves the
     * images unchanged.
     */
    private void updateResultImages() {
        if (result == 1) {
            resultTopImage.setImageResource(R.mipmap.pk_result_victory_top);
            resultBottomImage.setImageResource(R.mipmap.pk_result_victory_bottom);
        } else if (result == -1) {
            resultTopImage.setImageResource(R.mipmap.pk_result_fail_top);
            resultBottomImage.setImageResource(R.mipmap.pk_result_fail_bottom);
        } else if (result == 0) {
            resultTopImage.setImageResource(R.mipmap.pk_result_tie_top);
            resultBottomImage.setImageResource(R.mipmap.pk_result_tie_bottom);
        }
    }

    private void init() {
        if (pkData == null) {
            return;
        }
        // In people-count vote mode the guardian rows are hidden before any branch below runs, and
        // showTeamResult changes only their text, never their visibility, so they stay hidden.
        if(pkData.getVoteMode()==PkModel.PK_VOTE_MODE_PEOPLE_COUNT) {
            guardianNameLayout.setVisibility(View.GONE);
            guardianValueLayout.setVisibility(View.GONE);
        }
        //获取PK结果
        //0，1，2 分别为平局，蓝队赢，红队赢
        int r = pkData.getResult();
        //获取当前用户所在队伍
        int teamid = findTeamIdByUid(String.valueOf(AuthModel.get().getCurrentUid()));

        //当前用户不在任何队伍中
        if (teamid == 0) {
            //平局
            if (r == 0) {
                // Onlooker on a tie: no team card, only the tie layout, whose score is the first
                // listed team's. The link is hidden, so this path never reaches expand or
                // collapse.
                result = 0;
                teamStatusText.setText("·势均力敌·");
                pkMemberLayout.setVisibility(View.GONE);
                scoreLayout.setVisibility(View.GONE);
                guardianNameLayout.setVisibility(View.GONE);
                guardianValueLayout.setVisibility(View.GONE);
                tieResultLayout.setVisibility(View.VISIBLE);
                tieScoreText.setText(NumberFormatUtil.format(pkData.getTeams().get(0).getScore()));
                seeOtherTeamText.setVisibility(View.GONE);
                updateResultImages();
            } else {
                // Onlooker with a winner: r is used directly as a team id. The winning team's card
                // shows first with a victory banner, and the link leads to the other team with
                // result flipped to -1.
                result = 1;
                currentTeam = findTeamById(r);
                showTeamResult(result, currentTeam);
            }

        } else {//当前用户在队伍中

            // Team member: the card starts on the viewer's own team whatever the outcome.
            currentTeam = findTeamById(teamid);
            if (r == 0) {
                result = 0;
                teamStatusText.setText("·势均力敌·");
                // showTeamResult below rewrites the score and the status text; what lasts from
                // this branch is hiding the guardian rows on a tie.
                scoreText.setText(currentTeam.getScore() + "");
                guardianNameLayout.setVisibility(View.GONE);
                guardianValueLayout.setVisibility(View.GONE);
                teamLoseText.setVisibility(View.GONE);
                showTeamResult(result, currentTeam);
            } else {
                // A win only when the viewer's team id equals r. For example, a viewer in team 2
                // with r = 1 gets temp = -1, a loss banner and the lose label.
                int temp = 1;
                if (teamid != r) {
                    temp = -1;
                }
                result = temp;
                showTeamResult(temp, currentTeam);
            }

        }

    }

    /**
     * Redraws the whole card for teamInfo: banners, avatars, colours, score, guardian, status
     * title and link text. teamInfo must be non-null. The title starts as the team's name and
     * becomes a victory line only on the viewer's own winning card.
     */
    private void showTeamResult(int result, PKTeamInfo teamInfo) {
        updateResultImages();
        teamLoseText.setVisibility(View.GONE);
        setMemberList(teamInfo);
        setTeamColors(teamInfo);
        scoreText.setText(NumberFormatUtil.format(teamInfo.getScore()));
        // A missing guardian, or one with uid 0, shows a placeholder name and a zero value.
        if (teamInfo.getProtector() == null || teamInfo.getProtector().getUid() == 0) {
            guardianNameText.setText("无");
            guardianValueText.setText("0");
        } else {
            guardianNameText.setText(teamInfo.getProtector().getNick());
            guardianValueText.setText(NumberFormatUtil.format(teamInfo.getProtecScore()));
        }

        // Recomputed on every redraw. For onlookers the link names the other colour; on the
        // viewer's own card it reads as the opponent's, and on the other card it reads as the
        // viewer's own.
        int teamid = findTeamIdByUid(String.valueOf(AuthModel.get().getCurrentUid()));

        if (teamInfo.getTeam() == PKTeamInfo.TEAM_RED) {
            teamStatusText.setText("·红队战绩·");
            //当前用户不在任何队伍中
            if (teamid == 0) {
                seeOtherTeamText.setText("查看蓝队战绩>");
            } else {//当前用户在队伍中
                if (teamid == teamInfo.getTeam()) {
                    if (result == 1) {
                        teamStatusText.setText("·您胜利了·");
                    } else if (result == -1) {
                        // The lose label is hidden at the start of every card and shown again only
                        // on the user's own losing card.
                        teamLoseText.setVisibility(View.VISIBLE);
                    }
                    seeOtherTeamText.setText("查看对方战绩>");
                } else {
                    seeOtherTeamText.setText("查看我的战绩>");
                }
            }

        } else if (teamInfo.getTeam() == PKTeamInfo.TEAM_BLUE) {
            teamStatusText.setText("·蓝队战绩·");
            //当前用户不在任何队伍中
            if (teamid == 0) {
                seeOtherTeamText.setText("查看红队战绩>");
            } else {
                if (teamid == teamInfo.getTeam()) {
                    if (result == 1) {
                        teamStatusText.setText("·您胜利了·");
                    } else if (result == -1) {
                        teamLoseText.setVisibility(View.VISIBLE);
                    }
                    seeOtherTeamText.setText("查看对方战绩>");
                } else {
                    seeOtherTeamText.setText("查看我的战绩>");
                }
            }

        } else {
            // A team id that is neither red nor blue hides the link, so no toggling is possible
            // from this card.
            teamStatusText.setText("·未知队战绩·");
            seeOtherTeamText.setVisibility(View.GONE);
        }
    }

    /**
     * Moves currentTeam to the opposite colour and mirrors result, 1 to -1 and back. A tie stays
     * 0, and a team of unknown colour is left in place.
     */
    private void swapTeams() {
        if (currentTeam.getTeam() == PKTeamInfo.TEAM_RED) {
            currentTeam = findTeamById(PKTeamInfo.TEAM_BLUE);
        } else if (currentTeam.getTeam() == PKTeamInfo.TEAM_BLUE) {
            currentTeam = findTeamById(PKTeamInfo.TEAM_RED);
        }
        if (result == 1) {
            result = -1;
        } else if (result == -1) {
            result = 1;
        }
    }

    /**
     * The team's own fields take its colour, while the link takes the colour of the team it leads
     * to.
     */
    private void setTeamColors(PKTeamInfo teamInfo) {
        if (teamInfo.getTeam() == PKTeamInfo.TEAM_RED) {
            scoreText.setTextColor(getContext().getResources().getColor(R.color.color_FD4D72));
            guardianNameText.setTextColor(getContext().getResources().getColor(R.color.color_FD4D72));
            guardianValueText.setTextColor(getContext().getResources().getColor(R.color.color_FD4D72));
            teamStatusText.setTextColor(getContext().getResources().getColor(R.color.color_FD4D72));
            seeOtherTeamText.setTextColor(getContext().getResources().getColor(R.color.color_59B9FB));
        } else if (teamInfo.getTeam() == PKTeamInfo.TEAM_BLUE) {
            scoreText.setTextColor(getContext().getResources().getColor(R.color.color_59B9FB));
            guardianNameText.setTextColor(getContext().getResources().getColor(R.color.color_59B9FB));
            guardianValueText.setTextColor(getContext().getResources().getColor(R.color.color_59B9FB));
            teamStatusText.setTextColor(getContext().getResources().getColor(R.color.color_59B9FB));
            seeOtherTeamText.setTextColor(getContext().getResources().getColor(R.color.color_FD4D72));
        }
    }

    /**
     * Swaps only when expanded, so a call made while already collapsed just redraws the current
     * card.
     */
    private void collapse() {
        if (expanded) {
            expanded = false;
            swapTeams();
        }

        showTeamResult(result, currentTeam);
    }

    /**
     * Always swaps, so it must be called only from the collapsed state, as onToggleClick does;
     * this keeps expanded matching the team shown.
     */
    private void expand() {
        expanded = true;
        swapTeams();
        showTeamResult(result, currentTeam);
    }

    /**
     * Rebuilds the avatar list for team t and marks the member whose uid equals the team's mvp
     * value; setNewData replaces the adapter's previous list.
     */
    private void setMemberList(PKTeamInfo t) {
        List<PkResultMember> list = new ArrayList<>();
        for (PKTeamMember m : t.getTeamMembers()) {
            PkResultMember pkm = new PkResultMember();
            pkm.avatar = m.getAvatar();
            pkm.nick = m.getNick();
            pkm.isMVP = m.getUid().equals(t.getMvp());
            list.add(pkm);
        }
        adapter.setNewData(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside closes the dialog. Every view is looked up before init, which writes to
        // them.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_pk_result);
        pkMemberLayout = findViewById(R.id.ll_pk_member);
        scoreLayout = findViewById(R.id.ll_score);
        resultBottomImage = findViewById(R.id.iv_result_bottom);
        resultTopImage = findViewById(R.id.iv_result_top);
        memberRecyclerView = findViewById(R.id.rv_list);
        scoreText = findViewById(R.id.tv_score);
        guardianNameLayout = findViewById(R.id.ll_guardian_name);
        guardianValueLayout = findViewById(R.id.ll_guardian_value);
        guardianNameText = findViewById(R.id.tv_guardian_name);
        guardianValueText = findViewById(R.id.tv_guardian_value);
        teamStatusText = findViewById(R.id.tv_team_status);
        seeOtherTeamText = findViewById(R.id.tv_see_other_team);
        teamLoseText = findViewById(R.id.tv_team_lose);
        tieResultLayout=findViewById(R.id.ll_result_tie);
        tieScoreText=findViewById(R.id.tv_tie_score);
        // Created empty; data arrives through setMemberList.
        adapter = new ResultMemberAdapter(null);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Adds a 10dp gap between avatars in the horizontal row.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0, DensityUtil.dp2px(getContext(), 10.0F), 0, true);
        memberRecyclerView.addItemDecoration(itemDecoration);
        memberRecyclerView.setAdapter(adapter);
        seeOtherTeamText.setOnClickListener(v -> onToggleClick(v));
        init();
    }

    class ResultMemberAdapter extends BaseQuickAdapter<PkResultMember, BaseViewHolder> {

        public ResultMemberAdapter(@Nullable List<PkResultMember> data) {
            super(R.layout.item_pk_result_member_rv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PkResultMember item) {
            // Loads the avatar with a placeholder and no fade; the MVP mark shows only for the
            // member flagged in setMemberList.
            CircleImageView imageView = helper.getView(R.id.civ_avatar);
            GlideApp.with(imageView)
                    .load(item.getAvatar())
                    .placeholder(R.drawable.default_avatar)
                    .dontAnimate()
                    .into(imageView);
            helper.setVisible(R.id.iv_mvp_mark, item.isMVP());
        }
    }

    @Data
    class PkResultMember {
        String avatar;
        String nick;
        boolean isMVP;
    }


}
