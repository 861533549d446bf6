/*
 * Fills one gift cell from a GiftItemViewModel. setGiftDialog stores the model and marks it dirty,
 * the observable callbacks each mark one bit, and executeBindings turns the accumulated bits into
 * view writes. Each group of views is computed and written only when its own mask matches, so a
 * change to one observable touches only the views that depend on it. Every pass re-registers the
 * observables against the current model. A null model falls back to null text, gone badges, full
 * icon opacity and white text colours.
 */
package com.pelmebex.moshen.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.ViewAdapter;
import com.pelmebex.moshen.ui.gift.dialog.GiftItemViewModel;

/**
 * Binds one gift cell. Four observable fields of GiftItemViewModel are registered in local slots 0
 * to 3, which matches the 4 passed to super.
 */
public class ListItemDialogGiftBindingImpl extends ListItemDialogGiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table, so every view is found by its binding tag. That is why all twelve tags
     * are cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // variables
    private long mDirtyFlags = -1L;

    public ListItemDialogGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots are mapped. Slot 0 is the container and slot 1 the divider; the rest follow
        // the order of the super-constructor arguments.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ListItemDialogGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that tagged slot. A mismatch fails with
        // ClassCastException when the cell is inflated.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.view.View) bindings[1]
        );
        // Clears the binding tags mapBindings used to find the views, leaving each view's tag
        // free.
        this.nameText.setTag(null);
        this.giftIcon.setTag(null);
        this.container.setTag(null);
        this.priceText.setTag(null);
        this.badgeOne.setTag(null);
        this.badgeTwo.setTag(null);
        this.badgeThree.setTag(null);
        this.badgeFour.setTag(null);
        this.badgeFive.setTag(null);
        this.badgeSix.setTag(null);
        this.countText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Dirty bits: 0x1 to 0x8 mean observable slots 0 to 3 changed, 0x10 means a new view
            // model, and 0x20 means rebind all. Any mask containing 0x30 therefore fires on a
            // view-model swap or a full invalidate.
            mDirtyFlags = 0x20L;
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
        // Id 14 is the same id setGiftDialog passes to notifyPropertyChanged. A value that is not
        // a GiftItemViewModel fails with ClassCastException.
        if (14 == variableId) {
            setGiftDialog((com.pelmebex.moshen.ui.gift.dialog.GiftItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGiftDialog(@Nullable com.pelmebex.moshen.ui.gift.dialog.GiftItemViewModel GiftDialog) {
        // The field is written before the dirty bit is set, so the pass triggered by the bit reads
        // the new model.
        this.giftDialog = GiftDialog;
        synchronized (this) {
            // 0x10 alone marks every view-model-derived value dirty, because each mask below
            // includes it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers must match the updateRegistration calls in executeBindings. Slot 0 is
        // priceText, 1 is countText, 2 is selectable and 3 is checked, whatever the handler names
        // say.
        switch (localFieldId) {
            case 0:
                // These casts are unchecked. They hold only while executeBindings registers the
                // same types in the same slot numbers.
                return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onSubtitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onHighlightChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<java.lang.String> GiftDialogTitle, int fieldId) {
        // Only fieldId 0, the whole-value change of the observable, marks the binding dirty. Any
        // other id is reported as not handled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<java.lang.String> GiftDialogSubtitle, int fieldId) {
        // This follows the slot 0 pattern for countText. Bit 0x2 matches only the 0x32 mask and
        // the outer 0x3f check.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectedChanged(ObservableBoolean GiftDialogSelected, int fieldId) {
        // Bit 0x4 matches only the 0x34 mask, so a selectable change rewrites the count text's
        // visibility and nothing else.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onHighlightChanged(ObservableBoolean GiftDialogHighlight, int fieldId) {
        // Bit 0x8 matches only the 0x38 masks: the two text colours, the divider and the price
        // drawable.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass uses one model even if
        // setGiftDialog runs meanwhile.
        GiftItemViewModel giftDialog = this.giftDialog;
        // Always null. It is the value chosen when the checked mask is clear, and in that case no
        // drawable is written.
        Drawable noDrawable = null;
        int badgeFourVisibility;
        int badgeThreeVisibility;
        int badgeTwoVisibility;
        int badgeOneVisibility;
        int dividerVisibility;
        int priceTextColor;
        java.lang.String giftDialogGiftInfoGiftName;
        int countTextVisibility;
        int badgeSixVisibility;
        float giftIconAlpha;
        int badgeFiveVisibility;
        java.lang.String giftDialogCountText;
        boolean giftDialogChecked;
        java.lang.String giftDialogPriceText;
        java.lang.String giftDialogGiftInfoGiftUrl;
        int nameTextColor;
        java.lang.String giftDialogBadgeFiveUrl;

        // 0x3f covers all six dirty bits. With none set, every value takes the default branch at
        // the end.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is the priceText slot or a model change. Example: a priceText update sets 0x1.
            // Since 0x1 & 0x31 is non-zero this block runs, while 0x1 & 0x30 is 0, so the badges
            // are skipped.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<java.lang.String> giftDialogPriceTextField;
                if (giftDialog != null) {
                    // read giftDialog.priceText
                    giftDialogPriceTextField = giftDialog.priceText;
                } else {
                    giftDialogPriceTextField = null;
                }
                // The registration is re-pointed on every rebind, so a swapped view model stops
                // notifying through its old field. A null unregisters the slot.
                updateRegistration(0, giftDialogPriceTextField);
                if (giftDialogPriceTextField != null) {
                    // read giftDialog.priceText.get()
                    giftDialogPriceText = giftDialogPriceTextField.get();
                } else {
                    giftDialogPriceText = null;
                }
            } else {
                giftDialogPriceText = null;
            }
            // 0x32 is the countText slot or a model change.
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<java.lang.String> giftDialogCountTextField;
                if (giftDialog != null) {
                    // read giftDialog.countText
                    giftDialogCountTextField = giftDialog.countText;
                } else {
                    giftDialogCountTextField = null;
                }
                updateRegistration(1, giftDialogCountTextField);
                if (giftDialogCountTextField != null) {
                    // read giftDialog.countText.get()
                    giftDialogCountText = giftDialogCountTextField.get();
                } else {
                    giftDialogCountText = null;
                }
            } else {
                giftDialogCountText = null;
            }
            // 0x30: the view model itself changed
            long dirtyGiftDialog = dirtyFlags & 0x30L;
            // These model values are plain fields with no registration. A change to them after
            // binding shows only after setGiftDialog or invalidateAll.
            if (dirtyGiftDialog != 0) {
                boolean giftDialogShowBadgeFour;
                GiftInfo giftDialogGiftInfo;
                boolean giftDialogShowBadgeThree;
                boolean giftDialogDimmed;
                boolean giftDialogShowBadgeTwo;
                boolean giftDialogShowBadgeOne;
                if (giftDialog != null) {
                    // roomExclude drives badgeFour, hasEffect badgeThree, vipRequired the dimming
                    // and badgeSix, hasTimeLimit badgeTwo and hasLatest badgeOne. vipIcon is
                    // badgeFive's image URL.
                    giftDialogShowBadgeFour = giftDialog.roomExclude;
                    giftDialogGiftInfo = giftDialog.getGiftInfo();
                    giftDialogShowBadgeThree = giftDialog.hasEffect;
                    giftDialogBadgeFiveUrl = giftDialog.vipIcon;
                    giftDialogDimmed = giftDialog.vipRequired;
                    giftDialogShowBadgeTwo = giftDialog.hasTimeLimit;
                    giftDialogShowBadgeOne = giftDialog.hasLatest;
                } else {
                    giftDialogBadgeFiveUrl = null;
                    giftDialogGiftInfo = null;
                    giftDialogShowBadgeFour = false;
                    giftDialogShowBadgeTwo = false;
                    giftDialogShowBadgeOne = false;
                    giftDialogShowBadgeThree = false;
                    giftDialogDimmed = false;
                }
                if (dirtyGiftDialog != 0) {
                    // The higher bits set from here on only record which branch was taken inside
                    // this pass. Of them, only 0x100 and 0x200 are read again, to pick the price
                    // drawable.
                    dirtyFlags |= giftDialogShowBadgeFour ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= giftDialogShowBadgeThree ? 0x20000000L : 0x10000000L;
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    if (giftDialogDimmed) {
                        dirtyFlags |= 0x800000L | 0x8000000L;
                    } else {
                        dirtyFlags |= 0x400000L | 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= giftDialogShowBadgeTwo ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= giftDialogShowBadgeOne ? 0x80000L : 0x40000L;
                }
                badgeFourVisibility = giftDialogShowBadgeFour ? View.VISIBLE : View.GONE;
                badgeThreeVisibility = giftDialogShowBadgeThree ? View.VISIBLE : View.GONE;
                boolean giftDialogBadgeFiveUrlEmpty = TextUtils.isEmpty(giftDialogBadgeFiveUrl);
                badgeSixVisibility = giftDialogDimmed ? View.VISIBLE : View.GONE;
                // A dimmed gift shows its icon at half opacity and reveals badgeSix.
                giftIconAlpha = giftDialogDimmed ? 0.5F : 1.0F;
                badgeTwoVisibility = giftDialogShowBadgeTwo ? View.VISIBLE : View.GONE;
                badgeOneVisibility = giftDialogShowBadgeOne ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x30L) != 0) {
                    dirtyFlags |= giftDialogBadgeFiveUrlEmpty ? 0x80L : 0x40L;
                }
                // When getGiftInfo returns null, the icon URL and the name stay null and are
                // passed to the adapters unchanged.
                if (giftDialogGiftInfo != null) {
                    giftDialogGiftInfoGiftUrl = giftDialogGiftInfo.getGiftUrl();
                    giftDialogGiftInfoGiftName = giftDialogGiftInfo.getGiftName();
                } else {
                    giftDialogGiftInfoGiftName = null;
                    giftDialogGiftInfoGiftUrl = null;
                }
                // Badge five hides on a null or empty URL, because TextUtils.isEmpty treats both
                // as empty.
                badgeFiveVisibility = giftDialogBadgeFiveUrlEmpty ? View.GONE : View.VISIBLE;
            } else {
                giftDialogBadgeFiveUrl = null;
                giftDialogGiftInfoGiftName = null;
                giftDialogGiftInfoGiftUrl = null;
                badgeFourVisibility = 0;
                badgeTwoVisibility = 0;
                badgeOneVisibility = 0;
                badgeThreeVisibility = 0;
                // These defaults are never applied, because views are only written under the same
                // mask that computed real values.
                giftIconAlpha = 0.0F;
                badgeFiveVisibility = 0;
                badgeSixVisibility = 0;
            }
            long dirtySelectable = dirtyFlags & 0x34L;
            // 0x34 is the selectable slot or a model change.
            if (dirtySelectable != 0) {
                ObservableBoolean giftDialogSelectable;
                if (giftDialog != null) {
                    // read giftDialog.selectable
                    giftDialogSelectable = giftDialog.selectable;
                } else {
                    giftDialogSelectable = null;
                }
                updateRegistration(2, giftDialogSelectable);
                boolean giftDialogSelectableGet;
                if (giftDialogSelectable != null) {
                    // read giftDialog.selectable.get()
                    giftDialogSelectableGet = giftDialogSelectable.get();
                } else {
                    // A null model or a null selectable field counts as false, which hides the
                    // count text.
                    giftDialogSelectableGet = false;
                }
                if (dirtySelectable != 0) {
                    dirtyFlags |= giftDialogSelectableGet ? 0x800L : 0x400L;
                }
                // Count text is GONE rather than INVISIBLE when the gift is not selectable, so it
                // takes no layout space.
                countTextVisibility = giftDialogSelectableGet ? View.VISIBLE : View.GONE;
            } else {
                countTextVisibility = 0;
            }
            long dirtyChecked = dirtyFlags & 0x38L;
            // 0x38 is the checked slot or a model change. This block decides the text colours, the
            // divider and which price drawable is read.
            if (dirtyChecked != 0) {
                ObservableBoolean giftDialogCheckedField;
                if (giftDialog != null) {
                    // read giftDialog.checked
                    giftDialogCheckedField = giftDialog.checked;
                } else {
                    giftDialogCheckedField = null;
                }
                updateRegistration(3, giftDialogCheckedField);
                if (giftDialogCheckedField != null) {
                    // read giftDialog.checked.get()
                    giftDialogChecked = giftDialogCheckedField.get();
                } else {
                    // A null model or a null checked field counts as unchecked, which gives white
                    // text and an invisible divider.
                    giftDialogChecked = false;
                }
                if (dirtyChecked != 0) {
                    if (giftDialogChecked) {
                        // Bit 0x200 (checked) or 0x100 (unchecked) decides which price drawable is
                        // read below. Only the drawable for the current state is fetched.
                        dirtyFlags |= 0x200L | 0x2000L | 0x20000L | 0x200000L;
                    } else {
                        dirtyFlags |= 0x100L | 0x1000L | 0x10000L | 0x100000L;
                    }
                }
                // The divider uses INVISIBLE, not GONE, so checking a cell does not change its
                // height.
                dividerVisibility = giftDialogChecked ? View.VISIBLE : View.INVISIBLE;
                // Both colours are resolved through the view passed in. Checked gives color_5FCCE4
                // to both text views, and unchecked gives white.
                priceTextColor = giftDialogChecked
                        ? ViewDataBinding.getColorFromResource(this.priceText, R.color.color_5FCCE4)
                        : ViewDataBinding.getColorFromResource(this.priceText, R.color.white);
                if (giftDialogChecked) {
                    nameTextColor = ViewDataBinding.getColorFromResource(this.nameText, R.color.color_5FCCE4);
                } else {
                    nameTextColor = ViewDataBinding.getColorFromResource(this.nameText, R.color.white);
                }
            } else {
                nameTextColor = 0;
                dividerVisibility = 0;
                priceTextColor = 0;
                // This default is read only under the same 0x38 mask, so it never selects a
                // drawable.
                giftDialogChecked = false;
            }
        } else {
            giftDialogGiftInfoGiftUrl = null;
            giftDialogGiftInfoGiftName = null;
            giftDialogPriceText = null;
            giftDialogBadgeFiveUrl = null;
            giftDialogCountText = null;
            nameTextColor = 0;
            dividerVisibility = 0;
            giftDialogChecked = false;
            badgeFourVisibility = 0;
            priceTextColor = 0;
            badgeTwoVisibility = 0;
            badgeOneVisibility = 0;
            badgeThreeVisibility = 0;
            giftIconAlpha = 0.0F;
            badgeSixVisibility = 0;
            badgeFiveVisibility = 0;
            countTextVisibility = 0;
        }
        Drawable giftDialogPriceIconSelected;
        // Example: a checked cell sets 0x200 above, so priceIconSelected is read here, while 0x100
        // stays clear and priceIcon stays null. An unchecked cell reverses this.
        if ((dirtyFlags & 0x200L) != 0 && giftDialog != null) {
            // read giftDialog.priceIconSelected
            giftDialogPriceIconSelected = giftDialog.priceIconSelected;
        } else {
            giftDialogPriceIconSelected = null;
        }
        // priceIcon is read only when this pass found the cell unchecked, which is recorded in bit
        // 0x100.
        Drawable giftDialogPriceIcon = (dirtyFlags & 0x100L) != 0 && giftDialog != null ? giftDialog.priceIcon : null;
        long dirtyCheckedDrawable = dirtyFlags & 0x38L;
        // Under the checked mask, a checked cell gets priceIconSelected and an unchecked one gets
        // priceIcon. Either may be null when giftDialog is null.
        Drawable giftDialogPriceIconSelectedGiftDialogPriceIcon = dirtyCheckedDrawable != 0
                ? giftDialogChecked ? giftDialogPriceIconSelected : giftDialogPriceIcon
                : noDrawable;
        // The two colours, the divider and the drawable all depend on the checked value, so they
        // are written together under one mask.
        if (dirtyCheckedDrawable != 0) {
            // The drawable goes on the start of nameText, and nameText also receives priceText's
            // string below. The cell shows a price with an icon in that view.
            TextViewBindingAdapter.setDrawableStart(this.nameText, giftDialogPriceIconSelectedGiftDialogPriceIcon);
            this.nameText.setTextColor(nameTextColor);
            this.priceText.setTextColor(priceTextColor);
            this.divider.setVisibility(dividerVisibility);
        }
        // The string from the priceText observable goes into the nameText view, under the price
        // mask 0x31.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, giftDialogPriceText);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Everything written in this block comes from plain model fields, so it runs only on a
            // model swap or a full invalidate.
            ViewAdapter.setNomalUrl(this.giftIcon, giftDialogGiftInfoGiftUrl);
            // The gift name is written into the priceText view. The two text views carry swapped
            // roles relative to their field names.
            TextViewBindingAdapter.setText(this.priceText, giftDialogGiftInfoGiftName);
            this.badgeOne.setVisibility(badgeOneVisibility);
            this.badgeTwo.setVisibility(badgeTwoVisibility);
            this.badgeThree.setVisibility(badgeThreeVisibility);
            this.badgeFour.setVisibility(badgeFourVisibility);
            // The badgeFive URL is handed to the adapter even when it is empty. The next line then
            // hides the view.
            ViewAdapter.setNomalUrl(this.badgeFive, giftDialogBadgeFiveUrl);
            this.badgeFive.setVisibility(badgeFiveVisibility);
            this.badgeSix.setVisibility(badgeSixVisibility);
            // setAlpha on views needs API 11, so older builds skip dimming.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.giftIcon.setAlpha(giftIconAlpha);
            }
        }
        // The count text and its visibility use separate masks, so a countText update leaves
        // visibility alone and a selectable change leaves the text alone.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.countText, giftDialogCountText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.countText.setVisibility(countTextVisibility);
        }
    }
}
