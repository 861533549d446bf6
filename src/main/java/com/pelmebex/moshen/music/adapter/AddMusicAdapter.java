/*
 * Shows local songs with a toggle per row and tracks which ones the user has picked. Each row
 * stores its position as a view tag. A tap on the row or its button comes back to onClick, which
 * flips the bean's selected flag, updates selectedList and reports a three-state result to the
 * SelectionListener. selectAll changes every bean at once and rebuilds selectedList to match, so
 * both paths keep bean flags and list membership in step.
 */
package com.pelmebex.moshen.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.moshen.R;

import java.util.ArrayList;
import java.util.List;

public class AddMusicAdapter extends RecyclerView.Adapter<AddMusicAdapter.AddMusicViewHolder> implements View.OnClickListener {

    /**
     * Set only through setMusicList, which does not refresh the view, so the caller notifies the
     * adapter itself; onClick and selectAll need it to be non-null.
     */
    private List<LocalMusicBean> musicList;
    private List<LocalMusicBean> selectedList = new ArrayList<>();
    private Context context;
    private SelectionListener selectionListener;

    public AddMusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AddMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_add_music, parent, false);
        return new AddMusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddMusicViewHolder holder, int position) {
        LocalMusicBean music = musicList.get(position);
        if (music == null) {
            return;
        }
        holder.musicName.setText(music.getSongName());
        holder.artistName.setText(music.getArtistName());
        holder.addBtn.setSelected(music.isSelected());
        // onClick reads this position tag back to find the bean; the row container gets the same
        // tag, so a tap anywhere on the row toggles it.
        holder.addBtn.setTag(position);
        holder.addBtn.setOnClickListener(this);
        holder.container.setTag(position);
        holder.container.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    private void notifySelectionChanged(Boolean allSelected) {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(allSelected);
        }
    }

    /**
     * Counts the selected beans in selectedList and maps the count to the listener's Boolean: null
     * when none, true when it equals the full list size, false otherwise. With 10 songs and 3
     * picked the listener gets false; after unpicking all 3 it gets null.
     */
    private void dispatchSelectAllState() {
        if (selectedList == null) {
            return;
        }

        int selectedCount = 0;
        for (LocalMusicBean bean : selectedList) {
            if (bean == null) {
                continue;
            }
            if (bean.isSelected()) {
                selectedCount++;
            }
        }

        if (selectedCount == 0) {
            notifySelectionChanged(null);
        } else if (selectedCount == musicList.size()) {
            notifySelectionChanged(true);
        } else {
            notifySelectionChanged(false);
        }
    }

    /**
     * Returns the live list, not a copy, so later taps change what the caller holds.
     */
    public List<LocalMusicBean> getSelectedList() {
        return selectedList;
    }

    public void selectAll(boolean select) {
        for (LocalMusicBean bean : musicList) {
            bean.setSelected(select);
        }
        notifyDataSetChanged();

        // Cleared and refilled after every bean is updated, so selectedList ends up holding either
        // the whole musicList or nothing.
        selectedList.clear();
        if (select) {
            selectedList.addAll(musicList);
        }
        notifySelectionChanged(select ? true : null);
    }


    static class AddMusicViewHolder extends RecyclerView.ViewHolder {
        ImageView addBtn;
        TextView musicName;
        TextView artistName;
        View container;

        public AddMusicViewHolder(View itemView) {
            super(itemView);
            addBtn = itemView.findViewById(R.id.add_btn);
            musicName = itemView.findViewById(R.id.music_name);
            artistName = itemView.findViewById(R.id.artist_name);
            container = itemView.findViewById(R.id.container);
        }
    }

    public void setMusicList(List<LocalMusicBean> musicList) {
        this.musicList = musicList;

    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the adapter position as of the last bind.
        int position = (int) v.getTag();
        LocalMusicBean item = musicList.get(position);
        item.setSelected(!item.isSelected());
        notifyItemChanged(position);
        if (item.isSelected()) {
            selectedList.add(item);
        } else {
            selectedList.remove(item);
        }

        dispatchSelectAllState();
    }

    public interface SelectionListener {
        void onSelectionChanged(Boolean allSelected);
    }
}
