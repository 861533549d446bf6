/*
 * Binds a list screen to a BaseMsListViewModel. The view model's loading flag drives the
 * SwipeRefreshLayout's refreshing state, and its data, loadData, isLode, throwable and pageSize go
 * to RvAdapter.bindRvData for the RecyclerView. setViewModel and invalidateAll mark dirty bits and
 * request a rebind. executeBindings then reads the view model, registers listeners on its
 * observables and updates only the views whose bits are set. Later changes to an observed field
 * arrive through onFieldChange, which sets that field's bit so the next pass refreshes just its
 * view.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class StatusListBindingImpl extends RecyclerViewBindNoBgFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the empty-content layout is found by id, at slot 3; the root, refresh layout and
        // list (slots 0 to 2) are found through the layout's binding tags.
        sViewsWithIds.put(R.id.ll_empty_content, 3);
    }
    // views
    @NonNull
    private final com.pelmebex.moshen.common.widget.StatusLayout mboundView0;

    // dirty bits: 0x1 loading, 0x2 throwable, 0x4 isLode, 0x8 data, 0x10 loadData, 0x20 view model
    private long mDirtyFlags = -1;

    public StatusListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the refresh layout, the list and the empty-content layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList viewModelData = null;
        boolean viewModelIsLodeGet = false;
        boolean viewModelLoadingGet = false;
        int viewModelPageSize = 0;
        androidx.databinding.ObservableField<java.lang.Throwable> viewModelThrowable = null;
        androidx.databinding.ObservableArrayList viewModelLoadData = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableBoolean viewModelIsLode = null;
        com.pelmebex.moshen.base.BaseMsListViewModel viewModel = mViewModel;
        java.lang.Throwable viewModelThrowableGet = null;

        // 0x7f covers all seven bits. 0x61 is loading, the view model and the full-rebind bit
        // 0x40, while 0x7e is every bit except loading. A loading change therefore touches only
        // the refresh layout, and a data change (0x8) reaches bindRvData but leaves refreshing
        // alone.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                }
                // Registration runs even when the value is null, which drops any listener left on
                // a previous view model's field in slot 0.
                updateRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGet = viewModelLoading.get();
                }
            }
            if ((dirtyFlags & 0x7eL) != 0) {
                if (viewModel != null) {
                    viewModelThrowable = viewModel.throwable;
                    viewModelIsLode = viewModel.isLode;
                    viewModelData = viewModel.data;
                    // pageSize is a plain int, not an observable, so it is re-read only when some
                    // other bit in 0x7e starts this block.
                    viewModelPageSize = viewModel.pageSize;
                    viewModelLoadData = viewModel.loadData;
                }
                // Slots 1 to 4 must match the cases in onFieldChange and the count of 5 passed to
                // the base constructor.
                updateRegistration(1, viewModelThrowable);
                updateRegistration(2, viewModelIsLode);
                updateRegistration(3, viewModelData);
                updateRegistration(4, viewModelLoadData);
                if (viewModelThrowable != null) {
                    viewModelThrowableGet = viewModelThrowable.get();
                }
                if (viewModelIsLode != null) {
                    viewModelIsLodeGet = viewModelIsLode.get();
                }
            }
        }
        if ((dirtyFlags & 0x7eL) != 0) {
            // With no view model, every argument is null, false or 0, and bindRvData receives
            // those defaults.
            com.pelmebex.moshen.bindadapter.RvAdapter.bindRvData(this.listView, viewModelData, viewModelLoadData, viewModelIsLodeGet, viewModelThrowableGet, viewModelPageSize);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // With no view model or no loading field, the refreshing indicator is turned off.
            this.refreshLayout.setRefreshing(viewModelLoadingGet);
        }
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
        // Only variable id 29 is accepted and routed to setViewModel; any other id returns false
        // so the caller knows it was not handled.
        if (29 == variableId) {
            setViewModel((com.pelmebex.moshen.base.BaseMsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.pelmebex.moshen.base.BaseMsListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 falls in both masks, so a new view model refreshes both the refresh layout and
            // the list and re-registers all five observables.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners on this binding that the view-model variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 64 is 0x40, the full-rebind bit. It overwrites the other bits rather than ORing
                // with them, which loses nothing because both masks include it.
                mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; returning true
        // requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelThrowable((androidx.databinding.ObservableField<java.lang.Throwable>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelData((androidx.databinding.ObservableArrayList) object, fieldId);
            case 4 :
                return onChangeViewModelLoadData((androidx.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.databinding.ObservableArrayList ViewModelData, int fieldId) {
        // fieldId 0 is reported when the whole observable changes, which covers set() on a boolean
        // or field and any mutation of a list; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLode(androidx.databinding.ObservableBoolean ViewModelIsLode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThrowable(androidx.databinding.ObservableField<java.lang.Throwable> ViewModelThrowable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadData(androidx.databinding.ObservableArrayList ViewModelLoadData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private StatusListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // The root StatusLayout sits in slot 0. Its tag and those of the list and refresh layout
        // are cleared after mapping, and setRootTag links this binding to the root.
        this.mboundView0 = (com.pelmebex.moshen.common.widget.StatusLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.listView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Sets the 0x40 bit so the first executeBindings fills every view.
        invalidateAll();
    }

}
