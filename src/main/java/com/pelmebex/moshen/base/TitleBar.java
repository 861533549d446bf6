/*
 * Builds a title bar as a FrameLayout that stacks three children of one fixed height: a left
 * TextView that carries the back picture as a compound drawable, a centred single-line title, and
 * a horizontal LinearLayout that holds the action views. Actions are plain Action objects.
 * addAction turns each one into a text or image view, tags the view with the action so it can
 * later be found and removed, and routes clicks back to performAction. A picture whose entry name
 * matches a string resource also shows that string as its word. Immersive mode only moves the
 * content down with top padding.
 */
package com.pelmebex.moshen.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * The screens' title bar: a back button on the left (image and/or text), a centred title and a
 * row of actions (text or image) on the right. In immersive mode the bar is pushed below the
 * status bar.
 */
public class TitleBar extends FrameLayout {
    /**
     * Height of each child in dp. It is converted to pixels once, in the constructor.
     */
    private static final int DEFAULT_HEIGHT_DP = 48;

    /**
     * Back button. Its picture is a left compound drawable, so the image and the text share one
     * view and one click listener.
     */
    private final TextView mLeftText;
    private final TextView mTitleText;
    /**
     * Holds the action views in the order they were added. A frame that wraps an action counts as
     * one child for indexes and counts.
     */
    private final LinearLayout mRightLayout;
    /**
     * Fallback colour for text actions whose own colour is 0. It is read only when an action is
     * added, so changing it does not recolour existing actions.
     */
    private int mActionTextColor = Color.BLACK;
    /**
     * Read only by getmHeight. setImmersive keeps it in step with the top padding.
     */
    private boolean mImmersive;
    private final int mBarHeight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mBarHeight is set before the children are built because all three use it as their layout
        // height.
        mBarHeight = dip(DEFAULT_HEIGHT_DP);
        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(dip(12), 0, dip(12), 0);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The children are placed by gravity alone inside the FrameLayout: the left text at the
        // start, the title in the centre and the actions at the end.
        addView(mLeftText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mBarHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setSingleLine();
        // A single line with an end ellipsis keeps the title within the bar's fixed height.
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleText.setTextColor(Color.BLACK);
        addView(mTitleText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mBarHeight, Gravity.CENTER));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mBarHeight, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dip(float dp) {
        // Converts dp to pixels for this display, truncating toward zero. At density 1.5, dip(12)
        // gives 18 and dip(48) gives 72.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int statusBarHeight() {
        // Looks up the platform's status_bar_height dimension. getIdentifier returns 0 when the
        // name is absent, and that maps to a height of 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * In immersive mode the bar's content starts below the status bar.
     */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        // Only the top padding changes. Turning immersive off sets it to 0, which replaces any top
        // padding set before.
        setPadding(getPaddingLeft(), immersive ? statusBarHeight() : 0, getPaddingRight(), getPaddingBottom());
    }

