/*
 * A DialogFragment that inflates a fixed layout and closes when its OK view is tapped.
 */
package com.pelmebex.moshen.mentoring.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelmebex.moshen.R;

/**
 * 师徒关系建立成功的提示框
 */
public class BuildMentoringSuccessDialog extends DialogFragment {

    public void showBuildMentoring(FragmentManager fragmentManager) {
        // The tag lets the FragmentManager find this dialog by name while it is showing.
        show(fragmentManager, "build_mentoring_success");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_build_mentoring_success, container, false);
        // Dismissing with state loss allowed means a tap that comes after the host has saved its
        // state does not throw.
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
