/*
 * Keeps a SwipeRefreshLayout and a RecyclerView inside a StatusLayout in step with a
 * BaseListViewModel held in listViewModel. setViewModel, invalidateAll and the five observable
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object lock, re-registers the observables it reads and pushes values
 * to the views. Loading state drives setRefreshing, while throwable, isLode, data, loadData and
 * pageSize all go to RvAdapter.bindRvData.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RefreshRecyclerBinding extends RecyclerViewFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.pelmebex.moshen.common.widget.StatusLayout mboundView0;

    public RefreshRecyclerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds three views: index 0 is the root StatusLayout, 1 the
        // SwipeRefreshLayout and 2 the RecyclerView, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RefreshRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 matches the five observable slots, 0 to 4, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (com.pelmebex.moshen.common.widget.StatusLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x40 falls inside every mask that
                // executeBindings tests, so it forces a full pass.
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
        // 29 is the only variable id accepted, and it is the same id announced by setViewModel;
        // any other id is reported as not set.
        if (29 == variableId) {
            setViewModel((com.pelmebex.moshen.base.BaseListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelmebex.moshen.base.BaseListViewModel ViewModel) {
        this.listViewModel = ViewModel;
        synchronized(this) {
            // 0x20 lies in both the 0x61 and 0x7e masks, so a new view model refreshes the refresh
            // indicator and the list and re-registers all five observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Each handler
        // marks only its own bit and returns true for a whole-object change (BR._all), so other
        // field ids are ignored.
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
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == com.pelmebex.moshen.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onThrowableChanged(androidx.databinding.ObservableField<java.lang.Throwable> ViewModelThrowable, int fieldId) {
        if (fieldId == com.pelmebex.moshen.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsLodeChanged(androidx.databinding.ObservableBoolean ViewModelIsLode, int fieldId) {
        if (fieldId == com.pelmebex.moshen.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onDataChanged(androidx.databinding.ObservableArrayList ViewModelData, int fieldId) {
        if (fieldId == com.pelmebex.moshen.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadDataChanged(androidx.databinding.ObservableArrayList ViewModelLoadData, int fieldId) {
        if (fieldId == com.pelmebex.moshen.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together means a change arriving during this pass sets a
        // new bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableArrayList viewModelLoadData = null;
        boolean viewModelIsLodeGet = false;
        boolean viewModelLoadingGet = false;
        androidx.databinding.ObservableField<java.lang.Throwable> viewModelThrowable = null;
        int viewModelPageSize = 0;
        // The view model is read once into a local. If it is null, every value below stays at its
        // default, so the list gets nulls, false and page size 0, and refreshing is set to false.
        com.pelmebex.moshen.base.BaseListViewModel viewModel = listViewModel;
        androidx.databinding.ObservableBoolean viewModelIsLode = null;
        java.lang.Throwable viewModelThrowableGet1 = null;
        androidx.databinding.ObservableArrayList viewModelData = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is invalidateAll, viewModel or loading. Example: if only loading changed (0x1),
            // this branch runs, 0x1 & 0x7e is 0, and just setRefreshing is called without
            // rebinding the list.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Points slot 0 at the current loading observable, so its later changes arrive
                    // as onFieldChange case 0.
                    updateRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
            }
            // 0x7e covers every flag except loading, so a change to data (0x8) re-reads all five
            // list values but leaves the refresh indicator alone.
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
                    updateRegistration(1, viewModelThrowable);
                    updateRegistration(2, viewModelIsLode);
                    updateRegistration(3, viewModelData);
                    updateRegistration(4, viewModelLoadData);


                    if (viewModelThrowable != null) {
                        // read viewModel.throwable.get()
                        viewModelThrowableGet1 = viewModelThrowable.get();
                    }
                    if (viewModelIsLode != null) {
                        // read viewModel.isLode.get()
                        viewModelIsLodeGet = viewModelIsLode.get();
                    }
            }
        }
        if ((dirtyFlags & 0x7eL) != 0) {

            // Every list-related value is passed together, so a change to any one of them rebinds
            // the list with all of them.
            com.pelmebex.moshen.bindadapter.RvAdapter.bindRvData(this.recyclerView, viewModelData, viewModelLoadData, viewModelIsLodeGet, viewModelThrowableGet1, viewModelPageSize);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.swipeRefresh.setRefreshing(viewModelLoadingGet);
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
        flag 6 (0x40L): invalidateAll()
    flag mapping end*/
}
