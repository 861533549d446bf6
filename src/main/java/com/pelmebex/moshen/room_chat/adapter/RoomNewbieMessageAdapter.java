/*
 * Renders a list of preset newbie greeting messages as rows of text with a radio button reflecting
 * each entry's check flag. Row taps go through the base adapter's child-click mechanism rather
 * than a listener held here.
 */
package com.pelmebex.moshen.room_chat.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bean.RoomNewbieMessageInfo;
import com.pelmebex.moshen.R;

public class RoomNewbieMessageAdapter extends BaseQuickAdapter<RoomNewbieMessageInfo.ListBean, BaseViewHolder> {
    private OnMessageSelectListener listener;
    public RoomNewbieMessageAdapter() {
        super(R.layout.newbie_message_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomNewbieMessageInfo.ListBean item) {
        if (item==null)
            return;
        RadioButton radioButton = helper.getView(R.id.rb_message);
        helper.setText(R.id.tv_message,item.getMessage())
                .addOnClickListener(R.id.root_view);
        // Both states are written so a recycled row never shows a stale selection.
        if(item.isCheck()){
            radioButton.setChecked(true);
        }else{
            radioButton.setChecked(false);
        }
    }

    public void setListener(OnMessageSelectListener listener) {
        this.listener = listener;
    }

    public interface OnMessageSelectListener {
    }
}
