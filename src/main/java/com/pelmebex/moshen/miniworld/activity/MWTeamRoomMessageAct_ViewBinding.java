/*
 * Binds MWTeamRoomMessageAct to its content view. Eight required views are looked up by id into
 * the activity's fields. The setting icon, theme edit label and back icon get debounced click
 * listeners that all call onViewClicked, which tells them apart by view id. The constructor runs
 * on the UI thread with the inflated layout; unbind clears the fields and listeners and can
 * succeed only once.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class MWTeamRoomMessageAct_ViewBinding implements Unbinder {
    private MWTeamRoomMessageAct target;

    /**
     * Plain references to the three click targets, kept so unbind can remove their listeners after
     * the typed fields are nulled.
     */
    private View settingView;
    private View themeEditView;
    private View backView;

    @UiThread
    public MWTeamRoomMessageAct_ViewBinding(final MWTeamRoomMessageAct target, View view) {
        this.target = target;

        // The setting icon is both a field and a click target, so it is found once as a plain view
        // and then cast; the same instance gets the listener.
        View view1 = Utils.findRequiredView(view, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view1, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        settingView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.rootView = Utils.findRequiredView(view, R.id.root_view, "field 'rootView'");
        target.invalidTeamTipView = Utils.findRequiredView(view, R.id.invalid_team_tip, "field 'invalidTeamTipView'");
        target.invalidTeamTipText = Utils.findRequiredViewAsType(view, R.id.invalid_team_text, "field 'invalidTeamTipText'", TextView.class);

        // Same pattern as the setting icon: a single lookup serves both the typed field and the
        // click listener.
        View view2 = Utils.findRequiredView(view, R.id.tv_mini_world_group_theme_edit, "field 'tvThemeEdit' and method 'onViewClicked'");
        target.tvThemeEdit = Utils.castView(view2, R.id.tv_mini_world_group_theme_edit, "field 'tvThemeEdit'", TextView.class);
        themeEditView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.vsStartTips = Utils.findRequiredViewAsType(view, R.id.vs_start_mw_team_tips, "field 'vsStartTips'", ViewStub.class);
        target.tvTheme = Utils.findRequiredViewAsType(view, R.id.tv_mini_world_group_theme, "field 'tvTheme'", TextView.class);

        // The back icon has no field on the activity; only its listener is bound.
        backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MWTeamRoomMessageAct target = this.target;
        // A null target means unbind already ran, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSetting = null;
        target.tvTitle = null;
        target.rootView = null;
        target.invalidTeamTipView = null;
        target.invalidTeamTipText = null;
        target.tvThemeEdit = null;
        target.vsStartTips = null;
        target.tvTheme = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        settingView.setOnClickListener(null);
        settingView = null;
        themeEditView.setOnClickListener(null);
        themeEditView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
