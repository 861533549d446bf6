/*
 * Runs a mini-world group chat page on top of a NIM team session: a TeamMessageFragment shows the
 * messages, and NIM team, member and contact observers plus an RxBus TeamEvent stream keep the
 * team state and list current. Chat details come from MiniWorldRoomPresenter through the
 * MiniWorldChatView callbacks and fill the topic, title and party tips. Opening a voice party runs
 * as a chain: debounced tap, AudioPartyDialog, certification check, lookup of the user's own room,
 * optional switch confirmation, name input, then createAudioParty. The presenter answers through
 * showEvent, which leads to joinRoomAndOpenParty and enterPartyRoom. The fields partyRequested,
 * partyOpenPending, partyRoomType and partyRoomUid carry state between these asynchronous steps
 * and the EventBus handler audioPartyOpen.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.toolbox.GiftToolbox;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.miniworld.bean.MWChatInfo;
import com.pelmebex.core.miniworld.bean.OpenAudioPartyAttachment;
import com.pelmebex.core.miniworld.event.AudioPartyOpenEvent;
import com.pelmebex.core.miniworld.event.MWChatTopicEvent;
import com.pelmebex.core.miniworld.event.MWGroupChatMemberEvent;
import com.pelmebex.core.miniworld.event.MiniWorldTeamExitEvent;
import com.pelmebex.core.miniworld.model.MiniWorldHelper;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.RoomSettingModel;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.team.bean.TeamEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.widget.InputDialog;
import com.pelmebex.moshen.base.view.MiniWorldChatView;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;
import com.pelmebex.moshen.gift.GiftPanelCallbackImpl;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldRoomPresenter;
import com.pelmebex.moshen.team.view.TeamMessageFragment;
import com.pelmebex.moshen.ui.im.avtivity.BaseMessageActivity;
import com.pelmebex.moshen.ui.patriarch.confirm.PatriarchConfirmDialog;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.moshen.ui.widget.GiftDialog;
import com.pelmebex.moshen.ui.widget.UserInfoDialog;
import com.pelmebex.moshen.ui.widget.dialog.NobleOpenDialog;
import com.pelmebex.moshen.usercard.UserCardMenus;
import com.pelmebex.moshen.utils.CertificationHelper;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.rxbus.RxBus;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.team.AudioPartyOpenListener;
import com.netease.nim.uikit.api.model.team.AvatarClickListener;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.session.event.ActiveEvent;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小世界-群组聊天
 */
public class MiniWorldTeamMessageActivity extends BaseMessageActivity implements AudioPartyDialog.AudioPartyDialogListener, MiniWorldChatView {

  // view
  @BindView(R.id.ivRight)
  ImageView ivSetting;
  /**
   * Hidden while the user is a team member and shown otherwise; updateTeamInfo sets this.
   */
  @BindView(R.id.layout_empty)
  View invalidTeamTipView;
  @BindView(R.id.tv_empty)
  TextView invalidTeamTipText;
  /**
   * Party tips banner, shown only when partyCount is above zero and the user has not closed it
   * with iv_tips_close.
   */
  @BindView(R.id.rl_tips_party)
  RelativeLayout rlTipsParty;
  @BindView(R.id.tv_count_party)
  TextView tvCountParty;

  /**
   * Receives the text passed to setTitle.
   */
  @BindView(R.id.iv_title)
  TextView tvTitle;
  @BindView(R.id.tv_mini_world_group_theme)
  TextView tvTheme;
  @BindView(R.id.tv_mini_world_group_theme_edit)
  TextView tvThemeEdit;

  @BindView(R.id.rootView)
  View rootView;

  @BindView(R.id.vs_start_tips)
  ViewStub vsStartTips;

  /**
   * Created in fragment(). Team updates, list refreshes, item refreshes and outgoing custom
   * messages all go through it.
   */
  private TeamMessageFragment messageFragment;


  /**
   * Value of the "account" intent extra, passed to presenter.loadGroupChat in onCreate.
   */
  private String chatAccount;
  // state
  private Team team;
  private Unbinder unbinder;
  /**
   * Starts from the "isInTeam" extra and is replaced by team.isMyTeam() on every updateTeamInfo.
   * It decides whether the party dialog can open.
   */
  private boolean isTeamMember = false;

  /**
   * Last title given to setTitle; the rename dialog is prefilled with it.
   */
  private CharSequence titleText;
  /**
   * Set by showChatInfo. Most party, report and menu actions do nothing while it is null.
   */
  private MWChatInfo chatInfo;
  private Context activityContext;
  private MiniWorldRoomPresenter presenter;

  @Override
  protected int getContentViewId() {
    return R.layout.act_mini_world_group_message;
  }

  /**
   * Left empty; the title is shown through tvTitle via setTitle instead.
   */
  @Override
  protected void initToolBar() {

  }

