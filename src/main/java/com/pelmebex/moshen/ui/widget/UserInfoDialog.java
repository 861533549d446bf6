/*
 * Shows a profile card for one user as a dialog over a room with numbered mic slots, and offers
 * the actions the viewer's role allows on that user and their slot. showUserCardWithOptions
 * fetches the user, builds the menu items and only then creates the dialog, so userInfo is already
 * loaded when onCreate runs. onCreate binds the views and then runs the setup steps in a fixed
 * order: grid buttons, bottom mic buttons, the room-event subscription, follow state, the select
 * button and finally the user data. Some of these steps read fields that earlier steps set, such
 * as myUid, followButtonView and pendingMenuItem. Mic actions read and change the shared room
 * state held by AvRoomDataManager and go out through IMNetEaseManager and HomePartyModel. Each
 * subscription the dialog opens is kept in disposables or chatRoomEventDisposable, and these are
 * released, along with the EventBus registration, in onDetachedFromWindow.
 */
package com.pelmebex.moshen.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomMicInfo;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.FaceAttachment;
import com.pelmebex.core.kick.KickModel;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.market_verify.MarketVerifyModel;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomResult;
import com.pelmebex.core.room.dragonball.DragonBallModel;
import com.pelmebex.core.room.event.DatingSelectUserEvent;
import com.pelmebex.core.room.event.RoomAtEvent;
import com.pelmebex.core.room.face.FaceReceiveInfo;
import com.pelmebex.core.room.giftvalue.GiftValueModel;
import com.pelmebex.core.room.giftvalue.bean.RoomGiftValue;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.HomePartyModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.model.SuperAdminModel;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.BaseInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.StringUtils;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.adapter.UpMicAdapter;
import com.pelmebex.moshen.avroom.widget.DialogMenuItem;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.usercard.UserCardMenus;
import com.pelmebex.moshen.gift.dialog.GiftTipDialogHelper;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.ui.user.adapter.SkillPicsAdapter;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.SpaceItemDecoration;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.moshen.vip.VipUtils;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息展示弹窗
 */
