/*
 * Connects SignInActivity to its inflated layout: the constructor looks up each required view by
 * id, stores it in the activity's matching field and gives four views a click listener that calls
 * target.onViewClicked. Those four views are also kept in this binding's own fields. unbind later
 * clears the activity fields, detaches those listeners and drops the references. The constructor
 * must therefore run once the layout exists, and unbind may run only once per binding.
 */
package com.pelmebex.moshen.radish.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.common.widget.TutuSwitchView;
import com.pelmebex.moshen.ui.widget.marqueeview.BetterMarqueeView;
import com.yy.mobile.rollingtextview.RollingTextView;

public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;

    /**
     * Only the views that got a click listener are kept here, because unbind needs them to detach
     * it; views bound only to a field are not kept.
     */
    private View tvSignInOpView;
    private View clRewardAnimContainerView;
    private View tvActivityRuleView;
    private View tvSignInNormalShareView;

    /**
     * Any lookup below throws if the id is missing from source or the view has a different class.
     * The quoted description only feeds that error message, naming the field or method that needed
     * the view.
     */
    @UiThread
    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;


        target.bmvSignIn = Utils.findRequiredViewAsType(source, R.id.bmv_sign_in, "field 'bmvSignIn'", BetterMarqueeView.class);
        target.switchSignInNotice = Utils.findRequiredViewAsType(source, R.id.switch_sign_in_notice, "field 'switchSignInNotice'", TutuSwitchView.class);
        View view;
        // This view fills a field and also takes a click handler, so it is looked up once untyped,
        // then cast for the field and kept in tvSignInOpView.
        view = Utils.findRequiredView(source, R.id.tv_sign_in_op, "field 'tvSignInOp' and method 'onViewClicked'");
        target.tvSignInOp = Utils.castView(view, R.id.tv_sign_in_op, "field 'tvSignInOp'", TextView.class);
        tvSignInOpView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that comes while an earlier
        // debounced click is still being handled, so quick repeated taps call onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ivHorn = Utils.findRequiredViewAsType(source, R.id.iv_horn, "field 'ivHorn'", ImageView.class);
        target.ivSignInLogo = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_logo, "field 'ivSignInLogo'", ImageView.class);
        target.stvExplain = Utils.findRequiredViewAsType(source, R.id.stv_explain, "field 'stvExplain'", SuperTextView.class);
        target.sclTop = Utils.findRequiredViewAsType(source, R.id.scl_top, "field 'sclTop'", ConstraintLayout.class);
        target.viewContentLine = Utils.findRequiredView(source, R.id.view_content_line, "field 'viewContentLine'");
        target.viewBgContent = Utils.findRequiredView(source, R.id.view_bg_content, "field 'viewBgContent'");
        target.lineLeftShort = Utils.findRequiredView(source, R.id.line_left_short, "field 'lineLeftShort'");
        target.tvPoolTips = Utils.findRequiredViewAsType(source, R.id.tv_pool_tips, "field 'tvPoolTips'", TextView.class);
        target.lineRightShort = Utils.findRequiredView(source, R.id.line_right_short, "field 'lineRightShort'");
        target.rtvGoldPool = Utils.findRequiredViewAsType(source, R.id.rtv_gold_pool, "field 'rtvGoldPool'", RollingTextView.class);
        target.tvAwardInfo = Utils.findRequiredViewAsType(source, R.id.tv_award_info, "field 'tvAwardInfo'", TextView.class);
        target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollView.class);
        target.ivRewardBg = Utils.findRequiredViewAsType(source, R.id.iv_reward_bg, "field 'ivRewardBg'", ImageView.class);
        target.ivRewardContent = Utils.findRequiredViewAsType(source, R.id.iv_reward_content, "field 'ivRewardContent'", ImageView.class);
        // The reward animation container uses the same onViewClicked as the other three clickable
        // views, so that method has to tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.cl_reward_anim_container, "field 'clRewardAnimContainer' and method 'onViewClicked'");
        target.clRewardAnimContainer = Utils.castView(view, R.id.cl_reward_anim_container, "field 'clRewardAnimContainer'", ConstraintLayout.class);
        clRewardAnimContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        target.rvRewardList = Utils.findRequiredViewAsType(source, R.id.rv_reward_list, "field 'rvRewardList'", RecyclerView.class);
        target.tvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_label_sign_day, "field 'tvSignDay'", TextView.class);
        target.mRewardTotal = Utils.findRequiredView(source, R.id.layout_total_reward, "field 'mRewardTotal'");
        // The rule text and the share text have no field in the activity. The binding's own fields
        // below are the only place they are held, which is just enough to remove their listeners
        // in unbind.
        view = Utils.findRequiredView(source, R.id.tv_activity_rule, "method 'onViewClicked'");
        tvActivityRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_in_normal_share, "method 'onViewClicked'");
        tvSignInNormalShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Calling unbind a second time throws IllegalStateException, because target is cleared before
     * anything else.
     */
    @Override
    @CallSuper
    public void unbind() {
        SignInActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the work below makes the check above fail on any later call, even
        // if this call stops partway.
        this.target = null;


        target.bmvSignIn = null;
        target.switchSignInNotice = null;
        target.tvSignInOp = null;
        target.titleBar = null;
        target.ivHorn = null;
        target.ivSignInLogo = null;
        target.stvExplain = null;
        target.sclTop = null;
        target.viewContentLine = null;
        target.viewBgContent = null;
        target.lineLeftShort = null;
        target.tvPoolTips = null;
        target.lineRightShort = null;
        target.rtvGoldPool = null;
        target.tvAwardInfo = null;
        target.svContainer = null;
        target.ivRewardBg = null;
        target.ivRewardContent = null;
        target.clRewardAnimContainer = null;
        target.rvRewardList = null;
        target.tvSignDay = null;
        target.mRewardTotal = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // holding on to it after unbind.
        tvSignInOpView.setOnClickListener(null);
        tvSignInOpView = null;
        clRewardAnimContainerView.setOnClickListener(null);
        clRewardAnimContainerView = null;
        tvActivityRuleView.setOnClickListener(null);
        tvActivityRuleView = null;
        tvSignInNormalShareView.setOnClickListener(null);
        tvSignInNormalShareView = null;
    }
}
