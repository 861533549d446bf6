/*
 * Shows step-by-step guides over an activity: the constructor finds the activity's content
 * ViewGroup, and showWithListener adds a full-screen TuTuGuideView to it and posts the loading of
 * steps from a StepsProvider. The create*Guide methods build GuideStep lists, each highlighting a
 * target view with a rectangle in guide-view coordinates and placing tip images above or below it.
 * buildHighlight reads the screen position of the shared guideView, so any create*Guide method
 * given a target must run after showWithListener has created it, as it does when called from the
 * provider. Static helpers keep one boolean per guide key in shared preferences.
 */
package com.pelmebex.moshen.ui.widget.higuide;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导管理类
 */

public class GuideHelper {
    private Context context;
    /**
     * Stays null when the context check fails or the content view is not a ViewGroup, and then
     * showWithListener and dismiss do nothing.
     */
    private ViewGroup rootView;
    /**
     * Replaced by a new instance on each showWithListener call; dismiss and buildHighlight always
     * act on the latest one.
     */
    private TuTuGuideView guideView;

    public interface StepsProvider {
        List<GuideStep> getSteps();
    }

    public GuideHelper(Context context) {
        this.context = context;
        if (!ActivityUtil.isValidContext(context)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.findViewById(android.R.id.content);
        if (view instanceof ViewGroup) {
            rootView = (ViewGroup) view;
        }
    }


    /**
     * Converts the target's screen position into the guide view's coordinates and grows the
     * rectangle by the paddings, adding the top and left paddings back into the height and width.
     * Example: target at screen (100, 400) sized 40x40, guide view at (0, 80), bottom and right
     * padding 5: top 320, left 100, bottom 365, right 145. A negative padding moves that edge
     * inward instead.
     */
    private HiLightInfo buildHighlight(LightConfig lightInfo) {
        if (lightInfo == null || lightInfo.getView() == null) {
            return null;
        }
        View view = lightInfo.getView();
        int[] guideViewLocation = new int[2];
        guideView.getLocationOnScreen(guideViewLocation);

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        HiLightInfo hiLightInfo = new HiLightInfo();
        int rectTop = viewLocation[1] - guideViewLocation[1] - lightInfo.getTopPadding();
        int rectLeft = viewLocation[0] - guideViewLocation[0] - lightInfo.getLeftPadding();
        int rectBottom = rectTop + view.getHeight() + lightInfo.getTopPadding() + lightInfo.getBottomPadding();
        int rectRight = rectLeft + view.getWidth() + lightInfo.getRightPadding() + lightInfo.getLeftPadding();
        RectF rectF = new RectF(rectLeft, rectTop, rectRight, rectBottom);
        hiLightInfo.setRectF(rectF);
        // Only a supplied radii array switches the highlight to the rounded shape.
        if (lightInfo.getRadius() != null) {
            hiLightInfo.setRadis(lightInfo.getRadius());
            // 1: rounded shape with the given radii, 2: plain rectangle
            hiLightInfo.setShapeType(1);
        } else {
            hiLightInfo.setShapeType(2);
        }
        return hiLightInfo;
    }

    private void showSteps(StepsProvider provider) {
        if (provider == null) return;
        try {
            List<GuideStep> steps = provider.getSteps();
            // A null or empty list returns here without showing any step.
            if (CollectionUtils.isEmpty(steps)) return;
            for (GuideStep step : steps) {
                guideView.addStep(step);
            }
            // dismiss() is what calls guideView.showNextStep(), so the display starts only once every step
            // has been added.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void show(StepsProvider provider) {
        showWithListener(provider, null);
    }


    /**
     * Adding the guide view before posting means the provider runs on a later main-thread pass,
     * after the view is attached, so screen positions read while building steps are taken with the
     * guide view in the hierarchy.
     */
    public void showWithListener(StepsProvider provider, TuTuGuideView.OnShowFinishListener listener) {
        try {
            if (rootView == null) return;
            guideView = new TuTuGuideView(context);
            rootView.addView(guideView, matchParentParams());
            rootView.post(() -> showSteps(provider));
            if (listener != null) {
                guideView.setShowFinishListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one step holding a full-screen inflated layout and no highlight, so unlike the other
     * builders it does not touch guideView.
     */
    public List<GuideStep> createDiceGuide() {
        List<GuideStep> list = new ArrayList<>();
        GuideStep step = new GuideStep();
        View rootView = View.inflate(context, R.layout.layout_dice_guide, null);
        rootView.setLayoutParams(matchParentParams());
        step.addView(rootView);
        list.add(step);
        return list;
    }

    public List<GuideStep> createWorldGuide(View target) {
        List<GuideStep> list = new ArrayList<>();
        if (target == null) return list;
        GuideStep step = new GuideStep();
        list.add(step);
        LightConfig lightInfo = new LightConfig(target);
        // Corner radius is half the target width plus 5dp; e.g. a 40px-wide target at density 2
        // gives 20 + 10 = 30px on all eight radius values.
        int radius = target.getWidth() / 2 + UIUtil.dip2px(context, 5);
        lightInfo.setRadius(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        lightInfo.setBottomPadding(UIUtil.dip2px(context, 5));
        lightInfo.setRightPadding(UIUtil.dip2px(context, 5));
        HiLightInfo hiLightInfo = buildHighlight(lightInfo);
        if (hiLightInfo == null) return list;
        List<HiLightInfo> highLightList = new ArrayList<>();
        highLightList.add(hiLightInfo);
        step.setHighlights(highLightList);
        ImageView ivGuideTips = new ImageView(context);
        ivGuideTips.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivGuideTips.setImageResource(R.drawable.icon_guide_to_add_world_tips);
        FrameLayout.LayoutParams ivGuideTipsParams = new FrameLayout.LayoutParams(UIUtil.dip2px(context, 277),
                UIUtil.dip2px(context, 115));
        ivGuideTipsParams.gravity = Gravity.END;
        ivGuideTipsParams.rightMargin = UIUtil.dip2px(context, 60);
        int iconHeight = UIUtil.dip2px(context, 25);
        int tipHeight = UIUtil.dip2px(context, 115);
        // Places the tip image so its bottom sits 25dp above the highlight's top; e.g. highlight
        // top 600px at density 2 gives 600 - 50 - 230 = 320px. A target near the top of the screen
        // gives a negative margin.
        ivGuideTipsParams.topMargin = (int) hiLightInfo.getRectF().top - iconHeight - tipHeight;
        ivGuideTips.setLayoutParams(ivGuideTipsParams);
        step.addView(ivGuideTips);
        // These second params are only handed to the step as its known params; their top is 45dp
        // plus the 34dp small-tip height above the highlight.
        FrameLayout.LayoutParams ivGuideTipsSmallParams = createSmallTipParams(context);
        ivGuideTipsSmallParams.gravity = Gravity.END;
        ivGuideTipsSmallParams.rightMargin = UIUtil.dip2px(context, 60);
        int iconHeight2 = UIUtil.dip2px(context, 45);
        int tipHeight2 = UIUtil.dip2px(context, 34);
        ivGuideTipsSmallParams.topMargin = (int) hiLightInfo.getRectF().top - iconHeight2 - tipHeight2;
        step.setKnownParams(ivGuideTipsSmallParams);
        return list;
    }

    /**
     * Same layout rules as createWorldGuide except a 30dp bottom padding on the highlight and a
     * tip image of 278x114dp with its matching height in the margin.
     */
    public List<GuideStep> createChatGuide(View target) {
        List<GuideStep> list = new ArrayList<>();
        if (target == null) return list;
        GuideStep step = new GuideStep();
        list.add(step);
        LightConfig lightInfo = new LightConfig(target);
        int radius = target.getWidth() / 2 + UIUtil.dip2px(context, 5);
        lightInfo.setRadius(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        lightInfo.setBottomPadding(UIUtil.dip2px(context, 30));
        lightInfo.setRightPadding(UIUtil.dip2px(context, 5));
        HiLightInfo hiLightInfo = buildHighlight(lightInfo);
        if (hiLightInfo == null) return list;
        List<HiLightInfo> highLightList = new ArrayList<>();
        highLightList.add(hiLightInfo);
        step.setHighlights(highLightList);
        ImageView ivGuideTips = new ImageView(context);
        ivGuideTips.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivGuideTips.setImageResource(R.drawable.icon_guide_to_chat_in_world_tips);
        FrameLayout.LayoutParams ivGuideTipsParams = new FrameLayout.LayoutParams(UIUtil.dip2px(context, 278),
                UIUtil.dip2px(context, 114));
        ivGuideTipsParams.gravity = Gravity.END;
        ivGuideTipsParams.rightMargin = UIUtil.dip2px(context, 60);
        int iconHeight = UIUtil.dip2px(context, 25);
        int tipHeight = UIUtil.dip2px(context, 114);
        ivGuideTipsParams.topMargin = (int) hiLightInfo.getRectF().top - iconHeight - tipHeight;
        ivGuideTips.setLayoutParams(ivGuideTipsParams);
        step.addView(ivGuideTips);
        FrameLayout.LayoutParams ivGuideTipsSmallParams = createSmallTipParams(context);
        ivGuideTipsSmallParams.gravity = Gravity.END;
        ivGuideTipsSmallParams.rightMargin = UIUtil.dip2px(context, 60);
        int iconHeight2 = UIUtil.dip2px(context, 45);
        int tipHeight2 = UIUtil.dip2px(context, 34);
        ivGuideTipsSmallParams.topMargin = (int) hiLightInfo.getRectF().top - iconHeight2 - tipHeight2;
        step.setKnownParams(ivGuideTipsSmallParams);
        return list;
    }


    /**
     * Also starts a guide: showSteps calls this once all steps are added, so the first call shows
     * the first step and each later call advances.
     */
    public void dismiss() {
        if (rootView != null && guideView != null) {
            guideView.showNextStep();
        }
    }

    /**
     * @param guideKey 引导标识
     */
    public static void resetGuide(String guideKey) {
        if (TextUtils.isEmpty(guideKey)) return;
        SharedPreferenceUtils.put(guideKey, false);
    }


    /**
     * An empty key reads as not shown, while a key never stored reads as shown because the default
     * passed in is true.
     */
    public static boolean isGuideShown(String guideKey) {
        if (TextUtils.isEmpty(guideKey)) return false;
        Boolean isShown = (Boolean) SharedPreferenceUtils.get(guideKey, true);
        if (isShown != null) {
            return isShown.booleanValue();
        }
        return false;
    }


    /**
     * Builds up to two steps: a like-button step that declares a following step, then a record
     * step only when recordView is non-null. If likeView is null the list comes back empty.
     */
    public List<GuideStep> createVoiceGuide(View likeView, View recordView) {
        List<GuideStep> list = new ArrayList<>();
        if (likeView == null) return list;
        GuideStep likeStep = new GuideStep();
        list.add(likeStep);
        LightConfig likeLightInfo = new LightConfig(likeView);
        int radius = likeView.getWidth() / 2 + UIUtil.dip2px(context, 1);
        likeLightInfo.setRadius(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        int padding = UIUtil.dip2px(context, 1);
        likeLightInfo.setBottomPadding(padding);
        likeLightInfo.setRightPadding(padding);
        HiLightInfo likeHiLightInfo = buildHighlight(likeLightInfo);
        // This early return leaves the like step already in the list without highlights or tips.
        if (likeHiLightInfo == null) return list;
        List<HiLightInfo> likeHighLightList = new ArrayList<>();
        likeHighLightList.add(likeHiLightInfo);
        likeStep.setHighlights(likeHighLightList);
        ImageView likeGuideTips = new ImageView(context);
        likeGuideTips.setScaleType(ImageView.ScaleType.FIT_CENTER);
        likeGuideTips.setImageResource(R.drawable.icon_guide_to_like_voice_tips);
        FrameLayout.LayoutParams likeGuideTipsParams = new FrameLayout.LayoutParams(UIUtil.dip2px(context, 216),
                UIUtil.dip2px(context, 96));
        likeGuideTipsParams.gravity = Gravity.END;
        likeGuideTipsParams.rightMargin = UIUtil.dip2px(context, 60);
        int iconHeight = UIUtil.dip2px(context, 21);
        int tipHeight = UIUtil.dip2px(context, 96);
        likeGuideTipsParams.topMargin = (int) likeHiLightInfo.getRectF().top - iconHeight - tipHeight;
        likeGuideTips.setLayoutParams(likeGuideTipsParams);
        likeStep.addView(likeGuideTips);
        FrameLayout.LayoutParams likeGuideTipsSmallParams = createLikeTipParams(context);
        likeGuideTipsSmallParams.gravity = Gravity.END;
        likeGuideTipsSmallParams.rightMargin = UIUtil.dip2px(context, 60);
        // The like step's small tip sits 138dp plus its 34dp height above the highlight top and is
        // stored as next params rather than known params.
        int iconHeight2 = UIUtil.dip2px(context, 138);
        int tipHeight2 = UIUtil.dip2px(context, 34);
        likeGuideTipsSmallParams.topMargin = (int) likeHiLightInfo.getRectF().top - iconHeight2 - tipHeight2;
        likeStep.setNextParams(likeGuideTipsSmallParams);
        likeStep.setHasNext(true);

        if (recordView == null) return list;
        GuideStep recordStep = new GuideStep();
        list.add(recordStep);
        LightConfig recordLightInfo = new LightConfig(recordView);
        int radius_record = UIUtil.dip2px(context, 25);
        // Only the first and last x/y radius pairs are rounded; the middle two pairs are square.
        recordLightInfo.setRadius(new float[]{
                radius_record, radius_record,
                0, 0,
                0, 0,
                radius_record, radius_record});
        // Integer division runs before the float multiply; e.g. width 300 gives 100 * 1.8 = 180,
        // so padding -180, and buildHighlight then covers only the rightmost 120px of the view.
        // Width 100 gives 33 * 1.8 = 59.4, cast to -59.
        int padding_record = (int) -(recordView.getWidth() / 3 * 1.8f);
        recordLightInfo.setLeftPadding(padding_record);
        HiLightInfo recordHiLightInfo = buildHighlight(recordLightInfo);
        if (recordHiLightInfo == null) return list;
        List<HiLightInfo> recordHighLightList = new ArrayList<>();
        recordHighLightList.add(recordHiLightInfo);
        recordStep.setHighlights(recordHighLightList);
        ImageView recordGuideTips = new ImageView(context);
        recordGuideTips.setScaleType(ImageView.ScaleType.FIT_CENTER);
        recordGuideTips.setImageResource(R.drawable.icon_guide_to_record_voice_tips);
        FrameLayout.LayoutParams recordGuideTipsParams = new FrameLayout.LayoutParams(UIUtil.dip2px(context, 190),
                UIUtil.dip2px(context, 97));
        recordGuideTipsParams.gravity = Gravity.END;
        recordGuideTipsParams.rightMargin = UIUtil.dip2px(context, 36);
        int iconHeight4 = UIUtil.dip2px(context, 21);
        // Unlike the other tips, the record tip sits below the highlight, starting 21dp under its
        // bottom edge.
        recordGuideTipsParams.topMargin = (int) recordHiLightInfo.getRectF().bottom + iconHeight4;
        recordGuideTips.setLayoutParams(recordGuideTipsParams);
        recordStep.addView(recordGuideTips);
        FrameLayout.LayoutParams recordGuideTipsSmallParams = createSmallTipParams(context);
        recordGuideTipsSmallParams.gravity = Gravity.END;
        recordGuideTipsSmallParams.rightMargin = UIUtil.dip2px(context, 36);
        int iconHeight5 = UIUtil.dip2px(context, 139);
        // Small tip placed 139dp below the highlight's bottom edge and stored as the step's known
        // params.
        recordGuideTipsSmallParams.topMargin = (int) recordHiLightInfo.getRectF().bottom + iconHeight5;
        recordStep.setKnownParams(recordGuideTipsSmallParams);
        return list;
    }

    public static ViewGroup.LayoutParams matchParentParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Fixed 76x34dp size shared by every small tip; createLikeTipParams returns the same size.
     */
    public static FrameLayout.LayoutParams createSmallTipParams(Context context) {
        int iconWidth = UIUtil.dip2px(context, 76);
        int iconHeight = UIUtil.dip2px(context, 34);
        return new FrameLayout.LayoutParams(iconWidth, iconHeight);
    }

    public static FrameLayout.LayoutParams createLikeTipParams(Context context) {
        int iconWidth = UIUtil.dip2px(context, 76);
        int iconHeight = UIUtil.dip2px(context, 34);
        return new FrameLayout.LayoutParams(iconWidth, iconHeight);
    }
}
