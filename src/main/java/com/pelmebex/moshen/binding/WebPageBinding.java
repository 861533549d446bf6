/*
 * Binds a web page layout: a LinearLayout root holding a title bar, a right-hand title text, a
 * progress bar and a WebView. They are found by id into a 5-slot array and handed to
 * WebPageBaseBinding. No variables are declared, so the work ends at mapping the views;
 * invalidateAll sets one pending bit that executeBindings clears.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class WebPageBinding extends WebPageBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        // These ids fill slots 1 to 4, and the constructor reorders them into the base's
        // parameters: progress bar, title, right text, WebView.
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.tv_title_right, 2);
        viewIds.put(R.id.progress_bar, 3);
        viewIds.put(R.id.webview, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public WebPageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root in slot 0 plus the four views below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private WebPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ProgressBar) bindings[3]
                , (com.pelmebex.moshen.base.TitleBar) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.webkit.WebView) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
