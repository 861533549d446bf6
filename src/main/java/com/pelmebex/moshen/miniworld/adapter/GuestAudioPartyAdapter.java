/*
 * Lists audio parties on the guest page, each row showing the party title and a circular cover
 * loaded from the avatar URL. The whole row is registered as a child click target, so the host
 * receives taps through the adapter's child-click listener.
 */
package com.pelmebex.moshen.miniworld.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.miniworld.bean.AudioPartyInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.loader.ImageLoaderHelper;

/**
 * <p> 游客页语音派对适配器 </p>
 */
public class GuestAudioPartyAdapter extends BaseQuickAdapter<AudioPartyInfo, BaseViewHolder> {

    public GuestAudioPartyAdapter() {
        super(R.layout.item_guest_audio_party);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioPartyInfo item) {
        helper.setText(R.id.tv_name_guest_audio_party, item.getTitle());
        CircleImageView circleImageView = helper.getView(R.id.civ_guest_audio_party);
        ImageLoaderHelper.loadCoverDefault(circleImageView, item.getAvatar());

        helper.addOnClickListener(R.id.cl_guest_audio_party);
    }
}
