/*
 * Gives typed access to the ten text views of the dialog_room_pk_received layout, whose root is a
 * FrameLayout. inflate creates the view tree and passes its root to bind. bind finds each text
 * view by ID in a fixed order and either returns a binding with all of them or throws, naming the
 * first ID that is absent. Several fields carry names unlike their IDs, so the lookups in bind
 * show which view each field holds.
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

public final class RoomPkReceivedBinding implements ViewBinding {

    /**
     * Root of the layout; bind casts the given view to FrameLayout, so a root of another type
     * fails with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound to tv_close_time, not to tv_time; tv_time is held by tvPkDuration.
     */
    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvDescTitle;

    /**
     * Bound to the view with ID tv_nick.
     */
    @NonNull
    public final TextView tvRoomTitle;

    @NonNull
    public final TextView tvNickTitle;

    /**
     * tvAccept and tvReject are bound to tv_received and tv_refuse respectively.
     */
    @NonNull
    public final TextView tvAccept;

    @NonNull
    public final TextView tvReject;

    @NonNull
    public final TextView tvPkDuration;

    @NonNull
    public final TextView tvTimeTitle;

    @NonNull
    public final TextView tvTitle;

    private RoomPkReceivedBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCountdown,
                                  @NonNull TextView tvDesc, @NonNull TextView tvDescTitle, @NonNull TextView tvRoomTitle,
                                  @NonNull TextView tvNickTitle, @NonNull TextView tvAccept,
                                  @NonNull TextView tvReject, @NonNull TextView tvPkDuration,
                                  @NonNull TextView tvTimeTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvCountdown = tvCountdown;
        this.tvDesc = tvDesc;
        this.tvDescTitle = tvDescTitle;
        this.tvRoomTitle = tvRoomTitle;
        this.tvNickTitle = tvNickTitle;
        this.tvAccept = tvAccept;
        this.tvReject = tvReject;
        this.tvPkDuration = tvPkDuration;
        this.tvTimeTitle = tvTimeTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomPkReceivedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomPkReceivedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent so that layout parameters come from it, but attaches by hand only
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_room_pk_received, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomPkReceivedBinding bind(@NonNull View rootView) {
        // Set before each lookup, so once a lookup breaks out it still holds the ID that was not
        // found.
        int id;
        // Any null lookup leaves this block early; falling through to the return means all ten
        // text views exist.
        missingId:
        {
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

            id = R.id.tv_received;
            TextView tvAccept = rootView.findViewById(id);
            if (tvAccept == null) {
                break missingId;
            }

            id = R.id.tv_refuse;
            TextView tvReject = rootView.findViewById(id);
            if (tvReject == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvPkDuration = rootView.findViewById(id);
            if (tvPkDuration == null) {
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

            return new RoomPkReceivedBinding((FrameLayout) rootView, tvCountdown, tvDesc, tvDescTitle,
                    tvRoomTitle, tvNickTitle, tvAccept, tvReject, tvPkDuration, tvTimeTitle, tvTitle);
        }
        // Resolves the ID to its resource name, for example one ending in id/tv_refuse when that
        // lookup failed, and reports it in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
