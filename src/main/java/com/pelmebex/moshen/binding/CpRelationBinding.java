/*
 * Binds a couple-relation card layout. It maps 31 views out of the inflated root and holds three
 * variables: a CpRelation, a CpInvitePageEntity and a click listener. It writes them into the
 * card's avatars, nick texts, duration, declaration and level. Each setter stores its value, sets
 * one bit in dirtyFlags and asks for a rebind; executeBindings later takes and clears the bits
 * under the lock and updates only the views those bits touch. When an invite page is set, avatars
 * and nicks come from it and the avatars use the dialog size; when it is null they come from the
 * relation, and invalidateAll sets a separate bit that refreshes every group.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

/**
 * Concrete binding over CpCardBinding, which holds the view fields passed up from the constructor
 * and the m-prefixed variable fields this class assigns and reads during a bind.
 */
public class CpRelationBinding extends CpCardBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; the constructor reads the
     * views back from those slots.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        // Slots 1 to 10 are bound views found by tag; slots 11 to 30 are views found only by id,
        // so the array size is 31.
        viewIds.put(R.id.iv_cp_heart, 11);
        viewIds.put(R.id.tv_cp_empty_tip, 12);
        viewIds.put(R.id.btn_bind, 13);
        viewIds.put(R.id.fl_menu, 14);
        viewIds.put(R.id.iv_more, 15);
        viewIds.put(R.id.tv_unbind, 16);
        viewIds.put(R.id.iv_unbind, 17);
        viewIds.put(R.id.tv_identity, 18);
        viewIds.put(R.id.tv_name, 19);
        viewIds.put(R.id.tv_data, 20);
        viewIds.put(R.id.group_cp_message, 21);
        viewIds.put(R.id.iv_identity, 22);
        viewIds.put(R.id.btn_unbinding, 23);
        viewIds.put(R.id.tip, 24);
        viewIds.put(R.id.tv_cp_message, 25);
        viewIds.put(R.id.tv_invite, 26);
        viewIds.put(R.id.iv_arrow, 27);
        viewIds.put(R.id.iv_icon, 28);
        viewIds.put(R.id.tv_tip, 29);
        viewIds.put(R.id.btn_unbind, 30);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks the root once and returns a 31-slot array whose slot 0 is the root itself;
     * the private constructor then unpacks it.
     */
    public CpRelationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includes, viewIds));
    }

    private CpRelationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the parameter order of CpCardBinding's constructor;
        // a slot holding a view of another type fails here with ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[13]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[10]
                , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[1]
                , (com.pelmebex.moshen.common.widget.CircleImageView) bindings[5]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.view.View) bindings[21]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.view.View) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[30]
        );
        // Resets the tag on each view found by tag (slots 0 to 10) once mapping is done; the
        // id-only views from slots 11 to 30 are not touched.
        this.ivCpAction.setTag(null);
        this.tvCpAction.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarOne.setTag(null);
        this.avatarTwo.setTag(null);
        this.tvCpDuration.setTag(null);
        this.tvDeclaration.setTag(null);
        this.tvCpLevel.setTag(null);
        this.tvSecondNick.setTag(null);
        this.tvDisplayNick.setTag(null);
        this.tvNickAction.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 alone means refresh everything, because every group test in executeBindings
            // (0x9, 0xa, 0xb, 0xc) includes it.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is still waiting for executeBindings to clear it.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a variable id to its typed setter: 5 is the relation, 12 the invite page and 4
        // the click listener. Any other id returns false and changes nothing, and a value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setCpRelation((com.pelmebex.core.relation.cp.CpRelation) variable);
        } else if (12 == variableId) {
            setCpi((com.pelmebex.core.relation.cp.CpInvitePageEntity) variable);
        } else if (4 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCpRelation(@Nullable com.pelmebex.core.relation.cp.CpRelation CpRelation) {
        // The value is stored before the bit is set, so a rebind that sees the bit also sees the
        // new value. Bit 0x1 refreshes duration, declaration and level, and through the 0xb test
        // also the avatars and nicks.
        this.mCpRelation = CpRelation;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setCpi(@Nullable com.pelmebex.core.relation.cp.CpInvitePageEntity InvitePage) {
        // Bit 0x2 refreshes the avatars, the nicks and the avatar sizes, since the invite page
        // decides both which source and which size apply.
        this.mInvitePage = InvitePage;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener ClickHandler) {
        // Bit 0x4 only reassigns the click listener on the five clickable views.
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x4L;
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
        // Copies and clears the bits under the lock, so a setter called during this pass sets a
        // fresh bit and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.pelmebex.core.relation.cp.CpRelation cpRelation = mCpRelation;
        com.pelmebex.core.relation.cp.CpInvitePageEntity invitePage = mInvitePage;
        android.view.View.OnClickListener clickHandler = mClickHandler;
        java.lang.String tvDeclarationJavaLangStringDeclaration;
        java.lang.String tvCpDurationAndroidStringCpDurationStringValueOfCpCpRelationMCpKeepDurationRes;
        java.lang.String tvCpLevelAndroidStringCpLevelCpCpRelationMCpLevelRes;

        // Runs on a relation change or a full refresh. Example: cpLevel 3 gives the cp_level
        // string formatted with "3", and a null relation gives level 0.
        if ((dirtyFlags & 0x9L) != 0) {
            java.lang.String cpKeepDuration;
            int cpLevel;
            if (cpRelation != null) {
                // read cpRelation.getCpKeepDuration()
                cpKeepDuration = cpRelation.getCpKeepDuration();
                // read cpRelation.getDeclaration()
                tvDeclarationJavaLangStringDeclaration = cpRelation.getDeclaration();
                // read cpRelation.getCpLevel()
                cpLevel = cpRelation.getCpLevel();
            } else {
                cpKeepDuration = null;
                tvDeclarationJavaLangStringDeclaration = null;
                cpLevel = 0;
            }
            tvCpDurationAndroidStringCpDurationStringValueOfCpCpRelationMCpKeepDurationRes = this.tvCpDuration.getResources().getString(R.string.cp_duration, java.lang.String.valueOf(cpKeepDuration));
            tvCpLevelAndroidStringCpLevelCpCpRelationMCpLevelRes = this.tvCpLevel.getResources().getString(R.string.cp_level, java.lang.String.valueOf(cpLevel));
        } else {
            tvCpDurationAndroidStringCpDurationStringValueOfCpCpRelationMCpKeepDurationRes = null;
            tvCpLevelAndroidStringCpLevelCpCpRelationMCpLevelRes = null;
            tvDeclarationJavaLangStringDeclaration = null;
        }

        // Stays 0 unless the size branch below runs; the sizes are applied only under the same 0xa
        // test, so this 0 is never written to a view.
        float inviteDimensionAvatarSmallRes = 0;
        boolean inviteSize;
        float inviteDimensionAvatarSmall;
        // inviteSize is true when invitePage is null, and every source choice below is made from
        // it.
        if ((dirtyFlags & 0xbL) != 0) {
                // read invite == null
                inviteSize = (invitePage) == (null);
            // flags from 0x10L upward record which branch of invite == null each later value needs
            if((dirtyFlags & 0xaL) != 0) {
                if(inviteSize) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                }
            }
            // These bits choose which getters run further down. With no invite page, 0x200, 0x800,
            // 0x8000 and 0x20000 select the relation's avatar, cp avatar, cp uid and nick.
            // Otherwise 0x100, 0x400, 0x4000 and 0x10000 select the page's invite avatar, accept
            // avatar, accept nick and invite nick.
            if((dirtyFlags & 0xbL) != 0) {
                if(inviteSize) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }
            // Each avatar takes its size from its own resources: cp_avatar_normal when there is no
            // invite page and cp_avatar_dialog when there is one.
            if ((dirtyFlags & 0xaL) != 0) {
                android.content.res.Resources resources = this.avatarOne.getResources();
                // read invite ? @dimen/cp_avatar_normal : @dimen/cp_avatar_dialog
                inviteDimensionAvatarSmallRes = ((inviteSize) ? (resources.getDimension(R.dimen.cp_avatar_normal)) : (resources.getDimension(R.dimen.cp_avatar_dialog)));
                // read invite ? @dimen/cp_avatar_normal : @dimen/cp_avatar_dialog
                inviteDimensionAvatarSmall = ((inviteSize) ? (this.avatarTwo.getResources().getDimension(R.dimen.cp_avatar_normal)) : (this.avatarTwo.getResources().getDimension(R.dimen.cp_avatar_dialog)));
            } else {
                inviteDimensionAvatarSmall = 0;
            }
        } else {
            inviteDimensionAvatarSmall = 0;
            inviteSize = false;
        }

        boolean inviteSizeResLong;
        java.lang.String cpCpRelationMCpAvatar;
        java.lang.String cpCpRelationMNickResBinding;
        java.lang.String cpCpRelationMNickOverrideString;
        // 0x28a00 is the union of the four relation-source bits, so this block runs only when no
        // invite page is set.
        if ((dirtyFlags & 0x28a00L) != 0) {
            long cpUidDirty = dirtyFlags & 0x8000L;
            // A missing relation counts as uid 0. Uid 0 sets 0x80 (show the invite_cp text), and
            // any other uid sets 0x40 (show getCpNick()).
            if (cpUidDirty != 0) {
                // read (cpRelation.getCpUid()) == (0)
                inviteSizeResLong = (cpRelation != null ? cpRelation.getCpUid() : 0L) == 0L;
                if (cpUidDirty != 0) {
                    if (inviteSizeResLong) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                inviteSizeResLong = false;
            }
            // read cpRelation.getCpAvatar()
            cpCpRelationMCpAvatar = (dirtyFlags & 0x800L) != 0 && cpRelation != null ? cpRelation.getCpAvatar() : null;
            // read cpRelation.getNick()
            cpCpRelationMNickResBinding = (dirtyFlags & 0x20000L) != 0 && cpRelation != null ? cpRelation.getNick() : null;
            // read cpRelation.getAvatar()
            cpCpRelationMNickOverrideString = (dirtyFlags & 0x200L) != 0 && cpRelation != null ? cpRelation.getAvatar() : null;
        } else {
            inviteSizeResLong = false;
            cpCpRelationMCpAvatar = null;
            cpCpRelationMNickOverrideString = null;
            cpCpRelationMNickResBinding = null;
        }

        // Each getter runs only when its source bit was set above and the page is non-null;
        // otherwise the value is null.
        java.lang.String invitePageInviteAvatar = (dirtyFlags & 0x100L) != 0 && invitePage != null ? invitePage.getInviteAvatar() : null;
        java.lang.String invitePageAcceptNick = (dirtyFlags & 0x4000L) != 0 && invitePage != null ? invitePage.getAcceptNick() : null;
        java.lang.String invitePageInviteNick = (dirtyFlags & 0x10000L) != 0 && invitePage != null ? invitePage.getInviteNick() : null;
        java.lang.String invitePageAcceptAvatar = (dirtyFlags & 0x400L) != 0 && invitePage != null ? invitePage.getAcceptAvatar() : null;
        long inviteDirty = 0xbL & dirtyFlags;
        java.lang.String inviteMNickInviteNickJavaLangObjectNull;
        java.lang.String inviteOverrideString;
        java.lang.String inviteMNickBoolean;
        if (inviteDirty != 0) {
            // without an invite page the relation's own values are shown
            inviteMNickInviteNickJavaLangObjectNull = ((!inviteSize) ? (invitePageAcceptAvatar) : (cpCpRelationMCpAvatar));
            inviteOverrideString = ((!inviteSize) ? (invitePageInviteAvatar) : (cpCpRelationMNickOverrideString));
            inviteMNickBoolean = ((!inviteSize) ? (invitePageInviteNick) : (cpCpRelationMNickResBinding));
        } else {
            inviteMNickInviteNickJavaLangObjectNull = null;
            inviteOverrideString = null;
            inviteMNickBoolean = null;
        }

        // The display nick is built in layers: cpNick when the uid is non-zero, replaced by the
        // invite_cp text when the uid is 0, then by the page's accept nick when a page exists.
        // Example: no page and relation uid 0 gives invite_cp, while a present page gives
        // getAcceptNick().
        java.lang.String nickCpRelation = (dirtyFlags & 0x40L) != 0 && cpRelation != null ? cpRelation.getCpNick() : null;
        if ((dirtyFlags & 0x8000L) != 0) {
            // read (cpRelation.getCpUid()) == (0) ? invite_cp : cpNick
            if (inviteSizeResLong) {
                nickCpRelation = this.tvDisplayNick.getResources().getString(R.string.invite_cp);
            }
        } else {
            // Without bit 0x8000 (an invite page is present, or no source-related bit is set) the
            // relation-based nick is dropped.
            nickCpRelation = null;
        }
        if (inviteDirty != 0) {
            if (!inviteSize) {
                nickCpRelation = invitePageAcceptNick;
            }
        } else {
            // When no source bit is set, nickCpRelation ends as null but is never written, because
            // the text setter below sits under the same test.
            nickCpRelation = null;
        }

        // A click change or a full refresh assigns one listener, possibly null, to all five
        // clickable views.
        if ((dirtyFlags & 0xcL) != 0) {
            this.ivCpAction.setOnClickListener(clickHandler);
            this.tvCpAction.setOnClickListener(clickHandler);
            this.avatarOne.setOnClickListener(clickHandler);
            this.avatarTwo.setOnClickListener(clickHandler);
            this.tvNickAction.setOnClickListener(clickHandler);
        }
        if (inviteDirty != 0) {
            // avatarOne gets the invite avatar or the relation's avatar, and avatarTwo gets the
            // accept avatar or the relation's cp avatar.
            com.pelmebex.moshen.bindadapter.ViewAdapter.setAvatarUrl(this.avatarOne, inviteOverrideString);
            com.pelmebex.moshen.bindadapter.ViewAdapter.setAvatarUrl(this.avatarTwo, inviteMNickInviteNickJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondNick, inviteMNickBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayNick, nickCpRelation);
        }
        // Sizes are written only on an invite-page change or a full refresh, the same cases in
        // which they were computed.
        if ((dirtyFlags & 0xaL) != 0) {
            com.pelmebex.moshen.bindadapter.ViewAdapter.setLayoutWidth(this.avatarOne, inviteDimensionAvatarSmallRes);
            com.pelmebex.moshen.bindadapter.ViewAdapter.setLayoutHeight(this.avatarOne, inviteDimensionAvatarSmallRes);
            com.pelmebex.moshen.bindadapter.ViewAdapter.setLayoutWidth(this.avatarTwo, inviteDimensionAvatarSmall);
            com.pelmebex.moshen.bindadapter.ViewAdapter.setLayoutHeight(this.avatarTwo, inviteDimensionAvatarSmall);
        }
        // The relation texts are written only when they were computed above, on bit 0x1 or 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCpDuration, tvCpDurationAndroidStringCpDurationStringValueOfCpCpRelationMCpKeepDurationRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeclaration, tvDeclarationJavaLangStringDeclaration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCpLevel, tvCpLevelAndroidStringCpLevelCpCpRelationMCpLevelRes);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cpRelation
        flag 1 (0x2L): invitePage
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
