/*
 * Binds a list of items to rows inflated from one layout, calling convert on each bind and
 * attaching row and child click listeners that report the item under the row at click time. The
 * data list is used directly, not copied, and getData exposes it so callers can change it and then
 * notify the adapter themselves.
 */
package com.pelmebex.moshen.base.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表adapter
 */
public abstract class CommonAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private List<T> mData;
    private OnItemClickListener<T, K> mOnItemClickListener;
    private OnItemChildClickListener<T, K> mOnItemChildClickListener;
    private int mLayoutId;
    /**
     * Child view ids whose clicks go to the child click listener; wired to each row at bind time.
     */
    private List<Integer> mClickViewIds = new ArrayList<>();

    public CommonAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * An adapter with a predefined ViewHolder
     */
    public CommonAdapter(int layoutResId, List<T> data) {
        mLayoutId = layoutResId;
        if (data == null) {
            this.mData = new ArrayList<>();
        } else {
            mData = data;
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    //-----------------------------------------------------------------probind子item点击事件-----------------------------------------------------------------
    private void bindClick(final K baseHolder, int position) {
        // offset is the gap between the holder's adapter position and the data position at bind
        // time; a holder at position 3 bound to item 1 gets 2, so a later click at position 5 maps
        // to item 3.
        final int offset = baseHolder.getAdapterPosition() - position;
        if (mOnItemClickListener != null) {
            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolves the position at click time, so inserts without a rebind are followed.
                    int pos = currentPosition(baseHolder, offset);
                    if (pos == RecyclerView.NO_POSITION) return;
                    mOnItemClickListener.onItemClick(baseHolder, getItem(pos), pos);
                }
            });
        }
        // Listeners are attached only if set before the row is bound; rows bound earlier get them
        // on their next bind.
        if (mOnItemChildClickListener != null) {
            for (Integer viewId : mClickViewIds) {
                View view = baseHolder.getView(viewId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = currentPosition(baseHolder, offset);
                        if (pos == RecyclerView.NO_POSITION) return;
                        mOnItemChildClickListener.onItemChildClick(baseHolder, v.getId(), getItem(pos), pos);
                    }
                });
            }
        }

    }

    private int currentPosition(K holder, int offset) {
        int adapterPosition = holder.getAdapterPosition();
        // Returns NO_POSITION while the holder has no adapter position or the shifted position
        // falls outside the data, so a click never reads past the list.
        if (adapterPosition == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION;
        int pos = adapterPosition - offset;
        return pos >= 0 && pos < getItemCount() ? pos : RecyclerView.NO_POSITION;
    }

    /**
     * Add the child view ids as long as you set the setOnItemChildClickListener listener.
     * <p>
     *
     * @param viewIds the view ids are child layout view
     * @return the adapter which you add a child view id
     */
    public CommonAdapter<T, K> addChildClickIds(@IdRes int... viewIds) {
        // Duplicate ids are kept, each just sets the same view's click listener again.
        for (int viewId : viewIds) {
            mClickViewIds.add(viewId);
        }
        return this;
    }

    @NonNull
    public K createBaseViewHolder(@NonNull View view) {
        // The cast is unchecked; a K other than BaseViewHolder itself needs this method overridden
        // to build that type.
        return (K) new BaseViewHolder(view);
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Both convert overloads run on every bind, the abstract one first, and click listeners
        // are rebound each time so offset stays current.
        convert(holder, getItem(position));
        convert(holder, getItem(position), position);
        bindClick(holder, position);
    }

    protected abstract void convert(K holder, T item);


    protected void convert(K holder, T item, int position) {
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    public CommonAdapter<T, K> setOnItemChildClickListener(OnItemChildClickListener<T, K> listener) {
        this.mOnItemChildClickListener = listener;
        return this;
    }

    public CommonAdapter<T, K> setOnItemClickListener(OnItemClickListener<T, K> listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefViewHolder(parent, viewType);
    }


}
