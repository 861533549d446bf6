/*
 * Wraps another RecyclerView adapter, placing header rows before its items and status rows after
 * them, so adapter positions are inner positions shifted by the header count. Header view types
 * are Integer.MIN_VALUE plus the header index, which lets onCreateViewHolder recover the index;
 * the empty, net error, start loading and load more rows use fixed negative types. The setters
 * record a layout id, set the matching flag and add the id to mStatusViews, whose size adds to
 * getItemCount. The flags then pick which status layout an empty inner list shows.
 */
package com.pelmebex.moshen.base.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

import java.util.ArrayList;
import java.util.List;

public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Status types are fixed negative values. The inner adapter must not use these or anything in
     * the header range, or its rows would be routed to status or header layouts.
     */
    private static final int VIEW_TYPE_HEADER = -10;
    private static final int VIEW_TYPE_LOAD_MORE = -11;
    private static final int VIEW_TYPE_NET_ERROR = -12;
    private static final int VIEW_TYPE_EMPTY = -13;
    private static final int VIEW_TYPE_START_LOADING = -14;
    private String emptyTips;
    private int emptyResId;
    private boolean mIsEmpty;
    private boolean mIsNetError;
    private boolean mIsStartLoading;
    private ReloadListener mReloadListener;
    private RecyclerView.Adapter mInnerAdapter;
    private List<Header> mHeaderViews = new ArrayList();
    /**
     * Layout ids of the status rows currently appended, one row per id; each setter adds its id
     * only if it is absent.
     */
    private List<Integer> mStatusViews = new ArrayList<>();
    /**
     * Last layout id set for each status row, with 0 meaning none. They are boxed Integers so that
     * mStatusViews.remove picks the remove-by-value overload rather than remove-by-index.
     */
    private Integer mLoadMoreView = 0;
    private Integer mEmptyView = 0;
    private Integer mStartLoadingView = 0;
    private Integer mNetErrorView = 0;
    private Context mContext;

    private SpanSizeLookup mSpanSizeLookup;

    /**
     * Set in getItemViewType to the header position last asked about.
     */
    private int mCurrentHeader = 0;

    /**
     * The given header list replaces the default empty one; each Header supplies a layoutId and an
     * optional listener used at bind time.
     */
    public WrapperAdapter(Context context ,RecyclerView.Adapter adapter ,List<Header> headerViews){
        this.mInnerAdapter = adapter;
        this.mHeaderViews = headerViews;
        this.mContext = context;
    }

    private boolean isFullSpanView(int position) {
        int viewType = getItemViewType(position);
        return viewType == VIEW_TYPE_LOAD_MORE || viewType == VIEW_TYPE_EMPTY ||
                viewType == VIEW_TYPE_START_LOADING || viewType == VIEW_TYPE_NET_ERROR;
    }

    private boolean isHeader(int position) {
        return mHeaderViews.size() > 0 && position < mHeaderViews.size();
    }

    private void reset() {
        mIsEmpty = false;
        mIsNetError = false;
        mIsStartLoading = false;
    }

    /**
     * Clears the flags, but notifies only when status rows were actually removed.
     */
    public void clearStatusView() {
        reset();
        if (mStatusViews.size() > 0) {
            mStatusViews.clear();
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mStatusViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderViews.size() > 0 && position < mHeaderViews.size()) {
            mCurrentHeader = position;
            return Integer.MIN_VALUE + position;
        }
        // With no inner items, every non-header position is a status row chosen by flag priority:
        // empty first, then net error, otherwise start loading even when no flag is set.
        if (mInnerAdapter.getItemCount() == 0) {
            if (mIsEmpty) {
                return VIEW_TYPE_EMPTY;
            } else if (mIsNetError) {
                return VIEW_TYPE_NET_ERROR;
            }
            return VIEW_TYPE_START_LOADING;
        }
        // For example, with 2 headers, 3 inner items and a load-more row, getItemCount is 6:
        // positions 0 and 1 are headers, 2 to 4 map to inner positions 0 to 2, and 5 is load more.
        if (position >= mInnerAdapter.getItemCount() + mHeaderViews.size()) {
            return VIEW_TYPE_LOAD_MORE;
        } else {
            return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
        }
    }

    public int getStatusViewCount() {
        return mStatusViews.size();
    }

    public boolean isEmptyOrNetError() {
        return mIsEmpty || mIsNetError;
    }

    public void loadMoreComplete() {
        if (mLoadMoreView <= 0) {
            return;
        }
        if (mStatusViews.contains(mLoadMoreView)) {
            // Computed before removal: the load-more row is taken to be the last row, so its index
            // is the current count minus one.
            int position = getItemCount() - 1;
            mStatusViews.remove(mLoadMoreView);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and status rows fill the whole grid row; other rows ask
                    // mSpanSizeLookup with the inner position, or take one span. With span count 3
                    // and one header, position 0 spans 3 and position 4 asks for inner position 3.
                    return isHeader(position) || isFullSpanView(position) ? gridManager.getSpanCount() : (mSpanSizeLookup != null ? mSpanSizeLookup.getSpanSize(gridManager,
                            position - mHeaderViews.size()) : 1);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions inside the inner range are delegated with the header count subtracted; every
        // other row is bound here.
        if (position >= mHeaderViews.size() &&
                position < mInnerAdapter.getItemCount() + mHeaderViews.size()) {
            mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        } else {
            //如果是头部
            if(isHeader(position)){
                IHeaderHolderListener listener = mHeaderViews.get(position).listener;
                if(listener!=null){
                    listener.onViewHolder((BaseViewHolder) holder);
                }
            }
            else if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
                // The listener field is read on each click, so setReloadListener can be called
                // after binding.
                holder.itemView.setOnClickListener(v -> {
                    if (mReloadListener != null) {
                        mReloadListener.onEmptyClick();
                    }
                });
                if (holder instanceof BaseViewHolder) {
                    View view = ((BaseViewHolder) holder).getView(R.id.no_data_text);
                    boolean isTips = view != null && view instanceof TextView;
                    // Text and icon are set only when the empty layout holds a view of the
                    // expected type under that id, so custom empty layouts may omit either.
                    if (isTips) {
                        ((BaseViewHolder) holder).setText(R.id.no_data_text, emptyTips);
                    }
                    view = ((BaseViewHolder) holder).getView(R.id.no_data_icon);
                    //兼容自定义空布局没有图片
                    isTips = view != null && view instanceof ImageView;
                    if (isTips) {
                        // An emptyResId of 0 keeps the icon from the layout.
                        if (emptyResId != 0) {
                            ((BaseViewHolder) holder).setImageResource(R.id.no_data_icon, emptyResId);
                        }
                    }
                }
            } else if (getItemViewType(position) == VIEW_TYPE_NET_ERROR) {
                holder.itemView.setOnClickListener(v -> {
                    if (mReloadListener != null) {
                        mReloadListener.onNetErrorClick();
                    }
                });
            } else if (getItemViewType(position) == VIEW_TYPE_START_LOADING) {
                if (holder instanceof LoadingViewHolder) {
                    ((LoadingViewHolder) holder).startAnim();
                }
            } else {
                // Load-more rows get no click listener.
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //如果是头部
        if (viewType < Integer.MIN_VALUE + mHeaderViews.size()) {
            // A header type lies below Integer.MIN_VALUE plus the header count, and subtracting
            // MIN_VALUE gives its index; for example, type MIN_VALUE + 1 inflates the second
            // header.
            View view = LayoutInflater.from(mContext).inflate(
                    mHeaderViews.get(viewType - Integer.MIN_VALUE).layoutId, parent, false);
            return new BaseViewHolder(view);
        }
        // Holds the status layout id chosen for viewType. It stays 0 when viewType is not a status
        // type or that status layout was never set.
        int netErrorView = 0;
        if (viewType == VIEW_TYPE_EMPTY) {
            netErrorView = mEmptyView;
        }
        if (viewType == VIEW_TYPE_NET_ERROR) {
            netErrorView = mNetErrorView;
        }
        if (viewType == VIEW_TYPE_START_LOADING) {
            // The start-loading row always gets a LoadingViewHolder so bind and detach can start
            // and stop its animation.
            netErrorView = mStartLoadingView;
            View view = LayoutInflater.from(mContext).inflate(netErrorView,
                    parent, false);
            return new LoadingViewHolder(view);
        }
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            netErrorView = mLoadMoreView;
        }
        if (netErrorView != 0) {
            View view = LayoutInflater.from(mContext).inflate(netErrorView,
                    parent, false);
            return new BaseViewHolder(view);
        }
        // Any other type belongs to the inner adapter.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Pairs with startAnim in onBindViewHolder.
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).stopAnim();
        }
    }

    public void setEmpty(int noDataViewId, String defaultTips, int emptyResId) {
        reset();
        mIsEmpty = true;
        // A non-positive id still sets the flag but adds no status row.
        if (noDataViewId <= 0) {
            return;
        }
        mEmptyView = noDataViewId;
        this.emptyTips = defaultTips;
        this.emptyResId = emptyResId;
        if (!mStatusViews.contains(mEmptyView)) {
            mStatusViews.add(mEmptyView);
            notifyDataSetChanged();
        }

    }

    public void setLoadMoreView(int loadMoreViewId) {
        // Only 0 is rejected here, while the other setters reject any non-positive id.
        if (loadMoreViewId == 0) {
            return;
        }
        mLoadMoreView = loadMoreViewId;
        if (!mStatusViews.contains(mLoadMoreView)) {
            // Read before adding, this is the index the new last row will take.
            int position = getItemCount();
            mStatusViews.add(mLoadMoreView);
            notifyItemInserted(position);
        }
    }

    public void setNetError(int netErrorViewId) {
        reset();
        mIsNetError = true;
        if (netErrorViewId <= 0) {
            return;
        }
        mNetErrorView = netErrorViewId;
        if (!mStatusViews.contains(mNetErrorView)) {
            mStatusViews.add(mNetErrorView);
            notifyDataSetChanged();
        }
    }

    public void setReloadListener(ReloadListener listener) {
        mReloadListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public void startLoading(int startLoadingViewId) {
        reset();
        mIsStartLoading = true;
        if (startLoadingViewId <= 0) {
            return;
        }
        mStartLoadingView = startLoadingViewId;
        if (!mStatusViews.contains(mStartLoadingView)) {
            mStatusViews.add(mStartLoadingView);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears all status flags and removes the start-loading row by value.
     */
    public void startLoadingComplete() {
        reset();
        mIsStartLoading = false;
        if (mStartLoadingView <= 0) {
            return;
        }
        if (mStatusViews.contains(mStartLoadingView)) {
            mStatusViews.remove(mStartLoadingView);
            notifyDataSetChanged();
        }
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public interface ReloadListener {
        void onEmptyClick();

        void onNetErrorClick();
    }
}
