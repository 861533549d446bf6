/*
 * Binds a profile page layout to one UserInfo and one click listener. setUserInfo sets dirty bit
 * 0x1, setClickHandler sets 0x2, and invalidateAll sets 0x4; each one requests a rebind.
 * executeBindings refreshes user data when 0x5 matches and reassigns listeners when 0x6 matches.
 * While computing, it ORs extra bits from 0x8 to 0x100 into its local copy to record which side of
 * each condition was chosen, and bit 0x40 decides whether the fallback avatar is read. The shared
 * flags are only touched inside synchronized(this).
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public class UserInfoPageBinding extends FragmentMeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without expressions fill slots 22 to 54. The array size of 55 covers slots 0 to 54,
     * and the lower slots hold the tagged views that have bindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_bg, 22);
        sViewsWithIds.put(R.id.iv_head_wear, 23);
        sViewsWithIds.put(R.id.layout_user_info, 24);
        sViewsWithIds.put(R.id.ll_id, 25);
        sViewsWithIds.put(R.id.tv_user_id, 26);
        sViewsWithIds.put(R.id.tv_constellation, 27);
        sViewsWithIds.put(R.id.ll_icon, 28);
        sViewsWithIds.put(R.id.iv_user_noble_level, 29);
        sViewsWithIds.put(R.id.iv_user_level, 30);
        sViewsWithIds.put(R.id.iv_user_charm, 31);
        sViewsWithIds.put(R.id.tv_anchor_grade, 32);
        sViewsWithIds.put(R.id.ll_user_relation, 33);
        sViewsWithIds.put(R.id.tv_user_attention_text, 34);
        sViewsWithIds.put(R.id.tv_user_fan_text, 35);
        sViewsWithIds.put(R.id.tv_red_dot, 36);
        sViewsWithIds.put(R.id.tv_user_visitor_text, 37);
        sViewsWithIds.put(R.id.tv_user_history_text, 38);
        sViewsWithIds.put(R.id.tv_diamond_num, 39);
        sViewsWithIds.put(R.id.iv_vip_icon, 40);
        sViewsWithIds.put(R.id.tv_vip_name, 41);
        sViewsWithIds.put(R.id.tv_vip_desc, 42);
        sViewsWithIds.put(R.id.fl_vip_seek, 43);
        sViewsWithIds.put(R.id.seek_bar_vip, 44);
        sViewsWithIds.put(R.id.tv_next_vip_name, 45);
        sViewsWithIds.put(R.id.ll_setting_entrance, 46);
        sViewsWithIds.put(R.id.view_pager_entrance, 47);
        sViewsWithIds.put(R.id.magic_indicator_entrance, 48);
        sViewsWithIds.put(R.id.ll_game, 49);
        sViewsWithIds.put(R.id.view_pager_game, 50);
        sViewsWithIds.put(R.id.magic_indicator_game, 51);
        sViewsWithIds.put(R.id.roll_view, 52);
        sViewsWithIds.put(R.id.tv_new_user_charge_end_time, 53);
        sViewsWithIds.put(R.id.tv_open_pm_mode, 54);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * These four bound views have no field in the superclass, so they are kept here. The three
     * text views show follow, fan and visit counts, and the image is shown only for users under
     * review.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public UserInfoPageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private UserInfoPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers are not in argument order; each cast must line up with the superclass
        // constructor's parameter at the same position.
        super(bindingComponent, root, 0
            , (com.pelmebex.moshen.common.widget.DragLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[43]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (android.widget.ImageView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[33]
            , (com.pelmebex.moshen.home.widget.MePageIndicatorView) bindings[48]
            , (com.pelmebex.moshen.home.widget.MePageIndicatorView) bindings[51]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView) bindings[52]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.ProgressBar) bindings[44]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[45]
            , (com.pelmebex.xchat_android_library.widget.DrawableCenterTextView) bindings[54]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[35]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[22]
            , (androidx.viewpager.widget.ViewPager) bindings[47]
            , (androidx.viewpager.widget.ViewPager) bindings[50]
            );
        // Binding tags used by mapBindings to locate these views are cleared now that the views
        // are held in fields.
        this.dragLayout.setTag(null);
        this.flNewUserCharge.setTag(null);
        this.ivMessage.setTag(null);
        this.civAvatar.setTag(null);
        this.llFollow.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.flBanner.setTag(null);
        this.meItemSkill.setTag(null);
        this.llLevel.setTag(null);
        this.llMedal.setTag(null);
        this.clHeader.setTag(null);
        this.scrollView.setTag(null);
        this.tvBadgeView.setTag(null);
        this.tvGiftCountView.setTag(null);
        this.flPmMode.setTag(null);
        this.llTags.setTag(null);
        this.llVisitors.setTag(null);
        this.tvPoint.setTag(null);
        this.llWallet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The first two bits belong to the two variables, so the full-rebind bit is 0x4.
                // For example, flags of 0x4 match both 0x5 and 0x6, so user data and listeners are
                // both applied.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 28 routes to setUserInfo and id 4 to setClickHandler. Any other id returns false, and
        // a wrong value type fails at the cast.
        if (28 == variableId) {
            setUserInfo((com.pelmebex.core.user.bean.UserInfo) variable);
        }
        else if (4 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.pelmebex.core.user.bean.UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
        // The handler is stored in clickListener, which is the field executeBindings reads when it
        // reassigns listeners.
        this.clickListener = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed atomically, so a setter running mid-bind sets a new bit and
        // triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean userInfoIsLiveTag = false;
        boolean userInfoIsEmptyTextUserInfoNewAvatar = false;
        boolean userInfoGenderEqual1 = false;
        java.lang.String userInfoStringVisitNum = null;
        com.pelmebex.core.user.bean.UserInfo userInfo = this.userInfo;
        int userInfoIsReviewViewVISIBLEViewGONE = 0;
        com.pelmebex.core.user.bean.LiveTagInfo userInfoUserInfoSkillVo = null;
        java.lang.String userInfoNewAvatar = null;
        java.lang.String userInfoNick = null;
        android.graphics.drawable.Drawable userInfoIsEmptyTextUserInfoNewAvatarUserInfoGenderEqual1ImageViewBindingAdapterSetImageDrawableViewGetContextDrawableIcMaleImageViewBindingAdapterSetImageDrawableViewGetContextDrawableIcFemale = null;
        java.lang.String userInfoStringFollowNum = null;
        java.lang.String userInfoStringFansNum = null;
        java.lang.String userInfoStringInRoomNum = null;
        java.lang.String userInfoAvatar = null;
        java.lang.String userInfoIsEmptyTextUserInfoNewAvatarUserInfoAvatarUserInfoNewAvatar = null;
        android.view.View.OnClickListener clickHandler = clickListener;
        int userInfoGender = 0;
        long userInfoFollowNum = 0;
        long userInfoFansNum = 0;
        boolean userInfoIsReview = false;
        long userInfoInRoomNum = 0;
        long userInfoVisitNum = 0;

        // For example, a call to setClickHandler alone leaves flags at 0x2. Since 0x2 & 0x5 is 0,
        // none of the user fields are reread, and only the listener block runs.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null userInfo the counts stay 0, strings stay null, gender stays 0 and
                // isReview stays false. Each count then renders as "0" through String.valueOf; for
                // example, a followNum of 1200 renders as "1200".
                if (userInfo != null) {
                    // read userInfo.followNum
                    userInfoFollowNum = userInfo.getFollowNum();
                    // read userInfo.fansNum
                    userInfoFansNum = userInfo.getFansNum();
                    // read userInfo.nick
                    userInfoNick = userInfo.getNick();
                    // read userInfo.newAvatar
                    userInfoNewAvatar = userInfo.getNewAvatar();
                    // read userInfo.gender
                    userInfoGender = userInfo.getGender();
                    // read userInfo.visitNum
                    userInfoVisitNum = userInfo.getVisitNum();
                    // read userInfo.userInfoSkillVo
                    userInfoUserInfoSkillVo = userInfo.getUserInfoSkillVo();
                    // read userInfo.isReview
                    userInfoIsReview = userInfo.isReview();
                    // read userInfo.inRoomNum
                    userInfoInRoomNum = userInfo.getInRoomNum();
                }
            // These bits live only in the local copy and record the isReview branch: 0x10 for true
            // and 0x8 for false.
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoIsReview) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read String.valueOf(userInfo.followNum)
                userInfoStringFollowNum = java.lang.String.valueOf(userInfoFollowNum);
                // read String.valueOf(userInfo.fansNum)
                userInfoStringFansNum = java.lang.String.valueOf(userInfoFansNum);
                // read TextUtils.isEmptyText(userInfo.newAvatar)
                userInfoIsEmptyTextUserInfoNewAvatar = com.pelmebex.core.utils.TextUtils.isEmptyText(userInfoNewAvatar);
                // read (userInfo.gender) == (1)
                userInfoGenderEqual1 = (userInfoGender) == (1);
                // read String.valueOf(userInfo.visitNum)
                userInfoStringVisitNum = java.lang.String.valueOf(userInfoVisitNum);
                // read userInfo.isReview ? View.VISIBLE : View.GONE
                userInfoIsReviewViewVISIBLEViewGONE = ((userInfoIsReview) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read String.valueOf(userInfo.inRoomNum)
                userInfoStringInRoomNum = java.lang.String.valueOf(userInfoInRoomNum);
            // Bit 0x40 is set when isEmptyText reports newAvatar as empty, and bit 0x20 otherwise.
            // The 0x40 bit is what allows the old avatar field to be read further down.
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoIsEmptyTextUserInfoNewAvatar) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Records the gender test in the local flags: 0x100 when gender is 1, and 0x80 for any
            // other value.
            if((dirtyFlags & 0x5L) != 0) {
                if(userInfoGenderEqual1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // Without skill info the live-tag flag stays false.
                if (userInfoUserInfoSkillVo != null) {
                    // read userInfo.userInfoSkillVo.liveTag
                    userInfoIsLiveTag = userInfoUserInfoSkillVo.isLiveTag();
                }


                // read (userInfo.gender) == (1) ? @drawable/ic_gender_male : @drawable/ic_gender_female
                userInfoIsEmptyTextUserInfoNewAvatarUserInfoGenderEqual1ImageViewBindingAdapterSetImageDrawableViewGetContextDrawableIcMaleImageViewBindingAdapterSetImageDrawableViewGetContextDrawableIcFemale = ((userInfoGenderEqual1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivMessage.getContext(), R.drawable.ic_gender_male)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivMessage.getContext(), R.drawable.ic_gender_female)));
        }

        // The fallback avatar is fetched only when newAvatar counted as empty. Otherwise
        // userInfoAvatar stays null and the choice below never selects it.
        if ((dirtyFlags & 0x40L) != 0) {

                if (userInfo != null) {
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                }
        }

        // The avatar shown is avatar when isEmptyText(newAvatar) is true, and newAvatar otherwise.
        if ((dirtyFlags & 0x5L) != 0) {

                // read TextUtils.isEmptyText(userInfo.newAvatar) ? userInfo.avatar : userInfo.newAvatar
                userInfoIsEmptyTextUserInfoNewAvatarUserInfoAvatarUserInfoNewAvatar = ((userInfoIsEmptyTextUserInfoNewAvatar) ? (userInfoAvatar) : (userInfoNewAvatar));
        }
        // Thirteen views share this single handler, so it must distinguish clicks by the view it
        // receives. The block runs on the listener bit 0x2 or the full-rebind bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

            this.dragLayout.setOnClickListener(clickHandler);
            this.flNewUserCharge.setOnClickListener(clickHandler);
            this.civAvatar.setOnClickListener(clickHandler);
            this.llFollow.setOnClickListener(clickHandler);
            this.flBanner.setOnClickListener(clickHandler);
            this.meItemSkill.setOnClickListener(clickHandler);
            this.llLevel.setOnClickListener(clickHandler);
            this.llMedal.setOnClickListener(clickHandler);
            this.clHeader.setOnClickListener(clickHandler);
            this.flPmMode.setOnClickListener(clickHandler);
            this.llTags.setOnClickListener(clickHandler);
            this.llVisitors.setOnClickListener(clickHandler);
            this.llWallet.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The gender icon goes to ivMessage. Gender 1 gives the male drawable, and any other
            // value, including 0 from a null userInfo, gives the female drawable. Both drawables
            // are loaded with ivMessage's context.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivMessage, userInfoIsEmptyTextUserInfoNewAvatarUserInfoGenderEqual1ImageViewBindingAdapterSetImageDrawableViewGetContextDrawableIcMaleImageViewBindingAdapterSetImageDrawableViewGetContextDrawableIcFemale);
            com.pelmebex.moshen.bindadapter.ViewAdapter.setAvatarUrl(this.civAvatar, userInfoIsEmptyTextUserInfoNewAvatarUserInfoAvatarUserInfoNewAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, userInfoStringFollowNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, userInfoStringFansNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, userInfoStringVisitNum);
            // The icon is VISIBLE when isReview is true and GONE otherwise, so it also disappears
            // when userInfo is null.
            this.mboundView3.setVisibility(userInfoIsReviewViewVISIBLEViewGONE);
            // tvBadgeView receives the live-tag boolean through the ViewAdapter overload that
            // takes a boolean.
            com.pelmebex.moshen.bindadapter.ViewAdapter.setAvatarUrl(this.tvBadgeView, userInfoIsLiveTag);
            // tvGiftCountView shows the in-room count as text, and tvPoint shows the nick.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftCountView, userInfoStringInRoomNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPoint, userInfoNick);
        }
    }
}
