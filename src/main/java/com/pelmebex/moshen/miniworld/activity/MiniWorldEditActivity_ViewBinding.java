/*
 * Binds MiniWorldEditActivity's view fields to the views in its layout, and clears them again on
 * unbind. The constructor looks up each of the sixteen fields by resource id through
 * Utils.findRequiredViewAsType. That call fails if a view is missing or has the wrong type, so the
 * layout must contain every id. The description string given with each lookup names the field in
 * that failure. unbind nulls the same sixteen fields, and it can run only once per binding.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class MiniWorldEditActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled; null after unbind, which marks the bindings as cleared.
     */
    private MiniWorldEditActivity target;

    @UiThread
    public MiniWorldEditActivity_ViewBinding(MiniWorldEditActivity target, View source) {
        this.target = target;

        target.tvWorldEditClassifyValue = Utils.findRequiredViewAsType(source, R.id.tv_world_edit_classify_value, "field 'tvWorldEditClassifyValue'", TextView.class);
        target.tvWorldEditClassifyChoose = Utils.findRequiredViewAsType(source, R.id.tv_world_edit_classify_choose, "field 'tvWorldEditClassifyChoose'", TextView.class);
        target.tvWorldEditNameLimit = Utils.findRequiredViewAsType(source, R.id.tv_world_edit_name_limit, "field 'tvWorldEditNameLimit'", TextView.class);
        target.etvWorldEditName = Utils.findRequiredViewAsType(source, R.id.etv_world_edit_name, "field 'etvWorldEditName'", EditText.class);
        target.tvWorldEditDescriptionLimit = Utils.findRequiredViewAsType(source, R.id.tv_world_edit_description_limit, "field 'tvWorldEditDescriptionLimit'", TextView.class);
        target.etvWorldEditDescription = Utils.findRequiredViewAsType(source, R.id.etv_world_edit_description, "field 'etvWorldEditDescription'", EditText.class);
        target.tvWorldEditNoticeLimit = Utils.findRequiredViewAsType(source, R.id.tv_world_edit_notice_limit, "field 'tvWorldEditNoticeLimit'", TextView.class);
        target.etvWorldEditNotice = Utils.findRequiredViewAsType(source, R.id.etv_world_edit_notice, "field 'etvWorldEditNotice'", EditText.class);
        target.ivWorldEditCoverAdd = Utils.findRequiredViewAsType(source, R.id.iv_world_edit_cover_add, "field 'ivWorldEditCoverAdd'", ImageView.class);
        target.ivWorldEditCover = Utils.findRequiredViewAsType(source, R.id.iv_world_edit_cover, "field 'ivWorldEditCover'", ImageView.class);
        target.layoutWorldEditCoverClick = Utils.findRequiredViewAsType(source, R.id.layout_world_edit_cover_click, "field 'layoutWorldEditCoverClick'", ConstraintLayout.class);
        target.rbWorldEditPermissionLimited = Utils.findRequiredViewAsType(source, R.id.rb_world_edit_permission_limited, "field 'rbWorldEditPermissionLimited'", RadioButton.class);
        target.rbWorldEditPermissionUnlimited = Utils.findRequiredViewAsType(source, R.id.rb_world_edit_permission_unlimited, "field 'rbWorldEditPermissionUnlimited'", RadioButton.class);
        target.rgWorldEditPermission = Utils.findRequiredViewAsType(source, R.id.rg_world_edit_permission, "field 'rgWorldEditPermission'", RadioGroup.class);
        target.tvWorldEditSave = Utils.findRequiredViewAsType(source, R.id.tv_world_edit_save, "field 'tvWorldEditSave'", TextView.class);
        target.tvWorldEditQuestion = Utils.findRequiredViewAsType(source, R.id.tv_world_edit_question, "field 'tvWorldEditQuestion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniWorldEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvWorldEditClassifyValue = null;
        target.tvWorldEditClassifyChoose = null;
        target.tvWorldEditNameLimit = null;
        target.etvWorldEditName = null;
        target.tvWorldEditDescriptionLimit = null;
        target.etvWorldEditDescription = null;
        target.tvWorldEditNoticeLimit = null;
        target.etvWorldEditNotice = null;
        target.ivWorldEditCoverAdd = null;
        target.ivWorldEditCover = null;
        target.layoutWorldEditCoverClick = null;
        target.rbWorldEditPermissionLimited = null;
        target.rbWorldEditPermissionUnlimited = null;
        target.rgWorldEditPermission = null;
        target.tvWorldEditSave = null;
        target.tvWorldEditQuestion = null;
    }
}