  /**
   * Registered with NimUIKitImpl under account in onCreate and onResume, and cleared in
   * releasePartyListeners.
   */
  private AudioPartyOpenListener audioPartyOpenListener = new AudioPartyOpenListener() {
    @Override
    public void openAudioParty() {
      tryOpenAudioParty();
    }
  };

  /**
   * 打开语音派对
   */
  private void tryOpenAudioParty() {
    // 已经销毁
    if (isFinishing() || isDestroyed()) {
      // The page may be closing when the callback arrives, so no dialog is shown.
      return;
    }
    long now = System.currentTimeMillis();

    // Debounce: a tap is accepted only if more than 500 ms have passed since the last accepted
    // tap. For example, taps at 1000 and 1300 leave only the first accepted, because 300 is not
    // above 500. Rejected taps, and taps made while chatInfo is null, leave lastPartyClickTime
    // unchanged.
    if (now - lastPartyClickTime > 500 && chatInfo != null) {
      lastPartyClickTime = now;
      if (isTeamMember) {
        // The dialog gets the chat owner's uid and the world id. This activity is set as its
        // listener, and its openAudioParty override starts the certification step.
        AudioPartyDialog audioPartyDialog = AudioPartyDialog.newInstance(chatInfo.getUid(), chatInfo.getWorldId());
        audioPartyDialog.setListener(this);
        audioPartyDialog.show(getSupportFragmentManager(), "dialog_audio_party");
      } else {
        toast("已退群，无法开启语音派对");
      }
    }
  }

  /**
   * On an avatar tap with a non-empty account, it builds user-card menus whose gift callback sends
   * gifts as team gifts into this chat, then shows the user card. Long.valueOf requires the
   * account to parse as a number.
   */
  private AvatarClickListener avatarClickListener = new AvatarClickListener() {
    @Override
    public void avatarClick(String account) {
      if (!TextUtils.isEmpty(account)) {
        UserCardMenus.buildBasicMenuItems(activityContext, Long.valueOf(account), false, new GiftPanelCallbackImpl() {
          // Turns the gift service result, cast to GiftMultiReceiverInfo, into a team IM message
          // addressed to this activity's account.
          private SingleSource<IMMessage> sendGiftTeamMessage(ServiceResult serviceResult) throws Exception {
            return GiftToolbox.sendGiftTeamMessage(MiniWorldTeamMessageActivity.this.account,
                (GiftMultiReceiverInfo) serviceResult.getData());
          }

          @SuppressLint("CheckResult")
          @Override
          public void onSendGiftBtnClick(GiftInfo giftInfo, ArrayList<MicMemberInfo> micMemberInfos, int comboCount, String comboId, boolean isFirst, boolean hasComboNum, List<List<Integer>> countArr, GiftDialog.SendGiftCallback sendGiftCallback) {
            if (null == giftInfo) {
              return;
            }
            // Reports action code 2 for this world before sending; the report is skipped when
            // chatInfo is not loaded yet.
            if (null != chatInfo) {
              MiniWorldHelper.report(chatInfo.getWorldId(), 2);
            }
            // When canUseNobleGiftOrNot returns true the gift is sent. Otherwise NobleOpenDialog
            // opens and the callback gets onFailure.
            boolean isNobleGift = GiftModel.get().canUseNobleGiftOrNot(giftInfo);
            if (isNobleGift) {
              // Only the first receiver in micMemberInfos is used. doOnError tells the callback
              // about a failed send, flatMap turns a successful send into a team message, and that
              // message is then added to the list before onSuccess.
              GiftModel.get().sendTeamGift(giftInfo.getGiftId(), micMemberInfos.get(0).getAccount(), comboCount, comboId, isFirst, MiniWorldTeamMessageActivity.this.account)
                  .doOnError(throwable -> {
                    if (null != sendGiftCallback) {
                      sendGiftCallback.onFailure();
                    }
                  }).flatMap(serviceResult -> sendGiftTeamMessage(serviceResult))
                  .subscribe(giftInfo1 -> {
                    MessageListPanelHelper.getInstance().notifyAddMessage(giftInfo1);
                    if (null != sendGiftCallback) {
                      sendGiftCallback.onSuccess();
                    }
                  });
            } else {
              UserInfo currentUserInfo = UserModel.get().getCacheLoginUserInfo();
              // Stays 0 when there is no cached user or no noble info, so the dialog compares
              // level 0 against the gift's level.
              int level = 0;
              if (currentUserInfo != null && currentUserInfo.getNobleInfo() != null) {
                level = currentUserInfo.getNobleInfo().getLevel();
              }
              new NobleOpenDialog(activityContext, level, giftInfo.getLevel(), "送该礼物").show();
              sendGiftCallback.onFailure();
            }
          }
        });
        // Static tag set before the card opens, so any gift dialog opened from it carries this
        // source.
        GiftDialog.sourceTag = "话题群聊";
        UserInfoDialog.showUserCard(activityContext, Long.valueOf(account));
      }
    }
  };

