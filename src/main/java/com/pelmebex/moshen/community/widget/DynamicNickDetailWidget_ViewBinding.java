/*
 * Binds the nine DynamicNickDetailWidget view fields from a source view and can later clear them.
 * The constructor resolves each id with Utils.findRequiredViewAsType, which fails if an id is
 * missing or has the wrong type. It also keeps the target, so unbind can later set those same
 * fields back to null. Only one unbind per binding succeeds.
 */
package com.pelmebex.moshen.community.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class DynamicNickDetailWidget_ViewBinding implements Unbinder {
    private DynamicNickDetailWidget target;

    @UiThread
    public DynamicNickDetailWidget_ViewBinding(DynamicNickDetailWidget target, View source) {
        // Kept so that unbind knows which widget's fields to clear.
        this.target = target;

        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.llGenderAge = Utils.findRequiredViewAsType(source, R.id.ll_gender_age, "field 'llGenderAge'", LinearLayout.class);
        target.ivUserWealthLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_wealth_level, "field 'ivUserWealthLevel'", ImageView.class);
        target.ivUserCharmLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_charm_level, "field 'ivUserCharmLevel'", ImageView.class);
        target.inOfficialMask = Utils.findRequiredViewAsType(source, R.id.in_official_mask, "field 'inOfficialMask'", ConstraintLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DynamicNickDetailWidget target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.tvNick = null;
        target.ivGender = null;
        target.ivVipIcon = null;
        target.tvAge = null;
        target.llGenderAge = null;
        target.ivUserWealthLevel = null;
        target.ivUserCharmLevel = null;
        target.inOfficialMask = null;
        target.tvTime = null;
    }
}
