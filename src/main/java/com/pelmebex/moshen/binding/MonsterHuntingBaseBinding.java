/*
 * Abstract data-binding base that holds twenty views and one ViewStubProxy as public final fields,
 * each set once in its protected constructor. A concrete subclass finds the views, casts them to
 * these types and passes them in. The binding component, root and local field count are passed on
 * to ViewDataBinding. The class declares no variables or setters, so all it offers is direct view
 * access.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.pelmebex.moshen.R;

/** The bound views and variables of MonsterHuntingBinding's layout, in the form the data binding compiler generates. */
public abstract class MonsterHuntingBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivMonsterHuntingExit;
    @NonNull
    public final android.widget.ImageView ivMonsterHuntingIntroduction;
    @NonNull
    public final android.widget.ProgressBar pbMonsterHp;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewAvatar;
    /**
     * Typed as MagicRecyclerView, so the subclass's cast fails if the layout holds a plain
     * RecyclerView at this ID.
     */
    @NonNull
    public final com.pelmebex.moshen.ui.widget.MagicRecyclerView recyclerViewMagic;
    @NonNull
    public final android.widget.RelativeLayout rlDialogBottomMagic;
    @NonNull
    public final com.pelmebex.moshen.monsterhunting.ImpactValueLayout rlMonsterImpactValue;
    @NonNull
    public final android.widget.RelativeLayout rlMonsterInfo;
    @NonNull
    public final android.widget.RelativeLayout rlMonsterLayout;
    /**
     * An SVGAImageView from the SVGA player library, which plays SVGA animations.
     */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView roomMonsterSvga;
    @NonNull
    public final android.widget.TextView tvCharge;
    @NonNull
    public final android.widget.TextView tvCountdown;
    @NonNull
    public final android.widget.TextView tvGold;
    @NonNull
    public final android.widget.TextView tvMagicAction;
    @NonNull
    public final android.widget.TextView tvMonsterHp;
    @NonNull
    public final android.widget.TextView tvMonsterHpDelimiter;
    @NonNull
    public final android.widget.TextView tvMonsterName;
    @NonNull
    public final android.widget.TextView tvMonsterTotalHp;
    @NonNull
    public final android.widget.TextView tvSend;
    @NonNull
    public final android.view.View vMonsterInfoCentre;
    /**
     * A ViewStubProxy rather than a view. The stub's content is not inflated until the stub itself
     * is inflated, so its root and binding are only available after that.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy magicViewStub;

    /**
     * The 21 view arguments must come in exactly this order. Many share a type (nine TextViews,
     * three RelativeLayouts and two ImageViews), so a subclass that swaps two of them still
     * compiles but points the fields at the wrong views.
     */
    protected MonsterHuntingBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView ivMonsterHuntingExit, android.widget.ImageView ivMonsterHuntingIntroduction, android.widget.ProgressBar pbMonsterHp, androidx.recyclerview.widget.RecyclerView recyclerViewAvatar, com.pelmebex.moshen.ui.widget.MagicRecyclerView recyclerViewMagic, android.widget.RelativeLayout rlDialogBottomMagic, com.pelmebex.moshen.monsterhunting.ImpactValueLayout rlMonsterImpactValue, android.widget.RelativeLayout rlMonsterInfo, android.widget.RelativeLayout rlMonsterLayout, com.opensource.svgaplayer.SVGAImageView roomMonsterSvga, android.widget.TextView tvCharge, android.widget.TextView tvCountdown, android.widget.TextView tvGold, android.widget.TextView tvMagicAction, android.widget.TextView tvMonsterHp, android.widget.TextView tvMonsterHpDelimiter, android.widget.TextView tvMonsterName, android.widget.TextView tvMonsterTotalHp, android.widget.TextView tvSend, android.view.View vMonsterInfoCentre, androidx.databinding.ViewStubProxy magicViewStub) {
        // localFieldCount is passed on to ViewDataBinding, which uses it to size its table of
        // observed fields.
        super(bindingComponent, root, localFieldCount);
        this.ivMonsterHuntingExit = ivMonsterHuntingExit;
        this.ivMonsterHuntingIntroduction = ivMonsterHuntingIntroduction;
        this.pbMonsterHp = pbMonsterHp;
        this.recyclerViewAvatar = recyclerViewAvatar;
        this.recyclerViewMagic = recyclerViewMagic;
        this.rlDialogBottomMagic = rlDialogBottomMagic;
        this.rlMonsterImpactValue = rlMonsterImpactValue;
        this.rlMonsterInfo = rlMonsterInfo;
        this.rlMonsterLayout = rlMonsterLayout;
        this.roomMonsterSvga = roomMonsterSvga;
        this.tvCharge = tvCharge;
        this.tvCountdown = tvCountdown;
        this.tvGold = tvGold;
        this.tvMagicAction = tvMagicAction;
        this.tvMonsterHp = tvMonsterHp;
        this.tvMonsterHpDelimiter = tvMonsterHpDelimiter;
        this.tvMonsterName = tvMonsterName;
        this.tvMonsterTotalHp = tvMonsterTotalHp;
        this.tvSend = tvSend;
        this.vMonsterInfoCentre = vMonsterInfoCentre;
        this.magicViewStub = magicViewStub;
    }
}
