/*
 * Binds a room screen whose ten child views are all located by id and passed to the superclass as
 * fields. The layout has no binding expressions, so invalidateAll and executeBindings do nothing
 * and hasPendingBindings is constant. No dirty state exists, so a rebind never changes a view. The
 * only variable is a Fragment, which setVariable accepts by its type and not by its id.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import androidx.fragment.app.Fragment;

/** Binds fragment_single_room: every view is mapped by id; the fragment variable is only stored. */
public class LiveRoomBindingImpl extends FragmentSingleRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers 1 to 10 follow the argument order in the private constructor. Slot 0, the
        // root, is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.micro_view, 1);
        sViewsWithIds.put(R.id.view_pk_board, 2);
        sViewsWithIds.put(R.id.layout_pk_match, 3);
        sViewsWithIds.put(R.id.tv_pk_match_time, 4);
        sViewsWithIds.put(R.id.fl_fans_team, 5);
        sViewsWithIds.put(R.id.tv_fans_team, 6);
        sViewsWithIds.put(R.id.hour_rank_entry, 7);
        sViewsWithIds.put(R.id.iv_first_charge_enter, 8);
        sViewsWithIds.put(R.id.activity_img, 9);
        sViewsWithIds.put(R.id.fl_speedy_message, 10);
    }

    public LiveRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LiveRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.pelmebex.moshen.avroom.widget.MicroView) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView) bindings[9]
                , (android.widget.FrameLayout) bindings[10]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll has an empty body here, so this call requests no rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Constant false, because there is no dirty flag and so never anything to execute.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is ignored. Any Fragment or null is accepted whatever id is passed, and any
        // other object is refused.
        if (variable instanceof Fragment || variable == null) {
            setFragment((Fragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable Fragment fragment) {
        // No notifyPropertyChanged or requestRebind follows, so observers of this binding are not
        // told of the change.
        this.mFragment = fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
