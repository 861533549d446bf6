/*
 * Concrete binding for the splash layout. The constructor maps five views by id into the
 * superclass fields and schedules a rebind, and setClickListener stores a listener that
 * executeBindings later sets on the jump and skip texts. Two dirty bits drive this: 0x1 marks a
 * new listener and 0x2 a full invalidation. executeBindings reads and clears both under the lock
 * before touching any view.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

/**
 * The binding that the mapper makes for activity_splash: it finds the views by id and, when the
 * click listener is set, gives it to the skip and jump buttons.
 */
public class ActivityInitFlutterBinding extends ActivitySplashBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_splash, 1);
        sViewsWithIds.put(R.id.tv_advert, 2);
        sViewsWithIds.put(R.id.tv_countdown, 3);
        sViewsWithIds.put(R.id.tv_jump, 4);
        sViewsWithIds.put(R.id.tv_skip, 5);
    }

    public ActivityInitFlutterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root slot plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityInitFlutterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending 0x1, but 0x2 on its own still passes the 0x3 test
            // below, so the listener is applied anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: invalidateAll and then setClickListener leave 0x2 | 0x1 = 0x3, and one pass
        // sets both views. With flags at 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            tvJump.setOnClickListener(mClickListener);
            tvSkip.setOnClickListener(mClickListener);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
