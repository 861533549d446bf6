/*
 * Builds the whole password panel in code as a vertical white layout with 16dp padding, so there
 * is no layout file to edit. The children stack in the order they are added: header, nickname,
 * amount, rate, password boxes, then the link. The three text views start empty; the holder fills
 * them and attaches listeners through the getters, and calls clearPassword to reset the boxes.
 */
package com.pelmebex.moshen.pay.password;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;

/**
 * The panel that asks for the pay password before gold is given: a close button, the receiver's
 * nickname, the amount and rate, the password boxes and a "forgot password" link. The dialog that
 * holds it wires the clicks and the password listener through the getters.
 */
public class GiveGoldPasswordView extends LinearLayout {
    private final ImageView closeImageView;
    private final TextView tvNickname;
    private final TextView tvGold;
    private final TextView tvRate;
    private final GridPasswordView pswView;
    private final TextView forgetTextView;

    /**
     * Both shorter constructors pass on to the three-argument one, where all the views are made.
     */
    public GiveGoldPasswordView(Context context) {
        this(context, null);
    }

    public GiveGoldPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiveGoldPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        // The title is centred in a FrameLayout and the close icon sits at the end of the same
        // row, so the icon does not push the title off centre.
        FrameLayout header = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        header.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeImageView = new ImageView(context);
        closeImageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        header.addView(closeImageView, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.END | Gravity.CENTER_VERTICAL));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Each call adds its view to the panel at once, so moving these lines changes the screen
        // order. Text sizes are in sp: 14, 24 and 12.
        tvNickname = centeredText(context, 14);
        tvGold = centeredText(context, 24);
        tvRate = centeredText(context, 12);
        pswView = new GridPasswordView(context);
        LayoutParams pswParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(48));
        pswParams.topMargin = dp(16);
        addView(pswView, pswParams);
        forgetTextView = new TextView(context);
        forgetTextView.setText("忘记密码?");
        forgetTextView.setTextColor(Color.GRAY);
        LayoutParams forgetParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forgetParams.gravity = Gravity.END;
        forgetParams.topMargin = dp(8);
        addView(forgetTextView, forgetParams);
    }

    /**
     * Creates a black, centred, full-width text with an 8dp top margin and appends it to this
     * layout before returning it.
     */
    private TextView centeredText(Context context, int sizeSp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.BLACK);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        addView(view, params);
        return view;
    }

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest pixel; at density
     * 2.75, dp(16) gives 44 and dp(24) gives 66.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public ImageView getCloseImageView() {
        return closeImageView;
    }

    public TextView getForgetTextView() {
        return forgetTextView;
    }

    public GridPasswordView getPswView() {
        return pswView;
    }

    public TextView getTvNickname() {
        return tvNickname;
    }

    public TextView getTvGold() {
        return tvGold;
    }

    public TextView getTvRate() {
        return tvRate;
    }

    /** Empties the boxes, after a wrong password. */
    public void clearPassword() {
        pswView.clearPassword();
    }
}
