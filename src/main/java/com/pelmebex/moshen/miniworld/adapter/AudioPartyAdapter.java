/*
 * Shows audio parties in two row kinds: party rows, bound from the AudioPartyInfo each item
 * carries, and an empty-state row that gets no binding. Owner parties are styled apart with a grey
 * background, red title and owner join button. The join button is registered as a child click, so
 * the host handles joining through the adapter's child-click listener.
 */
package com.pelmebex.moshen.miniworld.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.miniworld.bean.AudioPartyInfo;
import com.pelmebex.core.miniworld.bean.AudioPartyItem;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.List;

public class AudioPartyAdapter extends BaseMultiItemQuickAdapter<AudioPartyItem, BaseViewHolder> {

    /**
     * Item-type keys registered against layouts in the constructor; an item's getItemType must
     * return one of them for its layout to be found.
     */
    public static final int TYPE_PARTY = 1;

    public static final int TYPE_EMPTY = 2;

    private Context context;

    private long partyId;

    public AudioPartyAdapter(Context context, List<AudioPartyItem> data, long partyId) {
        super(data);
        this.context = context;
        this.partyId = partyId;

        addItemType(TYPE_PARTY, R.layout.item_audio_party);
        addItemType(TYPE_EMPTY, R.layout.layout_audio_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioPartyItem item) {
        if (item == null) {
            return;
        }

        // Only TYPE_PARTY rows need data; TYPE_EMPTY and any other type show their static layout.
        switch (item.getItemType()) {
            case TYPE_PARTY:
                bindPartyItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindPartyItem(BaseViewHolder helper, AudioPartyItem item) {
        // The payload is cast without a check, so party rows must carry an AudioPartyInfo or the
        // cast throws.
        AudioPartyInfo info = (AudioPartyInfo) item.getData();
        if (info == null) {
            return;
        }

        boolean isOwenr = info.isOwnerFlag();

        helper.setBackgroundColor(R.id.rl_item_audio_party,
                ContextCompat.getColor(context, isOwenr ? R.color.color_F7F7F7 : R.color.white));
        helper.setTextColor(R.id.tv_name_audio_party,
                ContextCompat.getColor(context, isOwenr ? R.color.color_FF3B30 : R.color.color_333333));

        helper.setText(R.id.tv_name_audio_party, info.getTitle());
        helper.setText(R.id.tv_online_number, info.getOnlineNum() + "在线");
        // Any gender other than GENDER_MALE, including unknown values, shows the female icon.
        helper.setImageResource(R.id.iv_gender, info.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        ImageView ivTag = helper.itemView.findViewById(R.id.iv_tag_audio);
        ImageLoader.loadOriginal(context, info.getTagPict(), ivTag);
        ImageView imgHead = helper.itemView.findViewById(R.id.img_head);
        ImageLoader.loadAvatarUrl(info.getAvatar(), imgHead);

        // In BaseQuickAdapter setGone(id, true) makes the view visible, so the owner badge and the
        // owner background appear only for owner parties.
        helper.setGone(R.id.iv_is_owner, isOwenr);
        helper.setBackgroundRes(R.id.tv_join_item_audio_party,
                isOwenr ? R.drawable.bg_item_join_audio_party_owner : R.drawable.bg_item_join_audio_party);
        helper.addOnClickListener(R.id.tv_join_item_audio_party);
        helper.setGone(R.id.v_bg_mini_world_owner, isOwenr);
    }
}
