/*
 * Shows a fixed-size popup with a close button and a button that opens the lottery activity page
 * in CommonWebViewActivity. onCreate sets up an untitled transparent window, then initViews wires
 * both image buttons to onClick.
 */
package com.pelmebex.moshen.ui.widget.lottery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelmebex.core.UriProvider;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

public class LotteryDialog extends AppCompatDialog implements View.OnClickListener {

    private ImageView closeButton;
    private ImageView goButton;

    public LotteryDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onCreate and setContentView, since
        // window features cannot be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lottery_dialog);
        Window window = getWindow();
        if (null != window) {
            // Fully transparent, so the window frame does not show around the layout's
            // own background.
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            // The window is sized to 287 by 322 dp, converted to pixels for the current screen
            // density.
            int width = DensityUtil.dpToPx(getContext(), 287);
            int height = DensityUtil.dpToPx(getContext(), 322);
            window.setLayout(width, height);

            // Applied only when a window exists; a back press and a touch outside both dismiss the
            // dialog.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        initViews();
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.img_close);
        goButton = (ImageView) findViewById(R.id.go_right_now);

        closeButton.setOnClickListener(this);
        goButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;

            // Opens the lottery page URL from UriProvider and closes the dialog in the same tap.
            case R.id.go_right_now:
                CommonWebViewActivity.start(getContext(), UriProvider.getLotteryActivityPage());
                dismiss();
                break;
        }
    }
}
