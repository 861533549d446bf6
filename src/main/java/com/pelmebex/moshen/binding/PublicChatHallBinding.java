/*
 * Concrete data binding for a layout whose six child views are found by id and passed to the
 * superclass; the root LinearLayout is kept in a private field. It accepts one bindable variable,
 * a data bean set through setDataBean or through setVariable with id 9. Its binding pass writes
 * nothing to the views and only clears the dirty flags.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.core.noble.AllServiceGiftProtocol;
import com.pelmebex.moshen.R;

public class PublicChatHallBinding extends ActivityPublicChatHallBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the six ids to slots 1 to 6; slot 0 holds the root, hence the 7 slots passed to
     * mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdsMap = new android.util.SparseIntArray();
    static {
        viewIdsMap.put(R.id.cl_title, 1);
        viewIdsMap.put(R.id.iv_back, 2);
        viewIdsMap.put(R.id.stl_public_chat_hall, 3);
        viewIdsMap.put(R.id.iv_more, 4);
        viewIdsMap.put(R.id.rl_message_layout, 5);
        viewIdsMap.put(R.id.vp_public_chat_hall, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout2;

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    public PublicChatHallBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdsMap));
    }
    public void setDataBean(@Nullable AllServiceGiftProtocol.DataBean dataBean) {


        // Stores the bean in the inherited mDataBean field only; no dirty bit is set and no rebind
        // is requested.
        this.mDataBean = dataBean;

    }
    @Override
    protected void executeBindings(){
        // Clearing the flags makes hasPendingBindings return false after a pass; there are no view
        // expressions to evaluate.
        synchronized(this) {
            dirtyFlags = 0;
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
            // 0x2 is nonzero, so hasPendingBindings reports true until the requested pass runs.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the binding variable id of dataBean
        if (9 == variableId) {

            // Throws ClassCastException if the object is not a DataBean; any other id returns
            // false.
            setDataBean((AllServiceGiftProtocol.DataBean) variable);

        }
        else {

            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private PublicChatHallBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        // Slot 0 is the root LinearLayout. Its binding tag is cleared so that setRootTag can store
        // this binding on the root view.
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
