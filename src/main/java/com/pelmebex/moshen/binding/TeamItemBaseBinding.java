/*
 * Abstract data-binding base for the item_team_list layout. It holds four final view references
 * and a bindable TeamInfo field that the returned binding subclass fills in. Inflation goes
 * through ViewDataBinding.inflateInternal with no parent and without attaching.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.moshen.R;

public abstract class TeamItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View divider;
    @Bindable
    protected TeamInfo mTeamInfo;
    protected TeamItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarView, RelativeLayout itemLayout, TextView nameText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
        this.divider = divider;
    }

    @Deprecated
    @NonNull
    public static TeamItemBaseBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the root comes back detached, and a list adapter must give it layout
        // parameters by adding it to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_team_list, null, false, component);
    }

    @NonNull
    public static TeamItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

}
