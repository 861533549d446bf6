/*
 * Binds the pager and delete button of BigPhotoActivity by view id, failing with a descriptive
 * error when a required view is missing; unbind clears both fields and the stored target.
 */
package com.pelmebex.moshen.community.photo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public class BigPhotoActivity_ViewBinding implements Unbinder {
    private BigPhotoActivity target;

    @UiThread
    public BigPhotoActivity_ViewBinding(BigPhotoActivity target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", PreviewViewPager.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigPhotoActivity target = this.target;
        // A second unbind throws because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.ivDelete = null;
    }
}
