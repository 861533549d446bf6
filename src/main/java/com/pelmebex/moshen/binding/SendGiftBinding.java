/*
 * Binds dialog_cp_invite through the data binding runtime with no variables. It only resolves
 * eight views by id into the DialogCpInviteBinding fields and keeps the dirty-flag bookkeeping the
 * runtime expects. executeBindings has nothing to apply, so a rebind only clears the pending flag.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

/**
 * Binding for dialog_cp_invite: the relation card, the declaration input, the gift and the send
 * button, looked up by id, no variables.
 */
public class SendGiftBinding extends DialogCpInviteBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 to 8. Slot 0 is the root layout, which gives the count of 9 passed to
     * mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        viewIds.put(R.id.cp_card_view, 1);
        viewIds.put(R.id.et_invite, 2);
        viewIds.put(R.id.iv_close, 3);
        viewIds.put(R.id.iv_avatar, 4);
        viewIds.put(R.id.rv_invite, 5);
        viewIds.put(R.id.title_view, 6);
        viewIds.put(R.id.tv_send, 7);
        viewIds.put(R.id.tv_price, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SendGiftBinding(@Nullable androidx.databinding.DataBindingComponent
                                   bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private SendGiftBinding(androidx.databinding.DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        // Slot indexes must match the put calls above. A slot holding a view of a different type
        // than its cast throws ClassCastException here.
        super(bindingComponent, root, 0
                , (com.pelmebex.moshen.relation.cp.widget.RelationCpCardView) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once its slot is filled; setRootTag then links the root
        // back to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only bit the class uses, and it means a rebind is pending.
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
        // The layout declares no variables.
        return false;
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
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
