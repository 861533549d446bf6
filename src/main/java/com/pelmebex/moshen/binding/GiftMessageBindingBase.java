/*
 * Exposes the nine views of a gift message layout as final fields and keeps the gift data those
 * views show. A subclass passes views already found in the inflated layout to the constructor. The
 * constructor first hands the root and binding component to ViewDataBinding and then only stores
 * the views. Every later update goes through the abstract setGiftData. This class itself holds no
 * other logic and reads none of its fields.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.pelmebex.moshen.R;

/** The bound views and variables of DialogGiftAllServiceCeremonyBinding's layout, in the form the data binding compiler generates. */
public abstract class GiftMessageBindingBase extends ViewDataBinding {
    @NonNull
    public final com.pelmebex.moshen.common.widget.CircleImageView avatarView;
    @NonNull
    public final android.widget.TextView sendNickText;
    @NonNull
    public final android.widget.ImageView giftImageView;
    @NonNull
    public final android.widget.TextView giftNameText;
    @NonNull
    public final android.widget.TextView giftNumText;
    @NonNull
    public final android.widget.TextView giveText;
    @NonNull
    public final com.pelmebex.moshen.common.widget.CircleImageView recvAvatarView;
    @NonNull
    public final android.widget.TextView recvNickText;
    @NonNull
    public final android.widget.ImageView tvGoRoom;
    @Nullable
    protected com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean mGiftData;

    /**
     * Arguments follow the field order: sender views, gift views, the give label, receiver views,
     * then the go-room image. Several share a type, so a swapped pair compiles but binds the wrong
     * view.
     */
    protected GiftMessageBindingBase(Object bindingComponent, View root, int localFieldCount, com.pelmebex.moshen.common.widget.CircleImageView avatarView, android.widget.TextView sendNickText, android.widget.ImageView giftImageView, android.widget.TextView giftNameText, android.widget.TextView giftNumText, android.widget.TextView giveText, com.pelmebex.moshen.common.widget.CircleImageView recvAvatarView, android.widget.TextView recvNickText, android.widget.ImageView tvGoRoom) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.sendNickText = sendNickText;
        this.giftImageView = giftImageView;
        this.giftNameText = giftNameText;
        this.giftNumText = giftNumText;
        this.giveText = giveText;
        this.recvAvatarView = recvAvatarView;
        this.recvNickText = recvNickText;
        this.tvGoRoom = tvGoRoom;
    }

    /**
     * Accepts null. The subclass decides what the views show when no gift is set.
     */
    public abstract void setGiftData(@Nullable com.pelmebex.core.noble.AllServiceGiftProtocol.DataBean giftData);
}
