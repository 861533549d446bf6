/*
 * Concrete data binding for a layout with one bindable click listener, applied to nine views. The
 * public constructor maps the view tree into an 18-slot array and passes the slots to the
 * superclass. setClick records the listener, marks bit 0x1 dirty and requests a rebind.
 * executeBindings later snapshots and clears the dirty bits and, if bit 0x1 or the invalidate-all
 * bit 0x2 is set, sets the listener on every clickable view. A lock on the instance guards the
 * dirty bits between setter and pass.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class GiftOpenBinding extends GiftOpenBindingBase  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots 9 to 17. Slots 0 to 8 are filled by mapBindings from the root and
     * the views' binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdsMap = new android.util.SparseIntArray();
    static {
        viewIdsMap.put(R.id.tv_diamond_num, 9);
        viewIdsMap.put(R.id.tv_key_num, 10);
        viewIdsMap.put(R.id.iv_gift_anim, 11);
        viewIdsMap.put(R.id.tv_continuous_num, 12);
        viewIdsMap.put(R.id.tv_continuous_open, 13);
        viewIdsMap.put(R.id.edit_num, 14);
        viewIdsMap.put(R.id.ll_prize_hint, 15);
        viewIdsMap.put(R.id.svga_open, 16);
        viewIdsMap.put(R.id.svga_gift_bg, 17);
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        // The |= is a read-modify-write, so it runs under the same lock as the snapshot-and-clear
        // in executeBindings; otherwise the 0x1 bit could be lost.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 4 is the binding variable id of clickHandler
        notifyPropertyChanged(4);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row collapse into one pass.
        super.requestRebind();
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    public GiftOpenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the highest index, 17, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIdsMap));
    }
    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setClick arriving mid-pass sets a
        // fresh bit and triggers another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the listener once, so all nine views get the same instance even if setClick runs
        // meanwhile.
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        // 0x3 covers the listener bit 0x1 and the invalidate-all bit 0x2. For example, right after
        // construction the flags are 0x2, so the first pass sets the current listener, null if
        // none, on all nine views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivBox.setOnClickListener(clickHandler);
            this.ivOpen.setOnClickListener(clickHandler);
            this.ivOne.setOnClickListener(clickHandler);
            this.ivTen.setOnClickListener(clickHandler);
            this.ivBack.setOnClickListener(clickHandler);
            this.ivTop.setOnClickListener(clickHandler);
            this.panel.setOnClickListener(clickHandler);
            this.tvKeyCut.setOnClickListener(clickHandler);
            this.tvManMoney.setOnClickListener(clickHandler);
        }
    }
    @Override
    public boolean hasPendingBindings(){
        synchronized (this) {
            return (dirtyFlags) != 0;
        }
    }
    @Override
    public void invalidateAll(){
        synchronized(this) {
            // Assigns rather than ORs, dropping a pending 0x1; 0x2 alone still passes the 0x3
            // test, so the listener is reapplied anyway.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {

            // A value of another type throws ClassCastException; any other id returns false.
            setClick((android.view.View.OnClickListener) variable);

        }
        else {

            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields, so no field change ever arrives here.
        return false;
    }
    private GiftOpenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not index order. For example, the
        // EditText from slot 14 comes first and the root ConstraintLayout from slot 0 tenth, so
        // each cast must stay paired with its slot.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[17]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        // Clears the binding tags the layout placed on the nine bound views, leaving their tags
        // free for other use.
        this.ivBox.setTag(null);
        this.ivOpen.setTag(null);
        this.ivOne.setTag(null);
        this.ivTen.setTag(null);
        this.ivBack.setTag(null);
        this.ivTop.setTag(null);
        this.panel.setTag(null);
        this.tvKeyCut.setTag(null);
        this.tvManMoney.setTag(null);
        // Records this binding on the root view so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Marks the state dirty and schedules the first pass, which applies the current listener.
        invalidateAll();
    }

}
