/*
 * Binds one row that shows a user's game result. A UserGameInfo passed to setUserGameInfo, or to
 * setVariable with id 8, sets dirty bit 0x1 and schedules a rebind. executeBindings then reads the
 * game picture, win count and isFirst flag into the icon image, the avatar and the win-count text.
 * Four view slots are mapped from the layout's tags: slot 1 goes to the parent's iconImage, and
 * slots 0, 2 and 3 are kept here. The setters and invalidateAll share mDirtyFlags under this
 * object's lock, and executeBindings reads and clears those flags in one step.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.ViewAdapter;

public class GameWinItemBinding extends ItemUserGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout container;
    @NonNull
    private final android.widget.ImageView avatarView;
    @NonNull
    private final android.widget.TextView winCountView;
    private long mDirtyFlags = -1L;

    public GameWinItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so all four slots are found through the binding tags in the
        // inflated layout rather than by view id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GameWinItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
        );
        // Each mapped view's tag is cleared once it has been located.
        this.iconImage.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.avatarView = (android.widget.ImageView) bindings[2];
        this.avatarView.setTag(null);
        this.winCountView = (android.widget.TextView) bindings[3];
        this.winCountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, kept apart from the variable's 0x1 bit; either one
            // passes the 0x3 test in executeBindings.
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
        // Only id 8 is accepted. For any other id the value is ignored and false tells the caller
        // it was not used. The cast throws ClassCastException if the value is of another type.
        if (8 == variableId) {
            setUserGameInfo((com.pelmebex.core.user.bean.UserGameInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserGameInfo(@Nullable com.pelmebex.core.user.bean.UserGameInfo UserGameInfo) {
        this.userGameInfo = UserGameInfo;
        synchronized (this) {
            // The OR keeps any bit that is already pending, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified with id 8, the same id that setVariable accepts, before the
        // rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a setter that runs
            // during binding sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userGameInfo1 = null;
        com.pelmebex.core.user.bean.UserGameInfo userGameInfo = this.userGameInfo;
        int userGameInfoIsFirst = 0;
        java.lang.String giftCountWinCountViewAndroidStringWin = null;
        int userGameInfoWinCount = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null info the defaults stand: a win count of 0, isFirst false and a null
            // picture URL.
            if (userGameInfo != null) {
                // read userGameInfo.isFirst()
                userGameInfoIsFirst = userGameInfo.isFirst() ? 1 : 0;
                // read userGameInfo.winCount
                userGameInfoWinCount = userGameInfo.getWinCount();
                // read userGameInfo.gamePicture
                userGameInfo1 = userGameInfo.getGamePicture();
            }

            // The count is joined to the R.string.win text with no separator. For example, a win
            // count of 3 gives "3" followed by that text, and a null info still gives "0" followed
            // by it.
            giftCountWinCountViewAndroidStringWin = userGameInfoWinCount + winCountView.getResources().getString(R.string.win);
        }
        // The views are touched only when bit 0x1 or 0x2 is set.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setNomalUrl(this.iconImage, userGameInfo1);
            ViewAdapter.setAvatarUrl(this.avatarView, userGameInfoIsFirst != 0);
            TextViewBindingAdapter.setText(this.winCountView, giftCountWinCountViewAndroidStringWin);
        }
    }
}
