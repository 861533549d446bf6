/*
 * ButterKnife binder that fills the activity's @BindView fields from the source view. It also
 * routes clicks on the create button, the upload area and the member selector to onViewClicked.
 * Each lookup throws if its id is missing or has the wrong type, and names the field or method in
 * the message. The three clickable views are kept in fields so unbind can detach their listeners.
 * unbind nulls the target's fields and these references, and it rejects a second call.
 */
package com.pelmebex.moshen.module_hall.team.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public class CreateHallTeamActivity_ViewBinding implements Unbinder {
    private CreateHallTeamActivity target;

    private View stvCreateTeamView;
    private View viewUploadView;
    private View tvSelectMemberView;

    @UiThread
    public CreateHallTeamActivity_ViewBinding(final CreateHallTeamActivity target, View source) {
        this.target = target;

        View view;
        target.etTeamName = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'etTeamName'", EditText.class);
        // stv_create_team is both a bound field and a click source, so it is looked up once and
        // then cast to SuperTextView separately.
        view = Utils.findRequiredView(source, R.id.stv_create_team, "field 'stvCreateTeam' and method 'onViewClicked'");
        target.stvCreateTeam = Utils.castView(view, R.id.stv_create_team, "field 'stvCreateTeam'", SuperTextView.class);
        stvCreateTeamView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTeamIcon = Utils.findRequiredViewAsType(source, R.id.iv_team_icon, "field 'ivTeamIcon'", CircleImageView.class);
        target.rbPublicGroup = Utils.findRequiredViewAsType(source, R.id.rb_public_group, "field 'rbPublicGroup'", RadioButton.class);
        target.rbPrivateGroup = Utils.findRequiredViewAsType(source, R.id.rb_private_group, "field 'rbPrivateGroup'", RadioButton.class);
        target.rvSelectMembers = Utils.findRequiredViewAsType(source, R.id.rv_select_members, "field 'rvSelectMembers'", RecyclerView.class);
        target.tvLimitInfo = Utils.findRequiredViewAsType(source, R.id.tv_limit_info, "field 'tvLimitInfo'", TextView.class);
        // view_upload and tv_select_member have no activity fields; only their click handlers are
        // bound.
        view = Utils.findRequiredView(source, R.id.view_upload, "method 'onViewClicked'");
        viewUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_member, "method 'onViewClicked'");
        tvSelectMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateHallTeamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated unbind fail the null check above.
        this.target = null;

        target.etTeamName = null;
        target.stvCreateTeam = null;
        target.ivTeamIcon = null;
        target.rbPublicGroup = null;
        target.rbPrivateGroup = null;
        target.rvSelectMembers = null;
        target.tvLimitInfo = null;

        // Removing each listener drops the anonymous listener's reference to the activity, and
        // each view field is then cleared.
        stvCreateTeamView.setOnClickListener(null);
        stvCreateTeamView = null;
        viewUploadView.setOnClickListener(null);
        viewUploadView = null;
        tvSelectMemberView.setOnClickListener(null);
        tvSelectMemberView = null;
    }
}
