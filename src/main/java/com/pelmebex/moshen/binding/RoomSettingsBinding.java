/*
 * Concrete data binding for the room settings screen, extending RoomSettingBinding. The public
 * constructor has mapBindings fill a 34-slot array from the root and hands slots 1 to 33 to the
 * superclass. It then clears the tags on ten of those views and on the root and schedules a first
 * bind. Its one variable is a click listener: setVariable or setClickListener store it and set a
 * dirty bit, and executeBindings later attaches it to those ten views. A lock on this guards
 * mDirtyFlags between the setters and executeBindings.
 */
package com.pelmebex.moshen.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class RoomSettingsBinding extends RoomSettingBinding {


    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 11);
        sViewsWithIds.put(R.id.name_text, 12);
        sViewsWithIds.put(R.id.tv_room_name, 13);
        sViewsWithIds.put(R.id.rl_pwd, 14);
        sViewsWithIds.put(R.id.pwd_text, 15);
        sViewsWithIds.put(R.id.pwd_edit, 16);
        sViewsWithIds.put(R.id.layout_pwd_result, 17);
        sViewsWithIds.put(R.id.tv_single_room_sort, 18);
        sViewsWithIds.put(R.id.tv_room_label, 19);
        sViewsWithIds.put(R.id.manager_layout, 20);
        sViewsWithIds.put(R.id.black_layout, 21);
        sViewsWithIds.put(R.id.room_bg_layout, 22);
        sViewsWithIds.put(R.id.audio_layout, 23);
        sViewsWithIds.put(R.id.switch_audio, 24);
        sViewsWithIds.put(R.id.gift_layout, 25);
        sViewsWithIds.put(R.id.screen_layout, 26);
        sViewsWithIds.put(R.id.queuing_micro_mode_layout, 27);
        sViewsWithIds.put(R.id.room_pure_mode_layout, 28);
        sViewsWithIds.put(R.id.tv_room_pure_mode, 29);
        sViewsWithIds.put(R.id.tv_tips_room_pure_mode, 30);
        sViewsWithIds.put(R.id.leave_mode_layout, 31);
        sViewsWithIds.put(R.id.tv_leave_mode, 32);
        sViewsWithIds.put(R.id.tv_tips_leave_mode, 33);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 marks a new click listener and 0x2 a full invalidation. The starting value of -1
     * makes hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public RoomSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the slot count: the root plus slots 1 to 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private RoomSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix each slot's widget type, so if the layout changes a view's type,
        // construction fails here with ClassCastException. The argument order must match the
        // superclass constructor.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[25]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.TextView) bindings[12]
                , (android.widget.EditText) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.RelativeLayout) bindings[27]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
                , (android.widget.RelativeLayout) bindings[26]
                , (android.widget.Switch) bindings[24]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (com.pelmebex.moshen.base.TitleBar) bindings[11]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[30]
        );
        // Clears the layout tags on the ten views that later receive the click listener, and on
        // the root. setRootTag then stores this binding on the root.
        this.iconView.setTag(null);
        this.noticeRow.setTag(null);
        this.rankRow.setTag(null);
        this.backgroundRow.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrowLeft.setTag(null);
        this.arrowRight.setTag(null);
        this.avatarIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so a pending 0x1 is dropped. This is harmless because
            // 0x2 alone still passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the click listener. Any other id leaves the state untouched and returns
        // false.
        if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // The field is written before the dirty bit is set under the lock, so the executeBindings
        // pass that reads the bit also sees the new listener.
        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 4, the same id setVariable accepts, before asking for a
        // rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setClickListener call that lands after
        // this point sets its bit again and schedules another pass, so the update is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Worked case: the constructor leaves 0x2, a setClickListener call ORs in 0x1 to give 0x3,
        // and 0x3 & 0x3 is non-zero, so all ten views get the listener. When the flags are 0 no
        // view is touched. A null listener is handed to the views just the same.
        if ((dirtyFlags & 0x3L) != 0) {

            this.iconView.setOnClickListener(clickListener);
            this.noticeRow.setOnClickListener(clickListener);
            this.rankRow.setOnClickListener(clickListener);
            this.backgroundRow.setOnClickListener(clickListener);
            this.arrowLeft.setOnClickListener(clickListener);
            this.arrowRight.setOnClickListener(clickListener);
            this.avatarIcon.setOnClickListener(clickListener);
            this.shareIcon.setOnClickListener(clickListener);
            this.moreIcon.setOnClickListener(clickListener);
            this.valueText.setOnClickListener(clickListener);
        }
    }
}
