/*
 * Generated data binding for the team management screen: it fills the view fields of
 * TeamManagementBinding and keeps them in step with two variables, a TeamInfo and a click
 * listener. The constructor has mapBindings collect 43 views into an array. Slots 0 to 20 hold
 * views used in binding expressions; slots 21 to 42 come from the id table. Setters record which
 * input changed in dirtyFlags (0x1 team info, 0x2 listener, 0x4 everything) and ask for a rebind.
 * executeBindings then reads and clears the flags under a lock, and pushes text, avatar, switch
 * states and listeners only for the bits that are set.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.bindadapter.ViewAdapter;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;

/**
 * Holds no observable local fields, so it refreshes only when a setter runs or invalidateAll is
 * called.
 */
public class ActivityTeamManagementBinding extends TeamManagementBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to array slots 21 to 42, directly after the 21 slots (0 to 20) the
        // constructor reads for bound views, so together they fill the 43 slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 21);
        sViewsWithIds.put(R.id.iv_more, 22);
        sViewsWithIds.put(R.id.rl_team_office_position, 23);
        sViewsWithIds.put(R.id.rl_team_authentication, 24);
        sViewsWithIds.put(R.id.ll_team_manage_label, 25);
        sViewsWithIds.put(R.id.ll_team_manage_container, 26);
        sViewsWithIds.put(R.id.tv_team_icon, 27);
        sViewsWithIds.put(R.id.iv_team_icon_more, 28);
        sViewsWithIds.put(R.id.v_div_1, 29);
        sViewsWithIds.put(R.id.tv_team_name, 30);
        sViewsWithIds.put(R.id.iv_team_name_more, 31);
        sViewsWithIds.put(R.id.v_div_2, 32);
        sViewsWithIds.put(R.id.tv_set_team_managers, 33);
        sViewsWithIds.put(R.id.iv_set_team_managers_more, 34);
        sViewsWithIds.put(R.id.v_div_3, 35);
        sViewsWithIds.put(R.id.tv_team_mute_member, 36);
        sViewsWithIds.put(R.id.iv_team_mute_member_more, 37);
        sViewsWithIds.put(R.id.v_div_4, 38);
        sViewsWithIds.put(R.id.tv_team_join_auth, 39);
        sViewsWithIds.put(R.id.v_div_5, 40);
        sViewsWithIds.put(R.id.tv_team_group_statistics, 41);
        sViewsWithIds.put(R.id.iv_team_group_statistics_more, 42);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * These five TextViews receive bound text but are not fields of the base class, so this class
     * keeps its own references, taken from slots 11, 13, 15, 19 and 3.
     */
    @NonNull
    private final TextView tvTeamName;
    @NonNull
    private final TextView tvTeamManagerCount;
    @NonNull
    private final TextView tvTeamMuteCount;
    @NonNull
    private final TextView tvTeamAmount;
    @NonNull
    private final TextView tvTeamRole;
    // variables
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and returns an array indexed by slot, which the
     * private constructor turns into typed fields.
     */
    public ActivityTeamManagementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private ActivityTeamManagementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange ignoring
        // every field id.
        super(bindingComponent, root, 0
                , (Button) bindings[20]
                , (ImageView) bindings[22]
                , (ImageView) bindings[34]
                , (ImageView) bindings[42]
                , (RoundedImageView) bindings[9]
                , (ImageView) bindings[28]
                , (ImageView) bindings[37]
                , (ImageView) bindings[31]
                , (LinearLayout) bindings[26]
                , (TextView) bindings[25]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[18]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[12]
                , (RelativeLayout) bindings[24]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[16]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[14]
                , (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[23]
                , (IOSSwitchView) bindings[17]
                , (IOSSwitchView) bindings[5]
                , (TitleBar) bindings[21]
                , (TextView) bindings[33]
                , (TextView) bindings[6]
                , (TextView) bindings[41]
                , (TextView) bindings[27]
                , (TextView) bindings[39]
                , (TextView) bindings[2]
                , (TextView) bindings[36]
                , (TextView) bindings[30]
                , (View) bindings[29]
                , (View) bindings[32]
                , (View) bindings[35]
                , (View) bindings[38]
                , (View) bindings[40]
        );
        // Clears the tags that mapBindings used to locate the bound views, so those tags are not
        // left on the views.
        this.btnAction.setTag(null);
        this.ivHead.setTag(null);
        // Slot 0 is the layout root, and the cast requires it to be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTeamName = (TextView) bindings[11];
        this.tvTeamName.setTag(null);
        this.tvTeamManagerCount = (TextView) bindings[13];
        this.tvTeamManagerCount.setTag(null);
        this.tvTeamMuteCount = (TextView) bindings[15];
        this.tvTeamMuteCount.setTag(null);
        this.tvTeamAmount = (TextView) bindings[19];
        this.tvTeamAmount.setTag(null);
        this.tvTeamRole = (TextView) bindings[3];
        this.tvTeamRole.setTag(null);
        this.rlItem1.setTag(null);
        this.rlItem2.setTag(null);
        this.rlItem3.setTag(null);
        this.rlItem4.setTag(null);
        this.rlItem6.setTag(null);
        this.rlItem7.setTag(null);
        this.rlItem8.setTag(null);
        this.rlItem9.setTag(null);
        this.rlItem10.setTag(null);
        this.switchNotify.setTag(null);
        this.switchMute.setTag(null);
        this.tvValue2.setTag(null);
        this.tvValue6.setTag(null);
        // Stores this binding on the root view, so the binding can later be fetched from the view.
        setRootTag(root);
        // Leaves the first pass with every section pending, so all views are filled before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x4 alone selects every section. 0x4 & 0x5 and 0x4 &
            // 0x6 are both non-zero, so team data and listeners are both rebound.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pending update, including the 0x4 full refresh.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 and 4 are the generated ids for teamInfo and clickListener, the same values passed to
        // notifyPropertyChanged. Any other id returns false so the caller knows it was not
        // handled. A value of the wrong type throws a ClassCastException at the cast.
        if (25 == variableId) {
            setTeamInfo((TeamInfo) variable);
        } else if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTeamInfo(@Nullable TeamInfo teamInfo) {
        // The field is written outside the lock, and only the flag update is synchronized.
        // executeBindings reads the field after it takes the flag snapshot.
        this.teamInfo = teamInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // Only schedules executeBindings, so several setters called in a row are covered by one
        // binding pass.
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable local fields, every change notification is reported as not handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under one lock means a setter that runs during binding sets a fresh
        // bit for the next pass instead of losing its change.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        TeamInfo teamInfo = this.teamInfo;
        java.lang.String teamInfoIcon = null;
        java.lang.String teamInfoRoleRoleName = null;
        java.lang.String teamInfoManagerCountTvTeamManagerCountAndroidStringTextTeamManagerCountTeamInfoManagerCount = null;
        double teamInfoTotalAmount = 0;
        java.lang.String teamInfoTotalAmountMyFamilyMoneyName = null;
        java.lang.String teamInfoDisabledCountTvTeamMuteCountAndroidStringTextTeamMuteMemberCountTeamInfoDisabledCount = null;
        java.lang.String teamInfoTotalAmountNumberFormatUtilFTeamInfoTotalAmountMyFamilyMoneyName = null;
        java.lang.String teamInfoMemberCountTvValue6AndroidStringTextTeamMemberCountTeamInfoMemberCount = null;
        java.lang.String teamInfoName = null;
        boolean teamInfoVerify = false;
        boolean teamInfoPromt = false;
        int teamInfoManagerCount = 0;
        int teamInfoRole = 0;
        int teamInfoDisabledCount = 0;
        java.lang.String androidStringTextTeamJoinAuthOnAndroidStringTextTeamJoinAuthOff = null;
        int teamInfoMemberCount = 0;
        java.lang.String teamInfoTotalAmountNumberFormatUtilFTeamInfoTotalAmount = null;
        View.OnClickListener clickListener = this.clickListener;
        FamilyInfo myFamily = null;

        // 0x5 covers the teamInfo bit (0x1) and the full-refresh bit (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null teamInfo the locals keep their defaults: null strings, zero counts and
            // false switches. The count strings are then formatted with 0.
            if (teamInfo != null) {
                teamInfoIcon = teamInfo.getIcon();
                teamInfoTotalAmount = teamInfo.getTotalAmount();
                teamInfoName = teamInfo.getName();
                teamInfoPromt = teamInfo.isPromt();
                teamInfoManagerCount = teamInfo.getManagerCount();
                teamInfoRole = teamInfo.getRole();
                teamInfoDisabledCount = teamInfo.getDisabledCount();
                teamInfoMemberCount = teamInfo.getMemberCount();
                teamInfoVerify = teamInfo.isVerify();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (teamInfoVerify) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read FamilyModel.Instance().getMyFamily()
            myFamily = FamilyModel.Instance().getMyFamily();
            if (myFamily != null) {
                // read FamilyModel.Instance().getMyFamily().getMoneyName()
                teamInfoTotalAmountMyFamilyMoneyName = myFamily.getMoneyName();
            }

            teamInfoTotalAmountNumberFormatUtilFTeamInfoTotalAmount = NumberFormatUtil.format(teamInfoTotalAmount);
            // read tvTeamManagerCount.getResources().getString(R.string.text_team_manager_count, teamInfo.getManagerCount())
            teamInfoManagerCountTvTeamManagerCountAndroidStringTextTeamManagerCountTeamInfoManagerCount = tvTeamManagerCount.getResources().getString(R.string.text_team_manager_count, teamInfoManagerCount);
            // read com.pelmebex.core.team.bean.TeamMemberInfo.getTeamMemberRoleName(teamInfo.getRole())
            teamInfoRoleRoleName = TeamMemberInfo.getTeamMemberRoleName(teamInfoRole);
            // read tvTeamMuteCount.getResources().getString(R.string.text_team_mute_member_count, teamInfo.getDisabledCount())
            teamInfoDisabledCountTvTeamMuteCountAndroidStringTextTeamMuteMemberCountTeamInfoDisabledCount = tvTeamMuteCount.getResources().getString(R.string.text_team_mute_member_count, teamInfoDisabledCount);
            // read tvValue6.getResources().getString(R.string.text_team_member_count, teamInfo.getMemberCount())
            teamInfoMemberCountTvValue6AndroidStringTextTeamMemberCountTeamInfoMemberCount = tvValue6.getResources().getString(R.string.text_team_member_count, teamInfoMemberCount);

            // read NumberFormatUtil.format(teamInfo.getTotalAmount()) + FamilyModel.Instance().getMyFamily().getMoneyName()
            teamInfoTotalAmountNumberFormatUtilFTeamInfoTotalAmountMyFamilyMoneyName = teamInfoTotalAmountNumberFormatUtilFTeamInfoTotalAmount + teamInfoTotalAmountMyFamilyMoneyName;
            // read teamInfo.isVerify() ? R.string.text_team_join_auth_on : R.string.text_team_join_auth_off
            androidStringTextTeamJoinAuthOnAndroidStringTextTeamJoinAuthOff = teamInfoVerify ? tvValue2.getResources().getString(R.string.text_team_join_auth_on) : tvValue2.getResources().getString(R.string.text_team_join_auth_off);
        }
        // 0x6 covers the listener bit (0x2) and the full-refresh bit. One listener is shared by
        // the button, every row and both switches, so it has to tell them apart itself, for
        // example by view id. A null listener clears the listeners on all of them.
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnAction.setOnClickListener(clickListener);
            this.rlItem1.setOnClickListener(clickListener);
            this.rlItem2.setOnClickListener(clickListener);
            this.rlItem3.setOnClickListener(clickListener);
            this.rlItem4.setOnClickListener(clickListener);
            this.rlItem6.setOnClickListener(clickListener);
            this.rlItem7.setOnClickListener(clickListener);
            this.rlItem8.setOnClickListener(clickListener);
            this.rlItem9.setOnClickListener(clickListener);
            this.rlItem10.setOnClickListener(clickListener);
            this.switchNotify.setOnClickListener(clickListener);
            this.switchMute.setOnClickListener(clickListener);
        }
        // Views are written only after every value is computed, all under the same 0x5 condition
        // used above.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewAdapter.setAvatarUrl(this.ivHead, teamInfoIcon);
            TextViewBindingAdapter.setText(this.tvTeamName, teamInfoName);
            TextViewBindingAdapter.setText(this.tvTeamManagerCount, teamInfoManagerCountTvTeamManagerCountAndroidStringTextTeamManagerCountTeamInfoManagerCount);
            TextViewBindingAdapter.setText(this.tvTeamMuteCount, teamInfoDisabledCountTvTeamMuteCountAndroidStringTextTeamMuteMemberCountTeamInfoDisabledCount);
            TextViewBindingAdapter.setText(this.tvTeamAmount, teamInfoTotalAmountNumberFormatUtilFTeamInfoTotalAmountMyFamilyMoneyName);
            TextViewBindingAdapter.setText(this.tvTeamRole, teamInfoRoleRoleName);
            // switchNotify follows isVerify and switchMute follows isPromt, as read from teamInfo.
            ViewAdapter.setIsOn(this.switchNotify, teamInfoVerify);
            ViewAdapter.setIsOn(this.switchMute, teamInfoPromt);
            // tvValue2 gets the on or off join-auth string, chosen by the same verify flag that
            // drives switchNotify.
            TextViewBindingAdapter.setText(this.tvValue2, androidStringTextTeamJoinAuthOnAndroidStringTextTeamJoinAuthOff);
            TextViewBindingAdapter.setText(this.tvValue6, teamInfoMemberCountTvValue6AndroidStringTextTeamMemberCountTeamInfoMemberCount);
        }
    }
}
