/*
 * A DialogFragment that reuses the build-success layout, swaps in a different title, and closes
 * when its OK view is tapped.
 */
package com.pelmebex.moshen.mentoring.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelmebex.moshen.R;

/**
 * 师徒关系解除成功的提示框
 */
public class ReleaseMentoringSuccessDialog extends DialogFragment {

    public void showReleaseMentoring(FragmentManager fragmentManager) {
        // Registered under its own tag, so it can be told apart from the build-success dialog in
        // the same FragmentManager.
        show(fragmentManager, "release_mentoring_success");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as BuildMentoringSuccessDialog; only the tv_title text is replaced, by
        // R.string.mentoring_release_success.
        View view = inflater.inflate(R.layout.dialog_build_mentoring_success, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.mentoring_release_success);
        // Dismissing with state loss allowed keeps a late tap from throwing once the host's state
        // is saved.
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
