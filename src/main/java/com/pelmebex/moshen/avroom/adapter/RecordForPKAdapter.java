/*
 * Binds each PKRecordInfo to item_pk_record: the formatted creation time, a mode line, a
 * blue-versus-red score line and the result text. Each team's score is looked up by team id in the
 * record's team list through teamScore.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.room.pk.bean.PKRecordInfo;
import com.pelmebex.core.room.pk.bean.PKTeamInfo;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.List;

/**
 * One row per past PK of the room: when it ran, its modes, both teams' scores and who won
 * (result 0 a draw, 1 the blue team, 2 the red team).
 */
public class RecordForPKAdapter extends BaseQuickAdapter<PKRecordInfo, BaseViewHolder> {

    public RecordForPKAdapter(Context context, @Nullable List<PKRecordInfo> data) {
        super(R.layout.item_pk_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PKRecordInfo item) {
        // Any pk mode other than PkModel.PK_MODE_TEAM shows as a personal PK. Any vote mode other
        // than PK_VOTE_MODE_GIFT_VALUE shows as counted by voters.
        String mode = item.getPkMode() == PkModel.PK_MODE_TEAM ? "团战PK" : "个人PK";
        String vote = item.getVoteMode() == PkModel.PK_VOTE_MODE_GIFT_VALUE ? "按礼物值" : "按投票人数";
        // Duration is divided by 60 with integer division, so 150 shows as 2 minutes. Any result
        // other than 0 or 1 reads as a red win.
        helper.setText(R.id.tv_pk_time, TimeUtils.formatTime(item.getCreateTime()))
                .setText(R.id.tv_pk_mode, mode + " · " + vote + " · " + item.getDuration() / 60 + "分钟")
                .setText(R.id.tv_pk_score, "蓝队 " + teamScore(item, PKTeamInfo.TEAM_BLUE) + " : " + teamScore(item, PKTeamInfo.TEAM_RED) + " 红队")
                .setText(R.id.tv_pk_result, item.getResult() == 0 ? "平局" : item.getResult() == 1 ? "蓝队胜" : "红队胜");
    }

    /**
     * Returns the score of the first team whose id matches. A null team list, or no matching team,
     * gives 0, so a missing team shows a score of 0.
     */
    private static long teamScore(PKRecordInfo item, int team) {
        if (item.getTeams() != null) {
            for (PKTeamInfo info : item.getTeams()) {
                if (info.getTeam() == team) {
                    return info.getScore();
                }
            }
        }
        return 0;
    }
}
