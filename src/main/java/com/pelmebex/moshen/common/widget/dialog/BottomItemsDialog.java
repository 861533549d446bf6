/*
 * Builds a bottom sheet with an optional title line, one tappable text row per menu item and an
 * optional cancel button. The constructors only store the title, items and cancel item. The views
 * are inflated and filled in onCreate, so setMessage and addItemView need the dialog to have been
 * created first. Tapping a row runs that item's listener, and tapping cancel runs the cancel
 * listener when there is one; both then dismiss the sheet.
 */
package com.pelmebex.moshen.common.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

import java.util.List;

public class BottomItemsDialog extends BottomSheetDialog implements View.OnClickListener {
    private int styleRes;

    private String title;

    private List<DialogMenuItem> items;

    private int resolvedStyle;

    private ViewGroup contentRoot;

    private Context context;

    private DialogMenuItem cancelItem;

    private TextView messageView, cancelButton;

    private boolean cancelable = true;

    protected ViewGroup itemsContainer;

    /**
     * Wraps the cancel text in a menu item with a null listener, so the cancel button only
     * dismisses the sheet.
     */
    public BottomItemsDialog(Context context, String title, List<DialogMenuItem> items, String cancelStr) {
        this(0, context, title, items, new DialogMenuItem(cancelStr, null));
    }

    private void onItemClicked(DialogMenuItem item, View view) {
        item.listener.onClick();
        dismiss();
    }

    private void onCancelClicked(View view) {
        if (cancelItem != null && cancelItem.listener != null) {
            cancelItem.listener.onClick();
        }
        dismiss();
    }

    public BottomItemsDialog(Context context, String title, List<DialogMenuItem> items, String cancelStr, boolean cancelAble) {
        this(0, context, title, items, new DialogMenuItem(cancelStr, null));
        // The flag is set after construction, on the sheet itself.
        cancelable = cancelAble;
        setCancelable(cancelAble);
    }

    /**
     * Touches outside the sheet cancel it by default.
     */
    public BottomItemsDialog(int styleRes, Context context, String title, List<DialogMenuItem> items, DialogMenuItem cancelItem) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        this.styleRes = styleRes;
        this.title = title;
        this.items = items;
        this.cancelItem = cancelItem;
        setCanceledOnTouchOutside(true);
    }

    public void addItemView(DialogMenuItem item) {
        // Inflates the item's own layout against itemsContainer without attaching it, so that
        // layout's root must be a TextView; -1 for the text appearance and 0 for the colour mean
        // keep what the layout gives.
        TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(item.layoutRes, itemsContainer, false);
        if (item.textAppearanceRes != -1) {
            itemView.setTextAppearance(getContext(), item.textAppearanceRes);
        }
        int textColor = item.getTextColor();
        if (textColor != 0) {
            itemView.setTextColor(item.getTextColor());
        }
        itemView.setText(item.text);
        itemView.setOnClickListener(v -> onItemClicked(item, v));
        // Ids are a fixed base plus the child count before insertion, so rows differ by one: with
        // two children already present, the next row gets the base plus 2 and is appended at index
        // 2, the end.
        itemView.setId(135798642 + itemsContainer.getChildCount());
        itemsContainer.addView(itemView, itemsContainer.getChildCount());
    }

    public BottomItemsDialog setMessage(String message) {
        // Returns this so calls can be chained; the constructor's title is shown through this
        // method too.
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resolvedStyle = this.styleRes;
        contentRoot = (ViewGroup) View.inflate(getContext(), R.layout.layout_common_popup_dialog, null);
        itemsContainer = contentRoot.findViewById(R.id.ll_more);
        messageView = contentRoot.findViewById(R.id.tv_message);
        cancelButton = contentRoot.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        setContentView(contentRoot);
        Window window = getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
        // A null item list counts as zero items, and then the title stays hidden as well, because
        // it is only shown alongside items.
        int size = items == null ? 0 : items.size();
        if (size > 0) {
            if (title != null && !title.isEmpty()) {
                setMessage(title);
            }
            itemsContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                addItemView(items.get(i));
            }
        }
        // The cancel button keeps its layout default state unless the cancel item has non-empty
        // text.
        if (cancelItem != null && cancelItem.text != null && !cancelItem.text.isEmpty()) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelItem.text);
        }
        // design_bottom_sheet is the frame the material BottomSheetDialog wraps its content in;
        // making the behavior non-hideable stops a swipe down from hiding the sheet.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
            // Peek height is the item-height dimension times (item count + 3), plus 5dp: with 2
            // items and a 50px item height, that is 250px plus 5dp.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) context.getResources().getDimension(R.dimen.dialog_common_button_item_height) * (size + 3) + DensityUtil.dpToPx(context, 5));
        }
    }

    @Override
    public void onClick(View v) {
    }
}
