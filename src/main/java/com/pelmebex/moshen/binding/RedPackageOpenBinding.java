/*
 * Exposes the views of the open-red-packet dialog, which holds two parallel groups: unsuffixed
 * avatar, nickname, content and guideline views, and a matching set suffixed "Opened", alongside
 * the two containers clRed and clOpened. Code that switches between the two looks has to update
 * the matching suffixed or unsuffixed field, not both by name guess. A subclass fills every field
 * once through the constructor. inflate is the only factory here and there is no bind method, so
 * this class cannot wrap an existing view tree. No bindable variables are declared, so all content
 * is set by the code holding the binding.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pelmebex.moshen.R;

/** The bound views and variables of RedPacketDialogBinding's layout, in the form the data binding compiler generates. */
public abstract class RedPackageOpenBinding extends ViewDataBinding {
    /**
     * Typed as a Barrier despite its field name: it positions views against the furthest edge of
     * the views it references and is not drawn.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier banner;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clOpened;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRed;
    @NonNull
    public final android.widget.FrameLayout flRedText;
    /**
     * Both avatar fields are typed as the app's CircleImageView rather than a plain ImageView.
     */
    @NonNull
    public final com.pelmebex.moshen.common.widget.CircleImageView ivAvatar;
    @NonNull
    public final com.pelmebex.moshen.common.widget.CircleImageView ivAvatarOpened;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivOpen;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline line0Opened;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline line1;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline line1Opened;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline line2;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline line2Opened;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline line3;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline line3Opened;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline line4;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline line5;
    /**
     * Two separate RecyclerViews, and nothing here sets an adapter or layout manager on either, so
     * the owning code must give each its own.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvGift;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvUsers;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvContentOpened;
    @NonNull
    public final android.widget.TextView tvDiamondNum;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvNicknameOpened;
    @NonNull
    public final android.widget.TextView tvNoGet;
    @NonNull
    public final android.widget.TextView tvOfRed;
    @NonNull
    public final android.widget.TextView tvRedNum;
    @NonNull
    public final android.widget.TextView tvTips;

    /**
     * Takes all views in one flat argument list in field-declaration order. The subclass must pass
     * them in exactly this sequence, because the many same-typed Guideline and TextView parameters
     * would accept a swapped pair without a compile error.
     */
    protected RedPackageOpenBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.Barrier banner, androidx.constraintlayout.widget.ConstraintLayout clOpened, androidx.constraintlayout.widget.ConstraintLayout clRed, android.widget.FrameLayout flRedText, com.pelmebex.moshen.common.widget.CircleImageView ivAvatar, com.pelmebex.moshen.common.widget.CircleImageView ivAvatarOpened, android.widget.ImageView ivClose, android.widget.ImageView ivOpen, androidx.constraintlayout.widget.Guideline line0Opened, androidx.constraintlayout.widget.Guideline line1, androidx.constraintlayout.widget.Guideline line1Opened, androidx.constraintlayout.widget.Guideline line2, androidx.constraintlayout.widget.Guideline line2Opened, androidx.constraintlayout.widget.Guideline line3, androidx.constraintlayout.widget.Guideline line3Opened, androidx.constraintlayout.widget.Guideline line4, androidx.constraintlayout.widget.Guideline line5, androidx.recyclerview.widget.RecyclerView rvGift, androidx.recyclerview.widget.RecyclerView rvUsers, android.widget.TextView tvContent, android.widget.TextView tvContentOpened, android.widget.TextView tvDiamondNum, android.widget.TextView tvNickname, android.widget.TextView tvNicknameOpened, android.widget.TextView tvNoGet, android.widget.TextView tvOfRed, android.widget.TextView tvRedNum, android.widget.TextView tvTips) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.clOpened = clOpened;
        this.clRed = clRed;
        this.flRedText = flRedText;
        this.ivAvatar = ivAvatar;
        this.ivAvatarOpened = ivAvatarOpened;
        this.ivClose = ivClose;
        this.ivOpen = ivOpen;
        this.line0Opened = line0Opened;
        this.line1 = line1;
        this.line1Opened = line1Opened;
        this.line2 = line2;
        this.line2Opened = line2Opened;
        this.line3 = line3;
        this.line3Opened = line3Opened;
        this.line4 = line4;
        this.line5 = line5;
        this.rvGift = rvGift;
        this.rvUsers = rvUsers;
        this.tvContent = tvContent;
        this.tvContentOpened = tvContentOpened;
        this.tvDiamondNum = tvDiamondNum;
        this.tvNickname = tvNickname;
        this.tvNicknameOpened = tvNicknameOpened;
        this.tvNoGet = tvNoGet;
        this.tvOfRed = tvOfRed;
        this.tvRedNum = tvRedNum;
        this.tvTips = tvTips;
    }

    /**
     * Inflates dialog_red_package_open through the data binding runtime with the default
     * component. When attachToRoot is false, the root only lends layout parameters.
     */
    @NonNull
    public static RedPackageOpenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<RedPackageOpenBinding>inflateInternal(inflater, com.pelmebex.moshen.R.layout.dialog_red_package_open, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Shorthand with no parent and no attachment, for callers that add the returned root to a
     * window or parent themselves.
     */
    @NonNull
    public static RedPackageOpenBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
