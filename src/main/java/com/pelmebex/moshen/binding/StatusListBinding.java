/*
 * Concrete data binding for a StatusLayout root wrapping a SwipeRefreshLayout and a RecyclerView,
 * driven by a BaseListViewModel. setViewModel stores the model and raises a dirty bit.
 * executeBindings then reads the model's observables, registers for their changes in five local
 * slots, and pushes list state to RvAdapter.bindRvData and the loading flag to the refresh
 * spinner. When a registered observable changes, onFieldChange maps its slot to one dirty bit, so
 * the next pass redoes only the affected work.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class StatusListBinding extends ChatBubbleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final com.pelmebex.moshen.common.widget.StatusLayout mboundView0;

    public StatusListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root StatusLayout, the refresh layout and the recycler view; with
        // sViewsWithIds null, all three are found through binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StatusListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots used by the updateRegistration calls below, indexed
        // 0 to 4.
        super(bindingComponent, root, 5
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (com.pelmebex.moshen.common.widget.StatusLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 alone forces every branch of executeBindings, since it lies inside both
                // the 0x61 and the 0x7e masks.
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
        // Other variable ids return false, meaning this binding has no such variable.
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
            // Bit 0x20 is in both masks, so a new model re-reads every observable and re-registers
            // all five slots.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 loading, 1
        // throwable, 2 isLode, 3 data, 4 loadData. Each handler reacts only to fieldId 0, the
        // whole-value change; any other field id returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onRefreshChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onThrowableChanged((androidx.databinding.ObservableField<java.lang.Throwable>) object, fieldId);
            case 2 :
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onListChanged((androidx.databinding.ObservableArrayList) object, fieldId);
            case 4 :
                return onDataChanged((androidx.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onRefreshChanged(androidx.databinding.ObservableBoolean ViewModelRefresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onThrowableChanged(androidx.databinding.ObservableField<java.lang.Throwable> ViewModelThrowable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onListChanged(androidx.databinding.ObservableArrayList ViewModelList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onDataChanged(androidx.databinding.ObservableArrayList ViewModelData, int fieldId) {
        if (fieldId == 0) {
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
        // Snapshot and clear under the lock, so a change arriving during the pass sets a fresh bit
        // and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelLoading = false;
        androidx.databinding.ObservableArrayList ViewModelList = null;
        com.pelmebex.moshen.base.BaseListViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean ViewModelRefresh = null;
        boolean ViewModelRefreshGet = false;
        int ViewModelPageSize = 0;
        androidx.databinding.ObservableArrayList ViewModelData = null;
        androidx.databinding.ObservableField<java.lang.Throwable> ViewModelThrowable = null;
        androidx.databinding.ObservableBoolean ViewModelIsLode = null;
        boolean viewModelLoadData = false;
        java.lang.Throwable ViewModelThrowableGet = null;

        // 0x7f covers all seven bits; only a fully clear mask skips every read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is invalidation, a new model or a loading change. If only throwable fires
            // (0x2), 0x2 & 0x61 is 0, so loading is neither re-read nor re-registered and the
            // spinner is left as it is.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        ViewModelRefresh = viewModel.loading;
                    }
                    // Registering a null observable, as when viewModel is null, drops any earlier
                    // listener held in slot 0.
                    updateRegistration(0, ViewModelRefresh);


                    if (ViewModelRefresh != null) {
                        // read viewModel.loading.get()
                        ViewModelRefreshGet = ViewModelRefresh.get();
                    }
            }
            // 0x7e is every bit except the loading change, so any list-side change re-reads all
            // list inputs together, because bindRvData takes them in one call.
            if ((dirtyFlags & 0x7eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.throwable
                        ViewModelThrowable = viewModel.throwable;
                        // read viewModel.isLode
                        ViewModelIsLode = viewModel.isLode;
                        // read viewModel.data
                        ViewModelData = viewModel.data;
                        // read viewModel.pageSize
                        ViewModelPageSize = viewModel.pageSize;
                        // read viewModel.loadData
                        ViewModelList = viewModel.loadData;
                    }
                    // Slots 1 to 4 are re-registered on each pass so a model swap moves the
                    // listeners to the new observables. pageSize is a plain int that is never
                    // registered, so changing it alone never triggers a pass; it is picked up only
                    // when another bit fires.
                    updateRegistration(1, ViewModelThrowable);
                    updateRegistration(2, ViewModelIsLode);
                    updateRegistration(3, ViewModelData);
                    updateRegistration(4, ViewModelList);


                    if (ViewModelThrowable != null) {
                        // read viewModel.throwable.get()
                        ViewModelThrowableGet = ViewModelThrowable.get();
                    }
                    // A missing isLode leaves the loading argument false, and a missing throwable
                    // leaves the error null.
                    if (ViewModelIsLode != null) {
                        // read viewModel.isLode.get()
                        viewModelLoadData = ViewModelIsLode.get();
                    }
            }
        }
        if ((dirtyFlags & 0x7eL) != 0) {

                // With a null model, bindRvData receives null lists, false, a null error and page
                // size 0.
                com.pelmebex.moshen.bindadapter.RvAdapter.bindRvData(this.recyclerView, ViewModelData, ViewModelList, viewModelLoadData, ViewModelThrowableGet, ViewModelPageSize
                );
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Runs only on 0x61 changes; with no model or no loading observable the spinner is set
            // to not refreshing.
            this.refreshLayout.setRefreshing(ViewModelRefreshGet);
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
