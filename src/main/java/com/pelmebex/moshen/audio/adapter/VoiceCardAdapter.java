/*
 * Shows a stack of voice prompt cards in which only the first is fully visible and usable. Each
 * bind fades a card by its position and shows the change button on the top card only, reporting
 * taps on it through OnCardChangeListener. removeCard drops a card and rebinds all of them, so the
 * next card moves up and becomes the visible top card.
 */
package com.pelmebex.moshen.audio.adapter;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.audio.bean.VoiceCardInfo;
import com.pelmebex.moshen.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceCardAdapter extends RecyclerView.Adapter<VoiceCardAdapter.VoiceCardViewHolder> {

    private List<VoiceCardInfo> voiceCards;
    private OnCardChangeListener changeListener;

    public VoiceCardAdapter(List<VoiceCardInfo> data) {
        // A null list becomes an empty one; a non-null list is kept as it is, not copied, so
        // removeCard also removes from the caller's list.
        this.voiceCards = data != null ? data : new ArrayList<VoiceCardInfo>();
    }

    @NonNull
    @Override
    public VoiceCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_voice_card, parent, false);
        return new VoiceCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceCardViewHolder holder, int position) {
        // A null entry is skipped, leaving the recycled holder as it was last bound.
        if (voiceCards.get(position) == null) {
            return;
        }
        // Position 0 is fully shown, 1 and 2 show only the card at 0.5 and 0.3 alpha with the text
        // hidden, and position 3 or later is fully transparent.
        if (position == 0) {
            holder.cardLayout.setAlpha(1.0f);
            holder.titleText.setAlpha(1.0f);
            holder.contentText.setAlpha(1.0f);
        } else if (position == 1) {
            holder.cardLayout.setAlpha(0.5f);
            holder.titleText.setAlpha(0.0f);
            holder.contentText.setAlpha(0.0f);
        } else if (position == 2) {
            holder.cardLayout.setAlpha(0.3f);
            holder.titleText.setAlpha(0.0f);
            holder.contentText.setAlpha(0.0f);
        } else {
            holder.cardLayout.setAlpha(0.0f);
            holder.titleText.setAlpha(0.0f);
            holder.contentText.setAlpha(0.0f);
        }
        holder.titleText.setText(voiceCards.get(position).getTitle());
        holder.contentText.setText(voiceCards.get(position).getPlayBook());
        if (position == 0) {
            holder.changeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.changeLayout.setVisibility(View.GONE);
        }
        holder.changeLayout.setOnClickListener(view -> onChangeClicked(holder, view));

        // Line count is known only after the text has been laid out, hence the post; the bottom
        // shadow shows when the content runs past five lines.
        holder.contentText.post(() -> holder.bottomShadow.setVisibility(holder.contentText.getLineCount() > 5 ? View.VISIBLE : View.GONE));
    }

    private void onChangeClicked(@NonNull VoiceCardViewHolder holder, View v) {
        if (changeListener != null) {
            changeListener.onChangeRequested(holder);
        }
    }

    /**
     * Throws IndexOutOfBoundsException when no cards are left, so callers must check getItemCount
     * first.
     */
    public VoiceCardInfo getFirstCard() {
        return voiceCards.get(0);
    }

    /**
     * The whole list is rebound because each card's alpha and change button depend on its
     * position: removing index 0 turns the old card 1 into the opaque top card.
     */
    public void removeCard(int index) {
        voiceCards.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return voiceCards.size();
    }

    public class VoiceCardViewHolder extends RecyclerView.ViewHolder {

        FrameLayout cardLayout;
        TextView titleText;
        TextView contentText;
        RelativeLayout changeLayout;
        View bottomShadow;

        VoiceCardViewHolder(@NonNull View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.layout_voice_card);
            titleText = itemView.findViewById(R.id.tv_voice_card_title);
            contentText = itemView.findViewById(R.id.tv_voice_card_content);
            changeLayout = itemView.findViewById(R.id.layout_voice_card_change);
            bottomShadow = itemView.findViewById(R.id.iv_voice_card_bottom_shadow);

            // Lets long content scroll inside the text view itself.
            contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    public void setOnChangeListener(OnCardChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnCardChangeListener {
        void onChangeRequested(RecyclerView.ViewHolder viewHolder);
    }
}
