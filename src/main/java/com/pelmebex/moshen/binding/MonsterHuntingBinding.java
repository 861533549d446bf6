/*
 * Binds a monster-hunting room layout. mapBindings finds 21 views by id into a 22-slot array whose
 * slot 0 is the RelativeLayout root, and the constructor passes them up in
 * MonsterHuntingBaseBinding's parameter order. The layout declares no variables; its only live
 * link is a ViewStub wrapped in a ViewStubProxy, whose inflated content may carry its own binding.
 * A bind pass clears the single dirty bit and then runs the pending bindings of that inflated
 * content, so both update together.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class MonsterHuntingBinding extends MonsterHuntingBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        // None of these ids is bound to data; all are found only by id and fill slots 1 to 21.
        viewIds.put(R.id.tv_countdown, 1);
        viewIds.put(R.id.iv_monster_hunting_exit, 2);
        viewIds.put(R.id.rl_monster_layout, 3);
        viewIds.put(R.id.room_monster_svga, 4);
        viewIds.put(R.id.rl_monster_impact_value, 5);
        viewIds.put(R.id.rl_monster_info, 6);
        viewIds.put(R.id.tv_monster_name, 7);
        viewIds.put(R.id.pb_monster_hp, 8);
        viewIds.put(R.id.v_monster_info_centre, 9);
        viewIds.put(R.id.tv_monster_total_hp, 10);
        viewIds.put(R.id.tv_monster_hp_delimiter, 11);
        viewIds.put(R.id.tv_monster_hp, 12);
        viewIds.put(R.id.iv_monster_hunting_introduction, 13);
        viewIds.put(R.id.rl_dialog_bottom_magic, 14);
        viewIds.put(R.id.tv_magic_action, 15);
        viewIds.put(R.id.recycler_view_avatar, 16);
        viewIds.put(R.id.tv_charge, 17);
        viewIds.put(R.id.tv_gold, 18);
        viewIds.put(R.id.tv_send, 19);
        viewIds.put(R.id.recycler_view_magic, 20);
        viewIds.put(R.id.vs_magic_view, 21);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public MonsterHuntingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root plus the 21 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includes, viewIds));
    }

    private MonsterHuntingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 21 holds the raw ViewStub; wrapping it in a ViewStubProxy lets the base keep one
        // handle both before and after inflation.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ProgressBar) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (com.pelmebex.moshen.ui.widget.MagicRecyclerView) bindings[20]
                , (android.widget.RelativeLayout) bindings[14]
                , (com.pelmebex.moshen.monsterhunting.ImpactValueLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[3]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[19]
                , (android.view.View) bindings[9]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[21])
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding as the stub's containing binding, so a binding created when the
        // stub inflates is tied to this one.
        this.magicViewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit; setting it and calling requestRebind schedules one pass of
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // the stub only has a binding once it has been inflated
        if (magicViewStub.getBinding() != null) {
            // executeBindingsOn runs the child binding's pending work now, inside this same pass.
            executeBindingsOn(magicViewStub.getBinding());
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
