/*
 * Shows a full-screen dialog with a transparent background, holding a hint text and a heart image
 * that pops in, wobbles, fades out and then closes the dialog. newInstance stores the hint in the
 * arguments Bundle. onAttach reads it into a field, and onViewCreated puts it into the text view
 * before starting the animation. onCreateDialog stretches the window over the whole screen. The
 * only dismiss call sits in the end callback of the combined animation set.
 */
package com.pelmebex.moshen.ui.im.shakeheart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelmebex.moshen.R;

/**
 * 摇一摇心动值反馈弹窗
 */
public class ShakeHeartDialog extends DialogFragment {

    private String hint;

    /**
     * The hint travels in the arguments so it is kept when the fragment is re-created; onAttach
     * reads it back under the same key.
     */
    public static ShakeHeartDialog newInstance(String heartHint) {
        Bundle args = new Bundle();

        args.putString("key_shake_heart", heartHint);
        ShakeHeartDialog fragment = new ShakeHeartDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments the hint becomes an empty string.
        if(getArguments() != null){
            hint = getArguments().getString("key_shake_heart");
        } else {
            hint = "";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set in onCreate so the no-title, full-screen style is already in place when
        // onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Centre gravity plus MATCH_PARENT width and height make the window cover the screen,
            // and the transparent drawable lets only the layout's own content show.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_shake_heart, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView)view.findViewById(R.id.tv_heart_hint)).setText(hint);
        ImageView ivHeart = view.findViewById(R.id.iv_heart);
        // Only the last of these eight is an alpha animation; the others scale or rotate the heart
        // about its centre.
        Animation alphaAnimation0;
        Animation alphaAnimation1;
        Animation alphaAnimation2;
        Animation alphaAnimation3;
        Animation alphaAnimation4;
        Animation alphaAnimation5;
        Animation alphaAnimation6;
        Animation alphaAnimation7;

        // Timeline of the set in ms: scale from 0 to 1.2 over 0–250, back to 1.0 over 250–500, a
        // pause until 650, rotate from 0° to -10° over 650–950, four 100 ms swings over 950–1350,
        // then a fade over 1350–2350.
        alphaAnimation0 = new ScaleAnimation(0.0f, 1.20f, 0.0f, 1.20f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation0.setInterpolator(new LinearInterpolator());
        alphaAnimation0.setDuration(250);
        alphaAnimation0.setFillAfter(true);

        alphaAnimation1 = new ScaleAnimation(1.20f, 1.0f, 1.20f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation1.setInterpolator(new LinearInterpolator());
        alphaAnimation1.setStartOffset(250);
        alphaAnimation1.setDuration(250);
        alphaAnimation1.setFillAfter(true);

        alphaAnimation2 = new RotateAnimation(0f, -10f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation2.setInterpolator(new LinearInterpolator());
        alphaAnimation2.setStartOffset(650);
        alphaAnimation2.setDuration(300);
        alphaAnimation2.setFillAfter(true);

        // The swings run in sequence: -10° to 20°, 10° to -20°, -10° to 20°, 10° to -10°, each
        // lasting 100 ms and starting 100 ms after the previous one.
        alphaAnimation3 = new RotateAnimation(-10f, 20f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation3.setInterpolator(new LinearInterpolator());
        alphaAnimation3.setStartOffset(950);
        alphaAnimation3.setDuration(100);
        alphaAnimation3.setFillAfter(true);

        alphaAnimation4 = new RotateAnimation(10f, -20f,  Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation4.setInterpolator(new LinearInterpolator());
        alphaAnimation4.setStartOffset(1050);
        alphaAnimation4.setDuration(100);
        alphaAnimation4.setFillAfter(true);

        alphaAnimation5 = new RotateAnimation(-10f, 20f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation5.setInterpolator(new LinearInterpolator());
        alphaAnimation5.setStartOffset(1150);
        alphaAnimation5.setDuration(100);
        alphaAnimation5.setFillAfter(true);

        alphaAnimation6 = new RotateAnimation(10f, -10f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation6.setInterpolator(new LinearInterpolator());
        alphaAnimation6.setStartOffset(1250);
        alphaAnimation6.setDuration(100);
        alphaAnimation6.setFillAfter(true);

        // The fade starts as the last swing ends and lasts 1000 ms. fillAfter keeps the heart
        // invisible from then until the dialog is dismissed.
        alphaAnimation7 = new AlphaAnimation(1f, 0f);
        alphaAnimation7.setInterpolator(new LinearInterpolator());
        alphaAnimation7.setStartOffset(1350);
        alphaAnimation7.setDuration(1000);
        alphaAnimation7.setFillAfter(true);

        // The false argument lets each child keep its own LinearInterpolator instead of sharing
        // one set by the AnimationSet.
        AnimationSet animationSet = new AnimationSet(false);

        animationSet.addAnimation(alphaAnimation0);
        animationSet.addAnimation(alphaAnimation1);
        animationSet.addAnimation(alphaAnimation2);
        animationSet.addAnimation(alphaAnimation3);
        animationSet.addAnimation(alphaAnimation4);
        animationSet.addAnimation(alphaAnimation5);
        animationSet.addAnimation(alphaAnimation6);
        animationSet.addAnimation(alphaAnimation7);
        // The set ends when its latest child, the fade, finishes at about 2350 ms, so the dialog
        // closes right after the heart disappears.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The animation starts as soon as the view exists, so the sequence plays again whenever
        // the view is rebuilt.
        ivHeart.startAnimation(animationSet);
    }
}
