/*
 * Binds three variables, customized, level and clickListener, to the views of a card layout and
 * applies them lazily. Each setter stores its value, sets one bit in dirtyFlags, notifies the
 * property change and requests a rebind. executeBindings later takes a snapshot of the bits and
 * updates only the views whose inputs changed. The constructor maps the view tree once into an
 * index array, hands the views to the base class and calls invalidateAll, so the first pass sets
 * every view.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmebex.moshen.R;

public class CpMpBinding extends CpMpBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each child id to its slot in the 14-entry bindings array; slots 0 to 3 are not listed
   * here and hold the root and the three views whose tags the constructor clears.
   */
  @Nullable
  private static final SparseIntArray idToIndex = new SparseIntArray();

  static {
    idToIndex.put(R.id.layout_mp_current, 4);
    idToIndex.put(R.id.tv_level_current, 5);
    idToIndex.put(R.id.iv_cp_level_current, 6);
    idToIndex.put(R.id.layout_mp_next, 7);
    idToIndex.put(R.id.tv_level_next, 8);
    idToIndex.put(R.id.iv_cp_level_next, 9);
    idToIndex.put(R.id.btn_require_current, 10);
    idToIndex.put(R.id.btn_require_next, 11);
    idToIndex.put(R.id.edit_cp_mp_customized, 12);
    idToIndex.put(R.id.tv_cp_mp_customized, 13);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public CpMpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and fills a 14-slot array; the count must stay one above the
    // highest slot used, 13.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, idToIndex));
  }

  private CpMpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order here must match the base class constructor parameters. Passing 0 as the local
    // field count means no observable fields are tracked, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (ImageView) bindings[10]
        , (ImageView) bindings[11]
        , (EditText) bindings[12]
        , (Group) bindings[2]
        , (Group) bindings[3]
        , (ImageView) bindings[6]
        , (ImageView) bindings[9]
        , (ImageView) bindings[1]
        , (ConstraintLayout) bindings[4]
        , (ConstraintLayout) bindings[7]
        , (TextView) bindings[13]
        , (TextView) bindings[5]
        , (TextView) bindings[8]
        );
    // The views taken from slots 1 to 3, and the root below, have their tags set back to null once
    // they are mapped.
    this.groupLevel.setTag(null);
    this.groupCustomized.setTag(null);
    this.ivCustomized.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets flag 0x8, which is part of each of the masks 0x9, 0xa and 0xc in executeBindings, so
    // the first pass refreshes every view.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (6 == variableId) {
      setCustomized((Boolean) variable);
    }
    else if (18 == variableId) {
      setLevel((Integer) variable);
    }
    else if (4 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCustomized(@Nullable Boolean Customized) {
    this.customized = Customized;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  public void setLevel(@Nullable Integer Level) {
    this.level = Level;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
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
    // Copying and zeroing the flags under the lock means a setter that runs while views are being
    // updated sets its bit again for the next pass, instead of having it cleared.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean Customized = this.customized;
    Integer Level = this.level;
    View.OnClickListener ClickListener = this.clickListener;
    int customizedImage = 0;
    boolean CustomizedBoolean = false;
    int LevelInteger0 = 0;
    boolean levelIsOne = false;
    boolean levelIsZero = false;
    int groupLevelVisibility = 0;
    int groupCustomizedVisibility = 0;
    int cardBackground = 0;

    // Mask 0x9 is the customized bit plus the full-refresh bit. safeUnbox turns a null Boolean
    // into false, so a null customized shows the disable image.
    if ((dirtyFlags & 0x9L) != 0) {
      CustomizedBoolean = ViewDataBinding.safeUnbox(Customized);
      if ((dirtyFlags & 0x9L) != 0) {
        if (CustomizedBoolean) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }
      if (CustomizedBoolean) {
          customizedImage = R.mipmap.ic_cp_mp_customized_enable;
      }
      else {
          customizedImage = R.mipmap.ic_cp_mp_customized_disable;
      }
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // A null level unboxes to 0. Example: setLevel(0) gives groupLevel 0 (View.VISIBLE),
      // groupCustomized 8 (View.GONE) and the apply background. Level 1 gives groupLevel GONE,
      // groupCustomized VISIBLE and the customized background. Level 2 shows both groups with the
      // customized background.
      LevelInteger0 = ViewDataBinding.safeUnbox(Level);
      levelIsOne = LevelInteger0 == 1;
      levelIsZero = LevelInteger0 == 0;
      if ((dirtyFlags & 0xaL) != 0) {
        if (levelIsOne) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }
      if ((dirtyFlags & 0xaL) != 0) {
        if (levelIsZero) {
            dirtyFlags |= 0x20L | 0x800L;
        }
        else {
            dirtyFlags |= 0x10L | 0x400L;
        }
      }
      groupLevelVisibility = levelIsOne ? 8 : 0;
      cardBackground = levelIsZero ? R.mipmap.bg_cp_mp_card_apply : R.mipmap.bg_cp_mp_card_customized;
      groupCustomizedVisibility = levelIsZero ? 8 : 0;
    }

    if ((dirtyFlags & 0xaL) != 0) {
      groupLevel.setVisibility(groupLevelVisibility);
      groupCustomized.setVisibility(groupCustomizedVisibility);
      this.rootLayout.setBackgroundResource(cardBackground);
    }
    // The listener is reapplied only when bit 0x4 or the refresh bit is set, and a null listener
    // is set as it is.
    if ((dirtyFlags & 0xcL) != 0) {
      ivCustomized.setOnClickListener(ClickListener);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.ivCustomized.setImageResource(customizedImage);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): customized
        flag 1 (0x2L): level
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