    /**
     * The bar's height, status bar included in immersive mode.
     */
    public int getmHeight() {
        // Example: 48 dp at density 2 gives 96 px. With a 48 px status bar in immersive mode, this
        // returns 144.
        return mBarHeight + (mImmersive ? statusBarHeight() : 0);
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    public void setTitle(int resId) {
        mTitleText.setText(resId);
    }

    public CharSequence getTitle() {
        return mTitleText.getText();
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setCommonBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setLeftImageResource(int resId) {
        // Replaces any earlier left drawable. A resId of 0 clears it, and because wordOf(0) is 0
        // the word checks below then do nothing.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        // The picture's word fills the text only while the text is empty, so text set earlier is
        // kept.
        if (TextUtils.isEmpty(mLeftText.getText()) && wordOf(resId) != 0) {
            mLeftText.setText(wordOf(resId));
        }
        // a white back picture stands on a dark bar: its word is white too
        if (wordOf(resId) != 0 && getResources().getResourceEntryName(resId).endsWith("_white")) {
            // Nothing resets this colour when a later picture is not white; only setLeftTextColor
            // changes it back.
            mLeftText.setTextColor(Color.WHITE);
        }
    }

    /** The word of a placeholder picture: the string named as the picture, or 0. */
    private int wordOf(int drawable) {
        // Looks up a string in the app's own package whose entry name equals the drawable's. For
        // example, a drawable named ic_back plus a string named ic_back gives that string's id.
        // When no such string exists, getIdentifier returns 0.
        return drawable == 0 ? 0 : getResources().getIdentifier(getResources().getResourceEntryName(drawable), "string", getContext().getPackageName());
    }

    public void setLeftText(CharSequence text) {
        mLeftText.setText(text);
    }

    public void setLeftText(int resId) {
        mLeftText.setText(resId);
    }

    public void setLeftTextSize(float size) {
        // The one-argument setTextSize takes the size in sp.
        mLeftText.setTextSize(size);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftDrawPadding(int padding) {
        mLeftText.setCompoundDrawablePadding(padding);
    }

    public void setLeftVisible(boolean visible) {
        // GONE removes the back button from layout, and the title stays centred in the FrameLayout
        // either way.
        mLeftText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        // One listener covers both the picture and the text, because they are one view.
        mLeftText.setOnClickListener(listener);
    }

    public void setActionTextColor(int color) {
        // Applies only to text actions added after this call.
        mActionTextColor = color;
    }

    public void addActions(ActionList actionList) {
        // Appends the actions in list order, each one after the current actions.
        for (Action action : actionList) {
            addAction(action);
        }
    }

    public View addAction(Action action) {
        // Appending at the current child count puts the action last.
        return addAction(action, mRightLayout.getChildCount());
    }

    /**
     * Adds the action's view at index: a text view when the action has text, else an image view.
     * A click calls the action's performAction.
     */
    public View addAction(final Action action, int index) {
        View view;
        // Text wins: an action with both text and a drawable shows only the text. A TextAction
        // with empty text becomes an image view with no picture.
        if (!TextUtils.isEmpty(action.getText())) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // A colour of 0 counts as unset, so a fully transparent colour cannot be chosen per
            // action; it falls back to mActionTextColor.
            text.setTextColor(action.getTextColor() != 0 ? action.getTextColor() : mActionTextColor);
            if (action.getTextDrawableLeft() != 0) {
                text.setCompoundDrawablesWithIntrinsicBounds(action.getTextDrawableLeft(), 0, 0, 0);
            }
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            // A drawable of 0 leaves the ImageView empty instead of calling setImageResource.
            if (action.getDrawable() != 0) {
                image.setImageResource(action.getDrawable());
            }
            view = image;
        }
        view.setPadding(dip(12), 0, dip(12), 0);
        // The action itself is the tag, so getViewByAction finds this view through
        // findViewWithTag, which compares tags with equals.
        view.setTag(action);
        // The click passes the inner view to performAction, not the frame that wraps it.
        view.setOnClickListener(v -> action.performAction(v));
        View shown = view;
        // Only image views are checked for a word, so text actions are never wrapped.
        int word = view instanceof ImageView ? wordOf(action.getDrawable()) : 0;
        if (word != 0) {
            // the picture is a placeholder: its word (the string named as the picture) lies over it
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(word);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            text.setTextColor(Color.WHITE);
            // The word is added after the picture so it is drawn on top, filling the frame.
            frame.addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shown = frame;
        }
        // When there is a frame, the row holds the frame. The index therefore counts a wrapped
        // action as a single child.
        mRightLayout.addView(shown, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returns the inner view, the one that carries the tag and the click listener, even when a
        // frame wraps it.
        return view;
    }

    public View getViewByAction(Action action) {
        // Searches the whole bar, not only the actions. With two equal actions the first match is
        // returned, and null is returned when there is none.
        return findViewWithTag(action);
    }

    public void removeAction(Action action) {
        View view = getViewByAction(action);
        if (view != null) {
            // A wrapped action's tagged view sits inside a frame, so the frame is removed instead.
            // An action that is not found is ignored.
            mRightLayout.removeView(view.getParent() == mRightLayout ? view : (View) view.getParent());
        }
    }

    public void removeActionAt(int index) {
        // The index is among the row's children, and each frame counts once.
        mRightLayout.removeViewAt(index);
    }

    public void removeAllActions() {
        mRightLayout.removeAllViews();
    }

    public int getActionCount() {
        // Counts the row's children, so a wrapped action counts once.
        return mRightLayout.getChildCount();
    }

    /**
     * A button on the right of the bar.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);

        int getTextColor();

        int getTextDrawableLeft();
    }

    /**
     * Image-only action: its null text sends addAction down the image branch.
     */
    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getTextColor() {
            return 0;
        }

        @Override
        public int getTextDrawableLeft() {
            return 0;
        }
    }

    /**
     * Text-only action. A textColor of 0 uses the bar's action text colour.
     */
    public static abstract class TextAction implements Action {
        private final String mText;
        private final int mTextColor;

        public TextAction(String text) {
            this(text, 0);
        }

        public TextAction(String text, int textColor) {
            mText = text;
            mTextColor = textColor;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getTextColor() {
            return mTextColor;
        }

        @Override
        public int getTextDrawableLeft() {
            return 0;
        }
    }

    /**
     * A plain linked list of actions for addActions. It adds no behaviour of its own.
     */
    public static class ActionList extends LinkedList<Action> {
    }
}
