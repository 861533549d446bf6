/*
 * Compound list row that inflates layout_bill_item_view into itself and shows a left icon, a label
 * and a divider. The constructor reads the icon, text and divider flag from the BillItemView
 * styled attributes, then applies them through the same public setters that callers can use later
 * to change the row.
 */
package com.pelmebex.moshen.bills.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;

public class BillItemView extends RelativeLayout {

    private Context context;
    private ImageView leftIcon;
    private TextView itemText;
    private View divider;

    public BillItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);

    }

    private void init( Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        this.context = context;
        inflate(context, R.layout.layout_bill_item_view, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.BillItemView,defStyleAttr,0);
        // 属性下标：2 图标，1 文字，0 是否隐藏分割线
        int icon = typedArray.getResourceId(2, -1);
        String text = typedArray.getString(1);
        boolean dislineShow = typedArray.getBoolean(0, false);
        typedArray.recycle();

        // The children are looked up only after inflation, because the setters below depend on
        // these fields.
        leftIcon = findViewById(R.id.iv_left_icon);
        itemText = findViewById(R.id.tv_item_text);
        divider = findViewById(R.id.view_line);
        setBackgroundResource(R.drawable.bg_common_touch_while);
        setIconAndText(icon,text);
        setViewLine(dislineShow);

    }

    /**
     * 设置icon 和 标题
     */
    public void setIconAndText(int resId,String text){
        leftIcon.setImageResource(resId);
        itemText.setText(text);
    }

    /**
     * A true flag hides the divider with GONE and false shows it; the attribute defaults to false,
     * so the divider shows unless the layout asks otherwise.
     */
    public void setViewLine(boolean dislineShow){
        int visible = dislineShow ?View.GONE:View.VISIBLE;
        divider.setVisibility(visible);
    }

}
