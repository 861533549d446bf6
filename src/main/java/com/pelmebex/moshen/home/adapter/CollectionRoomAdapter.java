/*
 * Binds collected rooms into rows that show name, ID, online count, a cover image and a check box
 * that appears only in edit mode. Ticking a box writes the state into its HomeRoomInfo and then
 * forwards the event to the listener from setOnItemCheckedChangeListener. The selection is
 * therefore held in the item data rather than in the views, which survives row recycling.
 */
package com.pelmebex.moshen.home.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.home.bean.HomeRoomInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

public class CollectionRoomAdapter extends BaseQuickAdapter<HomeRoomInfo, BaseViewHolder> {

    private boolean editMode;
    /**
     * Must be set before any row box is ticked, because onItemCheckChanged calls it without a null
     * check.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener;

    public CollectionRoomAdapter() {
        super(R.layout.item_room_collection);
    }

    /**
     * The item's flag is written before the listener runs, because the fragment's handler reads
     * isChecked on every item.
     */
    private void onItemCheckChanged(HomeRoomInfo info, CompoundButton compoundButton,
            boolean isChecked) {
        info.setChecked(isChecked);
        checkChangeListener.onCheckedChanged(compoundButton, isChecked);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRoomInfo item) {
        helper.setText(R.id.tv_room_name, item.getRoomName())
            .setText(R.id.tv_room_id, "ID:" + item.getErbanNo())
            .setText(R.id.tv_room_online_num, "" + item.getRoomOnlineNum());
        ImageLoader.loadCoverDefault(
            (ImageView) helper.getView(R.id.rriv_room_img),
            item.getRoomAvatar()
        );

        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_collect);
        // The box is visible in edit mode and gone otherwise; its checked state is restored from
        // the item in both cases.
        helper.setGone(R.id.cb_collect, editMode);
        // The old listener is cleared before the box is set, so the listener from a recycled
        // row does not write this item's state into a different item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener(
            (buttonView, isChecked) -> onItemCheckChanged(item, buttonView, isChecked)
        );
    }

    /**
     * Rebinds every row so all boxes appear or disappear at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkChangeListener = listener;
    }
}
