package com.pelmebex.moshen.community.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;

/**
 * A layout that can show and hide its text content based on `setTextAndState`.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * 切换提示的显示方式为Drawable或图片
     */
    private static final int EXPAND_INDICATOR_IMAGE_BUTTON = 0;
    /**
     * 切换提示的显示方法是文本
     */
    private static final int EXPAND_INDICATOR_TEXT_VIEW = 1;

    @SuppressWarnings({"unused", "RedundantSuppression"})
    private static final String TAG = ExpandableTextView.class.getSimpleName();

    /**
     * The {@link TextView} used to display text.
     */
    public TextView textView;

    /**
     * Listener for callbacks. Can be used to handle changes in expanded or
     * collapsed state.
     */
    private OnExpandStateChangeListener stateListener;

    /**
     * Id for the {@link TextView} used to display text.
     */
    @IdRes
    private int textViewId;

    /**
     * The default drawable resource ID.
     */
    private final static int DEFAULT_DRAWABLE_ID = R.drawable.ic_back_dynamic;

    /**
     * The default animation duration in milliseconds.
     */
    private static final int DEFAULT_ANIM_DURATION = 300;

    /**
     * The default maximum number of lines shown when collapsed.
     */
    private static final int DEFAULT_COLLAPSED_LINES = 8;

    /**
     * The default fade animation alpha value.
     */
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

    /**
     * The view used to toggle between collapsed and expanded states.
     */
    protected View expandCollapseView;

    /**
     * Id for the View used to toggle between collapsed and expanded states.
     */
    @IdRes
    private int expandCollapseId;

    /**
     * When true, clicking the text also toggles the state.
     */
    private boolean toggleOnTextClick;

    /**
     * The {@link ExpandToggle}, used to display the current state.
     */
    private ExpandToggle toggle;

    /**
     * Tracks whether a user operation is currently in progress, if so subsequent
     * operations should be ignored until it is finished.
     */
    private boolean animating;

    /**
     * Keeps track of the expanded status across layout changes.
     */
    private boolean expanded = true;

    /**
     * Id of the optional indicator {@link ImageView} rotated on each state change.
     */
    private int indicatorId;

    /**
     * Indicates whether this view needs a layout measure pass before state change
     * (expand/collapse) can be applied.
     */
    private boolean needsMeasure;

    /**
     * The maximum number of lines shown when collapsed.
     */
    private int collapsedMaxLines;
    /**
     * collapsedHeight is the full text height measured with unlimited lines. expandedHeight is
     * this layout's measured height with the text capped at collapsedMaxLines. toggleOffset is the
     * layout height minus the text view height.
     */
    private int collapsedHeight;
    private int expandedHeight;
    private int toggleOffset;
    /*内容动画*/
    private int animationDuration;
    /**
     * The interpolator alpha value applied on entering state change.
     */
    private float textAlpha;

    // 各位置的状态
    private SparseBooleanArray expandStates;
    // 当前位置
    private int position;
    /**
     * 2, 3 and 4 select a statistics label in onClick. Any other value uses the default label.
     */
    private int eventType;

    // 状态更改时保存的View高度（0：整体高度，1：切换视图占用的高度）
    private SparseIntArray savedHeights;

    /**
     * Looked up only when indicatorId is non-zero, otherwise it stays null.
     */
    private ImageView indicatorView;
    /**
     * {@link ExpandToggle} is an interface used to toggle between an expanded
     * and collapsed state.
     */
    public interface ExpandToggle {
        /**
         * Updates the {@link View} to reflect the new state.
         *
         * @param expanded the new state.
         */
        void applyState(boolean expanded);

        /**
         * Replace the currently set view with the provided view.
         *
         * @param view
         */
        void setView(View view);
    }

    /**
     * Implemented by classes which support listening for callbacks when the {@link TextView} changes to
     * either an expanded or collapsed state.
     */
    public interface OnExpandStateChangeListener {
        /**
         * Callback for when the state of the {@link TextView} has been toggled.
         *
         * @param textView  the object which has had its state changed.
         * @param isExpanded The new state of {@code textView}.
         */
        void onStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Reads the attributes; the text and toggle views are bound in {@link #onFinishInflate()}.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the attributes specified in the default definition.
        readAttributes(attrs);
    }

    /**
     * Below Honeycomb, a zero-length AlphaAnimation with fillAfter holds the alpha in place of
     * setAlpha.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View v, float alpha) {
        if (supportsViewAlpha()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            v.startAnimation(alphaAnimation);
        }

    }

    /**
     * Binds views after content is inflated.
     * <p>
     * Default implementation binds the {@link com.pelmebex.moshen.community.widget.ExpandableTextView#textViewId}
     * used to display text, {@link com.pelmebex.moshen.community.widget.ExpandableTextView#indicatorId} and a click listeners
     * used to trigger the collapse and expand animations.
     */
    private void bindViews() {
        // Runs from onFinishInflate, so the text and toggle views must be inflated children with
        // the configured ids. A missing one throws on setOnClickListener.
        textView = this.findViewById(textViewId);
        if (toggleOnTextClick) {
            textView.setOnClickListener(this);
        } else {
            textView.setOnClickListener(null);
        }
        expandCollapseView = this.findViewById(expandCollapseId);

        toggle.setView(expandCollapseView);
        // The toggle gets its view first, because applyState writes into that view.
        toggle.applyState(expanded);

        expandCollapseView.setOnClickListener(this);
        if (indicatorId != 0) {
            indicatorView = this.findViewById(indicatorId);
        }
    }

    @TargetApi(21)
    @SuppressWarnings("deprecation")
    private static Drawable getDrawableCompat(@NonNull Context context,
                                              @DrawableRes int drawable) {
        Resources resources = context.getResources();
        if (isLollipopOrLater()) {
            return resources.getDrawable(drawable, context.getTheme());
        } else {
            return resources.getDrawable(drawable);
        }
    }

    /**
     * 获取controlledView文本高度
     */
    private static int getTextHeight(@NonNull TextView textView) {
        // Needs a Layout, so it is called only after super.onMeasure. getLineTop(lineCount) is the
        // bottom of the last line, and the compound paddings are added to it.
        Layout layout = textView.getLayout();
        int line = textView.getLineCount();
        int height = layout.getLineTop(line);
        height += textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return height;
    }

    /**
     * Initializes member variables with data from provided {@code attrs}.
     */
    private void readAttributes(AttributeSet attrs) {
        // The indices are positions in R.styleable.ExpandableTextView and must follow the order of
        // that declaration. The view starts GONE until setText receives non-empty text.
        final TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        collapsedMaxLines = typedArray.getInt(
                11,
                DEFAULT_COLLAPSED_LINES);
        animationDuration = typedArray.getInt(
                1,
                DEFAULT_ANIM_DURATION);
        textAlpha = typedArray.getFloat(
                0,
                DEFAULT_ANIM_ALPHA_START);

        textViewId = typedArray.getResourceId(9, R.id.expandable_text);
        expandCollapseId = typedArray.getResourceId(4, R.id.expand_collapse);
        toggleOnTextClick = typedArray
                .getBoolean(7, true);

        toggle = createToggle(getContext(), typedArray);
        indicatorId = typedArray.getResourceId(10, 0);

        // Recycle only after every value, including the toggle's, has been read.
        typedArray.recycle();
        // 默认竖方向
        setOrientation(VERTICAL);
        // 初始化后状态属性都设置为View.GONE
        setVisibility(View.GONE);
    }

    private static boolean supportsViewAlpha() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @NonNull
    private static ExpandToggle createToggle(@NonNull Context context, TypedArray typedArray) {
        final ExpandToggle toggleFactory;
        // Indices 6 and 3 are read as strings or as drawables depending on the toggle type. Any
        // other type throws.
        int toggleType = typedArray
                .getInt(8, EXPAND_INDICATOR_IMAGE_BUTTON);
        switch (toggleType) {
            case EXPAND_INDICATOR_TEXT_VIEW: {
                String expandText = typedArray
                        .getString(6);
                String collapseText = typedArray
                        .getString(3);
                toggleFactory = new TextToggleIndicator(expandText, collapseText);
                break;
            }
            case EXPAND_INDICATOR_IMAGE_BUTTON: {
                Drawable expandDrawable = typedArray
                        .getDrawable(6);
                Drawable collapseDrawable = typedArray
                        .getDrawable(3);
                // A missing drawable falls back to the same default icon for both states.
                if (expandDrawable == null) {
                    expandDrawable = getDrawableCompat(context, DEFAULT_DRAWABLE_ID);
                }

                if (collapseDrawable == null) {
                    collapseDrawable = getDrawableCompat(context, DEFAULT_DRAWABLE_ID);
                }

                toggleFactory = new ImageToggleIndicator(expandDrawable, collapseDrawable);
                break;
            }
            default:
                throw new IllegalStateException("Must be of enum: ExpandableTextView_expandToggleType, " +
                        "one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
        return toggleFactory;
    }

    @Nullable
    public CharSequence getText() {
        if (textView == null) {
            return "";
        }
        return textView.getText();
    }

    @Override
    public void onClick(View view) {
        // A hidden toggle means the text fits within collapsedMaxLines, so the click is ignored.
        View indicator = expandCollapseView;
        if (indicator.getVisibility() != View.VISIBLE) {
            return;
        }
        // 切换状态并更新ExpandToggle
        expanded = !expanded;
        toggle.applyState(expanded);


        // The new state is kept per position so a reused view can restore it in setTextAndState.
        if (expandStates != null) {
            expandStates.put(position, expanded);
        }
        // 标记动画正在执行
        animating = true;
        // 播放动画
        final Animation animation;
        // With expanded true, the text is capped at collapsedMaxLines (see onMeasure). If the
        // cached heights are unset, they come from savedHeights slots 0 and 1.
        if (expanded) {
            int startHeight = getHeight();
            if (expandedHeight == 0) {
                if (savedHeights != null) {
                    expandedHeight = savedHeights.get(0);
                }
            }
            if (toggleOffset <= 0) {
                if (savedHeights != null) {
                    toggleOffset = savedHeights.get(1);
                }
            }
            animation = new ExpandAnimation(this, startHeight, expandedHeight);

        } else {
            String typeStr = "话题客态页";
            if (eventType == 2) {
                typeStr = "个人主页";
            } else if (eventType == 3) {
                typeStr = "动态详情";
            } else if (eventType == 4) {
                typeStr = "动态广场";
            }
            // 统计-展开内容
            StatisticManager.Instance().onEvent("world_moments_more", "展开内容-区分" + typeStr);
            int startHeight = getHeight();
            // Only the text part changes. With a height of 300, a text view of 250 and
            // collapsedHeight 600, the end height is 650.
            int endHeight = startHeight + collapsedHeight - textView.getHeight();
            animation = new ExpandAnimation(this, startHeight, endHeight);
            // Both heights are cached so a later toggle on a reused view can restore them.
            if (expandedHeight > 0) {
                if (savedHeights != null) {
                    savedHeights.put(0, expandedHeight);
                }
            }
            if (toggleOffset > 0) {
                if (savedHeights != null) {
                    savedHeights.put(1, toggleOffset);
                }
            }

        }

        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandCollapseListener(this));

        // Any running animation is cleared first so two animations never both set the layout
        // height.
        clearAnimation();
        startAnimation(animation);

        // indicatorView exists only when indicatorId is non-zero. It turns 180 degrees per click,
        // using the fixed default duration.
        if (indicatorId != 0) {
            indicatorView.animate()
                    .rotationBy(180)
                    .setDuration(DEFAULT_ANIM_DURATION)
                    .start();
        }

    }

    /**
     * Override to prevent any touch events from being passed to childs
     * while the collapse animation is running.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating takes every touch away from the children until
        // onAnimationEnd clears the flag.
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 文本更新后重新测量，判断是否需要折叠
        if (needsMeasure && getVisibility() != View.GONE) {
            // Cleared first so the layout passes below do not re-enter this branch. A GONE view,
            // such as one with empty text, is never measured here.
            needsMeasure = false;
            expandCollapseView.setVisibility(View.GONE);

            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }

            // The first pass uses unlimited lines to count the real lines. With collapsedMaxLines
            // 8, five lines leave the toggle hidden and return, while twelve lines show the toggle
            // and cap the text at 8.
            textView.setMaxLines(Integer.MAX_VALUE);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // 如果行数小于等于最大行，不显示切换视图，让内容完全显示
            if (textView.getLineCount() <= collapsedMaxLines) {
                return;
            }

            // Full text height, used as the text's end height when toggling to expanded false.
            collapsedHeight = getTextHeight(textView);
            // 默认视图被折叠
            if (expanded) {
                textView.setMaxLines(collapsedMaxLines);
            }

            expandCollapseView.setVisibility(View.VISIBLE);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }

            // The second pass measures with the toggle visible and the text capped.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // 记录切换视图占用的高度
            if (expanded) {
                // getHeight is valid only after layout, so the offset is read in a posted
                // runnable.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        toggleOffset = getHeight() - textView.getHeight();
                    }
                });
                expandedHeight = getMeasuredHeight();
            }
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set the position of this view and expand the text if the position is marked as expanded
     * in the expand states.
     *
     * @param text         content to expand on click of "more".
     * @param expandStates {@link SparseBooleanArray} to hold the individual values of the text.
     * @param position     of this view.
     */
    public void setTextAndState(@Nullable CharSequence text,
                                @NonNull SparseBooleanArray expandStates, int position) {
        this.expandStates = expandStates;
        this.position = position;

        // Positions not seen before default to true, which means capped text.
        boolean expanded = expandStates.get(position, true);

        // Force-clear animation/ application expand/ collapse to re-use views.
        clearAnimation();
        // The state is applied before setText, so the measure pass that setText schedules sees it.
        this.expanded = expanded;
        toggle.applyState(expanded);
        expandedHeight = 0;
        toggleOffset = 0;

        setText(text);
    }

    /**
     * Set the position of this view and expand the text if the position is marked as expanded
     * in the expand states.
     *
     * @param text         content to expand on click of "more".
     * @param expandStates {@link SparseBooleanArray} to hold the individual values of the text.
     * @param position     of this view.
     * @param savedHeights {@link SparseIntArray} to hold the individual heights of the text.
     */
    public void setTextAndStateAndHeights(@Nullable CharSequence text,
                                          @NonNull SparseBooleanArray expandStates,
                                          int position,
                                          @NonNull SparseIntArray savedHeights) {
        this.savedHeights = savedHeights;
        setTextAndState(text, expandStates, position);
    }

    public void setEventType(int type) {
        this.eventType = type;
    }

    /**
     * Set a callback to be invoked when the expanded state of this {@link ExpandableTextView} changes.
     *
     * @param listener Called when the expanded state changes.
     */
    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * Sets the orientation for this view. However only {@link ExpandableTextView#VERTICAL} is supported.
     *
     * @param orientation See {@link LinearLayout#VERTICAL} or {@link LinearLayout#HORIZONTAL}.
     */
    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Set the text content to display, if the content is empty the view will be gone.
     *
     * @param text content to display, if null no view is displayed.
     */
    public void setText(@Nullable CharSequence text) {
        // needsMeasure makes the next onMeasure recount lines and decide on the toggle. Null or
        // empty text hides the whole view. getLayoutParams() must be non-null, so the view needs a
        // parent first. The height goes back to WRAP_CONTENT because ExpandAnimation leaves a
        // fixed height.
        needsMeasure = true;
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Invalidate state.
        clearAnimation();
        // If the text view height is set to a fixed value (eg. 100dp) in code,
        // it will not reset this height to 'wrap_content' automatically by re-use.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // Post a layout pass to measure the new size of the text.
        requestLayout();
    }

    /**
     * {@link TextToggleIndicator} 使用 text 显示当前状态
     */
    static class TextToggleIndicator implements ExpandToggle {
        private final String expandedText;
        private final String collapsedText;
        private TextView label;

        public TextToggleIndicator(String expandedText, String collapsedText) {
            this.expandedText = expandedText;
            this.collapsedText = collapsedText;
        }

        @Override
        public void applyState(boolean expanded) {
            label.setText(expanded ? expandedText : collapsedText);
        }

        @Override
        public void setView(View view) {
            // The toggle view must be a TextView, or the cast throws.
            this.label = (TextView) view;
        }
    }

    /**
     * {@link ImageToggleIndicator} 使用ImageButton显示当前状态
     */
    static class ImageToggleIndicator implements ExpandToggle {
        private final Drawable expandedIcon;
        private final Drawable collapsedIcon;
        private ImageButton indicatorButton;

        public ImageToggleIndicator(Drawable expandedIcon, Drawable collapsedIcon) {
            this.expandedIcon = expandedIcon;
            this.collapsedIcon = collapsedIcon;
        }

        @Override
        public void applyState(boolean expanded) {
            indicatorButton.setImageDrawable(expanded ? expandedIcon : collapsedIcon);
        }

        @Override
        public void setView(View view) {
            // The toggle view must be an ImageButton, or the cast throws.
            this.indicatorButton = (ImageButton) view;
        }
    }

    /**
     * Interpolator to expand the view and have {@link TextView} fade in.
     */
    class ExpandAnimation extends Animation {
        private final int endHeight;
        private final int startHeight;
        private final View view;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear blend: a start of 200 and an end of 500 at time 0.5 give 350.
            final int newHeight =
                    (int) ((endHeight - startHeight) * interpolatedTime + startHeight);

            // 限制TextView的最大高度，去掉切换视图占用的部分
            textView.setMaxHeight(newHeight - toggleOffset);

            // Alpha rises from textAlpha to 1. With 0.7 at time 0.5 it is 0.85. Skipped when
            // textAlpha is already 1.
            if (Float.compare(textAlpha, 1.0f) != 0) {
                setViewAlpha(textView, textAlpha + (interpolatedTime * (1.0f - textAlpha)));
            }

            // 更新整个布局的高度
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Listener used to determine when {@link ExpandableTextView} has finished expanding/collapsing.
     * <p>
     * Implements {@link Animation.AnimationListener}
     */
    private class ExpandCollapseListener implements Animation.AnimationListener {
        private final ExpandableTextView view;

        public ExpandCollapseListener(ExpandableTextView view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.clearAnimation();
            // Lets touches reach the children again, see onInterceptTouchEvent.
            animating = false;

            if (stateListener != null) {
                stateListener.onStateChanged(view.textView, !view.expanded);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // TextView 字体透明起始值
            ExpandableTextView.setViewAlpha(textView, textAlpha);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
