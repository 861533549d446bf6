/*
 * Full-screen dialog that shows a room notice, with a title and a scrollable description taken
 * from its arguments. newInstance stores both strings under the keys that onCreateView reads back.
 * When either string is missing or empty, fixed fallback text is shown. onCreate removes the
 * dialog title area, and onActivityCreated stretches the window to the full screen.
 */
package com.pelmebex.moshen.avroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelmebex.moshen.R;

public class RoomNoticeDialogFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_room_title, container);
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) root.findViewById(R.id.tv_dialog_desc);
        // Lets a long description scroll inside the TextView instead of being cut off.
        tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

        String title = null;
        String desc = null;
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title", "");
            desc = args.getString("desc", "");
        }

        // A null argument bundle and empty strings both end up here, so the views never show blank
        // text.
        if (TextUtils.isEmpty(title)) {
            title = "房间公告";
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "这个房主很懒哟...";
        }
        tvTitle.setText(title);
        tvDesc.setText(desc);

        root.findViewById(R.id.tv_close).setOnClickListener(v -> dismissDialog(v));
        return root;
    }

    public static DialogFragment newInstance(String title, String desc) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        RoomNoticeDialogFragment fragment = new RoomNoticeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void dismissDialog(View v) {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the fragment is shown as a dialog, so getDialog() has a dialog to return.
        Window window = getDialog().getWindow();
        if (window != null) {
            // The translucent status bar flag and the MATCH_PARENT size make the dialog cover the
            // whole screen, status bar area included.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created for the no-title style and theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment);
    }
}
