/*
 * Hosts the top bar and content area of a voice room. It shows the title, ID, online count and
 * follow state, picks a child fragment by room type, and plays gift and magic effects from chat
 * room events. Room data comes from the shared AvRoomDataManager singleton, which this fragment
 * both reads and writes (follow state, gift effect flag). onFindViews must run before the other
 * methods because they use the views it looks up; onResume then calls bindRoomInfo and subscribes
 * to chat room events, whose ENTER_ROOM and ROOM_INFO_UPDATE cases rebind through
 * openRoomActivity. Game switching is offered only to room owners whose room passes canSwitchGame,
 * and the change is sent through RoomEntryHelper.
 */
package com.pelmebex.moshen.avroom.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.gift.bean.LuckyBagGifts;
import com.pelmebex.core.gift.bean.MultiGiftReceiveInfo;
import com.pelmebex.core.home.event.FollowRoomEvent;
import com.pelmebex.core.home.event.ShareRoomEvent;
import com.pelmebex.core.home.model.CollectionRoomModel;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.RoomInfoAttachment;
import com.pelmebex.core.magic.bean.MagicReceivedInfo;
import com.pelmebex.core.magic.bean.MultiMagicReceivedInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.game.GameInfo;
import com.pelmebex.core.room.game.GameModel;
import com.pelmebex.core.room.queuing_mic.event.HasAnimationEffect;
import com.pelmebex.core.share.ShareModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.activity.RoomOnlineUserActivity;
import com.pelmebex.moshen.avroom.adapter.SelectGameAdapter;
import com.pelmebex.moshen.avroom.dialog.ExitRoomPopup;
import com.pelmebex.moshen.avroom.widget.GiftV2View;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.binding.RoomGameBinding;
import com.pelmebex.moshen.friend.view.SelectFriendActivity;
import com.pelmebex.moshen.home.helper.RoomEntryHelper;
import com.pelmebex.moshen.ui.widget.ShareDialog;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomGameFragment extends BaseFragment implements View.OnClickListener, ShareDialog.ShareDialogListener {

	private RoomGameBinding binding;

	/**
	 * Passed along to AVRoomActivity.loadRoomBackground each time the background is loaded.
	 */
	private String[] extraTags = { "" };
	/**
	 * Follow action code sent to followRoom: "1" while the user is not a room fan, "2" while they
	 * are. It is kept in step with isRoomFans in bindRoomInfo and onFollowSuccess.
	 */
	private String followType = "";

	private ImageView moreButton;
	private ImageView followButton;
	private TextView roomIdView;
	private TextView titleView;
	private AppCompatImageView goodNumberView;
	private ViewStub giftViewStub;
	/**
	 * Created on first use by inflating giftViewStub, because a ViewStub can be inflated only
	 * once. It stays null until the first gift or magic event arrives while the fragment is
	 * resumed.
	 */
	private GiftV2View giftView;
	private SVGAImageView backgroundSvgaView;

	/**
	 * Filled asynchronously by loadOwnerInfo and may still be null, which is why followCurrentRoom
	 * falls back to the room uid.
	 */
	private UserInfo ownerInfo;
	private ShareDialog shareDialog;
	/**
	 * Child fragment currently placed in R.id.container; bindRoomInfo replaces it only when the
	 * room type needs a different class.
	 */
	private Fragment contentFragment;
	/**
	 * Non-null once initGameList has run, which also makes later initGameList calls return early.
	 */
	private SelectGameAdapter gameAdapter;

	/**
	 * Shows only the ID; the count is shown separately by updateOnlineCount.
	 */
	private void setRoomIdText(long roomId, int onlineNum) {
		String text = "ID:" + roomId;
		roomIdView.setText(text);
	}

	/**
	 * True only when room info is loaded, the current user is the owner, getIsPermitRoom is not 1,
	 * the room is not a single room, and the room mode type is 0, 2 or 4. Any other case hides the
	 * game entry and blocks switching.
	 */
	private boolean canSwitchGame() {
		RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
		return roomInfo != null && AvRoomDataManager.get().isRoomOwner() && roomInfo.getIsPermitRoom() != 1 &&
			   roomInfo.getType() != RoomInfo.ROOM_TYPE_SINGLE && (
					   roomInfo.getRoomModeType() == 0 ||
					   roomInfo.getRoomModeType() == 2 ||
					   roomInfo.getRoomModeType() == 4
			   );
	}

	private void setupTitleMarquee() {
		// 设置标题文字滚动
		try {
			// Sets the hidden mFadingMarqueeEnabled field through reflection; if the field is
			// missing or inaccessible, the exception is only printed and setup continues.
			ViewConfiguration config = ViewConfiguration.get(getContext());
			java.lang.reflect.Field f = config.getClass().getDeclaredField("mFadingMarqueeEnabled");
			f.setAccessible(true);
			f.set(config, true);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// A TextView marquee scrolls only while the view is selected, so this starts the title
		// scrolling.
		titleView.setSelected(true);
	}

	private void updateOnlineCount(int count) {
		// Ordinary users never see a count below one: a reported 0 shows as 在线1, while a super
		// admin sees the raw 在线0.
		if (!SuperAdminUtil.isSuperAdmin() && count < 1) {
			count = 1;
		}
		binding.onlineCountView.setText("在线" + count);
	}

	/**
	 * Queues at most one local notice: the close-screen message when the public screen is closed,
	 * otherwise a gift effects tip when the room has animation effects turned off. Nothing is
	 * queued without room info.
	 */
	private void sendRoomStateMessage() {
		if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
			RoomInfoAttachment attachment = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_SCREEN);
			ChatRoomMessage customMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
			customMessage.setContent("管理员已关闭聊天公屏");
			IMNetEaseManager.get().addCloseScreenMessages(customMessage);
		} else if (AvRoomDataManager.get()
									.mCurrentRoomInfo != null && !AvRoomDataManager.get()
																				   .mCurrentRoomInfo
																				   .isHasAnimationEffect()) {
			ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage("");
			message.setContent("礼物特效");
			IMNetEaseManager.get().addCloseScreenMessages(message);
		}
	}

	private void onFollowError(Throwable throwable) throws Exception {
		toast(throwable.getMessage());
	}

	/**
	 * Runs after the server accepts the follow request and flips the local fan flag, so the same
	 * button both follows and unfollows; followType is recomputed so the next tap sends the
	 * opposite action.
	 */
	private void onFollowSuccess(RoomInfo currentRoomInfo, String msg) throws Exception {
		AvRoomDataManager.get().isRoomFans = !AvRoomDataManager.get().isRoomFans;
		followType = AvRoomDataManager.get().isRoomFans ? "2" : "1";
		followButton.setImageResource(AvRoomDataManager.get()
													   .isRoomFans ? R.drawable.icon_room_liked : R.drawable.icon_room_like);

		// The success toast, praise tip and statistics fire only when the new state is following.
		if (AvRoomDataManager.get().isRoomFans) {
			ToastUtils.showToast("收藏成功!");
			// 房间收藏成功Tips
			PraiseModel.get().setFollowRoomSuccessRoomTip(currentRoomInfo.getUid());

			StatisticManager.Instance()
							.onEvent(
									"room_follow_button",
									"语音房_收藏顶部按钮"
							);
		}
	}

	/**
	 * Tapping the switch closes the list if it is open. Opening it is refused for rooms that fail
	 * canSwitchGame or while a game is in progress, and the arrow icon follows the list state.
	 */
	private void toggleGameList(View v) {
		if (binding.gameListView.getVisibility() == View.VISIBLE) {
			binding.gameListView.setVisibility(View.GONE);
			binding.arrowView.setImageResource(R.drawable.ic_room_arrow_type_below);
		} else {
			if (!canSwitchGame()) {
				ToastUtils.showToast("请关闭其他模式再切换游戏!");
				return;
			}

			if (AvRoomDataManager.get().isGamePlaying()) {
				ToastUtils.showToast("游戏中不可以切换游戏或玩法!");
			} else {
				binding.gameListView.setVisibility(View.VISIBLE);
				binding.arrowView.setImageResource(R.drawable.ic_room_arrow_type);
			}
		}
	}

	@SuppressLint("CheckResult")
	private void followCurrentRoom() {
		RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
		if (currentRoomInfo == null) {
			return;
		}

		Map<String, String> map = new HashMap<>();
		// The statistic reports the owner's erbanNo once loadOwnerInfo has filled ownerInfo,
		// otherwise the room uid.
		map.put("room_id",String.valueOf( ownerInfo == null ? currentRoomInfo.getUid() : ownerInfo.getErbanNo()));
		StatisticManager.Instance()
						.onEvent(
								"room_collect_icon_click",
								"语音房_收藏顶部按钮",
								map
						);

		// The request is tied to the fragment's DESTROY event, so results arriving after
		// destruction are dropped.
		CollectionRoomModel.get()
						   .followRoom(followType, currentRoomInfo.getUid())
						   .compose(bindUntilEvent(FragmentEvent.DESTROY))
						   .doOnError(this::onFollowError)
						   .subscribe(msg -> onFollowSuccess(currentRoomInfo, msg));
	}

	/**
	 * Repeats the checks from toggleGameList because the room state may change while the list
	 * stays open.
	 */
	private void onGameItemClick(BaseQuickAdapter adapter, View view, int position) {
		if (AvRoomDataManager.get().isGamePlaying()) {
			ToastUtils.showToast("游戏中不可以切换游戏或玩法!");
			return;
		}

		if (!canSwitchGame()) {
			ToastUtils.showToast("请关闭其他模式再切换游戏!");
			return;
		}

		GameInfo gameInfo = gameAdapter.getItem(position);
		if (gameInfo != null) {
			long mgId;
			int roomMode;
			// The synthetic 扩列交友 entry added by updateGameList has no mgId, so it maps to mgId 0
			// and mode 3; every real game sends its own mgId with mode 7.
			if (Objects.equals("扩列交友", gameInfo.getName())) {
				mgId = 0L;
				roomMode = 3;
			} else {
				mgId = AccountUtil.toLong(gameInfo.getMgId());
				roomMode = 7;
			}

			binding.gameListView.setVisibility(View.GONE);
			binding.arrowView.setImageResource(R.drawable.ic_room_arrow_type_below);
			// The list is closed and the arrow reset before the settings request is sent.
			RoomEntryHelper.updateRoomSettings(getBaseActivity(), AvRoomDataManager.get().mCurrentRoomInfo, roomMode, mgId, false);
		}
	}

	/**
	 * Routes each chat room event to the matching gift or magic display. ENTER_ROOM also refreshes
	 * the count, queues the room state notice and rebinds, while ROOM_INFO_UPDATE only rebinds;
	 * other event types are ignored.
	 */
	private void handleChatRoomEvent(RoomEvent roomEvent) throws Exception {
		if (roomEvent == null) {
			return;
		}

		switch (roomEvent.getEvent()) {
			case RoomEvent.RECEIVE_NORMALE_GIFT:
				showGiftReceived(roomEvent.getGiftReceiveInfo());
				break;
			case RoomEvent.RECEIVE_ALL_MIC__NORMALEI_GIFT:
				showMultiGift(roomEvent.getMultiGiftReceiveInfo());
				break;
			case RoomEvent.RECEIVE_LUCKY_GIFT:
			case RoomEvent.RECEIVE_MULTI_LUCKY_GIFT:
			case RoomEvent.RECEIVE_ALL_MIC_LUCKY_GIFT:
				showLuckyBagGift(roomEvent.getLuckygiftMultiReceiverInfo());
				break;
			case RoomEvent.FANS_TEAM_JOIN:
				showCustomGiftMessage(roomEvent.getChatRoomMessage());
				break;
			case RoomEvent.RECEIVED_SINGLE_MAGIC:
				showMagicReceived(roomEvent.getMagicReceivedInfo());
				break;
			case RoomEvent.RECEIVED_ALL_MIC_MAGIC:
				showMultiMagicReceived(roomEvent.getMultiMagicReceivedInfo());
				break;
			case RoomEvent.RECEIVE_MUTLT_NORMALEI_GIFT:
				showGiftMultiReceiver(roomEvent.getGiftMultiReceiverInfo());
				break;
			case RoomEvent.ENTER_ROOM:
				if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
					updateOnlineCount(AvRoomDataManager.get().mCurrentRoomInfo.onlineNum);
				}
				sendRoomStateMessage();
				openRoomActivity(AvRoomDataManager.get().mCurrentRoomInfo);
				break;
			case RoomEvent.ROOM_INFO_UPDATE:
				openRoomActivity(AvRoomDataManager.get().mCurrentRoomInfo);
				break;
		}
	}

	/**
	 * When a game is open, the room's current game is removed and a synthetic 扩列交友 entry is
	 * appended, so the list offers only the other choices. For example, games [A mgId 5, B mgId 9]
	 * with current mgId 9 become [A, 扩列交友]. Without an open game the list is shown as received.
	 */
	private void updateGameList(RoomInfo currentRoomInfo, List<GameInfo> gameList) throws Exception {
		if (AvRoomDataManager.get().isOpenGame()) {
			for (int index = 0; index < gameList.size(); ++index) {
				if (AccountUtil.toLong(gameList.get(index)
											   .getMgId()) == currentRoomInfo.getMgId()) {
					// Only the first match is removed, and the break stops the loop right after
					// the shift.
					gameList.remove(index);
					break;
				}
			}

			//扩列模式伪造一个游戏
			GameInfo HomeParty = new GameInfo();
			HomeParty.setName("扩列交友");
			gameList.add(HomeParty);
		}
		gameAdapter.setNewData(gameList);
	}

	/**
	 * The arguments bundle is empty; the fragment reads all room state from AvRoomDataManager.
	 */
	public static ChatRoomGameFragment newInstance() {
		ChatRoomGameFragment fragment = new ChatRoomGameFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 显示连送礼物
	 */
	private void showMultiGift(MultiGiftReceiveInfo giftReceiveInfo) {
		// Events that arrive while the fragment is not resumed are dropped rather than queued; the
		// same guard and lazy inflate repeat in each show method below.
		if (giftReceiveInfo == null || !isResumed()) {
			return;
		}
		if (null == giftView) {
			giftView = (GiftV2View) giftViewStub.inflate();
		}
		giftView.showMultiReceiveGift(giftReceiveInfo);
	}

	/**
	 * 显示礼物消息
	 */
	private void showCustomGiftMessage(ChatRoomMessage message) {
		if (message == null || !isResumed()) {
			return;
		}
		if (null == giftView) {
			giftView = (GiftV2View) giftViewStub.inflate();
		}
		giftView.onFansTeamMessage(message);
	}

	/**
	 * 显示礼物信息
	 */
	private void showGiftReceived(GiftReceiveInfo giftReceiveInfo) {
		if (giftReceiveInfo == null || !isResumed()) {
			return;
		}
		if (null == giftView) {
			giftView = (GiftV2View) giftViewStub.inflate();
		}
		giftView.showGift(giftReceiveInfo);
	}

	private void initGameList() {
		// Runs once per fragment: the adapter check makes later calls from bindRoomInfo return
		// early, so listeners are not attached twice.
		if (AvRoomDataManager.get().mCurrentRoomInfo == null || gameAdapter != null) {
			return;
		}

		binding.gameListView.setLayoutManager(new LinearLayoutManager(mContext));
		binding.gameListView.setAdapter(gameAdapter = new SelectGameAdapter());

		binding.gameSwitchView.setOnClickListener(this::toggleGameList);

		gameAdapter.setOnItemClickListener(this::onGameItemClick);
	}

	/**
	 * 显示礼物信息
	 */
	private void showLuckyBagGift(LuckyBagGifts luckyMultiReceiverInfo) {
		if (luckyMultiReceiverInfo == null || !isResumed()) {
			return;
		}
		if (null == giftView) {
			giftView = (GiftV2View) giftViewStub.inflate();
		}
		giftView.showLuckyBag(luckyMultiReceiverInfo);
	}

	/**
	 * 显示魔法信息
	 */
	private void showMagicReceived(MagicReceivedInfo magicReceivedInfo) {
		if (magicReceivedInfo == null || !isResumed()) {
			return;
		}
		if (null == giftView) {
			giftView = (GiftV2View) giftViewStub.inflate();
		}
		giftView.showMagic(magicReceivedInfo);
	}

	/**
	 * 显示多人打赏礼物
	 */
	private void showGiftMultiReceiver(GiftMultiReceiverInfo giftMultiReceiverInfo) {
		if (giftMultiReceiverInfo == null || !isResumed()) {
			return;
		}
		if (null == giftView) {
			giftView = (GiftV2View) giftViewStub.inflate();
		}
		giftView.showMultiGift(giftMultiReceiverInfo);
	}

	/**
	 * 显示多人魔法信息
	 */
	private void showMultiMagicReceived(MultiMagicReceivedInfo multiMagicReceivedInfo) {
		if (multiMagicReceivedInfo == null || !isResumed()) {
			return;
		}
		if (null == giftView) {
			giftView = (GiftV2View) giftViewStub.inflate();
		}
		giftView.showMultiMagic(multiMagicReceivedInfo);
	}

	private void loadOwnerInfo() {
		RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
		if (roomInfo == null) {
			return;
		}

		// The owner lookup is asynchronous; on failure the ID shows 0 and the pretty number badge
		// is hidden. The binding gets the room info right away, before the lookup ends.
		UserModel.get()
				 .getUserInfo(roomInfo.getUid())
				 .subscribe(new SingleObserver<UserInfo>() {
					 @Override
					 public void onSuccess(UserInfo userInfo) {
						 ownerInfo = userInfo;
						 setRoomIdText(ownerInfo.getErbanNo(), roomInfo.onlineNum);
						 goodNumberView.setVisibility(ownerInfo.isHasPrettyErbanNo() ? View.VISIBLE : View.GONE);
					 }

					 @Override
					 public void onError(Throwable e) {
						 setRoomIdText(0, roomInfo.onlineNum);
						 goodNumberView.setVisibility(View.GONE);
					 }

					 @Override
					 public void onSubscribe(Disposable d) {
						 // Registered with the base fragment's composite disposable.
						 mCompositeDisposable.add(d);
					 }
				 });

		binding.setRoomInfo(roomInfo);
	}

	/**
	 * Returns without binding while backgroundSvgaView has not been looked up; otherwise it
	 * rebinds the room and reloads its background.
	 */
	public void openRoomActivity(RoomInfo roomInfo) {
		if (backgroundSvgaView == null) {
			return;
		}
		bindRoomInfo(roomInfo);
		AVRoomActivity.loadRoomBackground(mContext, roomInfo, backgroundSvgaView, extraTags);
	}

	public void showShareDialog() {
		// Any visible dialog is closed first, so only one share dialog shows at a time.
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		shareDialog = new ShareDialog(getActivity());
		shareDialog.setShareDialogListener(this);
		shareDialog.show();

		StatisticManager.Instance()
						.onEvent(
								"room_share",
								"语音房_分享"
						);
	}

	/**
	 * Unless the user changed the setting themselves (haveSelfChange), the gift effect flag
	 * follows the room's isHasAnimationEffect; either way the binding gets the current flag.
	 */
	public void refreshGiftEffect() {
		if (!AvRoomDataManager.get().haveSelfChange && AvRoomDataManager.get().mCurrentRoomInfo != null) {
			AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get()
																		 .mCurrentRoomInfo
																		 .isHasAnimationEffect();
		}
		binding.setGiftEffect(AvRoomDataManager.get().mIsNeedGiftEffect);
	}

	@SuppressLint("CheckResult")
	public void bindRoomInfo(RoomInfo roomInfo) {
		if (roomInfo != null) {
			Fragment targetFragment = contentFragment;
			// Game rooms use GameRoomFragment, single rooms SingleRoomFragment, and any other type
			// HomePartyFragment. An existing child of the right class is kept.
			switch (roomInfo.getType()) {
				case RoomInfo.ROOMTYPE_GAME:
					if (!(targetFragment instanceof GameRoomFragment)) {
						targetFragment = GameRoomFragment.newInstance();
					}
					break;

				case RoomInfo.ROOM_TYPE_SINGLE:
					if (!(targetFragment instanceof SingleRoomFragment)) {
						targetFragment = SingleRoomFragment.getInstance();
					}
					break;

				default:
					if (!(targetFragment instanceof HomePartyFragment)) {
						targetFragment = HomePartyFragment.newInstance();
					}
					break;
			}
			if (targetFragment != contentFragment) {
				contentFragment = targetFragment;
				// commitAllowingStateLoss lets the swap run even after the activity state has been
				// saved, at the cost of it not being restored.
				getChildFragmentManager().beginTransaction().replace(R.id.container, contentFragment).commitAllowingStateLoss();
			}

			binding.setRoomInfo(roomInfo);
			refreshGiftEffect();

			titleView.setText(NickFormatter.format(roomInfo.getTitle()));
			// A non-empty room password adds a lock icon after the title; an empty one clears all
			// compound drawables.
			if (!StringUtil.isEmpty(roomInfo.getRoomPwd())) {
				titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_room_lock), null);
			} else {
				titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

			// Owners cannot follow their own room, so the button is hidden for them.
			followButton.setVisibility(AvRoomDataManager.get().isRoomOwner() ? View.GONE : View.VISIBLE);
			followType = AvRoomDataManager.get().isRoomFans ? "2" : "1";
			followButton.setImageResource(AvRoomDataManager.get().isRoomFans ? R.drawable.icon_room_liked : R.drawable.icon_room_like);

			loadOwnerInfo();
			// The game list is set up and fetched only when canSwitchGame passes. Each bind
			// fetches the list again, and the fetch is tied to the fragment lifecycle.
			if (canSwitchGame()) {
				initGameList();

				binding.gameEntryView.setVisibility(View.VISIBLE);

				if (AvRoomDataManager.get().isOpenGame()) {
					binding.gameNameView.setText(roomInfo.getMgName());
				} else {
					binding.gameNameView.setText("扩列交友");
				}
				GameModel.INSTANCE
						 .getGameList()
						 .compose(bindToLifecycle())
						 .subscribe(gameList -> updateGameList(roomInfo, gameList));
			} else {
				binding.gameEntryView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSelectFriend() {
		shareDialog.dismiss();
		SelectFriendActivity.startSelectResult(getActivity());
	}

	/**
	 * Only children derived from BaseRoomFragment have their dialogs closed; others are left
	 * alone.
	 */
	public void refreshFragmentContent() {
		Fragment targetFragment = contentFragment;
		if (targetFragment instanceof BaseRoomFragment) {
			((BaseRoomFragment) targetFragment).dismissDialogs();
		}
	}

	@Override
	@SuppressLint("CheckResult")
	public void initiate() {
		if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
			return;
		}

		if (!AvRoomDataManager.get().haveSelfChange) {
			AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get()
																		 .mCurrentRoomInfo
																		 .isHasAnimationEffect();
		}

	}

	public void updateOnlineNum(int onlineNum) {
		updateOnlineCount(onlineNum);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		contentFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				if (getActivity() instanceof AVRoomActivity) {
					((AVRoomActivity) getActivity()).onBackPressed();
				}
				StatisticManager.Instance()
								.onEvent(
										"room_return_click",
										"房间返回按钮点击"
								);
				break;
			case R.id.room_more:
				// requireActivity is cast to AVRoomActivity, so this branch relies on the fragment
				// sitting in that activity.
				ExitRoomPopup.create((AVRoomActivity) requireActivity())
							 .showAtLocation(binding.getRoot(), Gravity.END, 0, 0);
				break;
			case R.id.ll_room_info:
				RoomOnlineUserActivity.start(getActivity());
				StatisticManager.Instance()
								.onEvent(
										"room_online_list_click",
										"房间在线列表点击"
								);
				break;
			case R.id.iv_follow_room:
				followCurrentRoom();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy, so the @Subscribe methods receive events only
		// between these calls.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		if (null != giftView) {
			// Releases the gift view only if it was ever inflated.
			giftView.release();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onFindViews() {
		// Must run before the other setup: binding and the looked-up views are used by every other
		// method, and setupTitleMarquee needs titleView.
		binding = DataBindingUtil.bind(mView);

		titleView = mView.findViewById(R.id.room_title);
		setupTitleMarquee();

		moreButton = mView.findViewById(R.id.room_more);
		roomIdView = mView.findViewById(R.id.room_id);
		giftViewStub = mView.findViewById(R.id.vs_gift_view);
		goodNumberView = mView.findViewById(R.id.iv_good_number);
		followButton = mView.findViewById(R.id.iv_follow_room);
		backgroundSvgaView = mView.findViewById(R.id.svga_image_view_bg);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFollowRoomEvent(FollowRoomEvent event) {
		// Refreshes the icon from isRoomFans after a follow change made elsewhere; followType is
		// left as is until the next bindRoomInfo.
		followButton.setImageResource(AvRoomDataManager.get()
													   .isRoomFans ? R.drawable.icon_room_liked : R.drawable.icon_room_like);

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		titleView.setText("");
		setRoomIdText(0, 0);
		updateOnlineCount(0);

		Fragment targetFragment = contentFragment;
		if (targetFragment instanceof HomePartyFragment) {
			((HomePartyFragment) targetFragment).onNewIntent(intent);
		}
	}

	@Override
	@SuppressLint("CheckResult")
	public void onResume() {
		super.onResume();

		bindRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo);

		IMNetEaseManager.get()
						.getChatRoomEventObservable()
						.compose(bindToLifecycle())
						.subscribe(this::handleChatRoomEvent);
	}

	@Override
	public void onSetListener() {
		binding.ivBack.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		binding.roomInfoView.setOnClickListener(this);
		binding.giftToggleView.setOnClickListener(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShareRoomEvent(ShareRoomEvent event) {
		showShareDialog();
	}

	@Override
	public void onShareToPlatform(Platform platform) {
		RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
		if (roomInfo != null) {
			UserModel.get()
					 .getUserInfo(roomInfo.getUid())
					 .flatMap(
							 userInfo -> ShareModel.get()
												   .shareRoom(
														   platform,
														   roomInfo.getUid(),
														   userInfo.getErbanNo(),
														   roomInfo.getTitle(),
														   roomInfo.getAvatar()
												   )
					 )
					 .compose(bindUntilEvent(FragmentEvent.DESTROY))
					 .doAfterTerminate(() -> getDialogManager().dismissDialog())
					 .subscribe(new SingleObserver<String>() {
						 @Override
						 public void onSubscribe(Disposable d) {

						 }

						 @Override
						 public void onSuccess(String msg) {
							 toast(msg);
						 }

						 @Override
						 public void onError(Throwable e) {
							 toast(e.getMessage());
						 }
					 });
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateHasAnimation(HasAnimationEffect hasAnimationEffect) {
		refreshGiftEffect();
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.fragment_chatroom_game_main;
	}

}
