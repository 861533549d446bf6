// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** A round head picture; without a picture it shows a plain grey disc. */
public class HeadImageView extends AppCompatImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The avatar of an account, from its user card. */
    public void loadBuddyAvatar(String account) {
        UserInfo user = account == null ? null : NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setColor(Color.LTGRAY);
        String url = user == null ? null : user.getAvatar();
        if (url == null || url.isEmpty()) {
            setImageDrawable(placeholder);
            return;
        }
        Glide.with(this).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(this);
    }
}
