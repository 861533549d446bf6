/*
 * Binds the same three-view layout, a StatusLayout around a SwipeRefreshLayout and a RecyclerView,
 * to a BaseListViewModel. It stores the model in the inherited viewModel field and overrides
 * setViewModel from MyDecorationCommonBinding. Changes are recorded lazily: setters and observable
 * callbacks OR bits into mDirtyFlags and request a rebind, and executeBindings later consumes
 * those bits, re-registers the observables it reads and updates the views. The loading flag maps
 * to the swipe indicator; the other list fields feed RvAdapter.bindRvData.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RefreshRecyclerStatusBinding extends MyDecorationCommonBinding  {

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

    public RefreshRecyclerStatusBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are located, in order the StatusLayout root, the SwipeRefreshLayout and the
        // RecyclerView, and the private constructor casts them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RefreshRecyclerStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots are reserved, one per updateRegistration index 0 to 4.
        super(bindingComponent, root, 5
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (com.pelmebex.moshen.common.widget.StatusLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Schedules a full first pass once all view fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with 0x40 only; that single bit already
                // satisfies the 0x7f, 0x61 and 0x7e checks in executeBindings.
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
        // Only id 29 is handled, matching notifyPropertyChanged in setViewModel; for any other id
        // the method returns false and nothing changes.
        if (29 == variableId) {
            setViewModel((com.pelmebex.moshen.base.BaseListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelmebex.moshen.base.BaseListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 sits in both view masks, so swapping the view model updates the indicator
            // and the list and moves every observable registration to the new model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 4 follow the updateRegistration calls: loading, throwable, isLode, data and
        // loadData. A callback marks its bit only when the whole object changed (BR._all); for any
        // other field id it returns false.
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
        // The flags are copied and then zeroed under the lock, so a callback that lands while
        // views are being updated leaves its bit for the next pass rather than being wiped.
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
        // This is a local copy of the field. If it is null, nothing is read, so bindRvData
        // receives null lists, false, a null throwable and page size 0, and refreshing turns off.
        com.pelmebex.moshen.base.BaseListViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelIsLode = null;
        java.lang.Throwable viewModelThrowableGet1 = null;
        androidx.databinding.ObservableArrayList viewModelData = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is flags 6, 5 and 0. Worked case: loading flips, dirtyFlags is 0x1, this
            // block and setRefreshing run, and the list block is skipped since 0x1 & 0x7e is 0.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Re-pointing slot 0 here keeps loading changes routed to onFieldChange case 0
                    // even after the view model is replaced.
                    updateRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
            }
            // Mask 0x7e is every flag but loading. For example, a loadData change (0x10) re-reads
            // throwable, isLode, data, pageSize and loadData but does not touch the indicator.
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

            // All list inputs are passed together, so one changed observable rebinds the list with
            // the current values of all of them.
            com.pelmebex.moshen.bindadapter.RvAdapter.bindRvData(this.recyclerView, viewModelData, viewModelLoadData, viewModelIsLodeGet, viewModelThrowableGet1, viewModelPageSize);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // This is only reached under 0x61, so list-only changes never reset the refresh state.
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
