/*
 * Binds an audio-recording layout. Nine children are found by id and handed to the superclass, and
 * only the ConstraintLayout root is kept here. Each setter stores its value, sets one dirty bit
 * (0x1 listener, 0x2 start time, 0x4 title, 0x8 duration) and requests a rebind. executeBindings
 * takes the bits and writes views for the listener and the title only, each under a mask that also
 * includes the full-rebind bit 0x10.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

/**
 * Binds layout_skill_audio: the title goes to the hint text and the click listener to the record controls; start time and duration are kept for the recorder.
 */
public class LayoutSkillAudioBinding extends SkillAudioBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child's resource id to its slot in the bindings array. Slot 0 is reserved for
        // the root, so the numbers run from 1 to 9, below the 10 slots mapped in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier_skill_audio, 1);
        sViewsWithIds.put(R.id.btn_restart, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.iv_play, 5);
        sViewsWithIds.put(R.id.timer_recorder, 6);
        sViewsWithIds.put(R.id.tv_sound, 7);
        sViewsWithIds.put(R.id.tv_skill_audio_time, 8);
        sViewsWithIds.put(R.id.tv_skill_audio_status, 9);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutSkillAudioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutSkillAudioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.pelmebex.moshen.skill.widget.TimerRecorderView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root, the one view this class keeps instead of passing it to super. Its
        // tag is cleared once mapBindings has used it to find the view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 sits above the four setter bits and is part of both masks in executeBindings,
            // so the first pass writes every bound view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only ids 4 and 7 are handled, the same ids the listener and duration setters pass to
        // notifyPropertyChanged. Title and start time can be set only through their setters.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        else if (7 == variableId) {
            setDuration((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener value) {
        this.mClickListener = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only the listener and duration notify observers of this binding. The start-time and
        // title setters just request a rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setStartTime(@Nullable Integer value) {
        this.mStartTime = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String value) {
        this.mTitle = value;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setDuration(@Nullable Integer value) {
        this.mDuration = value;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter that runs during the
            // pass sets fresh bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.mClickListener;
        // 0x11 is the listener bit or a full rebind. Example: after setTitle alone the flags are
        // 0x4. Since 0x4 & 0x11 is 0, the listeners are left as they are, and since 0x4 & 0x14 is
        // 0x4, only the hint text is written.
        if ((dirtyFlags & 0x11L) != 0) {
            // One listener object serves all four views, so it must tell them apart by the View it
            // receives. A null listener clears all four.
            this.startButton.setOnClickListener(listener);
            this.stopButton.setOnClickListener(listener);
            this.cancelButton.setOnClickListener(listener);
            this.recordIcon.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, this.mTitle);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
