/*
 * RecyclerView adapter that shows BaseSelectableItem rows through data binding and reports clicks
 * when it is created as clickable. The shown rows are displayedItems, an observable list. A
 * callback registered while the adapter is attached to a RecyclerView forwards each change in that
 * list to the matching notify method. addData and clearData change displayedItems and the source
 * list together. Any change to displayedItems while attached must happen on the main thread.
 */
package com.pelmebex.xchat_android_library.recycler;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GiftAdapter<T extends BaseSelectableItem> extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * Holds the adapter only weakly, so registering the callback on displayedItems does not keep
     * the adapter reachable through the list.
     */
    private final ListChangeCallback<T> listChangeCallback = new ListChangeCallback<>(this);
    private OnItemSelectListener<T> clickListener;
    /**
     * This is the caller's list when one was passed, otherwise a new empty one; addData and
     * clearData change it in place.
     */
    private List<T> sourceList;
    private List<T> items = new ArrayList<>();
    private ObservableList<T> observableItems = new ObservableArrayList<>();
    /**
     * Binding variable id passed to setVariable for every row.
     */
    private int variableId;
    private RecyclerView recyclerView;
    private boolean clickable;//是点击
    private ObservableList<T> displayedItems = new ObservableArrayList<>();
    private boolean pending = false;
    private List<T> extraItems = new ArrayList<>();

    public GiftAdapter(int variableId, boolean clickable) {
        this(null, variableId, clickable);
    }

    public GiftAdapter(List<T> items, int variableId, boolean clickable) {
        if (null == items) {
            items = new ObservableArrayList<>();
        }
        sourceList = items;
        // The elements are copied once, so later changes made directly to the caller's list do not
        // reach the screen.
        displayedItems.addAll(items);
        this.variableId = variableId;
        this.clickable = clickable;
    }

    private static class ListChangeCallback<T extends BaseSelectableItem> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        final WeakReference<GiftAdapter<T>> adapterRef;

        ListChangeCallback(GiftAdapter<T> adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged(ObservableList sender) {
            final GiftAdapter<T> adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            checkMainThread();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            final GiftAdapter<T> adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            checkMainThread();
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            final GiftAdapter<T> adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            checkMainThread();
            adapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            final GiftAdapter<T> adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            checkMainThread();
            // Sends one move per item and shifts both positions together. For example, moving 2
            // items from 0 to 5 sends 0→5, then 1→6.
            for (int i = 0; i < itemCount; i++) {
                adapter.notifyItemMoved(fromPosition + i, toPosition + i);
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            final GiftAdapter<T> adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            checkMainThread();
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * Check whether we are on the main thread.
     */
    static void checkMainThread() {
        // Each forwarded notification calls this first, so editing displayedItems from a
        // background thread while attached throws here instead of touching views off the main
        // thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("You must only modify the ObservableList on the main thread.");
        }
    }

    private void onItemClick(BaseSelectableItem item, View view) {
        if (null != clickListener) {
            clickListener.onItemClick((T) item);
        }
    }

    public void addData(List<T> list) {
        sourceList.addAll(list);
        // The insert index is the displayed count minus the size of observableItems, clamped at 0.
        // With 8 shown and 3 in observableItems, new rows go in at index 5. With observableItems
        // empty, they go at the end.
        int len = displayedItems.size() - observableItems.size();
        if (len < 0) {
            len = 0;
        }
        displayedItems.addAll(len, list);
    }

    public void clearData() {
        sourceList.clear();
        extraItems.clear();
        observableItems.clear();
        items.clear();
        // Only displayedItems notifies the adapter; the other lists are cleared without
        // notifications.
        displayedItems.clear();
    }

    public List<T> getItems() {
        // Returns the live list, so edits made through it appear on screen and must follow the
        // main-thread rule.
        return displayedItems;
    }

    public T getItem(int i) {
        return displayedItems.get(i);
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = displayedItems.get(position);
        // This value is also the layout resource id that onCreateViewHolder inflates.
        return item.getType();
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        T item = getItem(position);
        holder.bind(variableId, item);
        // The listener captures the item bound at this position; rows in a non-clickable adapter
        // get no listener.
        if (clickable)
            holder.binding.getRoot().setOnClickListener(v -> onItemClick(item, v));
    }

    @Override
    @NonNull
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BindingViewHolder.create(parent, viewType);
    }

    public void setOnItemSelectListener(OnItemSelectListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Registers only when no RecyclerView is held, so a second attach without a detach does
        // not add the callback twice.
        if (null == this.recyclerView && null != displayedItems) {
            displayedItems.addOnListChangedCallback(listChangeCallback);
        }
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (null != this.recyclerView && null != displayedItems) {
            // Changes made while detached send no notifications, and the next attach registers the
            // callback again without a full refresh.
            displayedItems.removeOnListChangedCallback(listChangeCallback);
        }
        this.recyclerView = null;
    }


    public interface OnItemSelectListener<T extends BaseSelectableItem> {

        void onItemClick(T item);
    }
}
