/*
 * Data binding that connects a list view model to a refreshable list screen: a StatusLayout root
 * holding a SwipeRefreshLayout and a RecyclerView. setViewModel stores the model and schedules a
 * rebind. executeBindings reads five observable fields from it and registers for their changes, so
 * later changes arrive through onFieldChange, set one dirty bit each and trigger another pass.
 * Each pass updates only what the dirty bits reach: the loading flag drives the refresh spinner,
 * while throwable, isLode, data, loadData and pageSize go together to RvAdapter.bindRvData. The
 * dirty bits are shared between the callbacks and the binding pass, and they are guarded by the
 * object's lock.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentMyCarBinding extends MyCarFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    // views
    @NonNull
    private final com.pelmebex.moshen.common.widget.StatusLayout statusLayout;

    public FragmentMyCarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the StatusLayout root, 1 is the SwipeRefreshLayout and 2 is the
        // RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private FragmentMyCarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves local field slots 0 to 4, one per observable read from the view model,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.statusLayout = (com.pelmebex.moshen.common.widget.StatusLayout) bindings[0];
        this.statusLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit; it satisfies both masks in executeBindings, so the
                // first pass updates both the spinner and the list.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 29 is the only one accepted; a value of another type fails the cast.
            if (29 == variableId) {
                setViewModel((com.pelmebex.moshen.base.BaseListViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; for example, a
        // change to the observable registered at slot 3 (viewModel.data) sets bit 0x8.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onThrowableChanged((androidx.databinding.ObservableField<java.lang.Throwable>) object, fieldId);
            case 2 :
                return onIsLodeChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onDataChanged((androidx.databinding.ObservableArrayList) object, fieldId);
            case 4 :
                return onLoadDataChanged((androidx.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean viewModelLoading, int fieldId) {
        // fieldId 0 reports a change to the whole observable; other ids are ignored and return
        // false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onThrowableChanged(androidx.databinding.ObservableField<java.lang.Throwable> viewModelThrowable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsLodeChanged(androidx.databinding.ObservableBoolean viewModelIsLode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onDataChanged(androidx.databinding.ObservableArrayList viewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is in mask 0x7e but not in 0x61, so it reaches the list but not the spinner.
     */
    private boolean onLoadDataChanged(androidx.databinding.ObservableArrayList viewModelLoadData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    public void setViewModel(@Nullable com.pelmebex.moshen.base.BaseListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is in both masks, so replacing the model refreshes the spinner and the list
            // and re-registers all five observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (false, null and 0) are what the views receive when the view model or one
        // of its fields is null.
        java.lang.Throwable viewModelThrowableGet = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableArrayList viewModelLoadData = null;
        boolean viewModelLoadingGet = false;
        com.pelmebex.moshen.base.BaseListViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableArrayList viewModelData = null;
        androidx.databinding.ObservableField viewModelThrowable = null;
        androidx.databinding.ObservableBoolean viewModelIsLode = null;
        int viewModelPageSize = 0;
        boolean viewModelIsLodeGet = false;

        // Mask 0x7f is every bit in use, so this guard only skips work when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is loading (0x1), viewModel (0x20) and full refresh (0x40).
            if ((dirtyFlags & 0x61L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Registering slot 0 with the current observable, or with null when the model
                    // is missing, replaces any earlier registration at that slot, so stale
                    // observables no longer trigger rebinds.
                    updateRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
            }
            // Mask 0x7e covers throwable, isLode, data, loadData, viewModel and full refresh,
            // which is every bit except loading.
            if ((dirtyFlags & 0x7eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.throwable
                        viewModelThrowable = viewModel.throwable;
                        // read viewModel.isLode
                        viewModelIsLode = viewModel.isLode;
                        // read viewModel.data
                        viewModelData = viewModel.data;
                        // read viewModel.pageSize
                        viewModelPageSize = viewModel.pageSize;
                        // read viewModel.loadData
                        viewModelLoadData = viewModel.loadData;
                    }
                    // pageSize is a plain field with no registration, so changing it alone marks
                    // nothing; it is reread only when another bit in 0x7e is set.
                    updateRegistration(1, viewModelThrowable);
                    updateRegistration(2, viewModelIsLode);
                    updateRegistration(3, viewModelData);
                    updateRegistration(4, viewModelLoadData);


                    if (viewModelThrowable != null) {
                        // read viewModel.throwable.get()
                        viewModelThrowableGet = (java.lang.Throwable) viewModelThrowable.get();
                    }
                    if (viewModelIsLode != null) {
                        // read viewModel.isLode.get()
                        viewModelIsLodeGet = viewModelIsLode.get();
                    }
            }
        }
        // Example: when isLode changes it sets 0x4; 0x4 & 0x7e is non-zero and 0x4 & 0x61 is zero,
        // so bindRvData runs with all five values while the spinner is left alone.
        if ((dirtyFlags & 0x7eL) != 0) {

            com.pelmebex.moshen.bindadapter.RvAdapter.bindRvData(this.recyclerView, viewModelData, viewModelLoadData, viewModelIsLodeGet, viewModelThrowableGet, viewModelPageSize);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // With a null view model or a null loading field, this stops the spinner, since the
            // default is false.
            this.swipeRefreshLayout.setRefreshing(viewModelLoadingGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.throwable
        flag 2 (0x4L): viewModel.isLode
        flag 3 (0x8L): viewModel.data
        flag 4 (0x10L): viewModel.loadData
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
