/*
 * View binding for the dialog_single_room_pk_received layout, whose root is a FrameLayout. inflate
 * creates the tree without attaching it, adds it to the parent only when asked, and then calls
 * bind. bind finds ten TextViews by id in a fixed order and throws a NullPointerException naming
 * the first missing id. Several field names differ from the ids they are bound to, so match a
 * field to a view by the id used in bind, not by its name.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class SingleRoomPkReceivedBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvDescTitle;

    @NonNull
    public final TextView tvRoomTitle;

    @NonNull
    public final TextView tvNickTitle;

    @NonNull
    public final TextView btnAccept;

    @NonNull
    public final TextView btnRefuse;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTimeTitle;

    @NonNull
    public final TextView tvTitle;

    private SingleRoomPkReceivedBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCountdown,
            @NonNull TextView tvDesc, @NonNull TextView tvDescTitle, @NonNull TextView tvRoomTitle,
            @NonNull TextView tvNickTitle, @NonNull TextView btnAccept, @NonNull TextView btnRefuse,
            @NonNull TextView tvDuration, @NonNull TextView tvTimeTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvCountdown = tvCountdown;
        this.tvDesc = tvDesc;
        this.tvDescTitle = tvDescTitle;
        this.tvRoomTitle = tvRoomTitle;
        this.tvNickTitle = tvNickTitle;
        this.btnAccept = btnAccept;
        this.btnRefuse = btnRefuse;
        this.tvDuration = tvDuration;
        this.tvTimeTitle = tvTimeTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleRoomPkReceivedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleRoomPkReceivedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_single_room_pk_received, parent, false);
        // A null parent with attachToParent set to true throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleRoomPkReceivedBinding bind(@NonNull View rootView) {
        // Holds the last id tried, so that after a break the exception names the missing view.
        int id;
        missingId: {
            // tvCountdown is bound to tv_close_time.
            id = R.id.tv_close_time;
            TextView tvCountdown = rootView.findViewById(id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_desc_title;
            TextView tvDescTitle = rootView.findViewById(id);
            if (tvDescTitle == null) {
                break missingId;
            }

            // tvRoomTitle is bound to tv_nick, not to a room id.
            id = R.id.tv_nick;
            TextView tvRoomTitle = rootView.findViewById(id);
            if (tvRoomTitle == null) {
                break missingId;
            }

            id = R.id.tv_nick_title;
            TextView tvNickTitle = rootView.findViewById(id);
            if (tvNickTitle == null) {
                break missingId;
            }

            // btnAccept and btnRefuse below are TextViews bound to tv_received and tv_refuse.
            id = R.id.tv_received;
            TextView btnAccept = rootView.findViewById(id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.tv_refuse;
            TextView btnRefuse = rootView.findViewById(id);
            if (btnRefuse == null) {
                break missingId;
            }

            // tvDuration is bound to tv_time.
            id = R.id.tv_time;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_time_title;
            TextView tvTimeTitle = rootView.findViewById(id);
            if (tvTimeTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to FrameLayout here; a root of any other type throws
            // ClassCastException.
            return new SingleRoomPkReceivedBinding((FrameLayout) rootView, tvCountdown, tvDesc,
                    tvDescTitle, tvRoomTitle, tvNickTitle, btnAccept, btnRefuse, tvDuration, tvTimeTitle,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