public class UserInfoDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Id of the logged-in viewer. It is read from AuthModel in onCreate, so it stays 0 until then,
     * and it must be set before bindPraiseState and updateSelectHimButton run.
     */
    private long myUid;
    /**
     * Id of the user the card shows, fixed at construction; most mic and follow actions target
     * this id.
     */
    private long uid;
    /**
     * True when the card shows the viewer's own profile. It hides the report button and the
     * follow, @ and room-entry grid items, and it changes how onInviteUpMic puts a user on a mic.
     */
    private boolean isSelf;
    private UserInfo userInfo;
    private Context context;
    /**
     * Items from UserCardMenus; initGridButtons turns them into grid buttons according to each
     * item's style and flags.
     */
    private List<DialogMenuItem> menuItems;
    /**
     * When false, refreshBottomButtons hides the whole mic-action bar instead of filling it.
     */
    private boolean showBottomButtons;

    /**
     * Avatar URL last used as the card background; it starts as null so the first bind always
     * loads, and later binds skip reloading the same URL.
     */
    private String lastAvatarUrl;
    /**
     * Noble card background URL last loaded; starting from an empty string means any non-empty URL
     * counts as new on the first bind.
     */
    private String cardBgUrl = "";
    private TextView selectHimView;

    // 底部关注按钮
    private View followButtonView;
    /**
     * Follow state shown on the follow button; set from the isPraised query and from follow and
     * unfollow results.
     */
    private boolean isFollowed;

    // 官方等标签
    private AppCompatImageView officialView;
    private AppCompatImageView newUserView;
    private AppCompatImageView goodNumberView;
    private AppCompatImageView levelView;
    private AppCompatImageView charmView;

    /**
     * Adapter for the horizontal row of skill card pictures, fed from userInfo.getAbsCardPics().
     */
    private SkillPicsAdapter skillPicsAdapter;

    private RecyclerView skillRecyclerView;

    // user 部分
    private FrameLayout avatarLayout;
    private ImageView avatarView;
    private ImageView avatarBgView;
    private ImageView badgeView;

    private TextView nickView;
    private ImageView genderView;
    private ImageView vipIconView;
    private TextView fansNumView;
    private TextView erbanIdView;
    private TextView familyNameLabel;
    private TextView familyNameView;

    private ImageView closeImage;

    private View officialMaskView;
    private View nameplateView;
    private ImageView headWearView;
    private ImageView userCardWearView;

    private FlexboxLayout buttonLayout;

    private HomePartyModel homePartyModel;
    private SuperAdminModel superAdminModel;
    private CompositeDisposable disposables;
    /**
     * Subscription to the chat room event stream, held apart from disposables and released in
     * onDetachedFromWindow.
     */
    private Disposable chatRoomEventDisposable;

    /**
     * Grid item held back by initGridButtons for users other than the viewer; bindUserInfo turns
     * it into a button only once a lookup shows the user has a room.
     */
    private DialogMenuItem pendingMenuItem;

    /**
     * Private so that callers go through showUserCardWithOptions, which supplies already-fetched
     * user info and menu items. isSelf is computed here from AuthModel rather than in onCreate,
     * because initGridButtons and bindPraiseState depend on it.
     */
    private UserInfoDialog(Context context, UserInfo userInfo, long uid, List<DialogMenuItem> menuItems, boolean showBottomButtons) {
        super(context, R.style.ErbanUserInfoDialog);
        this.context = context;
        this.uid = uid;
        this.menuItems = menuItems;
        this.userInfo = userInfo;
        this.isSelf = uid == AuthModel.get().getCurrentUid();
        homePartyModel = new HomePartyModel();
        superAdminModel = new SuperAdminModel();
        this.showBottomButtons = showBottomButtons;
    }

    /**
     * Builds the room message for the dragon-bar face: a single FaceReceiveInfo for the cached
     * login user carrying the given result indexes, wrapped in a FaceAttachment of the given type,
     * and addressed to the room by its id turned into a string.
     */
    private ChatRoomMessage buildFaceMessage(RoomInfo mCurrentRoomInfo, List<Integer> integers, int type) {
        // 要发的表情信息
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        List<FaceReceiveInfo> receiveInfos = new ArrayList<>();
        FaceReceiveInfo info = new FaceReceiveInfo();
        info.setNick(userInfo.getNick());
        info.setFaceId(40);
        info.setUid(userInfo.getUid());
        info.setResultIndexes(integers);
        receiveInfos.add(info);
        FaceAttachment attachment = new FaceAttachment(CustomAttachment.CUSTOM_MSG_DRAGON_BAR, type);
        attachment.setUid(userInfo.getUid());
        attachment.setFaceReceiveInfos(receiveInfos);

        // 要发的信息体信息
        return ChatRoomMessageBuilder.createChatRoomCustomMessage(
                "" + mCurrentRoomInfo.getRoomId(), attachment);
    }

    /**
     * Shortcut that opens the card with bottom buttons, gift and chat all enabled and no send-gift
     * listener.
     */
    public static void showUserCard(Context context, long uid) {
        showUserCardWithOptions(context, uid, true, true, true, null);
    }

    /**
     * Shows the nameplate row only when both the text and the icon are non-empty and hides it
     * otherwise, so passing nulls is the way to clear it. Unlike showOfficialMask, the icon goes
     * through ImageLoader and the arguments come in the order icon first, then word.
     */
    private void showNameplate(String iconPic, String fixedWord) {
        if (TextUtils.isEmpty(fixedWord) || TextUtils.isEmpty(iconPic)) {
            nameplateView.setVisibility(View.GONE);
        } else {
            nameplateView.setVisibility(View.VISIBLE);
            TextView tvMask = nameplateView.findViewById(R.id.tv_official_mask);
            if (tvMask != null) {
                tvMask.setText(fixedWord);
            }
            ImageView ivMask = nameplateView.findViewById(R.id.iv_official_mask);
            if (ivMask != null) {
                ImageLoader.loadOriginal(context, iconPic, ivMask);
            }
        }
    }
    /**
     * Same show-or-hide rule as showNameplate, applied to the official mask row. Here the icon
     * goes through NobleUtil, and the argument order is word first, then icon.
     */
    private void showOfficialMask(String fixedWord, String iconPic) {
        if (TextUtils.isEmpty(fixedWord) || TextUtils.isEmpty(iconPic)) {
            officialMaskView.setVisibility(View.GONE);
        } else {
            officialMaskView.setVisibility(View.VISIBLE);
            TextView tvMask = officialMaskView.findViewById(R.id.tv_official_mask);
            if (tvMask != null) {
                tvMask.setText(fixedWord);
            }
            ImageView ivMask = officialMaskView.findViewById(R.id.iv_official_mask);
            if (ivMask != null) {
                NobleUtil.loadResource(iconPic, ivMask);
            }
        }
    }

    /**
     * Base for every bottom mic-action button. The wrap-content width is only provisional:
     * layoutBottomButtonsAction measures it and then gives each button its final width.
     */
    private TextView createButton(String title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        tv.setTextSize(14);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Checks run before the viewer leaves their own mic. Nothing happens without a current room,
     * and leaving is refused with a toast while the viewer is in a game. If a dragon match has
     * started, the viewer must confirm first. Only after the server clears the dragon bar are the
     * local flag reset, the cancel message sent and the mic released, so the room never sees a mic
     * change with the match still active. Cancelling the dialog leaves everything as it was.
     */
    private void handleDragonCheck() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null)
            return;
        if (AvRoomDataManager.get().isSelfGamePlaying()) {
            ToastUtils.showToast("游戏中不可以主动下麦!");
            return;
        }
        if (AvRoomDataManager.get().haveStartDragon) {
            // 要先清理游戏才能下麦。
            new ConfirmDialog(context)
                    .showOkCancelDialog("你正在交友匹配中，此操作代表你放弃本局匹配展示，确定进行此操作？", false, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOk() {
                            DragonBallModel.get()
                                    .clearDragonBar()
                                    .doOnSuccess(result -> {
                                        AvRoomDataManager.get().haveStartDragon = false;
                                        sendDragonMessage();
                                        downMicWithGiftCheck();
                                    })
                                    .subscribe();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            downMicWithGiftCheck();
        }
    }

    /**
     * 下麦带礼物检测
     */
    private void downMicWithGiftCheck() {
        // The tip is shown only when gift values are on and the helper reports it is needed; the
        // mic is then released from the tip's callback, and otherwise it is released at once.
        if (AvRoomDataManager.get().isShowGiftValue()
                && GiftTipDialogHelper.getInstance().needsTip(2)) {
            GiftTipDialogHelper.getInstance().showTipDialog(context, null, 2,
                    () -> {
                        downSelfMic();
                    });
        } else {
            downSelfMic();
        }
    }

    /**
     * Skipped for super admins. It is also skipped when the room is a single room with another PK
     * mode open; the button is added whenever either of those two conditions is false.
     */
    private void addUpMicButton(List<TextView> list) {
        if (!SuperAdminUtil.isSuperAdmin() &&
                (!AvRoomDataManager.get().isSingleRoom() || !AvRoomDataManager.get().isOpenAnotherPKMode())) {
            list.add(createUpMicButton());
        }
    }

    /**
     * Shows a progress dialog while the user info loads, and RxHelper.bindContext ties the request
     * to the context. On success the menu items are built from the fetched user and the card is
     * shown. On failure the error message appears as a toast. The progress dialog is dismissed in
     * both paths.
     */
    @SuppressLint("CheckResult")
    public static void showUserCardWithOptions(Context context, long uid, boolean showBottomBtn, boolean showGift, boolean showChat, GiftDialog.SendGiftListener sendGiftListener) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.showProgressDialog(context);
        UserModel.get().getUserInfo(uid)
                .compose(RxHelper.bindContext(context))
                .subscribe(userInfo -> {
                    List<DialogMenuItem> items = UserCardMenus.buildMenuItems(context, userInfo, uid, showGift, showChat, showBottomBtn, sendGiftListener);
                    UserInfoDialog dialog = new UserInfoDialog(context, userInfo, uid, items, showBottomBtn);
                    dialog.show();
                    confirmDialog.dismissDialog();
                }, throwable -> {
                    ToastUtils.showToast(throwable.getMessage());
                    confirmDialog.dismissDialog();
                });
    }

    /**
     * Hides both the button bar and the divider above it; each view is null-checked because the
     * layout may not contain them.
     */
    private void hideBottomButtons() {
        LinearLayout bottomButtonsLayout = findViewById(R.id.ll_bottom_buttons);
        if (bottomButtonsLayout != null) {
            bottomButtonsLayout.setVisibility(View.GONE);
        }

        View lineBottomView = findViewById(R.id.line_bottom);
        if (lineBottomView != null) {
            lineBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * The statistic event is recorded on every tap, even when the user is already followed. The
     * early return means that praise is only ever called with true, so only onFollowSuccess is
     * reached from here.
     */
    private void onFollowClick() {
        if (userInfo == null)
            return;

        StatisticManager.Instance().onEvent("data_card_follow", "资料卡片-关注TA");
        if (isFollowed) {
            return;
        }
        // 关注用户
        PraiseModel.get().praise(userInfo.getUid(), !isFollowed)
                .subscribe(new BeanObserver<String>() {

                    @Override
                    public void onSuccess(String msg) {
                        if (!isFollowed) {
                            onFollowSuccess(true);
                        } else {
                            onUnfollowSuccess(true);
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * On the viewer's own card no follow query is made; the family label's "TA" is swapped for "我"
     * instead. For other users the isPraised query is added to disposables, so a result that
     * arrives after the dialog is detached is dropped.
     */
    private void bindPraiseState() {
        // 判断用户是否已经关注
        if (isSelf) {
            // 自己的卡片，标签中的TA改为我
            familyNameLabel.setText(familyNameLabel.getText().toString().replace("TA", "我"));
        } else {
            Disposable disposable = PraiseModel.get().isPraised(myUid, uid).subscribe(this::onPraiseResult);
            disposables.add(disposable);
        }
    }

    /**
     * Needs followButtonView to have been assigned by initGridButtons; the button's text and icon
     * both follow isFollowed.
     */
    private void updateFollowButton() {
        TextView tvFollow = followButtonView.findViewById(R.id.text);
        tvFollow.setText(isFollowed ? "已关注Ta" : "关注Ta");
        ImageView ivFollow = followButtonView.findViewById(R.id.image);
        ivFollow.setImageResource(isFollowed ? R.drawable.icon_dialog_cancel_attent : R.drawable.icon_dialog_attent);
    }

    /**
     * 根据【相亲房模式】和【麦位人员】判断是否显示【选TA】按钮
     */
    private void updateSelectHimButton() {
        // Every condition must hold: dating mode with blind-date state "2", the owner on a mic,
        // the viewer not yet having selected, the target on a mic and not the viewer, and neither
        // side acting as presider. The click listener captures this roomInfo, so the button acts
        // on the room as it was when the check ran.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

        boolean shouldShowSelectHimButton = roomInfo != null
                && AvRoomDataManager.get().isDatingMode() && "2".equals(roomInfo.getBlindDateState())
                        && AvRoomDataManager.get().isOwnerOnMic() && !AvRoomDataManager.get().isSelectUser(myUid)
                        && AvRoomDataManager.get().isOnMic(uid) && myUid != uid // 用户在麦上，并且不是自己
                        && !AvRoomDataManager.get().isPreside(myUid) && !AvRoomDataManager.get().isPreside(uid); // 双方都不是主持人

        if (shouldShowSelectHimButton) {
            selectHimView.setVisibility(View.VISIBLE);
            selectHimView.setOnClickListener(v -> onSelectHimClick(roomInfo, v));
        } else {
            selectHimView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the decorative images. A user headwear takes precedence, using its effect when present
     * and its pic otherwise. A noble card background supplies the card background and badge, and
     * the noble headwear too, but the headwear only when no user headwear was set. Without a noble
     * background the avatar is used as the card background instead. Each background is reloaded
     * only when its URL differs from the one last used.
     */
    private void loadCardImages() {
        NobleInfo nobleInfo = userInfo.getNobleInfo();
        boolean hasSetHeadWear = false;
        HeadWearInfo headWearInfo = userInfo.getUserHeadwear();
        if (headWearInfo != null && !TextUtils.isEmpty(headWearInfo.getPic())) {
            String resourceUrl = headWearInfo.getEffect() != null ? headWearInfo.getEffect() : headWearInfo.getPic();
            NobleUtil.loadHeadWear(resourceUrl, headWearView);
            hasSetHeadWear = true;
        }
        // 如果有贵族卡片，直接使用贵族卡信息
        if (nobleInfo != null && !TextUtils.isEmpty(nobleInfo.getCardBg()) ) {
            // 卡片背景
            if (!TextUtils.isEmpty(nobleInfo.getCardBg()) && !cardBgUrl.equals(nobleInfo.getCardBg())) {
                cardBgUrl = nobleInfo.getCardBg();
                NobleUtil.loadResource(nobleInfo.getCardBg(), avatarBgView, R.drawable.bg_user_info_dialog_top);
            }
            // 头像边框
            if (!TextUtils.isEmpty(nobleInfo.getHeadWear()) && !hasSetHeadWear) {
                NobleUtil.loadResource(nobleInfo.getHeadWear(), headWearView);
            }

            // 徽章
            if (!TextUtils.isEmpty(nobleInfo.getBadge())) {
                badgeView.setVisibility(View.VISIBLE);
                NobleUtil.loadResource(nobleInfo.getBadge(), badgeView);
            }
        } else {
            // 用头像作为卡片背景
            if (lastAvatarUrl == null || !lastAvatarUrl.equals(userInfo.getAvatar())) {
                lastAvatarUrl = userInfo.getAvatar();
                ImageLoader.loadTransformed(context, userInfo.getAvatar(), avatarBgView, 10, 1);
            }
        }
    }

    /**
     * The SDK down-mic call runs first, before the room and user checks, so the slot is freed even
     * when no kick message can be built. A super admin uses a separate kick call. On success
     * onKickSuccess hands the message to KickModel and closes the card; errors are only printed.
     */
    @SuppressLint("CheckResult")
    private void kickFromMic() {
        int position = AvRoomDataManager.get().getMicPosition(uid);
        IMNetEaseManager.get().downMicroPhoneBySdk(position, null);

        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || userInfo == null) {
            return;
        }
        (SuperAdminUtil.isSuperAdmin()
                ? IMNetEaseManager.get().kickMicroBySdkBySAdmin(uid, userInfo.getNick(), roomInfo.getRoomId())
                : IMNetEaseManager.get().kickMicroPhoneBySdk(uid, userInfo.getNick(), roomInfo.getRoomId()))
                .subscribe(this::onKickSuccess, Throwable::printStackTrace);
    }

    /**
     * Fills every user-dependent view from userInfo and does nothing when it is null. It relies on
     * initGridButtons having run first, because that step sets pendingMenuItem.
     */
    private void bindUserInfo() {
        // 绑定基本信息
        if (userInfo != null) {
            officialView.setVisibility(userInfo.isOfficial() ? View.VISIBLE : View.GONE);
            newUserView.setVisibility(userInfo.isNewUser() ? View.VISIBLE : View.GONE);
            newUserView.setImageResource(userInfo.isFromSayHelloChannel() ?
                    R.drawable.ic_new_user_hello : R.drawable.ic_new_user);
            goodNumberView.setVisibility(userInfo.isHasPrettyErbanNo() ? View.VISIBLE : View.GONE);

            // 头像、昵称
            ImageLoader.loadCircleAvatar(context, userInfo.getAvatar(), avatarView);
            this.nickView.setText(NickFormatter.format(userInfo.getNick()));
            this.erbanIdView.setText("ID:" + userInfo.getErbanNo());
            this.genderView.setImageResource(userInfo.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
            VipUtils.showVipIcon(vipIconView, userInfo.getUserVipInfoVO());
            this.fansNumView.setText(userInfo.getFansNum() + "粉丝");
            // The family name is fetched only for a non-empty id other than "0", and only when
            // market checking is off; in every other case the placeholder string is shown.
            if (!"0".equals(userInfo.getFamilyId()) && !TextUtils.isEmpty(userInfo.getFamilyId())
                    && !MarketVerifyModel.get().isMarketChecking())
                loadFamilyName(userInfo.getFamilyId());
            else
                this.familyNameView.setText(context.getResources().getString(R.string.empty_family_text));

            // levelView is first made visible just because a level object exists, and is then
            // narrowed to whether an exper URL is present. The charm view starts hidden and is
            // shown only for a non-empty charm URL. For example, a level object with an exper URL
            // but no charm URL shows the level icon and hides the charm icon.
            UserLevelVo userLevelVo = userInfo.getUserLevelVo();
            levelView.setVisibility(userLevelVo != null ? View.VISIBLE : View.GONE);
            charmView.setVisibility(View.GONE);
            if (userLevelVo != null) {
                levelView.setVisibility(TextUtils.isEmpty(userLevelVo.getExperUrl()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(userLevelVo.getExperUrl()))
                    ImageLoader.loadOriginal(context, userLevelVo.getExperUrl(), levelView);
                if (!TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
                    charmView.setVisibility(View.VISIBLE);
                    ImageLoader.loadOriginal(context, userLevelVo.getCharmUrl(), charmView);
                }
            }

            if (TextUtils.isEmpty(userInfo.getNameplatePic()) || TextUtils.isEmpty(userInfo.getNameplateWord())) {
                showNameplate(null, null);
            } else {
                showNameplate(userInfo.getNameplatePic(), userInfo.getNameplateWord());
            }

            loadCardImages();

            UserInfo.NamePlate nameplateVO = userInfo.getNameplate();
            if (nameplateVO != null) {
                String fixedWord = nameplateVO.getFixedWord();
                String iconPic = nameplateVO.getIconPic();
                showOfficialMask(fixedWord, iconPic);
            } else {
                showOfficialMask(null, null);
            }

            // The card-wear drawable is cleared explicitly when there is no picture, so no image
            // from an earlier bind stays on screen.
            if (!TextUtils.isEmpty(userInfo.getUserInfoCardPic())) {
                ImageLoader.loadOriginal(context, userInfo.getUserInfoCardPic(), userCardWearView);
            } else {
                userCardWearView.setImageDrawable(null);
            }

            // The room-entry button is added only after the lookup returns a room whose owner uid
            // is non-zero. It is inflated at a quarter of the dialog width dimension and appended
            // after the buttons from initGridButtons. A click opens the room by the uid returned
            // in the result.
            if (pendingMenuItem != null) {
                AvRoomModel.get().getUserRoom(userInfo.getUid()).subscribe(new SingleObserver<RoomResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(RoomResult result) {
                        if (result.isSuccess()) {
                            if (result.getData() == null || result.getData().getUid() == 0) {
                                return;
                            }
                            int width = context.getResources().getDimensionPixelOffset(R.dimen.dp_room_user_dialog_width) / 4;
                            View button = LayoutInflater.from(UserInfoDialog.this.getContext()).inflate(pendingMenuItem.layoutRes, buttonLayout, false);
                            button.getLayoutParams().width = width;
                            TextView tvTitle = button.findViewById(R.id.text);
                            tvTitle.setText(pendingMenuItem.title);
                            ImageView ivIcon = button.findViewById(R.id.image);
                            ivIcon.setImageResource(pendingMenuItem.id);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AVRoomActivity.startRoom(context, result.getData().getUid());
                                }
                            });

                            buttonLayout.addView(button);
                        } else {
                            ToastUtils.showErrorToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showErrorToast("获取用户房间信息异常。");
                    }
                });
            }

            // Only a null list hides the skill row; an empty list still shows the row, with no
            // pictures in it.
            if (userInfo.getAbsCardPics() == null) {
                skillRecyclerView.setVisibility(View.GONE);
            } else {
                skillRecyclerView.setVisibility(View.VISIBLE);
                skillPicsAdapter.setNewData(userInfo.getAbsCardPics());
            }
        }

    }

    /**
     * Closes the card before posting RoomAtEvent with the user's id as a string and their nick, so
     * the room screen can handle the mention; if userInfo is missing it shows a loading toast
     * instead.
     */
    private void onAtClick(View view) {
        StatisticManager.Instance().onEvent("data_card_at", "资料卡片-AT");
        if (this.userInfo != null) {
            this.dismiss();
            EventBus.getDefault().post(new RoomAtEvent(String.valueOf(this.userInfo.getUid()), this.userInfo.getNick()));
        } else {
            ToastUtils.showToast("数据加载中,请稍后...");
        }
    }

    /**
     * The item's own listener always runs, but the card closes only when the item's visible flag
     * is false.
     */
    private void onMenuItemClick(DialogMenuItem menuItem, View v) {
        menuItem.onClickListener.onClick();
        if (!menuItem.visible) {
            dismiss();
        }
    }

    /**
     * Both calls are fire-and-forget: the super admin operation is recorded and the slot at
     * micPosition is closed using the room owner's uid. The card closes without waiting for either
     * call.
     */
    private void onCloseMicClick(int micPosition, View v) {
        StatisticManager.Instance().onEvent("data_dard_close_mic", "资料卡片-闭麦");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        superAdminModel.roomOperate(SuperAdminModel.CLOSE_MIC).subscribe();
        homePartyModel.closeMicroPhone(micPosition, roomInfo.getUid()).subscribe();
        dismiss();
    }

    /**
     * 清除个人的礼物值
     */
    private void onClearGiftClick(View v) {
        // The card closes right after the request is sent, so the result shows only as a toast. A
        // null result is ignored. A non-null msg is shown as-is and nothing else is applied. Only
        // when msg is null are the local gift values updated, the room notified and the statistic
        // recorded.
        GiftValueModel.get().clearSingleMicValue(uid).subscribe(new DontWarnObserver<RoomGiftValue>() {
            @Override
            public void accept(RoomGiftValue t, String msg) {
                super.accept(t, msg);
                if (t == null) {
                    return;
                }
                if (msg != null) {
                    ToastUtils.showToast(msg);
                } else {
                    ToastUtils.showToast("清除成功");
                    GiftValueMrg.get().updateRoomGiftValue(t, true);
                    GiftValueMrg.get().sendRoomGiftValueMsg(t);
                    StatisticManager.Instance().onEvent("data_card_clean_giftValue", "资料卡片-清除礼物值");
                }
            }
        });
        dismiss();
    }

    /**
     * The card closes immediately; any confirm or tip dialog that handleDragonCheck opens is a
     * separate dialog and stays up on its own.
     */
    private void onListenBesideClick(View v) {
        handleDragonCheck();
        dismiss();
    }

    /**
     * The target must still be listed as a chat room member; otherwise the card shows a toast and
     * closes. If it is, the grid and bottom bar are replaced by a 4-column slot picker, and
     * choosing a slot calls onInviteUpMic.
     */
    private void onUpMicClick(View v) {
        if (AvRoomDataManager.get().getChatRoomMember(String.valueOf(uid)) == null) {
            ToastUtils.showToast(context.getString(R.string.tips_member_not_in_room));
            dismiss();
            return;
        }

        setBottomVisible(true);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_mic);
        UpMicAdapter adapter = new UpMicAdapter(context, uid, this::onInviteUpMic);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A super admin kicks straight away, with no on-mic or game checks. Anyone else acts only when
     * the target is on a mic. If the target is in a game, a confirmation comes first. If the kick
     * tip is needed, this card closes first and the tip's callback kicks. Otherwise the kick
     * happens at once.
     */
    private void onTakeOffMicClick(View v) {
        StatisticManager.Instance().onEvent("data_dard_takeOut_mic", "资料卡片-抱他下麦");
        if (SuperAdminUtil.isSuperAdmin()) {
            superAdminModel.roomOperate(SuperAdminModel.TAKE_OUT_MIC, uid).subscribe();
            kickFromMic();
        } else {
            if (AvRoomDataManager.get().isOnMic(uid)) {
                if (AvRoomDataManager.get().isGamePlaying(uid)) {
                    new ConfirmDialog(context)
                            .showConfirmDialog("抱Ta下麦后默认该玩家退出游戏,是否继续?", () -> kickFromMic());
                    return;
                } else if (GiftTipDialogHelper.getInstance().needsKickDownMicTip()) {
                    dismiss();
                    GiftTipDialogHelper.getInstance().showTipDialog(context,
                            null,
                            3,
                            () -> {
                                kickAndDismiss();
                            });
                    return;
                }
                kickFromMic();
            }
        }
    }

    /**
     * 锁麦
     */
    private void onLockMicClick(int micPosition, View v) {
        // Refused in mic-queue mode. Otherwise the super admin operation is recorded and the slot
        // is locked with the room uid and the login ticket, and the card closes without waiting.
        StatisticManager.Instance().onEvent("data_dard_lock_mic", "资料卡片-锁麦");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (AvRoomDataManager.get().isQueuingMicro()) {
            ToastUtils.showToast("排麦模式不可以锁麦哦！");
            return;
        }
        superAdminModel.roomOperate(SuperAdminModel.LOCK_MIC).subscribe();
        homePartyModel.lockMicroPhone(micPosition, roomInfo.getUid() + "", AuthModel.get().getTicket()).subscribe();
        dismiss();
    }

    /**
     * Reopens the muted slot at micPosition for the current room and closes the card; nothing
     * happens when there is no current room.
     */
    private void onOpenMicClick(int micPosition, View v) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        homePartyModel.openMicroPhone(micPosition, roomInfo.getUid()).subscribe();
        dismiss();
    }

    /**
     * 解 锁
     */
    private void onUnlockMicClick(int micPosition, View v) {
        // Unlock is refused in both mic-queue mode and PK mode. Lock checks only queue mode, so in
        // PK mode a slot can be locked but not unlocked from here.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (AvRoomDataManager.get().isQueuingMicro()) {
            ToastUtils.showToast("排麦模式不可以解锁哦！");
            return;
        }
        if (AvRoomDataManager.get().isOpenPKMode()) {
            ToastUtils.showToast("PK模式不可以解锁哦！");
            return;
        }
        homePartyModel.unLockMicroPhone(micPosition, roomInfo.getUid() + "", AuthModel.get().getTicket()).subscribe();
        dismiss();
    }

    /**
     * The click listener is attached only after the first follow state arrives, so taps made
     * before the query returns do nothing. It is also skipped when no follow button was built, as
     * on the viewer's own card.
     */
    private void onPraiseResult(Boolean praised) throws Exception {
        isFollowed = praised;
        if (followButtonView == null) return;
        updateFollowButton();
        followButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick();
            }
        });
    }

    /**
     * The mic position is read again at click time; Integer.MIN_VALUE is treated as the user
     * having left every slot, which leads to the toast instead of the confirm dialog.
     */
    private void onSelectHimClick(RoomInfo roomInfo, View v) {
        int position = AvRoomDataManager.get().getMicPosition(uid);
        if (position == Integer.MIN_VALUE) {
            ToastUtils.showToast("该用户已不在麦位上,请重新选择");
        } else {
            SelectUserConfirmDialog dialog =
                    new SelectUserConfirmDialog(position, uid, myUid, roomInfo.getUid());
            dialog.show(context);
        }
    }

    private void onKickSuccess(ChatRoomMessage chatRoomMessage) throws Exception {
        KickModel.get().onSendRoomMessageSuccess(chatRoomMessage);
        dismiss();
    }

    /**
     * 根据房主刷新底部信息
     */
    private void refreshBottomButtons() {
        // Rebuilds the bar from scratch on each call, so calling it again never duplicates
        // buttons.
        LinearLayout bottomButtonsLayout = findViewById(R.id.ll_bottom_buttons);
        if (bottomButtonsLayout == null)
            return;
        bottomButtonsLayout.removeAllViews();
        if (!showBottomButtons) {
            hideBottomButtons();
            return;
        }

        List<TextView> micButtons = buildMicButtons(String.valueOf(uid));

        // The clear-gift button needs gift values on and the viewer to be a manager. The target
        // must be on a mic, or be the owner while leave mode is on. Super admins never get it. In
        // a single room it is offered only on the owner's card.
        if (AvRoomDataManager.get().isShowGiftValue() && AvRoomDataManager.get().isManager()) {
            boolean onMic = AvRoomDataManager.get().isOnMic(uid);
            // 如果在留麦模式中且当前用户和房主是同一人
            boolean isLeaveModeAndOwner = AvRoomDataManager.get().isLeaveMode()
                    && AvRoomDataManager.get().isRoomOwner(uid);
            // 需要在麦上才可进行清除礼物值操作
            if (onMic || isLeaveModeAndOwner) {
                // 超管不具备清除权益
                if (!SuperAdminUtil.isSuperAdmin()) {
                    // 单人房模式，仅房主可操作
                    if (!AvRoomDataManager.get().isSingleRoom() || AvRoomDataManager.get().isRoomOwner(uid)) {
                        micButtons.add(createClearGiftButton());
                    }
                }
            }
        }

        if (CollectionUtils.isEmpty(micButtons)) {
            // 无按钮隐藏底部布局
            hideBottomButtons();
            return;
        }

        // Buttons are added INVISIBLE so that they take part in measuring without showing their
        // provisional widths before layoutBottomButtonsAction resizes them.
        for (int i = 0; i < micButtons.size(); i++) {
            TextView textView = micButtons.get(i);
            textView.setVisibility(View.INVISIBLE);
            bottomButtonsLayout.addView(textView);
        }

        layoutBottomButtonsAction(bottomButtonsLayout, micButtons);
    }

    /**
     * 重新平均分配TextView的宽度
     */
    private void layoutBottomButtonsAction(LinearLayout bottomButtonsLayout, List<TextView> micButtons) {
        // Posted so that it runs after the layout pass, when the bar and the buttons have measured
        // widths.
        bottomButtonsLayout.post(() -> {
            int layoutWidth = bottomButtonsLayout.getMeasuredWidth();
            int btnCount = micButtons.size();

            // A single button is given the bar's full width and needs no spacing calculation.
            if (micButtons.size() == 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView textView = micButtons.get(0);
                textView.setVisibility(View.VISIBLE);
                textView.setLayoutParams(lp);
                return;
            }

            int[] controlWidth = new int[btnCount];
            int controTotalWidth = 0;
            for (int i = 0; i < micButtons.size(); i++) {
                // 获取控件的真实宽度
                controlWidth[i] = micButtons.get(i).getMeasuredWidth();
                controTotalWidth += controlWidth[i];
            }

            // 获取间隙
            int intervalAvg = (layoutWidth - controTotalWidth) / (btnCount * 2);
            // 间隙余数
            int intervalRemainder = ((layoutWidth - controTotalWidth) - (btnCount * 2 * intervalAvg)) / btnCount;

            for (int i = 0; i < btnCount; i++) {
                controlWidth[i] += (intervalAvg * 2);
            }

            // 将控件重新加在layout中
            for (int i = 0; i < bottomButtonsLayout.getChildCount(); i++) {
                View view = bottomButtonsLayout.getChildAt(i);
                view.setLayoutParams(new LinearLayout.LayoutParams(controlWidth[i] + intervalRemainder, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * index is 1-based from UpMicAdapter, so index − 1 is the slot sent to the server. For
     * example, picking the first cell sends slot 0. Putting the owner on a mic is refused while
     * leave mode is on.
     */
    private void onInviteUpMic(Integer index) throws Exception {
        if (AvRoomDataManager.get().isLeaveMode() && uid == AvRoomDataManager.get().getRoomUid()) {
            ToastUtils.showToast(context.getString(R.string.tips_close_leave_mode_first));
            dismiss();
            return;
        }
        // For the viewer's own card, the viewer takes the slot directly: the dragon flag is reset,
        // and once the server accepts, GiftValueMrg is told of the new slot. The card closes
        // without waiting for the result.
        if (isSelf) {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null)
                return;
            AvRoomDataManager.get().haveStartDragon = false;
            homePartyModel.upMicroPhone(index - 1, String.valueOf(uid), String.valueOf(roomInfo.getRoomId()),
                    true, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String message) {
                            GiftValueMrg.get().requestUpMic(index - 1,
                                    String.valueOf(uid));
                        }

                        @Override
                        public void onFail(int code, String message) {
                        }
                    });
            dismiss();
        } else {
            // For another user, an invite is sent through the SDK instead of moving them. A user
            // with def-user value 3 is refused with a toast before any invite goes out. If
            // userInfo is missing, the invite carries a null nick.
            String nick = null;
            if (userInfo != null) {
                nick = userInfo.getNick();
                if (userInfo.getDefUser() == 3) {
                    ToastUtils.showToast(context.getString(R.string.unable_to_up_mic_by_level));
                    return;
                }
            }
            BaseInfo baseInfo = new BaseInfo(uid, nick);
            IMNetEaseManager.get().inviteMicroPhoneBySdk(baseInfo, index - 1).subscribe();
            dismiss();
        }
    }

    /**
     * Builds the grid from menuItems. Style 0 items are inflated here. Style 2 items are collected
     * into a separate list. Items of any other style are skipped.
     */
    private void initGridButtons() {
        if (CollectionUtils.isEmpty(menuItems)) {
            findViewById(R.id.layout_grid_button).setVisibility(View.GONE);
            return;
        }

        int maxCountPerLine = 4;
        // Before the first layout the flexbox has no measured width, so a 285dp fallback is used.
        // With fewer than four items each button takes a third of the width instead of a quarter.
        // For example, 855px with three items gives buttons 285px wide.
        int width = buttonLayout.getMeasuredWidth() == 0 ? ScreenUtil.dip2px(285) : buttonLayout.getMeasuredWidth();
        int itemWidth = width / maxCountPerLine;
        if (menuItems.size() < maxCountPerLine) {
            itemWidth = width / 3;
        }

        buttonLayout.removeAllViews();
        List<DialogMenuItem> moreMenuItems = new ArrayList<>();
        for (int i = 0; i < menuItems.size(); i++) {
            DialogMenuItem menuItem = menuItems.get(i);
            if (menuItem.style == 0) {
                View button = LayoutInflater.from(getContext()).inflate(menuItem.layoutRes, buttonLayout, false);
                button.getLayoutParams().width = itemWidth;
                TextView tvTitle = button.findViewById(R.id.text);
                tvTitle.setText(menuItem.title);
                ImageView ivIcon = button.findViewById(R.id.image);
                ivIcon.setImageResource(menuItem.id);
                // The item flags decide each button's role. An enabled item becomes the follow
                // button and is stored in followButtonView for onPraiseResult. A destructive item
                // is held as pendingMenuItem for bindUserInfo. A showArrow item becomes the @
                // button. All three are left out on the viewer's own card.
                if (menuItem.enabled) {
                    if (!isSelf) {
                        buttonLayout.addView(button);
                        followButtonView = button;
                    }
                } else if (menuItem.destructive) {
                    if (!isSelf) {
                        pendingMenuItem = menuItem;
                    }
                } else if (menuItem.showArrow) {
                    if (!isSelf) {
                        button.setOnClickListener(v -> onAtClick(v));
                        buttonLayout.addView(button);
                    }
                } else {
                    button.setOnClickListener(v -> onMenuItemClick(menuItem, v));
                    buttonLayout.addView(button);
                }
            } else if (menuItem.style == 2) {
                moreMenuItems.add(menuItem);
            }
        }

        // Hides the whole grid section when no button was added. This runs before bindUserInfo can
        // append the room-entry button.
        if (buttonLayout.getChildCount() == 0) {
            findViewById(R.id.layout_grid_button).setVisibility(View.GONE);
        }
    }

    private void kickAndDismiss() {
        kickFromMic();
        dismiss();
    }

    /**
     * Each mic-action factory captures the slot position at build time, so a button acts on that
     * slot even if the user later moves.
     */
    private TextView createCloseMicButton(int micPosition) {
        TextView btnCloseMic = createButton("闭麦");
        btnCloseMic.setOnClickListener(v -> onCloseMicClick(micPosition, v));
        return btnCloseMic;
    }

    private TextView createClearGiftButton() {
        TextView clearGiftButton = createButton("清除礼物值");
        clearGiftButton.setOnClickListener((v) -> onClearGiftClick(v));
        return clearGiftButton;
    }

    private TextView createListenButton() {
        TextView btnOffMic = createButton("下麦旁听");
        btnOffMic.setOnClickListener(v -> onListenBesideClick(v));
        return btnOffMic;
    }

    private TextView createUpMicButton() {
        TextView btnUpMic = createButton("抱Ta上麦");
        btnUpMic.setOnClickListener(v -> onUpMicClick(v));
        return btnUpMic;
    }

    /**
     * The request is added to disposables, so a name that arrives after the dialog detaches is
     * discarded; a failure shows its message as a toast.
     */
    private void loadFamilyName(String familyId) {
        FamilyModel.Instance()
                .loadFamilySimpleInfo(familyId)
                .subscribe(new SingleObserver<FamilyInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(FamilyInfo familyInfo) {
                        UserInfoDialog.this.familyNameView.setText(familyInfo.getFamilyName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showErrorToast(e.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private TextView createTakeOffMicButton() {
        TextView btnTakeOffMic = createButton("抱Ta下麦");
        btnTakeOffMic.setOnClickListener(v -> onTakeOffMicClick(v));
        return btnTakeOffMic;
    }

    /**
     * Updates the button and shows the success toast, then fetches the user again only to refresh
     * cached data; the result of that fetch is not read here.
     */
    @SuppressLint("CheckResult")
    private void onFollowSuccess(boolean success) {
        if (success) {
            isFollowed = true;
            updateFollowButton();
            ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.fan_success));
            // 重新获取用户，刷新关注信息
            UserModel.get().getUserInfo(uid).subscribe();
        }
    }

    private TextView createLockButton(int micPosition) {
        TextView btnLockMic = createButton("锁麦");
        btnLockMic.setOnClickListener(v -> onLockMicClick(micPosition, v));
        return btnLockMic;
    }

    /**
     * Closes the card only when the kick-out reason is that the chat room became invalid; other
     * kick-out reasons leave it open.
     */
    private void onKickedOut(ChatRoomKickOutEvent reason) {
        if (reason == null) {
            return;
        }
        if (reason.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
            this.dismiss();
        }
    }

    private TextView createOpenMicButton(int micPosition) {
        TextView btnUnmuteMic = createButton("开麦");
        btnUnmuteMic.setOnClickListener(v -> onOpenMicClick(micPosition, v));
        return btnUnmuteMic;
    }

    /**
     * Handles events from the chat room stream subscribed in onCreate: follow and unfollow results
     * update the follow button, and a kick-out is passed to onKickedOut. NONE and any other event
     * types are ignored.
     */
    private void onChatRoomEvent(RoomEvent event) {
        if (event == null || event.getEvent() == RoomEvent.NONE) {
            return;
        }

        int eventType = event.getEvent();
        if (eventType == RoomEvent.FOLLOW) {
            onFollowSuccess(event.isSuccess());
        } else if (eventType == RoomEvent.UNFOLLOW) {
            onUnfollowSuccess(event.isSuccess());
        } else if (RoomEvent.KICK_OUT_ROOM == eventType) {
            this.onKickedOut(event.getReason());
        }
    }

    private TextView createUnlockButton(int micPosition) {
        TextView btnLockMic = createButton("解锁");
        btnLockMic.setOnClickListener(v -> onUnlockMicClick(micPosition, v));
        return btnLockMic;
    }

    /**
     * Same as onFollowSuccess but without a toast; a false success leaves the follow state
     * unchanged.
     */
    private void onUnfollowSuccess(boolean success) {
        if (success) {
            isFollowed = false;
            updateFollowButton();
            // 重新获取用户，刷新关注信息
            UserModel.get().getUserInfo(uid).subscribe();
        }
    }

    /**
     * The local uid is the logged-in user, not the card's uid field, so this always releases the
     * viewer's own slot.
     */
    private void downSelfMic() {
        long uid = AuthModel.get().getCurrentUid();
        int selfPosition = AvRoomDataManager.get().getMicPosition(uid);
        IMNetEaseManager.get().downMicroPhoneBySdk(selfPosition, null);
    }

    /**
     * Switches between two modes: true shows only the slot picker, and false shows the grid and
     * the bottom bar. onCreate starts in the false mode.
     */
    private void setBottomVisible(boolean visible) {
        findViewById(R.id.recycler_view_mic).setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_grid_button).setVisibility(visible ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_bottom_buttons).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the mic-action buttons for the given uid according to the viewer's role, checked in
     * order: super admin, room owner, room admin, then anyone else. It returns an empty list when
     * there is no current room. The isOnMicVip check holds back lock and take-off buttons for
     * dating VIP users or slots. For example, an owner looking at another user on an unmuted,
     * unlocked, non-VIP slot gets close mic, take off mic and lock.
     */
    public List<TextView> buildMicButtons(String uid) {
        List<TextView> list = new ArrayList<>();
        if (AvRoomDataManager.get().mCurrentRoomInfo == null)
            return list;
        //获取麦位位置关系
        int position = AvRoomDataManager.get().getMicPosition(uid);
        //找出用户所属麦位位置关系
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        //麦位信息
        RoomMicInfo roomMicInfo = null;
        if (queueInfo != null) {
            roomMicInfo = queueInfo.mRoomMicInfo;
        }

        // Compares as strings, because the uid parameter is a string and the current uid is a
        // long.
        boolean isSelfUid = Objects.equals(String.valueOf(AuthModel.get().getCurrentUid()), uid);
        boolean isRoomAdmin = AvRoomDataManager.get().isRoomAdmin(uid);
        boolean isRoomOwner = AvRoomDataManager.get().isRoomOwner(uid);
        boolean isOwnerOrManager = isRoomOwner || isRoomAdmin;
        boolean isOnMic = AvRoomDataManager.get().isOnMic(uid);
        // Also true when the user is not on a mic but is a dating VIP, since either the user or
        // the slot can qualify.
        boolean isOnMicVip = AvRoomDataManager.get().isDatingVip(StringUtils.toLong(uid)) ||
                AvRoomDataManager.get().isDatingVipMic(position);//包括麦下用户

        // A super admin gets no open or unlock buttons. In a CP room a super admin cannot take the
        // room owner off a mic.
        if (SuperAdminUtil.isSuperAdmin()) {
            if (AvRoomDataManager.get().isCpRoom()) {
                if (isOnMic) {
                    if (isSelfUid) {
                        list.add(createListenButton());
                    } else {
                        if (!isRoomOwner) {
                            list.add(createTakeOffMicButton());
                        }
                    }
                }
            } else {
                if (isOnMic) {
                    if (isSelfUid) {
                        list.add(createListenButton());
                    } else {
                        list.add(createTakeOffMicButton());
                    }
                }
            }

            if (roomMicInfo != null) {
                if (!roomMicInfo.isMicMute()) {
                    list.add(createCloseMicButton(position));
                }

                if (!roomMicInfo.isMicLock()) {
                    if (isOnMicVip) {//相亲房麦上用户，增加有效性判断
                    } else {
                        list.add(createLockButton(position));
                    }
                }
            }
        } else if (AvRoomDataManager.get().isRoomOwner()) {
            // On the owner's own card, open or close and lock or unlock are offered only when the
            // owner holds a slot. Listening beside is not offered in CP or single rooms. Going up
            // is not offered while leave mode is on.
            if (isSelfUid) {//自己的资料卡
                if (position != Integer.MIN_VALUE && roomMicInfo != null) {
                    if (roomMicInfo.isMicMute()) {
                        list.add(createOpenMicButton(position));
                    } else {
                        list.add(createCloseMicButton(position));
                    }
                }

                if (isOnMic) {//自己在麦上
                    if (AvRoomDataManager.get().isCpRoom() || AvRoomDataManager.get().isSingleRoom()) {// cp房和单人房没有旁听按钮

                    } else {
                        list.add(createListenButton());
                    }
                } else {//自己不在麦上
                    if (!AvRoomDataManager.get().isLeaveMode()) {
                        addUpMicButton(list);
                    }
                }

                if (position != Integer.MIN_VALUE && roomMicInfo != null) {
                    if (roomMicInfo.isMicLock()) {
                        list.add(createUnlockButton(position));
                    } else {
                        if (isOnMicVip) {//相亲房麦上用户，增加有效性判断
                        } else {
                            list.add(createLockButton(position));
                        }
                    }
                }
            } else {//他人的资料卡
                if (position != Integer.MIN_VALUE && roomMicInfo != null) {
                    if (roomMicInfo.isMicMute()) {
                        list.add(createOpenMicButton(position));
                    } else {
                        list.add(createCloseMicButton(position));
                    }
                }

                if (isOnMic) {
                    if (isOnMicVip) {//相亲房麦上用户，增加有效性判断
                    } else {
                        list.add(createTakeOffMicButton());
                    }
                } else {
                    addUpMicButton(list);
                }

                if (position != Integer.MIN_VALUE && roomMicInfo != null) {
                    if (roomMicInfo.isMicLock()) {
                        list.add(createUnlockButton(position));
                    } else {
                        if (isOnMicVip) {//相亲房麦上用户，增加有效性判断
                        } else {
                            list.add(createLockButton(position));
                        }
                    }
                }
            }

        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            // An admin on their own card gets the same slot controls as the owner, with
            // listen-beside always allowed while on a mic, and with no leave-mode limit on going
            // up.
            if (isSelfUid) {
                if (position != Integer.MIN_VALUE && roomMicInfo != null) {
                    if (roomMicInfo.isMicMute()) {
                        list.add(createOpenMicButton(position));
                    } else {
                        list.add(createCloseMicButton(position));
                    }
                }

                if (isOnMic) {
                    list.add(createListenButton());
                } else {
                    addUpMicButton(list);
                }

                if (position != Integer.MIN_VALUE && roomMicInfo != null) {
                    if (roomMicInfo.isMicLock()) {
                        list.add(createUnlockButton(position));
                    } else {
                        if (isOnMicVip) {//相亲房麦上用户，增加有效性判断
                        } else {
                            list.add(createLockButton(position));
                        }
                    }
                }
            } else {
                // On someone else's card, an admin can open any muted slot but can close a slot
                // only when its user is neither owner nor admin. An admin never takes the owner
                // off a mic, and in leave mode does not offer going up to the owner.
                if (position != Integer.MIN_VALUE && roomMicInfo != null) {
                    if (roomMicInfo.isMicMute()) {
                        list.add(createOpenMicButton(position));
                    } else if (!isOwnerOrManager) {
                        list.add(createCloseMicButton(position));
                    }
                }

                if (isOnMic) {
                    if (!isRoomOwner) {
                        if (isOnMicVip) {//相亲房麦上用户，增加有效性判断
                        } else {
                            list.add(createTakeOffMicButton());
                        }
                    }
                } else {
                    if (AvRoomDataManager.get().isLeaveMode()) {
                        if (!isRoomOwner) {
                            addUpMicButton(list);
                        }
                    } else {
                        addUpMicButton(list);
                    }
                }

                if (position != Integer.MIN_VALUE && roomMicInfo != null) {
                    if (roomMicInfo.isMicLock()) {
                        list.add(createUnlockButton(position));
                    } else {
                        if (isOnMicVip) {//相亲房麦上用户，增加有效性判断
                        } else {
                            list.add(createLockButton(position));
                        }
                    }
                }
            }
        } else {
            // 普通用户
            if (isSelfUid) {
                // An ordinary user gets a listen-beside button only on their own card while on a
                // mic; they get no button for anyone else.
                if (isOnMic) {
                    list.add(createListenButton());
                }
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // The homepage button and the avatar both open the full profile page and close the
            // card.
            case R.id.user_info_page_btn:
            case R.id.fl_avatar_layout:
                StatisticManager.Instance().onEvent("data_dard_homepage", "资料卡片-主页");
                UserInfoActivity.UserInfoLauncher.start(this.context, this.uid);
                this.dismiss();
                break;
            case R.id.tv_report:
                StatisticManager.Instance().onEvent("data_dard_report", "资料卡片-举报");
                // Opens the report screen for this user with the source tag "USERCARD".
                Navigator.openUserReport(this.context, this.uid, "USERCARD");
                this.dismiss();
                break;
            case R.id.close_image:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            // Registration is paired with the unregister in onDetachedFromWindow; it makes
            // onDatingSelectUserEvent live for as long as the dialog is attached.
            EventBus.getDefault().register(this);
        }
        // Created before any step below that adds subscriptions to it, such as bindPraiseState and
        // bindUserInfo.
        disposables = new CompositeDisposable();
        setContentView(R.layout.dialog_user_info);

        // 初始化基本组件
        setCanceledOnTouchOutside(true);
        // Stretches the dialog to the full screen width and sizes its height to its content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setBottomVisible(false);

        closeImage = findViewById(R.id.close_image);
        avatarLayout = findViewById(R.id.fl_avatar_layout);

        avatarView = findViewById(R.id.avatar);
        avatarBgView = findViewById(R.id.iv_avatar_bg);
        nickView = findViewById(R.id.nick);
        erbanIdView = findViewById(R.id.tv_erban_id);
        genderView = findViewById(R.id.iv_gender);
        vipIconView = findViewById(R.id.iv_vip_icon);
        fansNumView = findViewById(R.id.fans_number);
        buttonLayout = findViewById(R.id.flexbox);

        officialMaskView = findViewById(R.id.in_official_mask);
        nameplateView = findViewById(R.id.in_nameplate);
        headWearView = findViewById(R.id.iv_avatar_head_wear);

        badgeView = findViewById(R.id.iv_badge);
        badgeView.setVisibility(View.GONE);

        officialView = findViewById(R.id.iv_user_official);
        newUserView = findViewById(R.id.iv_new_user);
        goodNumberView = findViewById(R.id.iv_good_number);
        levelView = findViewById(R.id.iv_user_level);
        charmView = findViewById(R.id.iv_user_charm);
        userCardWearView = findViewById(R.id.iv_user_card_wear);
        familyNameLabel = (TextView) findViewById(R.id.tv_family_name_label);
        familyNameView = (TextView) findViewById(R.id.tv_family_name);
        selectHimView = (TextView) findViewById(R.id.tv_select_him);

        avatarLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        //技能卡相关
        skillRecyclerView = findViewById(R.id.recyclerview_skill_card);
        skillPicsAdapter = new SkillPicsAdapter();
        skillRecyclerView.setAdapter(skillPicsAdapter);
        skillRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        skillRecyclerView.addItemDecoration(new SpaceItemDecoration(this.context, 8));

        TextView btnReport = findViewById(R.id.tv_report);
        if (btnReport != null) {
            if (isSelf) {
                btnReport.setVisibility(View.GONE);
            } else {
                btnReport.setVisibility(View.VISIBLE);
                btnReport.setOnClickListener(this);
            }
        }
        // Must be set before bindPraiseState and updateSelectHimButton, which both compare against
        // it.
        myUid = AuthModel.get().getCurrentUid();
        // Runs before refreshBottomButtons, bindPraiseState and bindUserInfo, because it sets
        // followButtonView and pendingMenuItem, which those later steps read.
        initGridButtons();

        // 初始化关注及相关点击事件
        refreshBottomButtons();
        chatRoomEventDisposable = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(this::onChatRoomEvent);
        bindPraiseState();

        // 更新选TA按钮
        updateSelectHimButton();
        bindUserInfo();
    }

    /**
     * Any dating selection closes the card, on the main thread; an exception thrown while
     * dismissing is caught and printed rather than passed on to EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatingSelectUserEvent(DatingSelectUserEvent event) {
        try {
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the event subscription and all pending requests, and nulls both fields. It also
     * unregisters from EventBus so that the detached dialog receives no more events.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (chatRoomEventDisposable != null) {
            chatRoomEventDisposable.dispose();
            chatRoomEventDisposable = null;
        }
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sends the dragon-bar cancel face message built from the room's current dragon results. The
     * callback is a two-argument consumer, so it runs whether sending succeeded or failed. It then
     * emits DRAGON_BAR_CANCEL on the room event stream and adds the message to the local message
     * list.
     */
    public void sendDragonMessage() {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null)
            return;
        ChatRoomMessage chatRoomMessage = buildFaceMessage(mCurrentRoomInfo, AvRoomDataManager.get().dragons, CustomAttachment.CUSTOM_MSG_DRAGON_BAR_CANCEL);

        IMNetEaseManager.get()
                .sendChatRoomMessage(chatRoomMessage, false)
                .subscribe((chatRoomMessage1, throwable) -> {
                    IMNetEaseManager.get()
                            .getChatRoomEventObservable()
                            .onNext(new RoomEvent()
                                    .setEvent(RoomEvent.DRAGON_BAR_CANCEL)
                                    .setChatRoomMessage(chatRoomMessage1));

                    IMNetEaseManager.get().addMessages(chatRoomMessage1);
                });
    }
}