  @Override
  public void openAudioParty() {
    // Certification comes first; room lookup and creation run only after onPass.
    checkPermissionAndCreateParty();
  }

  /**
   * Time of the last accepted party tap in milliseconds; starts at 0, so the first tap always
   * passes the 500 ms check.
   */
  private long lastPartyClickTime; // 避免快速点击打开两个派对

  private void checkPermissionAndCreateParty() {
    // checkCertification(false) runs the check, and onPass continues to the room lookup. Nothing
    // in this class handles the failing case.
    new CertificationHelper(this, new CertificationHelper.OnCertificationCallback() {
      @Override
      public void onPass() {
        requestRoomInfoAndOpen();
      }
    }).checkCertification(false);
  }

  private void requestRoomInfoAndOpen() {
    // Set before the request, so the comparison in onSuccess and the later createAudioParty both
    // use the home party type.
    partyRoomType = RoomInfo.ROOMTYPE_HOME_PARTY; // 语音派对房间
    // Looks up the room owned by the current uid so the user can be warned before an existing room
    // of another type is closed.
    AvRoomModel.get().requestRoomInfoFromService(String.valueOf(AuthModel.get().getCurrentUid()), new ResultCallback<RoomInfo>() {
      @Override
      public void onSuccess(RoomInfo roomInfo) {
        if (isFinishing() || isDestroyed()) {
          return;
        }
        // Confirmation is asked only when the user has a valid room whose type is neither 0 nor
        // the party type. For example, an existing room already of type ROOMTYPE_HOME_PARTY skips
        // straight to the name dialog.
        if (roomInfo.getType() != 0
            && roomInfo.getType() != partyRoomType // 如果已经是对应类型的房间，无需操作
            && roomInfo.isValid()) {
          String msg = partyRoomType == RoomInfo.ROOMTYPE_CP ? "创建陪伴房，将关闭当前房间并解散房间内的用户" : "创建语音派对，将关闭当前房间并解散房间内的用户";
          getDialogManager().showOkCancelDialog(msg, "确认", "取消", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
              // The name dialog is prefilled with the existing room's title.
              showCreatePartyDialog(roomInfo.getTitle());
            }

            @Override
            public void onCancel() {

            }
          });
        } else {
          showCreatePartyDialog(roomInfo.getTitle());
        }
      }

      @Override
      public void onFail(int code, String error) {
        if (isFinishing() || isDestroyed()) {
          return;
        }
        // If there is no room or the lookup fails, the default name is the cached nickname
        // followed by the room suffix.
        showCreatePartyDialog(UserModel.get().getCacheLoginUserInfo().getNick() + "的房间");
      }
    });
  }

  /**
   * @param roomType 房间类型
   */
  @SuppressLint("CheckResult")
  private void createAudioParty(int roomType) {
    // The current room decides the path. Already in the user's own room of this type, the room is
    // joined directly. From any other room, the presenter exits or switches. With no room, the
    // presenter enters one. The presenter paths report back through showEvent.
    RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
    if (currentRoomInfo != null) {
      if (currentRoomInfo.getUid() == AuthModel.get().getCurrentUid()
          && currentRoomInfo.getType() == roomType) { // 已经在自己的对应模式房间
        // Marks that enterPartyRoom should post AudioPartyOpenEvent itself, because no room entry
        // happens that could post it.
        partyOpenPending = true;
        joinRoomAndOpenParty(currentRoomInfo);
      } else {
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text)); // 从其他房间过来
        // The presenter needs the type of the room being left before it can exit or switch to
        // roomType.
        presenter.setRoomType(currentRoomInfo.getType());
        presenter.exitOrSwitchRoom(roomType);
      }
    } else {
      getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
      presenter.enterRoom(roomType);
    }
  }

  /**
   * Set in enterPartyRoom. Only while it is true does audioPartyOpen call openWorldMode.
   */
  boolean partyRequested = false; // 是否已经请求开启语音派对
  long enteredRoomUid = 0L; // 最近一次进入的派对房间
  /**
   * Cleared together with partyRequested in audioPartyOpen.
   */
  private boolean partyOpenPending; // 已在自己的派对房间，进入后直接通知开启派对
  private int partyRoomType;
  /**
   * Uid of the party room being joined, set in joinRoomAndOpenParty. It is used by openWorldMode
   * and by the message sent in showMessage.
   */
  private long partyRoomUid = 0;

  /**
   * Builds an OpenAudioPartyAttachment custom message for the team session named by chatInfo's tid
   * and sends it through the fragment's input panel, so it goes out as the user's own message.
   */
  private void sendAudioPartyMessage(long uid, boolean owner, long worldId) {
    if (null != chatInfo) {
      // Reports action code 3 when the party message is sent.
      MiniWorldHelper.report(chatInfo.getWorldId(), 3);
    }
    OpenAudioPartyAttachment openAudioPartyAttachment = new OpenAudioPartyAttachment();
    openAudioPartyAttachment.setRoomUid(uid);
    openAudioPartyAttachment.setOwnerFlag(owner);
    openAudioPartyAttachment.setWorldId(worldId);
    IMMessage message = MessageBuilder.createCustomMessage(
        chatInfo.getTid(), SessionTypeEnum.Team, openAudioPartyAttachment);
    messageFragment.getInputPanel().sendCustomMessage(message);
  }

  /**
   * Runs only once chatInfo is loaded and the context is still valid. Input mode 4 asks for a
   * party name. The entered name is stored as the presenter's room title before createAudioParty
   * runs, so joinRoomAndOpenParty can compare it with the room's title.
   */
  private void showCreatePartyDialog(String name) {
    if (null != chatInfo) {
      if (!ActivityUtil.isValidContext(activityContext)) {
        return;
      }
      InputDialog dialog;
      try {
        dialog = new InputDialog(activityContext, 4, name);
        dialog.show();
        dialog.setInputListener(new InputDialog.InputResultListener() {
          @Override
          public void onPartyName(String name) {
            presenter.setRoomTitle(name);
            createAudioParty(partyRoomType);
          }
        });
        dialog.setCancelListener(new InputDialog.CancelListener() {
          @Override
          public void onCancel() {
          }
        });
      } catch (Exception e) {
        // A failure while building or showing the dialog is only printed; the party flow stops
        // there.
        e.printStackTrace();
      }

    }
  }

  private void enterPartyRoom(long uid) {
    // Dismisses the progress dialog shown by createAudioParty or showEvent.
    getDialogManager().dismissDialog();
    StatisticManager.Instance().onEvent("world-page-create-party", "世界客态页-群聊-创建语音派对");
    // Both fields must be set before the event below is posted, because audioPartyOpen checks
    // partyRequested synchronously when it runs on the main thread.
    partyRequested = true;
    enteredRoomUid = uid;
    AVRoomActivity.startRoom(MiniWorldTeamMessageActivity.this, uid);
    // Only in the own-room path does this page post the open event itself; otherwise nothing is
    // posted here.
    if (partyOpenPending) {
      EventBus.getDefault().post(new AudioPartyOpenEvent());
    }
  }

  /**
   * Resets the party request state and clears the per-account listeners, so later party events and
   * avatar taps are no longer routed to this page.
   */
  private void releasePartyListeners() {
    partyRequested = false;
    partyRoomUid = 0;
    NimUIKitImpl.setAudioPartyOpenListener(account, null);
    NimUIKitImpl.setAvatarClickListener(account, null);
    // Unregistering removes this page from the NIM observables so they no longer hold a reference
    // to it. This is called from back and close, and from onDestroy for any other end.
    registerTeamUpdateObserver(false); // 销毁本页面时清除订阅，防止对面持有本页面
  }

  private void joinRoomAndOpenParty(RoomInfo roomInfo) {
    // Stored first, because the open event and showMessage later read it.
    partyRoomUid = roomInfo.getUid();
    // A rename happens only when the presenter holds a non-empty title that differs from the
    // room's. For example, "Fun" against a room titled "Alice's room" calls updateRoomInfo with
    // every other room field copied unchanged, and then enters the room using the uid the server
    // returns.
    if (TextUtils.isEmpty(presenter.getRoomTitle()) || presenter.getRoomTitle().equals(roomInfo.getTitle())) {
      enterPartyRoom(roomInfo.getUid());
    } else {
      new RoomSettingModel().updateRoomInfo(presenter.getRoomTitle(), roomInfo.getRoomDesc(),
          roomInfo.getIntroduction(), roomInfo.roomPwd, roomInfo.getRoomTypeLable(), roomInfo.tagId, AuthModel.get().getCurrentUid(),
          AuthModel.get().getTicket(), roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality(), roomInfo.getLimitType(),
          roomInfo.isPureMode(), roomInfo.getType(), roomInfo.getMgId())
          .compose(bindToLifecycle())
          .subscribe(new BeanObserver<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo roomInfo) {
              enterPartyRoom(roomInfo.getUid());
            }

            @Override
            public void onErrorMsg(String message) {
              // On a failed rename the progress dialog is closed and the server message is shown;
              // the room is not entered.
              getDialogManager().dismissDialog();
              toast(message);
            }
          });
    }
  }

  /**
   * Reacts only to the team whose id matches the current one, and does nothing before the first
   * team is known.
   */
  TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
    @Override
    public void onUpdateTeams(List<Team> teams) {
      if (team == null) {
        return;
      }
      for (Team t : teams) {
        if (t.getId().equals(team.getId())) {
          updateTeamInfo(t);
          break;
        }
      }
    }

    @Override
    public void onRemoveTeam(Team team) {
      // The parameter shadows the field, so the field is reached through the outer instance.
      if (team == null || MiniWorldTeamMessageActivity.this.team == null) {
        return;
      }
      if (team.getId().equals(MiniWorldTeamMessageActivity.this.team.getId())) {
        // A removed team is still passed on so that updateTeamInfo recomputes membership from
        // isMyTeam and shows the invalid-team tip.
        updateTeamInfo(team);
      }
    }
  };

  TeamMemberDataChangedObserver teamMemberDataObserver = new TeamMemberDataChangedObserver() {
    @Override
    public void onUpdateTeamMember(List<TeamMember> members) {
      // Any member change reloads the whole list; member removal below is only logged.
      refreshMessageList();
    }

    @Override
    public void onRemoveTeamMember(List<TeamMember> member) {
      Log.e("MiniWorldTeamMessage", "onRemoveTeamMember() called with: member = [" + member + "]");
    }
  };

  /**
   * Each of the four friend and blacklist changes reloads the message list.
   */
  ContactChangedObserver contactObserver = new ContactChangedObserver() {
    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
      refreshMessageList();
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
      refreshMessageList();
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
      refreshMessageList();
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
      refreshMessageList();
    }
  };

  private void requestTeamInfo() {
    // 请求群基本信息
    Team t = NimUIKit.getTeamProvider().getTeamById(account);
    if (t != null) {
      updateTeamInfo(t);
    } else {
      NimUIKit.getTeamProvider().fetchTeamById(account, (success, result, code) -> onTeamInfoFetched(success, result, code));
    }
  }

  private void onTeamInfoFetched(boolean success, Team team, int code) {
    // A failed fetch and a successful fetch with no team are handled the same way, with a toast.
    if (success && team != null) {
      updateTeamInfo(team);
    } else {
      onRequestTeamInfoFailed();
    }
  }

  private void onTeamEvent(TeamEvent teamEvent) throws Exception {
    // Operations 1 and 2 reload team info. Operation 3 redraws the single message whose uuid the
    // event carries. Other values are ignored.
    int operation = teamEvent.getOperation();
    if (operation == 1 || operation == 2) {
      requestTeamInfo();
    } else if (operation == 3) {
      // 刷新对应消息的条目
      MessageListPanelEx messageListPanel = messageFragment.getMessageListPanel();
      messageListPanel.refreshViewHolderByIndex(messageListPanel.getItemIndex(teamEvent.getMsgUuid()));
    }
  }

  private void onRequestTeamInfoFailed() {
    toast("获取群组信息失败!");
  }

  private void refreshMessageList() {
    // 已经销毁
    if (isFinishing() || isDestroyed()) {
      // Observer callbacks can arrive while the page is closing; the fragment is not touched then.
      return;
    }
    messageFragment.refreshMessageList();
  }

  /**
   * The same three observers are added when register is true and removed when it is false.
   */
  private void registerTeamUpdateObserver(boolean register) {
    NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
    NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataObserver, register);
    NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
  }

  /**
   * Ignores null and callbacks on a closing page. It stores the team, tells the fragment whether
   * the audio party entry is visible, and sets the title, the invalid-team tip and the settings
   * icon from team.isMyTeam().
   */
  private void updateTeamInfo(Team t) {
    if (t == null) {
      return;
    }

    // 已经销毁
    if (isFinishing() || isDestroyed()) {
      return;
    }

    team = t;
    messageFragment.setTeam(team);
    isTeamMember = team != null && team.isMyTeam();
    messageFragment.setmAudioPartyOpenVisible(isTeamMember);
    setTitle(team == null ? account : team.getName());
    if (invalidTeamTipText != null) {
      // Normal teams get their own invalid-team text; every other team type gets the general one.
      invalidTeamTipText.setText(team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
    }
    if (invalidTeamTipView != null) {
      invalidTeamTipView.setVisibility(isTeamMember ? View.GONE : View.VISIBLE);
    }

    if (ivSetting != null) {
      ivSetting.setVisibility(isTeamMember ? View.VISIBLE : View.GONE);
    }

  }

  /**
   * CLEAR_TOP with SINGLE_TOP brings an existing instance of this page to the front instead of
   * stacking a second one. The extras carry the team account, the common team customization and
   * the starting membership flag.
   */
  public static void start(Context context, String account, boolean isTeamIn) {
    Intent intent = new Intent();
    intent.putExtra("account", account);
    intent.putExtra("customization", NimUIKitImpl.commonTeamSessionCustomization);
    intent.putExtra("isInTeam", isTeamIn);
    intent.setClass(context, MiniWorldTeamMessageActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  /**
   * Reuses the intent extras as the fragment arguments and adds the Team session type with the
   * text/audio switch hidden. Without extras, an empty bundle without these keys is used.
   */
  @Override
  protected MessageFragment fragment() {
    Bundle arguments = getIntent().getExtras();
    if (null != arguments) {
      arguments.putSerializable("type", SessionTypeEnum.Team);
      arguments.putBoolean("isTextAudioSwitchShow", false);
    } else {
      arguments = new Bundle();
    }
    messageFragment = new TeamMessageFragment();
    messageFragment.setArguments(arguments);
    messageFragment.setContainerId(R.id.message_fragment_container);
    UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
    messageFragment.setMoreCustom(R.drawable.selector_mw_img_click, R.string.input_panel_photo);
    // Each level is passed only when its cached source exists; otherwise the fragment keeps its
    // own defaults.
    if (userInfo != null) {
      UserLevelVo userLevelVo = userInfo.getUserLevelVo();
      if (null != userLevelVo) {
        messageFragment.setCurrentLevel(userLevelVo.experLevelSeq);
      }
    }
    InitInfo initInfo = InitialModel.get().getCacheInitInfo();
    if (null != initInfo) {
      messageFragment.setLimitLevel(initInfo.getWorldGroupChatLevelNo());
    }
    return messageFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered before any chat data arrives, so activeReport, party and count events are
    // received from the start.
    EventBus.getDefault().register(this);
    activityContext = this;
    presenter = new MiniWorldRoomPresenter(this, this);
    chatAccount = getIntent().getStringExtra("account");
    isTeamMember = getIntent().getBooleanExtra("isInTeam", false);
    // Listeners are keyed by the base class's account, while the presenter loads the chat by
    // chatAccount.
    NimUIKitImpl.setAudioPartyOpenListener(account, audioPartyOpenListener);
    NimUIKitImpl.setAvatarClickListener(account, avatarClickListener);
    // Views are bound before the team request, so updateTeamInfo can find the tip and settings
    // views.
    unbinder = ButterKnife.bind(this);
    registerTeamUpdateObserver(true);
    // TeamEvents are handled on the main thread and the subscription ends at DESTROY. An exception
    // thrown by onTeamEvent reaches this subscriber, which has no error handler.
    RxBus.get().toObservable(TeamEvent.class).compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(teamEvent -> onTeamEvent(teamEvent));
    requestTeamInfo(); // 请求群组信息
    // The loaded chat arrives through showChatInfo, which sets chatInfo.
    presenter.loadGroupChat(chatAccount);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Listeners are released after the default back handling; onDestroy releases them again.
    releasePartyListeners();
  }

  @OnClick({
      R.id.iv_back,
      R.id.iv_setting,
      R.id.iv_tips_close,
      R.id.rl_tips_party,
      R.id.tv_mini_world_group_theme_edit
  })
  public void onViewClicked(View view) {
    // Back releases the listeners before finishing. The settings icon opens a menu: the owner gets
    // mute and rename, everyone else gets mute and exit. The mute item is left out while team is
    // null.
    switch (view.getId()) {
      case R.id.iv_back:
        releasePartyListeners();
        finish();
        break;
      case R.id.iv_setting:
        if (isChatOwner()) {
          DialogMenuItem muteItem = buildMuteMenuItem();
          DialogMenuItem changeNameItem = new DialogMenuItem("修改群名", () -> modifyPartyName());
          List<DialogMenuItem> items = new ArrayList<>();
          if (muteItem != null) {
            items.add(muteItem);
          }
          items.add(changeNameItem);
          getDialogManager().showCommonPopupDialog("", items, "取消", false);
        } else {
          DialogMenuItem muteItem = buildMuteMenuItem();
          DialogMenuItem exitItem = new DialogMenuItem("退出群聊", () -> confirmExitGroup());
          List<DialogMenuItem> items = new ArrayList<>();
          if (muteItem != null) {
            items.add(muteItem);
          }
          items.add(exitItem);
          getDialogManager().showCommonPopupDialog("", items, "取消", false);
        }

        break;
      case R.id.iv_tips_close:
        // Closing the tips keeps them hidden for the rest of this page's life, because
        // onChatMemberCount and setOnlineCount both check tipsVisible.
        tipsVisible = false;
        rlTipsParty.setVisibility(View.GONE);
        break;
      case R.id.rl_tips_party:
        // The banner tap goes through the same debounced path as the fragment's party button.
        tryOpenAudioParty();
        break;
      case R.id.tv_mini_world_group_theme_edit:
        // The theme editor opens only after both the team and the chat details are loaded.
        if (team != null && chatInfo != null) {
          MiniWorldGroupThemeActivity.start(this, chatInfo.getChatId());
        }
        break;
    }
  }

  /**
   * The label and action follow the current notify type: a muted team gets the unmute option, and
   * any other type gets the mute option. It returns null without a team.
   */
  private DialogMenuItem buildMuteMenuItem() {
    if (team != null) {
      TeamMessageNotifyTypeEnum type = team.getMessageNotifyType();
      if (type == TeamMessageNotifyTypeEnum.Mute) {
        return new DialogMenuItem(getResources().getString(R.string.mini_world_guest_page_message_no_disturbing_close),
            () -> unmuteGroupChat());
      } else {
        return new DialogMenuItem(getResources().getString(R.string.mini_world_guest_page_message_no_disturbing),
            () -> muteGroupChat());
      }
    }
    return null;
  }

  private void muteGroupChat() {
    setGroupChatMuted(true);
  }

  private void unmuteGroupChat() {
    setGroupChatMuted(false);
  }

  private void confirmExitGroup() {
    showExitConfirmDialog();
  }

  /**
   * Cleared once by iv_tips_close and never set back.
   */
  private boolean tipsVisible = true;

  private void modifyPartyName() {
    showModifyPartyNameDialog();
  }

  private void setGroupChatMuted(boolean mute) {
    // chatInfo is used without a null check. The menu can only appear after the setting icon is
    // shown, which happens once the team is known.
    // The server's flag is closeMute: true lifts the mute.
    MiniWorldModel.getInstance().muteGroupChat(chatInfo.getChatId(), AuthModel.get().getCurrentUid(), !mute)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new DontWarnObserver<String>() {
          // A null error is treated as success.
          @Override
          public void accept(String result, String error) {
            super.accept(result, error);
            if (error == null) {
              ToastUtils.show("设置成功");
            } else {
              ToastUtils.show("设置失败");
            }
          }
        });

  }

  /**
   * 修改派对名称
   */
  private void showModifyPartyNameDialog() {
    // Input mode 3 edits the group chat name and is prefilled with titleText. The new name goes to
    // presenter.updateGroupChat; the title changes only if the presenter later calls setTitle.
    if (null != chatInfo) {
      StatisticManager.Instance().onEvent("world-page-modify-party-name", "世界客态页-群聊-修改派对名称");
      if (!ActivityUtil.isValidContext(activityContext)) {
        return;
      }
      InputDialog dialog;
      try {
        dialog = new InputDialog(activityContext, 3, titleText.toString());
        dialog.show();
        dialog.setInputListener(new InputDialog.InputResultListener() {
          @Override
          public void onGroupChatName(String name) {
            presenter.updateGroupChat(chatInfo.getChatId(), name);
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  @SuppressLint("CheckResult")
  private void exitGroupChat() {
    if (null != chatInfo) {
      StatisticManager.Instance().onEvent("world_leave_group_chat", "退出群聊:世界id:" + chatInfo.getWorldId());
      // On success it posts MiniWorldTeamExitEvent with the world id for other screens to handle;
      // this page does not finish itself. Failures are silent.
      MiniWorldModel.getInstance().worldGroupChatExit(chatInfo.getChatId(), AuthModel.get().getCurrentUid())
          .compose(bindToLifecycle()).subscribe(new BiConsumer<ServiceResult, Throwable>() {
        @Override
        public void accept(ServiceResult result, Throwable throwable) throws Exception {
          if (null == throwable) {
            MiniWorldTeamExitEvent exitEvent = new MiniWorldTeamExitEvent();
            exitEvent.setWorldId(chatInfo.getWorldId());
            EventBus.getDefault().post(exitEvent);
          }
        }
      });
    }
  }

  /**
   * 显示退出群确认框
   */
  private void showExitConfirmDialog() {
    getDialogManager().showOkCancelWithTitleDialog("提示", "退出群聊就能不和朋友们谈天说地了，确认退出吗？", "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
      @Override
      public void onOk() {
        exitGroupChat();
      }

      @Override
      public void onCancel() {
        // A cancel only closes the dialog.
        DialogHelper.dismiss(this);
      }
    });
  }

  private boolean isChatOwner() {
    // Returns false while chatInfo is not loaded, so the settings menu offers exit until the chat
    // details arrive.
    return chatInfo != null && chatInfo.getUid() == AuthModel.get().getCurrentUid();
  }

  /**
   * Last known party head count, seeded by showChatInfo and updated by MWGroupChatMemberEvent.
   */
  private int partyCount = 0;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void activeReport(ActiveEvent event) {
    // Reports action code 1 for each ActiveEvent once the chat is known.
    if (null != chatInfo) {
      MiniWorldHelper.report(chatInfo.getWorldId(), 1);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Both listeners are set again on every resume, in addition to the onCreate registration, so
    // they are in place whenever the page is in front.
    NimUIKitImpl.setAudioPartyOpenListener(account, audioPartyOpenListener);
    NimUIKitImpl.setAvatarClickListener(account, avatarClickListener);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void audioPartyOpen(AudioPartyOpenEvent event) {
    // Only a request made by enterPartyRoom leads to openWorldMode. Both flags are cleared either
    // way, so one request gives at most one openWorldMode call.
    if (partyRequested) { // 请求过开派对才响应
      presenter.openWorldMode(chatInfo.getWorldId(), partyRoomUid);
    }
    partyRequested = false;
    partyOpenPending = false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChatMemberCount(MWGroupChatMemberEvent event) {
    if (!tipsVisible) {
      return;
    }
    // Counts for other worlds are ignored. The banner appears only when the count is above zero.
    if (chatInfo != null && event.getWorldId() == chatInfo.getWorldId() && tvCountParty != null) {
      partyCount = event.getCount();
      rlTipsParty.setVisibility(partyCount > 0 ? View.VISIBLE : View.GONE);
      Log.i("mCount", "" + partyCount);
      tvCountParty.setText(partyCount + "人正在派对");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChatTopic(MWChatTopicEvent event) {
    // Topic events apply only to this chat's world.
    if (chatInfo != null && event.getWorldId() == chatInfo.getWorldId() && tvTheme != null) {
      tvTheme.setText("" + event.getTopic());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregistered after super.onDestroy, and before the views are unbound.
    EventBus.getDefault().unregister(this);
    releasePartyListeners();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  /**
   * @param type 事件类型
   * @param args 事件参数
   */
  @Override
  public void showEvent(int type, Object... args) {
    // Any progress dialog is closed first, whatever the event type.
    getDialogManager().dismissDialog();
    if (presenter == null) {
      return;
    }
    // Types 1 and 4 carry a room to join. Type 2 shows progress again and asks the presenter to
    // exit or switch using that room's type. Type 3 is a message to toast. Type 5 is a url for
    // PatriarchConfirmDialog.
    if (type == 1) {
      RoomInfo roomInfo = (RoomInfo) args[0];
      joinRoomAndOpenParty(roomInfo);
    } else if (type == 2) {
      RoomInfo roomInfo = (RoomInfo) args[0];
      getDialogManager().showProgressDialog(this, "请稍后...");
      presenter.exitOrSwitchRoom(roomInfo.getType());
    } else if (type == 3) {
      toast((String) args[0]);
    } else if (type == 4) {
      RoomInfo roomInfo = (RoomInfo) args[0];
      joinRoomAndOpenParty(roomInfo);
    } else if (type == 5) {
      String url = (String) args[0];
      new PatriarchConfirmDialog().showConfirmDialog(context, url, false, null);
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    // Kept even when the view is not bound yet, so the rename dialog can be prefilled.
    titleText = title;
    if (tvTitle != null) {
      tvTitle.setText(title);
    }
  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showToast(String msg) {
    toast(msg);
  }

  @Override
  public void setOnlineCount(int count) {
    // A count of 0 or closed tips hides the banner. Otherwise visibility follows partyCount, not
    // count; for example, count 5 with partyCount 0 stays hidden.
    if (count == 0 || !tipsVisible) {
      rlTipsParty.setVisibility(View.GONE);
      return;
    }
    rlTipsParty.setVisibility(partyCount > 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showMessage(String msg) {
    // The message is toasted only when it is non-empty, but the party message is sent every time.
    if (!TextUtils.isEmpty(msg)) {
      toast("" + msg);
    }
    // The owner flag is true when the party room belongs to the chat owner, compared by uid.
    sendAudioPartyMessage(partyRoomUid, chatInfo.getUid() == partyRoomUid, chatInfo.getWorldId());
  }

  @Override
  public void clearMessages() {
    // Clears the topic and hides the edit entry, so a non-owner gets no stale edit button.
    tvTheme.setText("");
    tvThemeEdit.setVisibility(View.GONE);
  }

  @Override
  public void showChatInfo(MWChatInfo info) {
    // Stored before anything else, because the topic, the counts, isChatOwner and later actions
    // all read it.
    chatInfo = info;

    // The enter statistic is recorded only for members.
    if (isTeamMember) {
      StatisticManager.Instance().onEvent(
          "world_page_enter_group_chat_b",
          "进入群聊-区分世界:世界id:" + chatInfo.getWorldId()
      );
    }
    tvTheme.setText("" + chatInfo.getTopic());
    // Seeds the count used by setOnlineCount and the banner until a MWGroupChatMemberEvent
    // replaces it.
    partyCount = chatInfo.getCount();
    rlTipsParty.setVisibility(partyCount > 0 ? View.VISIBLE : View.GONE);
    tvCountParty.setText(partyCount + "人正在派对");
    //仅群主可以编辑
    tvThemeEdit.setVisibility(isChatOwner() ? View.VISIBLE : View.GONE);
    MiniWorldHelper.getReportMap(chatInfo.getWorldId());
  }

  @Override
  public void showWarning(String msg) {
    // Warnings are shown the same way as ordinary toasts.
    toast(msg);
  }

}
