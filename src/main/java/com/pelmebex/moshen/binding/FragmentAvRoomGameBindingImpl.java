/*
 * Connects the room game screen's layout to three variables: a RoomInfo, a click listener and a
 * Boolean. The constructor resolves 35 views by tag and id and passes them to the base class. It
 * then clears the lookup tags, links the music-player ViewStub to this binding and schedules a
 * first pass. The room-info and listener setters record a dirty bit and request a rebind.
 * executeBindings then sets the PK board's visibility from the room mode, applies the listener to
 * the clickable views, and finally runs any inflated stub binding.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.anotherroompk.RoomPKBoardView;
import com.pelmebex.moshen.avroom.widget.BottomView;
import com.pelmebex.moshen.avroom.widget.MessageView;
import com.pelmebex.moshen.avroom.widget.MicroView;
import com.pelmebex.moshen.avroom.widget.PKBoardView;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;
import com.pelmebex.moshen.vip.VipBroadcastView;

/**
 * Binding for the room game layout. pendingFlags starts at -1, so every bit is dirty until the
 * constructor's invalidateAll and the first executeBindings clear it.
 */
public class FragmentAvRoomGameBindingImpl extends FragmentAvRoomGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings resolves every view directly.
        includedLayouts = null;

        // Maps view ids to slots 10–34 of the bindings array. Slots 0–9 are views the data-binding
        // layout tags, which mapBindings finds by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.micro_view, 10);
        sViewsWithIds.put(R.id.iv_rank_0, 11);
        sViewsWithIds.put(R.id.iv_rank_1, 12);
        sViewsWithIds.put(R.id.iv_rank_2, 13);
        sViewsWithIds.put(R.id.pager_view_wish_list, 14);
        sViewsWithIds.put(R.id.iv_music_flag, 15);
        sViewsWithIds.put(R.id.ll_room_pk_order, 16);
        sViewsWithIds.put(R.id.tv_room_pk_order_time, 17);
        sViewsWithIds.put(R.id.ll_dating_step, 18);
        sViewsWithIds.put(R.id.tv_dating_step, 19);
        sViewsWithIds.put(R.id.fl_speedy_message, 20);
        sViewsWithIds.put(R.id.rv_speedy_message, 21);
        sViewsWithIds.put(R.id.iv_close_speedy_message, 22);
        sViewsWithIds.put(R.id.bottom_view, 23);
        sViewsWithIds.put(R.id.message_view, 24);
        sViewsWithIds.put(R.id.tv_dating_next, 25);
        sViewsWithIds.put(R.id.activity_img, 26);
        sViewsWithIds.put(R.id.iv_treasure_box, 27);
        sViewsWithIds.put(R.id.layout_dragon, 28);
        sViewsWithIds.put(R.id.layout_pk_board, 29);
        sViewsWithIds.put(R.id.input_layout, 30);
        sViewsWithIds.put(R.id.input_edit, 31);
        sViewsWithIds.put(R.id.input_send, 32);
        sViewsWithIds.put(R.id.vs_music_player, 33);
        sViewsWithIds.put(R.id.vip_broadcast_view, 34);
    }

    /**
     * Slot 0, the tagged root. Here it is used only to clear its tag.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Slot 9, the one view whose visibility executeBindings changes.
     */
    @NonNull
    private final RoomPKBoardView pkBoardView;
    // dirty flags: 1 = roomInfo, 4 = clickListener, 8 = invalidate all
    private long pendingFlags = -1L;

    public FragmentAvRoomGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the array size: tagged slots 0–9 plus id slots 10–34. Raising an id slot past 34
        // needs a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, includedLayouts, sViewsWithIds));
    }

    private FragmentAvRoomGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 33 is a ViewStub, wrapped so its binding can be inflated and bound later.
        super(bindingComponent, root, 0, (RollPagerView) bindings[26], (BottomView) bindings[23], (ImageView) bindings[6], (LinearLayout) bindings[1], (FrameLayout) bindings[20], (EditText) bindings[31], (RelativeLayout) bindings[30], (ImageView) bindings[32], (ImageView) bindings[22], (ImageView) bindings[7], (ImageView) bindings[3], (ImageView) bindings[15], (ImageView) bindings[4], (ImageView) bindings[11], (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[27], (RelativeLayout) bindings[28], (PKBoardView) bindings[29], (LinearLayout) bindings[18], (LinearLayout) bindings[16], (MessageView) bindings[24], (MicroView) bindings[10], (RollPagerView) bindings[14], (ImageView) bindings[5], (ImageView) bindings[8], (RecyclerView) bindings[21], (SuperTextView) bindings[25], (TextView) bindings[19], (TextView) bindings[2], (TextView) bindings[17], (VipBroadcastView) bindings[34], new ViewStubProxy((ViewStub) bindings[33]));
        // Clears the tags mapBindings used to find these views, so the tags are free for other
        // uses.
        this.imageBackground.setTag(null);
        this.imageBadge.setTag(null);
        this.imageSend.setTag(null);
        this.imageEmoji.setTag(null);
        this.imageSeat.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 28 was also passed to the base constructor as a RelativeLayout. This keeps the same
        // view object under a plain View type.
        this.nonDatingLayout = (View) bindings[28];
        this.pkBoardView = (RoomPKBoardView) bindings[9];
        this.pkBoardView.setTag(null);
        this.imageCover.setTag(null);
        this.contentLayout.setTag(null);
        this.subtitleText.setTag(null);
        // Lets the stub's binding, once inflated, treat this as its containing binding.
        this.viewStub.setContainingBinding(this);
        // Associates the root view with this binding, so the binding can be found from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the invalidate-all bit, which both the 9 and 12 masks in executeBindings
            // include.
            pendingFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means a pass is still due, including the initial -1 before the
            // first pass.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable ids here must match those passed to notifyPropertyChanged in the setters.
        // An unknown id returns false and leaves state unchanged.
        boolean variableSet = true;
        // Example: setVariable(22, info) reaches setRoomInfo and returns true, while
        // setVariable(99, x) returns false. An argument of the wrong type throws
        // ClassCastException at the cast.
        if (22 == variableId) {
            setRoomInfo((RoomInfo) variable);
        } else if (15 == variableId) {
            // A null variable passes the cast and is stored as null.
            setVisible((Boolean) variable);
        } else if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            pendingFlags |= 4L;
        }
        // Marks bit 4, so the next pass reapplies the listener to all nine clickable views.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable Boolean visible) {
        this.mVisible = visible;
    }

    @Override
    public void setRoomInfo(@Nullable RoomInfo roomInfo) {
        this.mRoomInfo = roomInfo;
        synchronized (this) {
            // The mask 9 checks in executeBindings test this bit.
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(22);
        // Marks bit 1, so the next pass recomputes the PK board visibility.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields whose changes need handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A setter that runs during binding sets fresh
        // bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // Read once after the flags are taken, so both mask 9 blocks in this pass use the same
        // room info.
        RoomInfo roomInfo = this.mRoomInfo;
        View.OnClickListener clickListener = this.mClickListener;
        // 0 is View.VISIBLE, the value kept when the room mode is 7.
        int pkBoardVisibility = 0;

        // Mask 9 = roomInfo (1) | invalidate-all (8). After invalidateAll, 8 & 9 = 8, so this
        // runs.
        if ((dirtyFlags & 9L) != 0) {
            // A null roomInfo counts as mode 0, which hides the PK board.
            int roomModeType = (roomInfo != null) ? roomInfo.getRoomModeType() : 0;
            // Example: mode 7 keeps visibility 0 and the board is shown, while mode 3 or a null
            // roomInfo gives GONE.
            boolean roomInfoGetRoomModeTypeEquals7 = roomModeType == 7;
            if ((dirtyFlags & 9L) != 0) {
                if (roomInfoGetRoomModeTypeEquals7) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            // the PK board is shown only in room mode 7
            if (!roomInfoGetRoomModeTypeEquals7) {
                pkBoardVisibility = View.GONE;
            }
        }
        // Mask 12 = clickListener (4) | invalidate-all (8). A null listener clears the click
        // handlers.
        if ((dirtyFlags & 12L) != 0) {
            this.imageBackground.setOnClickListener(clickListener);
            this.imageBadge.setOnClickListener(clickListener);
            this.imageSend.setOnClickListener(clickListener);
            this.imageEmoji.setOnClickListener(clickListener);
            this.imageSeat.setOnClickListener(clickListener);
            this.imageCover.setOnClickListener(clickListener);
            this.contentLayout.setOnClickListener(clickListener);
            this.subtitleText.setOnClickListener(clickListener);
            // tv_hour_rank is looked up from the root on every listener pass instead of being held
            // as a field.
            getRoot().findViewById(R.id.tv_hour_rank).setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 9L) != 0) {
            // Example: after setClickListener alone the flags are 4, and 4 & 9 = 0, so the PK
            // board keeps its current visibility and only the listeners are reapplied.
            this.pkBoardView.setVisibility(pkBoardVisibility);
        }
        // Binds the stub's content only once it has been inflated. Before that, getBinding returns
        // null.
        if (this.viewStub.getBinding() != null) {
            executeBindingsOn(this.viewStub.getBinding());
        }
    }
}
