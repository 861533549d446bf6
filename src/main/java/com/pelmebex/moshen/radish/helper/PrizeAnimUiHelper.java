/*
 * Builds a prize message from a PrizeAnim and shows it in a container view with a 300 ms fade-in,
 * hiding it again on a tap. init must run first: it stores the activity, container, type and
 * dialog, adds a centred white TextView when the container is a ViewGroup, and starts the
 * container hidden. show closes any open ConfirmDialog, writes the text and fades the container
 * in. hideIfVisible and cancelAnimations stop the fade and hide it. The type, also changeable
 * through setType, only changes the first line of the text.
 */
package com.pelmebex.moshen.radish.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.pelmebex.core.radish.task.bean.PrizeAnim;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

/**
 * Shows a claimed prize over the screen in the given container, fading in; a tap or back hides it.
 * The type names where the prize came from: 1 task, 2 sign-in, 3 total sign-in reward, 4 sign-in
 * draw.
 */
public class PrizeAnimUiHelper {

    private Activity activity;
    private View container;
    private TextView prizeText;
    private ConfirmDialog dialogManager;
    private int type;

    public void init(Activity activity, View container, int type, ConfirmDialog dialogManager) {
        this.activity = activity;
        this.container = container;
        this.type = type;
        this.dialogManager = dialogManager;
        // Only a ViewGroup can hold the added TextView. For any other container prizeText stays
        // null, and show still makes the container visible but writes no text.
        if (container instanceof ViewGroup) {
            prizeText = new TextView(activity);
            prizeText.setGravity(Gravity.CENTER);
            prizeText.setTextColor(Color.WHITE);
            ((ViewGroup) container).addView(prizeText, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.setVisibility(View.GONE);
        // Starting GONE makes hideIfVisible return false until show runs, and a tap hides through
        // that same method.
        container.setOnClickListener(v -> hideIfVisible());
    }

    public void setType(int type) {
        this.type = type;
    }

    public void show(PrizeAnim prizeAnim) {
        // show does nothing before init (container and activity are still null), while the
        // activity is finishing, or for a null prize.
        if (container == null || activity == null || activity.isFinishing() || prizeAnim == null) {
            return;
        }
        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.dismissDialog();
        }
        StringBuilder text = new StringBuilder();
        // Types 3 and 4 add a heading line with the sign-in day count before the prize line. For
        // example, type 3 with 7 days gives two lines, while types 1 and 2 give only the prize
        // line.
        if (type == 3) {
            text.append("累计签到").append(prizeAnim.getSignDays()).append("天奖励\n");
        } else if (type == 4) {
            text.append("签到").append(prizeAnim.getSignDays()).append("天瓜分奖励\n");
        }
        text.append("恭喜获得 ").append(prizeAnim.getPrizeName());
        // Tips go on an extra last line only when they are non-null and non-empty.
        if (prizeAnim.getTips() != null && !prizeAnim.getTips().isEmpty()) {
            text.append('\n').append(prizeAnim.getTips());
        }
        if (prizeText != null) {
            prizeText.setText(text);
        }
        container.setVisibility(View.VISIBLE);
        // The fade always restarts from fully transparent, even when the container was already
        // visible.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        container.startAnimation(fadeIn);
    }

    /**
     * Hides the prize when it is showing; returns whether it was.
     */
    public boolean hideIfVisible() {
        // Returns false before init or when already hidden, so a caller can tell whether anything
        // was actually hidden.
        if (container == null || container.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Cancelling first leaves no fade attached to the view once it is gone.
        cancelAnimations();
        container.setVisibility(View.GONE);
        return true;
    }

    public void cancelAnimations() {
        if (container != null) {
            // cancel runs only when an animation is attached, while clearAnimation always detaches
            // whatever is left. Before init nothing happens.
            Animation animation = container.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            container.clearAnimation();
        }
    }
}
