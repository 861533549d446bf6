/*
 * Lists a user's voice recordings with three row layouts, chosen from each item's status, and
 * tracks which row's audio is playing. A tap on a row's voice bar stores that row in
 * playingPosition and asks the VoicePlayListener to play or stop its URL. The owner then reports
 * the playback state through setPlaying, which rebinds every row so that only the row at
 * playingPosition can show the pause icon and animated line. Taps on the re-record text go through
 * the adapter's child-click mechanism.
 */
package com.pelmebex.moshen.audio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.audio.bean.UserVoiceInfo;
import com.pelmebex.core.utils.StringUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.widget.VoiceLine;

import java.util.List;
import java.util.Locale;

public class MyVoiceListAdapter extends BaseQuickAdapter<UserVoiceInfo, BaseViewHolder> {

    /**
     * Adapter position of the last row whose voice bar was tapped; -1 means none yet, so the first
     * tap on any row counts as a new play request.
     */
    private int playingPosition = -1;
    /**
     * Playback state as reported from outside through setPlaying; only the row at playingPosition
     * reads it.
     */
    private boolean playing;
    private VoicePlayListener voicePlayListener;

    public MyVoiceListAdapter(@Nullable List<UserVoiceInfo> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVoiceInfo item) {
        if (item == null) {
            return;
        }
        if (helper instanceof InReviewViewHolder) {
            bindInReview((InReviewViewHolder) helper, item);
        } else if (helper instanceof VerifiedViewHolder) {
            bindVerified((VerifiedViewHolder) helper, item);
        } else if (helper instanceof NoSubmittedViewHolder) {
            bindNoSubmitted((NoSubmittedViewHolder) helper, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Status 0 selects the in-review layout and 1 the verified one; any other value gets the
        // not-submitted layout, and a null item is given 2 so it lands there too.
        UserVoiceInfo userVoiceInfo = getItem(position);
        if (userVoiceInfo == null) {
            return 2;
        }
        return userVoiceInfo.getStatus();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Must stay in step with getItemViewType: status 1 gives a verified holder, while status 5
        // or the null-item value 2 gives a not-submitted one; convert then picks the bind method
        // from the holder's class.
        if (viewType == 0) {
            return createInReviewHolder(parent);
        } else if (viewType == 1) {
            return createVerifiedHolder(parent);
        }
        return createNoSubmittedHolder(parent);
    }

    private BaseViewHolder createInReviewHolder(ViewGroup parent) {
        return new InReviewViewHolder(mLayoutInflater.inflate(R.layout.item_my_voice_in_review, parent, false));
    }

    private BaseViewHolder createNoSubmittedHolder(ViewGroup parent) {
        return new NoSubmittedViewHolder(mLayoutInflater.inflate(R.layout.item_my_voice_no_submitted, parent, false));
    }

    private BaseViewHolder createVerifiedHolder(ViewGroup parent) {
        return new VerifiedViewHolder(mLayoutInflater.inflate(R.layout.item_my_voice_verified, parent, false));
    }

    private void bindInReview(InReviewViewHolder holder, UserVoiceInfo info) {
        // Voice length is shown as whole seconds with an s suffix, so 12 becomes "12s".
        holder.durationText.setText(String.format(Locale.getDefault(), "%ds", info.getVoiceLength()));
        // A recycled holder may still be animating from an earlier row, so the line is stopped
        // first; the posted update below restarts it only if this row is the one playing.
        if (holder.voiceLine != null) {
            holder.voiceLine.stopAnimation();
        }
        // Deferred to the view's message queue, so the icon and animation are set after this bind
        // returns, from playingPosition and playing as they are at that moment.
        holder.playIcon.post(() -> updateInReviewPlayState(holder));
        holder.voiceBar.setOnClickListener(v -> onInReviewBarClick(info, holder, v));
        // Registers the re-record text for the adapter's item-child click callback instead of
        // handling the tap here.
        holder.addOnClickListener(holder.reRecordText.getId());
    }

    private void updateInReviewPlayState(InReviewViewHolder holder) {
        // Only the row at playingPosition can show pause and a running line; every other row is
        // reset to the play icon and a still line.
        if (holder.getAdapterPosition() == playingPosition) {
            if (playing) {
                holder.playIcon.setImageResource(R.drawable.ic_voice_bar_pause);
                holder.voiceLine.startAnimation();
            } else {
                holder.playIcon.setImageResource(R.drawable.ic_voice_bar_play);
                holder.voiceLine.stopAnimation();
            }
        } else {
            holder.playIcon.setImageResource(R.drawable.ic_voice_bar_play);
            holder.voiceLine.stopAnimation();
        }
    }

    private void onInReviewBarClick(UserVoiceInfo info, InReviewViewHolder holder, View v) {
        // Rows with no voice URL ignore taps and leave playingPosition unchanged.
        if (StringUtils.isEmpty(info.getVoiceUrl())) {
            return;
        }
        // With playingPosition at -1, tapping row 3 sends play=true and stores 3; tapping row 3
        // again sends play=false; tapping row 5 next sends play=true and stores 5.
        boolean play = holder.getAdapterPosition() != playingPosition;
        playingPosition = holder.getAdapterPosition();
        if (voicePlayListener != null) {
            voicePlayListener.onPlayRequested(play, info.getVoiceUrl());
        }
    }

    /**
     * Binds a not-submitted row with the same steps as an in-review row; its handlers read the
     * same shared playingPosition and playing.
     */
    private void bindNoSubmitted(NoSubmittedViewHolder holder, UserVoiceInfo info) {
        holder.durationText.setText(String.format(Locale.getDefault(), "%ds", info.getVoiceLength()));
        if (holder.voiceLine != null) {
            holder.voiceLine.stopAnimation();
        }
        holder.playIcon.post(() -> updateNoSubmittedPlayState(holder));
        holder.voiceBar.setOnClickListener(v -> onNoSubmittedBarClick(info, holder, v));
        holder.addOnClickListener(holder.reRecordText.getId());
    }

    private void updateNoSubmittedPlayState(NoSubmittedViewHolder holder) {
        if (holder.getAdapterPosition() == playingPosition) {
            if (playing) {
                holder.playIcon.setImageResource(R.drawable.ic_voice_bar_pause);
                holder.voiceLine.startAnimation();
            } else {
                holder.playIcon.setImageResource(R.drawable.ic_voice_bar_play);
                holder.voiceLine.stopAnimation();
            }
        } else {
            holder.playIcon.setImageResource(R.drawable.ic_voice_bar_play);
            holder.voiceLine.stopAnimation();
        }
    }

    private void onNoSubmittedBarClick(UserVoiceInfo info, NoSubmittedViewHolder holder, View v) {
        if (StringUtils.isEmpty(info.getVoiceUrl())) {
            return;
        }
        boolean play = holder.getAdapterPosition() != playingPosition;
        playingPosition = holder.getAdapterPosition();
        if (voicePlayListener != null) {
            voicePlayListener.onPlayRequested(play, info.getVoiceUrl());
        }
    }

    /**
     * Verified rows add play and like counts to the common duration, play-state and re-record
     * binding.
     */
    private void bindVerified(VerifiedViewHolder holder, UserVoiceInfo info) {
        holder.durationText.setText(String.format(Locale.getDefault(), "%ds", info.getVoiceLength()));
        if (holder.voiceLine != null) {
            holder.voiceLine.stopAnimation();
        }
        holder.playIcon.post(() -> updateVerifiedPlayState(holder));
        holder.voiceBar.setOnClickListener(v -> onVerifiedBarClick(info, holder, v));
        holder.addOnClickListener(holder.reRecordText.getId());
        // Both counts are formatted as plain integers with a fixed suffix, using the default
        // locale.
        holder.heardCountText.setText(String.format(Locale.getDefault(), "%d人听过", info.getPlayCount()));
        holder.likeCountText.setText(String.format(Locale.getDefault(), "%d人喜欢", info.getLikeCount()));
    }

    private void updateVerifiedPlayState(VerifiedViewHolder holder) {
        if (holder.getAdapterPosition() == playingPosition) {
            if (playing) {
                holder.playIcon.setImageResource(R.drawable.ic_voice_bar_pause);
                holder.voiceLine.startAnimation();
            } else {
                holder.playIcon.setImageResource(R.drawable.ic_voice_bar_play);
                holder.voiceLine.stopAnimation();
            }
        } else {
            holder.playIcon.setImageResource(R.drawable.ic_voice_bar_play);
            holder.voiceLine.stopAnimation();
        }
    }

    /**
     * playingPosition is shared by all row kinds, so a tap here after a tap on another row of any
     * kind is treated as a new play request.
     */
    private void onVerifiedBarClick(UserVoiceInfo info, VerifiedViewHolder holder, View v) {
        if (StringUtils.isEmpty(info.getVoiceUrl())) {
            return;
        }
        boolean play = holder.getAdapterPosition() != playingPosition;
        playingPosition = holder.getAdapterPosition();
        if (voicePlayListener != null) {
            voicePlayListener.onPlayRequested(play, info.getVoiceUrl());
        }
    }

    /**
     * Rebinds every row, not just the playing one, so the row that was playing before is also
     * reset to the play icon.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    /**
     * Without a listener, taps still move playingPosition but nothing is asked to play.
     */
    public void setVoicePlayListener(VoicePlayListener listener){
        voicePlayListener = listener;
    }

    /**
     * Views for an in-review row; the not-submitted holder looks up the same ids, and the verified
     * one adds two count labels.
     */
    private class InReviewViewHolder extends BaseViewHolder {

        LinearLayout voiceBar;
        ImageView playIcon;
        VoiceLine voiceLine;
        TextView durationText;
        TextView reRecordText;

        InReviewViewHolder(View view) {
            super(view);
            voiceBar = view.findViewById(R.id.layout_voice_bar);
            playIcon = view.findViewById(R.id.iv_voice_bar_play);
            voiceLine = view.findViewById(R.id.layout_voice_line);
            durationText = view.findViewById(R.id.tv_voice_duration);
            reRecordText = view.findViewById(R.id.tv_re_recording);
        }
    }

    private class NoSubmittedViewHolder extends BaseViewHolder {
        LinearLayout voiceBar;
        ImageView playIcon;
        VoiceLine voiceLine;
        TextView durationText;
        TextView reRecordText;

        NoSubmittedViewHolder(View view) {
            super(view);
            voiceBar = view.findViewById(R.id.layout_voice_bar);
            playIcon = view.findViewById(R.id.iv_voice_bar_play);
            voiceLine = view.findViewById(R.id.layout_voice_line);
            durationText = view.findViewById(R.id.tv_voice_duration);
            reRecordText = view.findViewById(R.id.tv_re_recording);
        }
    }

    private class VerifiedViewHolder extends BaseViewHolder {
        LinearLayout voiceBar;
        ImageView playIcon;
        VoiceLine voiceLine;
        TextView durationText;
        TextView reRecordText;
        TextView heardCountText;
        TextView likeCountText;

        VerifiedViewHolder(View view) {
            super(view);
            voiceBar = view.findViewById(R.id.layout_voice_bar);
            playIcon = view.findViewById(R.id.iv_voice_bar_play);
            voiceLine = view.findViewById(R.id.layout_voice_line);
            durationText = view.findViewById(R.id.tv_voice_duration);
            reRecordText = view.findViewById(R.id.tv_re_recording);
            heardCountText = view.findViewById(R.id.tv_voice_heard_count);
            likeCountText = view.findViewById(R.id.tv_voice_like_count);
        }
    }

    /**
     * play is true when the tapped row differs from the last tapped one and false when the same
     * row is tapped again; url is the row's non-empty voice URL.
     */
    public interface VoicePlayListener {
        void onPlayRequested(boolean play, String url);
    }
}
