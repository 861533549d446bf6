/*
 * Binds a request dialog to a UserInfo and one click listener. Each setter stores its value, sets
 * a dirty bit under the lock, notifies observers and requests a rebind. executeBindings later
 * reads the stored fields and applies only the parts whose bits are set. The avatar goes through
 * ViewAdapter.setAvatarUrl and the nick through TextViewBindingAdapter.setText, and the same
 * listener is attached to both the confirm and cancel buttons. The constructor's invalidateAll
 * makes the first pass set every view.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

/**
 * Binds userInfo's avatar and nick plus one click listener. Flags are 0x1 for userInfo, 0x2 for
 * the listener and 0x4 for a full rebind.
 */
public class DialogRequestUpmicBindingImpl extends DialogRequestUpmicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only tv_invite_tip has an id with no expression. It takes slot 5, which makes 6 slots
        // with slots 0 to 4 tagged.
        sViewsWithIds.put(R.id.tv_invite_tip, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogRequestUpmicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 6 slots: tagged views 0 to 4 plus tv_invite_tip at 5. The constructor below casts
        // the slots in the order its base constructor expects, not in slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }
    private DialogRequestUpmicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Only the views found by tag (slots 0 to 4) have their tags cleared. Slot 5 was located
        // by id.
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.avatarImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionText.setTag(null);
        // Associates the root view with this binding, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. Both 0x5 and 0x6 include it, so every view is set on
                // the first pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass clears the flags, and true again after any
            // setter runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 and 4 match the ids the setters pass to notifyPropertyChanged. Any other id returns
        // false.
        if (27 == variableId) {
            // A variable of the wrong type throws ClassCastException at this cast instead of
            // returning false.
            setUserInfo((com.pelmebex.core.user.bean.UserInfo) variable);
        }
        else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.pelmebex.core.user.bean.UserInfo UserInfo) {
        // The field is written outside the lock. executeBindings copies it into a local, so one
        // pass works with a single value.
        this.userInfo = UserInfo;
        synchronized(this) {
            // The bit is set under the lock before requestRebind, so the pass that follows sees
            // the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // The 0x6 mask in executeBindings tests this bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never schedules work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under one lock, so a setter that runs during binding
            // schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoNick = null;
        java.lang.String userInfoAvatar = null;
        // Read once into locals, so both buttons and both views in this pass see the same values
        // even if a setter runs meanwhile.
        com.pelmebex.core.user.bean.UserInfo userInfo = this.userInfo;
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0x5 is the userInfo bit plus the full-rebind bit. With a null userInfo, avatar and nick
        // stay null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (userInfo != null) {
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                    // read userInfo.nick
                    userInfoNick = userInfo.getNick();
                }
        }
        // 0x6 is the listener bit plus the full-rebind bit. A null listener replaces any earlier
        // one on both buttons.
        if ((dirtyFlags & 0x6L) != 0) {
                // Example: after setClickListener alone the flags are 0x2. Since 0x2 & 0x6 = 0x2,
                // only the buttons are rebound, and 0x2 & 0x5 = 0 skips both userInfo blocks.
                this.confirmButton.setOnClickListener(clickListener);
                this.cancelButton.setOnClickListener(clickListener);
        }
        // Runs even when userInfo is null, passing null avatar and nick, so the head image and
        // text are reset rather than left stale.
        if ((dirtyFlags & 0x5L) != 0) {
                com.pelmebex.moshen.bindadapter.ViewAdapter.setAvatarUrl(this.avatarImage, userInfoAvatar);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, userInfoNick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
