/*
 * Shows a full-width, transparent-background dialog for entering a password before giving gold,
 * with the amount and optionally a recipient nickname and a rate. showDialog and showWithDetails
 * keep one instance in a static field, create and show it only when none exists, and onDestroy
 * clears the field so the next call builds a new dialog. The text values travel in the fragment
 * arguments and are applied in initViews when the view is created; the password listener is
 * attached at that same point, so setPasswordListener must be called before then.
 */
package com.pelmebex.moshen.pay.password;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jungly.gridpasswordview.GridPasswordView;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.setting.VerifyPhoneActivity;

public class GiveGoldPasswordFragment extends DialogFragment {
    /**
     * The one dialog currently alive; while it is set, both show methods return it without
     * changing its arguments.
     */
    private static GiveGoldPasswordFragment instance;
    /**
     * Read only in initViews, so a listener set after the view is created is never attached.
     */
    private GridPasswordView.OnPasswordChangedListener passwordListener;
    private GiveGoldPasswordView passwordView;

    public GiveGoldPasswordFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.dialog_give_gold_password, container);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        passwordView = view.findViewById(R.id.give_gold_password_view);
        this.passwordView.getCloseImageView().setOnClickListener(this::onCloseClick);
        this.passwordView.getForgetTextView().setOnClickListener(this::onForgetClick);
        this.passwordView.getPswView().setOnPasswordChangedListener(passwordListener);
        // Without arguments, the nickname, rate and gold views keep their layout defaults.
        if(getArguments() != null) {
            // A missing or empty nickname hides its line, so showDialog, which passes neither
            // nickname nor rate, always hides both lines.
            if(!TextUtils.isEmpty(getArguments().getString("nickname"))) {
                passwordView.getTvNickname().setText("转赠给:" + getArguments().getString("nickname"));
            }else {
                passwordView.getTvNickname().setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(getArguments().getString("rate"))){
                passwordView.getTvRate().setText(getArguments().getString("rate"));
            }else {
                passwordView.getTvRate().setVisibility(View.GONE);
            }
            // Gold is set even when it is null or empty.
            passwordView.getTvGold().setText(getArguments().getString("gold"));
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onForgetClick(View view) {
        // Opens phone verification with the flag true; the dialog is not dismissed.
        VerifyPhoneActivity.start(getActivity(),true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field lets the next show call create a new dialog.
        instance = null;
    }

    public static GiveGoldPasswordFragment showDialog(FragmentManager fragmentManager, String gold) {
        // A call while a dialog exists returns it unchanged, ignoring the new gold value.
        if (instance == null) {
            instance = new GiveGoldPasswordFragment();
            Bundle bundle = new Bundle();
            bundle.putString("gold",gold);
            instance.setArguments(bundle);
            instance.show(fragmentManager, "GiveGoldPassWordFragment");
        }

        return instance;
    }



    public static GiveGoldPasswordFragment showWithDetails(FragmentManager fragmentManager, String gold,String nickname,String rate) {
        if (instance == null) {
            instance = new GiveGoldPasswordFragment();
            Bundle bundle = new Bundle();
            bundle.putString("gold",gold);
            bundle.putString("nickname",nickname);
            bundle.putString("rate",rate);
            instance.setArguments(bundle);
            instance.show(fragmentManager, "GiveGoldPassWordFragment");
        }

        return instance;
    }






    @Override
    public void onStart() {
        super.onStart();
        // Sizing is applied here, once the dialog window exists: width becomes the display width
        // and height fills the parent.
        Window window = this.getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.transparent)));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            // getMetrics overwrites what getRealMetrics just wrote into dm, so the width used
            // comes from getMetrics.
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutParams.width = dm.widthPixels;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

    }

    /**
     * Null until onCreateView has run.
     */
    public GiveGoldPasswordView getPasswordView()
    {
        return this.passwordView;
    }

    public void setPasswordListener(GridPasswordView.OnPasswordChangedListener passwordListener) {
        this.passwordListener = passwordListener;
    }
}
