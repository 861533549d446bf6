/*
 * Fills the rows of a user profile's description tab by sending each item, by its item type, to a
 * binder for photos, bio text, voice intro, family, hall, games or joined worlds. The photo, bio
 * and voice rows read the userInfo field, while the other rows read the item's own data, cast to
 * the type that row expects. Whether the profile belongs to the signed-in user, through
 * isSelfProfile, changes the titles and which empty states show. Photo taps come back through
 * onPhotoClick, which opens either the photo viewer or the image-setting screen. The base class
 * binding runs before each type-specific binder.
 */
package com.pelmebex.moshen.ui.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.UserInfoItem;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;
import com.pelmebex.core.module_hall.hall.bean.OwnerHallInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.bean.JoinWorldInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.bean.UserPhoto;
import com.pelmebex.core.utils.StringUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.audio.widget.VoiceLine;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.miniworld.activity.TopicMainActivity;
import com.pelmebex.moshen.ui.user.ShowPhotoActivity;
import com.pelmebex.moshen.ui.user.UserPhotoAdapter;
import com.pelmebex.moshen.ui.widget.SquareImageView;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.ItemSpacingDecoration;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserDesAdapter extends UserTabBaseAdapter implements UserPhotoAdapter.UserPhotoClickListener {

    /**
     * The profile owner's id. A value of 0 counts as no owner, so isSelfProfile is false then.
     */
    private long userId;
    private UserInfo userInfo;
    /**
     * When true, the voice row shows the pause icon and runs the waveform animation on its next
     * bind.
     */
    private boolean voicePlaying;
    /**
     * Cached managers that convertGame and convertPhotos reuse while the same list still holds
     * them.
     */
    private LinearLayoutManager gameLayoutManager;
    private LinearLayoutManager photoLayoutManager;

    /**
     * True only when the signed-in uid equals userId and userId is non-zero. For example, current
     * uid 0 with userId 0 gives false, so an unset id never counts as self.
     */
    private boolean isSelfProfile() {
        long currentUid = AuthModel.get().getCurrentUid();
        return currentUid == userId && userId != 0;
    }

    /**
     * Shows the family card with its icon, name, id and member count, or hides the whole container
     * when the item carries no family. Taps on the card are reported through the item child click
     * listener.
     */
    private void convertFamily(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }
        FamilyInfo familyInfo = (FamilyInfo) item.getData();
        if (familyInfo == null) {
            helper.setGone(R.id.ll_my_family_container, false);
            return;
        }
        helper.setGone(R.id.ll_my_family_container, true);
        SquareImageView squareImageView = helper.itemView.findViewById(R.id.iv_family_cover);
        // Center-crop runs before rounding so the 10 px corners are cut on the final cropped
        // frame. The default cover shows while loading and on failure.
        GlideApp.with(mContext)
                .load(familyInfo.getFamilyIcon())
                .dontAnimate()
                .placeholder(R.drawable.default_cover)
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(10)
                )
                .error(R.drawable.default_cover)
                .into(squareImageView);
        helper.setText(R.id.tv_family_name, familyInfo.getFamilyName());
        // The id and the member count are filled into format strings from resources, and the count
        // is turned into text first.
        helper.setText(R.id.tv_family_id, String.format(mContext.getString(R.string.family_id), familyInfo.getFamilyId()));
        helper.setText(R.id.tv_family_member_count, String.format(mContext.getString(R.string.family_member_count), String.valueOf(familyInfo.getMemberCount())));
        helper.addOnClickListener(R.id.ll_my_family);
    }

    /**
     * Shows the game title and the horizontal list when the item's list has entries, and hides
     * both otherwise. A fresh adapter is created on every bind and given the list.
     */
    private void convertGame(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }
        ArrayList<Object> gameList = (ArrayList<Object>) item.getData();
        if (CollectionUtils.isEmpty(gameList)) {
            helper.setGone(R.id.tv_game, false);
            helper.setGone(R.id.rv_game, false);
            return;
        } else {
            helper.setGone(R.id.tv_game, true);
            helper.setGone(R.id.rv_game, true);
        }
        RecyclerView rvGameList = helper.itemView.findViewById(R.id.rv_game);
        // One layout manager is kept and reused across binds of the same list; a list that does not
        // hold it (another row) gets a new one, as a manager serves one list only.
        if (gameLayoutManager == null || rvGameList.getLayoutManager() != gameLayoutManager) {
            gameLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        }
        rvGameList.setLayoutManager(gameLayoutManager);

        BaseAdapter<Object> rvGameAdapter = new BaseAdapter<>(R.layout.item_user_game, 8);
        rvGameList.setAdapter(rvGameAdapter);
        rvGameAdapter.setNewData(gameList);
    }

    /**
     * Shows the hall block only for a hall id above zero. The apply buttons are hidden first and
     * shown again only when the user is outside the hall or its public chat, so a recycled row
     * never keeps a button from an earlier user.
     */
    private void convertHall(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }
        OwnerHallInfo ownerHallInfo = (OwnerHallInfo) item.getData();
        if (ownerHallInfo == null) {
            helper.setGone(R.id.ll_hall_layout, false);
            return;
        }
        if (ownerHallInfo.getHallId() <= 0) {
            helper.setGone(R.id.ll_hall_layout, false);
            return;
        }
        helper.setGone(R.id.ll_hall_layout, true);
        helper.setGone(R.id.stv_apply_hall, false);
        helper.setText(R.id.tv_hall_name, ownerHallInfo.getHallName());
        if (!ownerHallInfo.isInHall()) {
            helper.setGone(R.id.stv_apply_hall, true);
            helper.addOnClickListener(R.id.stv_apply_hall);
        }
        // The team row appears only when the hall has a public chat. Without chat details, only
        // the row is filled, not its name or its apply button.
        if (ownerHallInfo.isHasPublicChat()) {
            helper.setGone(R.id.rl_hall_team_layout, true);
            helper.addOnClickListener(R.id.rl_hall_team_layout);
            helper.setGone(R.id.stv_apply_team, false);
            HTeamInfo publicChat = ownerHallInfo.getPublicChat();
            if (publicChat != null) {
                helper.setText(R.id.tv_public_team_name, publicChat.getName());
                if (!publicChat.isInChat()) {
                    helper.setGone(R.id.stv_apply_team, true);
                    helper.addOnClickListener(R.id.stv_apply_team);
                }
            }
        } else {
            helper.setGone(R.id.rl_hall_team_layout, false);
        }
    }

    /**
     * Sets one of two titles according to isSelfProfile and, for a non-empty world list, attaches
     * a new world adapter. A null or empty list leaves the list view as it was.
     */
    private void convertJoinWorlds(BaseViewHolder helper, UserInfoItem item) {
        UserDesAdapter adapter = this;

        String joinWorldTitle = adapter.isSelfProfile() ? "我的世界" : "TA的世界";
        helper.setText(R.id.tv_label_user_join_worlds, joinWorldTitle);

        ArrayList<JoinWorldInfo> worldList = (ArrayList<JoinWorldInfo>) item.getData();
        if (worldList != null && worldList.size() > 0) {

            RecyclerView rvDepictList = (RecyclerView)helper. getView(R.id.rv_user_join_worlds);
            RecyclerView.LayoutManager layoutManager = rvDepictList.getLayoutManager();

            final UserJoinWorldAdapter adapter2 = new UserJoinWorldAdapter();
            adapter2.setNewData(worldList);
            adapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position is checked against the clicked adapter's own data, so a stale
                    // index does nothing instead of throwing.
                    List data = adapter.getData();
                    if (data.size() > position) {
                        JoinWorldInfo joinWorldInfo = (JoinWorldInfo) data.get(position);
                        if (joinWorldInfo != null) {
                            String tabName = isSelfProfile() ? "我的世界" : "TA的世界";
                            // The statistic label repeats the tab title. The topic page then opens
                            // with the world id as a string.
                            StatisticManager.Instance().onEvent("world_view_wolrd_page", "进入话题客态页:" + tabName);
                            TopicMainActivity.start(mContext, String.valueOf(joinWorldInfo.getWorldId()));
                        }
                    }
                }
            });
            // The adapter is set before the layout manager, so only a list's first bind swaps
            // the manager after the adapter is attached.
            rvDepictList.setAdapter(adapter2);

            // the layout manager and spacing are set up once per list
            if (layoutManager == null) {
                rvDepictList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                rvDepictList.addItemDecoration(new ItemSpacingDecoration(DensityUtils.dip2px(mContext, 15), true, true));
            }
        }

    }

    /**
     * Falls back to a fixed placeholder text when the bio is null or empty.
     */
    private void convertDesc(BaseViewHolder helper) {
        if (userInfo == null) {
            return;
        }
        String desc = userInfo.getUserDesc();
        helper.setText(R.id.tv_desc, TextUtils.isEmpty(desc) ? "这个人比较神秘，什么也没留下" : desc);
    }

    /**
     * On one's own profile the photo list is always shown, even when empty, so the adapter can
     * offer its entries. For other users an empty list is replaced by the empty-photo text. Each
     * new photo adapter reports taps back to onPhotoClick.
     */
    private void convertPhotos(BaseViewHolder helper) {
        if (userInfo == null) {
            return;
        }
        RecyclerView rvPrivatePhotos = helper.itemView.findViewById(R.id.photo_recyclerView);
        if (photoLayoutManager == null || rvPrivatePhotos.getLayoutManager() != photoLayoutManager) {
            photoLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        }
        rvPrivatePhotos.setLayoutManager(photoLayoutManager);
        List<UserPhoto> userPhotos = userInfo.getPrivatePhoto();
        if (isSelfProfile()) {
            helper.setGone(R.id.photo_recyclerView, true);
            helper.setGone(R.id.tv_empty_photo, false);
            UserPhotoAdapter photoAdapter = new UserPhotoAdapter(userPhotos, 0, userInfo.getUid());
            rvPrivatePhotos.setAdapter(photoAdapter);
            photoAdapter.setListener(this);
            return;
        }
        if (CollectionUtils.isEmpty(userPhotos)) {
            helper.setGone(R.id.photo_recyclerView, false);
            helper.setGone(R.id.tv_empty_photo, true);
            return;
        } else {
            helper.setGone(R.id.photo_recyclerView, true);
            helper.setGone(R.id.tv_empty_photo, false);
            UserPhotoAdapter photoAdapter = new UserPhotoAdapter(userPhotos, 0, userInfo.getUid());
            rvPrivatePhotos.setAdapter(photoAdapter);
            photoAdapter.setListener(this);
        }
    }

    /**
     * On one's own profile the voice block is always shown, with the bar when a voice exists, the
     * no-data placeholder otherwise, and the more button. For another user the block appears only
     * when a voice exists, with no placeholder and no more button.
     */
    private void convertVoice(BaseViewHolder helper) {
        if (userInfo == null) {
            return;
        }
        if (isSelfProfile()) {
            helper.setGone(R.id.layout_voice, true);
            helper.setGone(R.id.layout_voice_bar, !StringUtils.isEmpty(userInfo.getUserVoice()));
            helper.setGone(R.id.layout_voice_bar_no_data, StringUtils.isEmpty(userInfo.getUserVoice()));
            helper.setText(R.id.tv_voice_title, "我的声音");
            helper.setGone(R.id.iv_voice_more, true);
        } else {
            helper.setGone(R.id.layout_voice, !StringUtils.isEmpty(userInfo.getUserVoice()));
            helper.setGone(R.id.layout_voice_bar, !StringUtils.isEmpty(userInfo.getUserVoice()));
            helper.setGone(R.id.layout_voice_bar_no_data, false);
            helper.setText(R.id.tv_voice_title, "TA的声音");
            helper.setGone(R.id.iv_voice_more, false);
        }
        // All three tap targets are registered on every bind, whichever of them is visible.
        helper.addOnClickListener(R.id.layout_voice_bar);
        helper.addOnClickListener(R.id.iv_voice_more);
        helper.addOnClickListener(R.id.layout_voice_bar_no_data);
        // The animation is stopped first so a recycled row does not keep animating before the
        // playing state is applied.
        VoiceLine voiceLine = helper.itemView.findViewById(R.id.layout_voice_line);
        if (voiceLine != null) {
            voiceLine.stopAnimation();
            if (voicePlaying) {
                helper.setImageResource(R.id.iv_voice_bar_play, R.drawable.ic_voice_bar_pause);
                voiceLine.startAnimation();
            } else {
                helper.setImageResource(R.id.iv_voice_bar_play, R.drawable.ic_voice_bar_play);
                voiceLine.stopAnimation();
            }
        }
        // The duration is shown in seconds using the device locale, so 15 becomes 15s.
        helper.setText(R.id.tv_voice_duration, String.format(Locale.getDefault(), "%ds", userInfo.getVoiceDura()));
    }

    /**
     * Copies only each photo's id and URL into new objects, then opens the photo viewer at the
     * given index with that list as extras.
     */
    private void showPhoto(int position) {
        ArrayList<UserPhoto> photos = new ArrayList<>();
        for (UserPhoto photo : userInfo.getPrivatePhoto()) {
            UserPhoto userPhoto = new UserPhoto();
            userPhoto.setPid(photo.getPid());
            userPhoto.setPhotoUrl(photo.getPhotoUrl());
            photos.add(userPhoto);
        }
        Intent intent = new Intent(mContext, ShowPhotoActivity
                .class);
        intent.putExtra("position", position);
        intent.putExtra("photoList", photos);
        mContext.startActivity(intent);
    }

    @Override
    public void onPhotoClick(int position, UserPhoto photo, boolean isAdd) {
        if (isAdd) {
            // with the add entry in front, photo positions are shifted by one
            if (position > 0) {
                showPhoto(position - 1);
            } else {
                Navigator.startSetImage((Activity) mContext, userId);
            }
        } else {
            showPhoto(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }
        super.convert(helper, item);
        // Types 10 to 15 and 17 have binders. Any other type gets only the base binding.
        switch (item.getItemType()) {
            case 10:
                convertPhotos(helper);
                break;
            case 11:
                convertDesc(helper);
                break;
            case 12:
                convertVoice(helper);
                break;
            case 13:
                convertFamily(helper, item);
                break;
            case 14:
                convertHall(helper, item);
                break;
            case 15:
                convertGame(helper, item);
                break;
            case 17:
                convertJoinWorlds(helper, item);
                break;
            default:
                break;
        }
    }

    protected UserDesAdapter() {
        super(null, null);
    }
}
