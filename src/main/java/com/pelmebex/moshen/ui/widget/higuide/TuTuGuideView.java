/*
 * Overlay that walks through a queue of GuideStep pages, drawing a translucent black layer with
 * holes cut over each step's highlights. Steps are added with addStep, and nothing shows until the
 * first showNextStep call. Each later call, including one made by tapping the overlay, replaces
 * the children with the next step's views, the optional skip text and the next/known images, then
 * redraws. After the last step, the next call removes the view from its parent and calls onFinish.
 * Tapping the skip text removes it and calls onSkip.
 */
package com.pelmebex.moshen.ui.widget.higuide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TuTuGuideView extends FrameLayout {

    private Context context;
    /**
     * Index of the next step to show. It only grows, so no step is shown twice.
     */
    private int currentStep;
    private List<HiLightInfo> highlights;
    private List<GuideStep> steps;
    private OnShowFinishListener showFinishListener;

    private Paint overlayPaint;
    private Path holePath;
    private Path overlayPath;

    public TuTuGuideView(@NonNull Context context) {
        super(context);
        this.context = context;
        holePath = new Path();
        holePath.addRect(0, 0, 0, 0, Path.Direction.CW);
        overlayPath = new Path();
        overlayPaint = new Paint();
        overlayPaint.setColor(context.getResources().getColor(R.color.black_transparent_65));
        overlayPaint.setAntiAlias(true);
        overlayPaint.setDither(true);
        // FrameLayout skips onDraw by default; without this line the overlay and its holes would
        // never paint.
        setWillNotDraw(false);
        highlights = new ArrayList<>();
        steps = new ArrayList<>();
        setOnClickListener(this::onOverlayClick);
    }

    private void onOverlayClick(View v) {
        showNextStep();
    }

    private void onSkipClick(View v) {
        dismiss();
        if (showFinishListener != null) {
            showFinishListener.onSkip();
        }
    }

    public void addStep(GuideStep step) {
        steps.add(step);
    }


    public void showNextStep() {
        // Runs on both branches, so the previous step's children are cleared before new ones are
        // added or the view is dismissed.
        removeAllViews();
        if (currentStep < steps.size()) {
            GuideStep step = steps.get(currentStep);
            highlights = step.highlights;

            for (View view : step.views) {
                addView(view);
            }

            if (step.showSkip) {
                TextView skipView = new TextView(context);
                skipView.setText(R.string.skip_guide);
                int padding = DensityUtil.dip2px(context, 5);
                skipView.setPadding(padding, padding, padding, padding);
                skipView.setGravity(Gravity.CENTER);
                skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                skipView.setTextColor(context.getResources().getColor(R.color.white_transparent_30));
                skipView.setOnClickListener(this::onSkipClick);
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = DensityUtil.dip2px(context, 60);
                addView(skipView, params);
            }

            // A step's params decide which images appear: known only when knownParams is non-null,
            // next only when nextParams is non-null.
            if (step.knownParams != null) {
                ImageView knownView = new ImageView(context);
                knownView.setImageResource(R.drawable.icon_guide_knowed);
                knownView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                addView(knownView, step.knownParams);
            }

            if (step.nextParams != null) {
                ImageView nextView = new ImageView(context);
                nextView.setImageResource(R.drawable.icon_guide_next);
                nextView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                addView(nextView, step.nextParams);
            }

            invalidate();

            // Incremented after a step is shown. With 3 steps, calls 1 to 3 show steps 0 to 2, and
            // the fourth call finishes.
            currentStep++;
        } else {
            dismiss();
            if (showFinishListener != null) {
                showFinishListener.onFinish();
            }
        }
    }

    /**
     * Does nothing when there is no parent, so calling it again after removal has no effect.
     */
    public void dismiss() {
        ViewGroup vp = (ViewGroup) this.getParent();
        if (null != vp) {
            vp.removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //叠加蒙层
        super.onDraw(canvas);
        overlayPath.reset();
        // The path starts as a rectangle over the whole view, and each highlight is XORed into it.
        // An area covered by an odd number of highlights becomes a hole, so the shared part of two
        // overlapping highlights stays dimmed.
        overlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (highlights != null) {
            for (HiLightInfo info : highlights) {
                holePath.reset();
                // shape type 1 cuts a rounded rectangle, anything else a plain rectangle
                if (info.getShapeType() == 1) {
                    holePath.addRoundRect(info.getRectF(), info.getRadis(), Path.Direction.CW);
                } else {
                    holePath.addRect(info.getRectF(), Path.Direction.CW);
                }
                overlayPath.op(holePath, Path.Op.XOR);
            }
        }
        canvas.drawPath(overlayPath, overlayPaint);
    }

    public void setShowFinishListener(OnShowFinishListener showFinishListener) {
        this.showFinishListener = showFinishListener;
    }

    public interface OnShowFinishListener {

        void onFinish();

        void onSkip();
    }
}
