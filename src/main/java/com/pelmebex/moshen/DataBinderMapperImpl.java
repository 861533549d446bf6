/*
 * Chooses and builds the binding object for an inflated layout: each layout id it knows becomes a
 * private number from 1 to 139, and the view's tag must equal the one tag string kept for that
 * layout before the matching binding class is constructed. getDataBinder looks the incoming
 * layoutId up in INTERNAL_LAYOUT_ID_LOOKUP and insists on a non-null tag. It then passes the
 * private number to one of three switch helpers picked by (number - 1) / 50, and each helper
 * either returns a new binding or throws IllegalArgumentException naming the tag it received.
 * getLayoutId goes the other way, from a tag string back to a layout id through
 * InnerLayoutIdLookup, and convertBrIdToString maps a small integer to a property name through
 * InnerBrLookup. Every table is static and filled once in a static initializer, so instances share
 * them and hold no fields of their own; collectDependencies returns two further mapper instances.
 */
package com.pelmebex.moshen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.binding.ActivityAddMusicListBindingImpl;
import com.pelmebex.moshen.binding.ActivityChatHallBinding;
import com.pelmebex.moshen.binding.GiftBoxBinding;
import com.pelmebex.moshen.binding.ViewPagerIndicatorBinding;
import com.pelmebex.moshen.binding.SmartRefreshRecyclerBinding;
import com.pelmebex.moshen.binding.FamilyMemberItemBinding;
import com.pelmebex.moshen.binding.UserCardWearItemBinding;
import com.pelmebex.moshen.binding.ActivitySelectFriendBindingImpl;
import com.pelmebex.moshen.binding.VisitorItemBinding;
import com.pelmebex.moshen.binding.DialogGiftAllServiceCeremonyBinding;
import com.pelmebex.moshen.binding.LayoutTitleMusicBindingImpl;
import com.pelmebex.moshen.binding.PublicChatHallBinding;
import com.pelmebex.moshen.binding.GiftOpenBinding;
import com.pelmebex.moshen.binding.RoomInviteBinding;
import com.pelmebex.moshen.binding.CarItemBinding;
import com.pelmebex.moshen.binding.TeamItemBinding;
import com.pelmebex.moshen.binding.AccountSecurityBinding;
import com.pelmebex.moshen.binding.SendGiftBinding;
import com.pelmebex.moshen.binding.GiftSendBinding;
import com.pelmebex.moshen.binding.UserInfoPageBinding;
import com.pelmebex.moshen.binding.MemberListBinding;
import com.pelmebex.moshen.binding.RecyclerViewBinding;
import com.pelmebex.moshen.binding.ActivityPublicChatHallRelatedToMeBindingImpl;
import com.pelmebex.moshen.binding.TeamNameBinding;
import com.pelmebex.moshen.binding.RedPacketDialogBinding;
import com.pelmebex.moshen.binding.CarInfoItemBinding;
import com.pelmebex.moshen.binding.TeamMemberItemBinding;
import com.pelmebex.moshen.binding.DialogCpInviteReplyBinding;
import com.pelmebex.moshen.binding.DialogGiftAllServiceLevelThreeBindingImpl;
import com.pelmebex.moshen.binding.FragmentMyCarBinding;
import com.pelmebex.moshen.binding.ActivityAddTeamMemberSearchListBinding;
import com.pelmebex.moshen.binding.MagicWallBinding;
import com.pelmebex.moshen.binding.MusicListBinding;
import com.pelmebex.moshen.binding.SearchBinding;
import com.pelmebex.moshen.binding.UserInfoBinding;
import com.pelmebex.moshen.binding.RedEnvelopeSendBinding;
import com.pelmebex.moshen.binding.RoomRankBinding;
import com.pelmebex.moshen.binding.ItemCpInviteRecordBindingImpl;
import com.pelmebex.moshen.binding.TeamTransactionItemBinding;
import com.pelmebex.moshen.binding.VoiceRecordBinding;
import com.pelmebex.moshen.binding.MessageDialogBinding;
import com.pelmebex.moshen.binding.GiftDialogBinding;
import com.pelmebex.moshen.binding.StatusListBinding;
import com.pelmebex.moshen.binding.LuckyMoneyBinding;
import com.pelmebex.moshen.binding.ActivityPullRadishBinding;
import com.pelmebex.moshen.binding.ActivityVerifyPhoneBinding;
import com.pelmebex.moshen.binding.DialogRequestUpmicBindingImpl;
import com.pelmebex.moshen.binding.ItemCpTaskBindingImpl;
import com.pelmebex.moshen.binding.GameWinItemBinding;
import com.pelmebex.moshen.binding.ListItemDialogGiftBindingImpl;
import com.pelmebex.moshen.binding.CalendarListBinding;
import com.pelmebex.moshen.binding.StatusRecyclerBinding;
import com.pelmebex.moshen.binding.CpMpBinding;
import com.pelmebex.moshen.binding.MagicIndicatorPagerBindingImpl;
import com.pelmebex.moshen.binding.LiveRoomBindingImpl;
import com.pelmebex.moshen.binding.LuckyMoneyDetailBindingImpl;
import com.pelmebex.moshen.binding.RefreshListBindingImpl;
import com.pelmebex.moshen.binding.LevelUpBinding;
import com.pelmebex.moshen.binding.MoreOptionsBinding;
import com.pelmebex.moshen.binding.HeadWearItemBinding;
import com.pelmebex.moshen.binding.BannerItemBinding;
import com.pelmebex.moshen.binding.MonsterItemBinding;
import com.pelmebex.moshen.binding.ActivityBillBinding;
import com.pelmebex.moshen.binding.ActivityInitFlutterBinding;
import com.pelmebex.moshen.binding.FragmentPublicChatHallMyMesageBinding;
import com.pelmebex.moshen.binding.FragmentTeamListBinding;
import com.pelmebex.moshen.binding.PayPasswordBinding;
import com.pelmebex.moshen.binding.ResetPasswordBinding;
import com.pelmebex.moshen.binding.DialogMessageBinding;
import com.pelmebex.moshen.binding.RoomNotifyBinding;
import com.pelmebex.moshen.binding.AttentionItemBinding;
import com.pelmebex.moshen.binding.GiftListBinding;
import com.pelmebex.moshen.binding.FragmentRadishRecordBindingImpl;
import com.pelmebex.moshen.binding.FragmentUserInfoGiftBindingImpl;
import com.pelmebex.moshen.binding.LayoutBgMusicEmptyBinding;
import com.pelmebex.moshen.binding.ActivityCpHomeBindingImpl;
import com.pelmebex.moshen.binding.ActivityWalletBinding;
import com.pelmebex.moshen.binding.DialogDatingVipRuleBinding;
import com.pelmebex.moshen.binding.ColorBackgroundBinding;
import com.pelmebex.moshen.binding.SvgaTitleBinding;
import com.pelmebex.moshen.binding.RecyclerKnowBinding;
import com.pelmebex.moshen.binding.RoomInfoViewBinding;
import com.pelmebex.moshen.binding.WebPageBinding;
import com.pelmebex.moshen.binding.RelationCpBinding;
import com.pelmebex.moshen.binding.CpRelationBinding;
import com.pelmebex.moshen.binding.FragmentAvRoomGameBindingImpl;
import com.pelmebex.moshen.binding.FragmentContainerBinding;
import com.pelmebex.moshen.binding.RoomPanelBinding;
import com.pelmebex.moshen.binding.MonsterHuntingBinding;
import com.pelmebex.moshen.binding.ActivityTeamManagementBinding;
import com.pelmebex.moshen.binding.DialogFiltrateBinding;
import com.pelmebex.moshen.binding.LiveSkillTagBindingImpl;
import com.pelmebex.moshen.binding.SkillViewBinding;
import com.pelmebex.moshen.binding.RuleWebBinding;
import com.pelmebex.moshen.binding.SingleWebViewBinding;
import com.pelmebex.moshen.binding.FragmentUserinfoDynamicBindingImpl;
import com.pelmebex.moshen.binding.ThreeAvatarBinding;
import com.pelmebex.moshen.binding.TitleContentBinding;
import com.pelmebex.moshen.binding.RollViewPagerBinding;
import com.pelmebex.moshen.binding.RoomMemberListBinding;
import com.pelmebex.moshen.binding.DateSelectBinding;
import com.pelmebex.moshen.binding.RecommendHomeBinding;
import com.pelmebex.moshen.binding.LiveSkillItemBinding;
import com.pelmebex.moshen.binding.TopSvgaPagerBinding;
import com.pelmebex.moshen.binding.KnowDialogBinding;
import com.pelmebex.moshen.binding.GenderHelloDialogBinding;
import com.pelmebex.moshen.binding.RoomEffectBindingImpl;
import com.pelmebex.moshen.binding.CpTaskBinding;
import com.pelmebex.moshen.binding.OpenPlanBinding;
import com.pelmebex.moshen.binding.TeamMemberSearchListActivityBindingImpl;
import com.pelmebex.moshen.binding.ChoiceListBinding;
import com.pelmebex.moshen.binding.LabelSelectBinding;
import com.pelmebex.moshen.binding.RecyclerListBindingImpl;
import com.pelmebex.moshen.binding.StatusListBindingImpl;
import com.pelmebex.moshen.binding.SwipeRecyclerBindingImpl;
import com.pelmebex.moshen.binding.NobleUserItemBindingImpl;
import com.pelmebex.moshen.binding.RoomSettingsBinding;
import com.pelmebex.moshen.binding.ExitConfirmBinding;
import com.pelmebex.moshen.binding.ProtocolDialogBindingImpl;
import com.pelmebex.moshen.binding.ActivityTeamEditBindingImpl;
import com.pelmebex.moshen.binding.DialogSetPasswordBindingImpl;
import com.pelmebex.moshen.binding.ActivityFamilyCurrencyBindingImpl;
import com.pelmebex.moshen.binding.RefreshRecyclerBinding;
import com.pelmebex.moshen.binding.RefreshRecyclerStatusBinding;
import com.pelmebex.moshen.binding.ItemMyChatBubbleBindingImpl;
import com.pelmebex.moshen.binding.ActivityRoomTitleEditBindingImpl;
import com.pelmebex.moshen.binding.DialogBoxMoreBindingImpl;
import com.pelmebex.moshen.binding.DialogGameSelectBindingImpl;
import com.pelmebex.moshen.binding.DialogPubRoomShutupBindingImpl;
import com.pelmebex.moshen.binding.TitleBarTextBindingImpl;
import com.pelmebex.moshen.binding.FamilyCurrencyBindingImpl;
import com.pelmebex.moshen.binding.SvgaGiftBinding;
import com.pelmebex.moshen.binding.CharmRankingsBinding;
import com.pelmebex.moshen.binding.TeamCurrencyBinding;
import com.pelmebex.moshen.binding.HeadWearItemBindingImpl;
import com.pelmebex.moshen.binding.TitleBarDataBinding;
import com.pelmebex.moshen.binding.IconTitleContentBindingImpl;
import com.pelmebex.moshen.binding.GiftReceiverBindingImpl;
import com.pelmebex.moshen.binding.LayoutSkillAudioBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout this mapper binds is listed in four places that have to agree: a LAYOUT_ constant,
 * a put into INTERNAL_LAYOUT_ID_LOOKUP, a tag entry in InnerLayoutIdLookup, and a case in the
 * helper whose block of 50 holds its number. Without the lookup put, getDataBinder returns null
 * for that layout. Without the case, the helper falls through to its own null. Without the tag
 * entry, only getLayoutId stops seeing it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private numbers begin at 1 because SparseIntArray.get answers 0 for a key it does not hold,
   * and getDataBinder reads 0 as an unknown layout, so a layout numbered 0 could never be bound.
   * Each constant is the layout name upper-cased with its underscores dropped. The numbers follow
   * the order of the layout names, so inserting a layout mid-list shifts every later number and
   * can push some of them across a block boundary into a different helper.
   */
  private static final int LAYOUT_ACTIVITYADDMUSICLIST = 1;

  private static final int LAYOUT_ACTIVITYADDTEAMMEMBER = 2;

  private static final int LAYOUT_ACTIVITYADDTEAMMEMBERSEARCHLIST = 3;

  private static final int LAYOUT_ACTIVITYAUDIORECORD = 4;

  private static final int LAYOUT_ACTIVITYBILLS = 5;

  private static final int LAYOUT_ACTIVITYBILLSGIFT = 6;

  private static final int LAYOUT_ACTIVITYCPHOME = 7;

  private static final int LAYOUT_ACTIVITYCPINVITERECORD = 8;

  private static final int LAYOUT_ACTIVITYCPROOMINVITE = 9;

  private static final int LAYOUT_ACTIVITYCPTASK = 10;

  private static final int LAYOUT_ACTIVITYCREATETEAMMESSAGE = 11;

  private static final int LAYOUT_ACTIVITYLOCALMUSICLIST = 12;

  private static final int LAYOUT_ACTIVITYLUCKYMONEYCREATION = 13;

  private static final int LAYOUT_ACTIVITYLUCKYMONEYDETAIL = 14;

  private static final int LAYOUT_ACTIVITYMODIFYPWD = 15;

  private static final int LAYOUT_ACTIVITYMONSTERHUNTING = 16;

  private static final int LAYOUT_ACTIVITYMYDECORATION = 17;

  private static final int LAYOUT_ACTIVITYPATRIARCHMODE = 18;

  private static final int LAYOUT_ACTIVITYPATRIARCHPWD = 19;

  private static final int LAYOUT_ACTIVITYPERMISSIONGUIDE = 20;

  /**
   * The four activity_public_chat_hall layouts hold 21 to 24, all inside the first block, and each
   * builds a different binding class in bindGroupOne.
   */
  private static final int LAYOUT_ACTIVITYPUBLICCHATHALL = 21;

  private static final int LAYOUT_ACTIVITYPUBLICCHATHALLAITFRIENDS = 22;

  private static final int LAYOUT_ACTIVITYPUBLICCHATHALLRELATEDTOME = 23;

  private static final int LAYOUT_ACTIVITYPUBLICCHATHALLSEARCHFRIENDS = 24;

  private static final int LAYOUT_ACTIVITYPULLRADISH = 25;

  private static final int LAYOUT_ACTIVITYRECYCLERVIEWBIND = 26;

  private static final int LAYOUT_ACTIVITYRESETLOGINPWD = 27;

  private static final int LAYOUT_ACTIVITYROOMONLINEUSER = 28;

  private static final int LAYOUT_ACTIVITYROOMRANKLIST = 29;

  private static final int LAYOUT_ACTIVITYROOMSETTING = 30;

  private static final int LAYOUT_ACTIVITYROOMTITLEEDIT = 31;

  private static final int LAYOUT_ACTIVITYSCHEDULEMANAGE = 32;

  private static final int LAYOUT_ACTIVITYSELECTFRIEND = 33;

  private static final int LAYOUT_ACTIVITYSETTING = 34;

  private static final int LAYOUT_ACTIVITYSKILLEDIT = 35;

  private static final int LAYOUT_ACTIVITYSKILLHOME = 36;

  private static final int LAYOUT_ACTIVITYSPLASH = 37;

  private static final int LAYOUT_ACTIVITYTEAMMANAGEMENT = 38;

  private static final int LAYOUT_ACTIVITYTEAMMEMBERLIST = 39;

  private static final int LAYOUT_ACTIVITYTEAMMEMBERSEARCHLIST = 40;

  private static final int LAYOUT_ACTIVITYTEAMWEEKLYBILL = 41;

  private static final int LAYOUT_ACTIVITYTEAMWEEKLYBILLSEARCH = 42;

  private static final int LAYOUT_ACTIVITYTREASUREBOX = 43;

  private static final int LAYOUT_ACTIVITYTREASUREBOXHONOUR = 44;

  private static final int LAYOUT_ACTIVITYUPDATETEAMNAME = 45;

  private static final int LAYOUT_ACTIVITYUSERINFO = 46;

  private static final int LAYOUT_ACTIVITYVERIFYPHONE = 47;

  /**
   * 48 is the only layout that the View[] overload of getDataBinder also handles. In the
   * single-view path, (48 - 1) / 50 = 0 sends it to bindGroupOne, which wraps the lone view in a
   * one-element array.
   */
  private static final int LAYOUT_ACTIVITYWALLET = 48;

  private static final int LAYOUT_ACTIVITYWITHDRAWBILLS = 49;

  /**
   * 50 is the last number of the first block, since (50 - 1) / 50 = 0, so dialog_add_skill_item is
   * the final case in bindGroupOne.
   */
  private static final int LAYOUT_DIALOGADDSKILLITEM = 50;

  /**
   * 51 opens the second block, since (51 - 1) / 50 = 1, so dialog_box_more is the first case in
   * bindGroupTwo.
   */
  private static final int LAYOUT_DIALOGBOXMORE = 51;

  private static final int LAYOUT_DIALOGCOMMONMESSAGE = 52;

  private static final int LAYOUT_DIALOGCPGLOBAL = 53;

  private static final int LAYOUT_DIALOGCPINVITE = 54;

  private static final int LAYOUT_DIALOGCPINVITEREPLY = 55;

  private static final int LAYOUT_DIALOGCPINVITEREPLYCONFIRM = 56;

  private static final int LAYOUT_DIALOGCPMP = 57;

  private static final int LAYOUT_DIALOGDATINGSELECT = 58;

  private static final int LAYOUT_DIALOGDATINGVIPRULE = 59;

  private static final int LAYOUT_DIALOGFILTRATE = 60;

  private static final int LAYOUT_DIALOGFIRSTCHARGEPRIZE = 61;

  private static final int LAYOUT_DIALOGGAMEEXIT = 62;

  private static final int LAYOUT_DIALOGGAMESELECT = 63;

  /**
   * Numbers 64 to 68 belong to the five dialog_gift_all_service layouts. All of them fall in the
   * second block, since (64 - 1) / 50 and (68 - 1) / 50 both give 1.
   */
  private static final int LAYOUT_DIALOGGIFTALLSERVICE = 64;

  private static final int LAYOUT_DIALOGGIFTALLSERVICECEREMONY = 65;

  private static final int LAYOUT_DIALOGGIFTALLSERVICELEVELONE = 66;

  private static final int LAYOUT_DIALOGGIFTALLSERVICELEVELTHREE = 67;

  private static final int LAYOUT_DIALOGGIFTALLSERVICELEVELTWO = 68;

  private static final int LAYOUT_DIALOGLEVELUP = 69;

  private static final int LAYOUT_DIALOGMONSTER = 70;

  private static final int LAYOUT_DIALOGNEWUSERCHARGEPRIZE = 71;

  private static final int LAYOUT_DIALOGNEWBIEFILTER = 72;

  private static final int LAYOUT_DIALOGPROTOCOL = 73;

  private static final int LAYOUT_DIALOGPUBROOMSHUTUP = 74;

  private static final int LAYOUT_DIALOGREDPACKAGEGOROOM = 75;

  private static final int LAYOUT_DIALOGREDPACKAGEOPEN = 76;

  private static final int LAYOUT_DIALOGREDPACKAGESEND = 77;

  private static final int LAYOUT_DIALOGREQUESTUPMIC = 78;

  private static final int LAYOUT_DIALOGROOMIMPOSE = 79;

  private static final int LAYOUT_DIALOGRULE = 80;

  private static final int LAYOUT_DIALOGSELECTLABEL = 81;

  private static final int LAYOUT_DIALOGSEXMATCH = 82;

  /**
   * Fragment layouts run from 83 to 107 and straddle a block boundary: 83 to 100 are cases in
   * bindGroupTwo, and 101 to 107 are cases in bindGroupThree.
   */
  private static final int LAYOUT_FRAGMENTAVROOMGAME = 83;

  private static final int LAYOUT_FRAGMENTCHATROOMGAMEMAIN = 84;

  private static final int LAYOUT_FRAGMENTCOMMONWEBVIEW = 85;

  private static final int LAYOUT_FRAGMENTCPTASK = 86;

  private static final int LAYOUT_FRAGMENTGAMEROOM = 87;

  private static final int LAYOUT_FRAGMENTHOME = 88;

  private static final int LAYOUT_FRAGMENTME = 89;

  private static final int LAYOUT_FRAGMENTMYCAR = 90;

  private static final int LAYOUT_FRAGMENTMYCHATBUBBLE = 91;

  private static final int LAYOUT_FRAGMENTPARTY = 92;

  private static final int LAYOUT_FRAGMENTPUBLICCHATHALLMYMESAGE = 93;

  private static final int LAYOUT_FRAGMENTRADISHRECORD = 94;

  private static final int LAYOUT_FRAGMENTRANKING = 95;

  private static final int LAYOUT_FRAGMENTRECOMMEND = 96;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEWBINDNOBG = 97;

  private static final int LAYOUT_FRAGMENTREXYLERVIEWBIND = 98;

  private static final int LAYOUT_FRAGMENTROOMCHARMLIST = 99;

  /**
   * 100 closes the second block, since (100 - 1) / 50 = 1 in integer division, so this layout
   * stays in bindGroupTwo and not in bindGroupThree.
   */
  private static final int LAYOUT_FRAGMENTROOMCHARMRANKINGLIST = 100;

  /**
   * 101 opens the third block, since (101 - 1) / 50 = 2, and becomes the first case in
   * bindGroupThree.
   */
  private static final int LAYOUT_FRAGMENTROOMRANKLIST = 101;

  private static final int LAYOUT_FRAGMENTSINGLEROOM = 102;

  private static final int LAYOUT_FRAGMENTTEAMLIST = 103;

  private static final int LAYOUT_FRAGMENTUSERINFOGIFT = 104;

  /**
   * fragment_user_info_gift (104) and fragment_userinfo_cp (105) differ by one underscore in the
   * layout name and are wholly separate entries, each with its own constant, tag literal and case.
   */
  private static final int LAYOUT_FRAGMENTUSERINFOCP = 105;

  private static final int LAYOUT_FRAGMENTUSERINFODYNAMIC = 106;

  private static final int LAYOUT_FRAGMENTXREXYLERVIEW = 107;

  private static final int LAYOUT_FRGMYDECORATIONCOMMON = 108;

  private static final int LAYOUT_HEADERTEAMCURRENCYBILL = 109;

  /**
   * The item_ layouts run from 110 to 128, and all of them are handled in bindGroupThree.
   */
  private static final int LAYOUT_ITEMADDTEAMMEMBER = 110;

  private static final int LAYOUT_ITEMCARGARAGENORMAL = 111;

  private static final int LAYOUT_ITEMCARSHOP = 112;

  private static final int LAYOUT_ITEMCPINVITERECORD = 113;

  private static final int LAYOUT_ITEMCPTASK = 114;

  private static final int LAYOUT_ITEMHEADWEAR = 115;

  private static final int LAYOUT_ITEMHOMEATTENTION = 116;

  private static final int LAYOUT_ITEMIMTIPS = 117;

  private static final int LAYOUT_ITEMLIVETAG = 118;

  private static final int LAYOUT_ITEMLIVETAGDIALOG = 119;

  private static final int LAYOUT_ITEMLUCKYMONEYMEMBERLIST = 120;

  private static final int LAYOUT_ITEMMYCHATBUBBLE = 121;

  private static final int LAYOUT_ITEMMYHEADWEAR = 122;

  private static final int LAYOUT_ITEMMYUSERCARDWEAR = 123;

  private static final int LAYOUT_ITEMTEAMLIST = 124;

  private static final int LAYOUT_ITEMTEAMMEMBERLIST = 125;

  private static final int LAYOUT_ITEMTEAMWEEKLYBILLTRANSCATIONRECORD = 126;

  private static final int LAYOUT_ITEMUSERGAME = 127;

  private static final int LAYOUT_ITEMVOICEWEAL = 128;

  /**
   * The layout_ layouts take 129 to 136, followed by the two list_item_ layouts at 137 and 138,
   * all in the third block.
   */
  private static final int LAYOUT_LAYOUTBGMUSICEMPTY = 129;

  private static final int LAYOUT_LAYOUTCPCARD = 130;

  private static final int LAYOUT_LAYOUTFLICKERAVATAR = 131;

  private static final int LAYOUT_LAYOUTROOMEFFECT = 132;

  private static final int LAYOUT_LAYOUTSKILLAUDIO = 133;

  private static final int LAYOUT_LAYOUTTITLEMUSIC = 134;

  private static final int LAYOUT_LAYOUTUSERCARSTORE = 135;

  private static final int LAYOUT_LAYOUTUSERMAGICWALL = 136;

  private static final int LAYOUT_LISTITEMDIALOGGIFT = 137;

  private static final int LAYOUT_LISTITEMHOMEMONSTER = 138;

  /**
   * 139 is the highest number, and (139 - 1) / 50 = 2. The third block can also take 140 to 150. A
   * number of 151 gives groupIndex 3, which getDataBinder has no branch for, so such a layout
   * would come back null without any error.
   */
  private static final int LAYOUT_USERINFOGIFTLISTLAYOUT = 139;

  /**
   * Maps the layoutId argument of getDataBinder to the private numbers above. The 139 passed to
   * the constructor is an initial capacity equal to the number of puts below, not a limit; the
   * array grows if more entries are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(139);

  static {
    // Runs once when the class initializes, before any getDataBinder call can read the table. A
    // put that pairs a layout with the wrong constant sends it to a case whose tag literal belongs
    // to another layout, so binding that layout then throws IllegalArgumentException instead of
    // returning null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_music_list, LAYOUT_ACTIVITYADDMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_team_member, LAYOUT_ACTIVITYADDTEAMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_team_member_search_list, LAYOUT_ACTIVITYADDTEAMMEMBERSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audiorecord, LAYOUT_ACTIVITYAUDIORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bills, LAYOUT_ACTIVITYBILLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bills_gift, LAYOUT_ACTIVITYBILLSGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cp_home, LAYOUT_ACTIVITYCPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cp_invite_record, LAYOUT_ACTIVITYCPINVITERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cp_room_invite, LAYOUT_ACTIVITYCPROOMINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cp_task, LAYOUT_ACTIVITYCPTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_team_message, LAYOUT_ACTIVITYCREATETEAMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_music_list, LAYOUT_ACTIVITYLOCALMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lucky_money_creation, LAYOUT_ACTIVITYLUCKYMONEYCREATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lucky_money_detail, LAYOUT_ACTIVITYLUCKYMONEYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITYMODIFYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_monster_hunting, LAYOUT_ACTIVITYMONSTERHUNTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_decoration, LAYOUT_ACTIVITYMYDECORATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patriarch_mode, LAYOUT_ACTIVITYPATRIARCHMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_patriarch_pwd, LAYOUT_ACTIVITYPATRIARCHPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_guide, LAYOUT_ACTIVITYPERMISSIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_public_chat_hall, LAYOUT_ACTIVITYPUBLICCHATHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_public_chat_hall_ait_friends, LAYOUT_ACTIVITYPUBLICCHATHALLAITFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_public_chat_hall_related_to_me, LAYOUT_ACTIVITYPUBLICCHATHALLRELATEDTOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_public_chat_hall_search_friends, LAYOUT_ACTIVITYPUBLICCHATHALLSEARCHFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pull_radish, LAYOUT_ACTIVITYPULLRADISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recyclerview_bind, LAYOUT_ACTIVITYRECYCLERVIEWBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_login_pwd, LAYOUT_ACTIVITYRESETLOGINPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_online_user, LAYOUT_ACTIVITYROOMONLINEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_rank_list, LAYOUT_ACTIVITYROOMRANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_setting, LAYOUT_ACTIVITYROOMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_title_edit, LAYOUT_ACTIVITYROOMTITLEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_schedule_manage, LAYOUT_ACTIVITYSCHEDULEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_friend, LAYOUT_ACTIVITYSELECTFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_skill_edit, LAYOUT_ACTIVITYSKILLEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_skill_home, LAYOUT_ACTIVITYSKILLHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_management, LAYOUT_ACTIVITYTEAMMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_member_list, LAYOUT_ACTIVITYTEAMMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_member_search_list, LAYOUT_ACTIVITYTEAMMEMBERSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_weekly_bill, LAYOUT_ACTIVITYTEAMWEEKLYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_weekly_bill_search, LAYOUT_ACTIVITYTEAMWEEKLYBILLSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_treasure_box, LAYOUT_ACTIVITYTREASUREBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_treasure_box_honour, LAYOUT_ACTIVITYTREASUREBOXHONOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_team_name, LAYOUT_ACTIVITYUPDATETEAMNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_phone, LAYOUT_ACTIVITYVERIFYPHONE);
    // activity_wallet is keyed here like every other layout, so both getDataBinder overloads
    // resolve it to 48.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet, LAYOUT_ACTIVITYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdraw_bills, LAYOUT_ACTIVITYWITHDRAWBILLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_skill_item, LAYOUT_DIALOGADDSKILLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_box_more, LAYOUT_DIALOGBOXMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_message, LAYOUT_DIALOGCOMMONMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cp_global, LAYOUT_DIALOGCPGLOBAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cp_invite, LAYOUT_DIALOGCPINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cp_invite_reply, LAYOUT_DIALOGCPINVITEREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cp_invite_reply_confirm, LAYOUT_DIALOGCPINVITEREPLYCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cp_mp, LAYOUT_DIALOGCPMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dating_select, LAYOUT_DIALOGDATINGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dating_vip_rule, LAYOUT_DIALOGDATINGVIPRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filtrate, LAYOUT_DIALOGFILTRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_first_charge_prize, LAYOUT_DIALOGFIRSTCHARGEPRIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_exit, LAYOUT_DIALOGGAMEEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_select, LAYOUT_DIALOGGAMESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gift_all_service, LAYOUT_DIALOGGIFTALLSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gift_all_service_ceremony, LAYOUT_DIALOGGIFTALLSERVICECEREMONY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gift_all_service_level_one, LAYOUT_DIALOGGIFTALLSERVICELEVELONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gift_all_service_level_three, LAYOUT_DIALOGGIFTALLSERVICELEVELTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gift_all_service_level_two, LAYOUT_DIALOGGIFTALLSERVICELEVELTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_level_up, LAYOUT_DIALOGLEVELUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_monster, LAYOUT_DIALOGMONSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_user_charge_prize, LAYOUT_DIALOGNEWUSERCHARGEPRIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_newbie_filter, LAYOUT_DIALOGNEWBIEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_protocol, LAYOUT_DIALOGPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pub_room_shutup, LAYOUT_DIALOGPUBROOMSHUTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_red_package_go_room, LAYOUT_DIALOGREDPACKAGEGOROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_red_package_open, LAYOUT_DIALOGREDPACKAGEOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_red_package_send, LAYOUT_DIALOGREDPACKAGESEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_request_upmic, LAYOUT_DIALOGREQUESTUPMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_room_impose, LAYOUT_DIALOGROOMIMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rule, LAYOUT_DIALOGRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_label, LAYOUT_DIALOGSELECTLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sex_match, LAYOUT_DIALOGSEXMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_av_room_game, LAYOUT_FRAGMENTAVROOMGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chatroom_game_main, LAYOUT_FRAGMENTCHATROOMGAMEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_web_view, LAYOUT_FRAGMENTCOMMONWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cp_task, LAYOUT_FRAGMENTCPTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_room, LAYOUT_FRAGMENTGAMEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_car, LAYOUT_FRAGMENTMYCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_chat_bubble, LAYOUT_FRAGMENTMYCHATBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_party, LAYOUT_FRAGMENTPARTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_public_chat_hall_my_mesage, LAYOUT_FRAGMENTPUBLICCHATHALLMYMESAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radish_record, LAYOUT_FRAGMENTRADISHRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ranking, LAYOUT_FRAGMENTRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend, LAYOUT_FRAGMENTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recycler_view_bind_no_bg, LAYOUT_FRAGMENTRECYCLERVIEWBINDNOBG);
    // fragment_rexylerview_bind (98) and fragment_xrexylerview (107) are distinct layouts with
    // distinct keys. Their spellings must be copied exactly into the constant, the tag literal and
    // the case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rexylerview_bind, LAYOUT_FRAGMENTREXYLERVIEWBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_charm_list, LAYOUT_FRAGMENTROOMCHARMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_charm_ranking_list, LAYOUT_FRAGMENTROOMCHARMRANKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_rank_list, LAYOUT_FRAGMENTROOMRANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single_room, LAYOUT_FRAGMENTSINGLEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_list, LAYOUT_FRAGMENTTEAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info_gift, LAYOUT_FRAGMENTUSERINFOGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_userinfo_cp, LAYOUT_FRAGMENTUSERINFOCP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_userinfo_dynamic, LAYOUT_FRAGMENTUSERINFODYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xrexylerview, LAYOUT_FRAGMENTXREXYLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_my_decoration_common, LAYOUT_FRGMYDECORATIONCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_team_currency_bill, LAYOUT_HEADERTEAMCURRENCYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_team_member, LAYOUT_ITEMADDTEAMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_garage_normal, LAYOUT_ITEMCARGARAGENORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_shop, LAYOUT_ITEMCARSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cp_invite_record, LAYOUT_ITEMCPINVITERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cp_task, LAYOUT_ITEMCPTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_head_wear, LAYOUT_ITEMHEADWEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_attention, LAYOUT_ITEMHOMEATTENTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_im_tips, LAYOUT_ITEMIMTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_tag, LAYOUT_ITEMLIVETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_tag_dialog, LAYOUT_ITEMLIVETAGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lucky_money_member_list, LAYOUT_ITEMLUCKYMONEYMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_chat_bubble, LAYOUT_ITEMMYCHATBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_head_wear, LAYOUT_ITEMMYHEADWEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_user_card_wear, LAYOUT_ITEMMYUSERCARDWEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_team_list, LAYOUT_ITEMTEAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_team_member_list, LAYOUT_ITEMTEAMMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_team_weekly_bill_transcation_record, LAYOUT_ITEMTEAMWEEKLYBILLTRANSCATIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_game, LAYOUT_ITEMUSERGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_weal, LAYOUT_ITEMVOICEWEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bg_music_empty, LAYOUT_LAYOUTBGMUSICEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cp_card, LAYOUT_LAYOUTCPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_flicker_avatar, LAYOUT_LAYOUTFLICKERAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_room_effect, LAYOUT_LAYOUTROOMEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_skill_audio, LAYOUT_LAYOUTSKILLAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_music, LAYOUT_LAYOUTTITLEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_car_store, LAYOUT_LAYOUTUSERCARSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_magic_wall, LAYOUT_LAYOUTUSERMAGICWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_dialog_gift, LAYOUT_LISTITEMDIALOGGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_home_monster, LAYOUT_LISTITEMHOMEMONSTER);
    // This is the last of the 139 puts and pairs with LAYOUT_USERINFOGIFTLISTLAYOUT. If a put is
    // missing, getDataBinder returns null for that layout before its case in the helpers can run.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_info_gift_list_layout, LAYOUT_USERINFOGIFTLISTLAYOUT);
  }

  /**
   * Returns a new list on each call, holding one mapper from
   * androidx.databinding.library.baseAdapters and one from the com.pelmebex.xchat_android_library
   * package. Nothing is cached, so every call constructs fresh instances, and the capacity of 2
   * matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelmebex.xchat_android_library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binds a single view. An unknown layout returns null before the tag is read; a known one needs
   * a tag, and the chosen helper decides whether the tag fits. Worked: layoutId
   * R.layout.activity_bills with tag layout/activity_bills_0 gives number 5, then group 0, then a
   * new CalendarListBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layoutId absent from the table yields 0 from SparseIntArray.get, which is how the method
    // learns the layout is not one of its own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of other layouts never reach the
      // missing-tag error.
      final Object tag = view.getTag();
      // A null tag throws RuntimeException instead of returning null, even for a layout that would
      // otherwise bind. Only a non-null tag reaches the string comparisons in the helpers.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each helper handles a block of 50 consecutive ids, starting at 1
      int groupIndex = (localizedLayoutId - 1) / 50;
      // Worked: number 48 (activity_wallet) gives (48 - 1) / 50 = 0 and lands here. Number 1 gives
      // 0 / 50 = 0 too, so this branch spans 1 to 50.
      if(groupIndex == 0) {
        return bindGroupOne(bindingComponent, view, localizedLayoutId, tag);
      }
      // Number 51 gives 50 / 50 = 1 and number 100 gives 99 / 50 = 1, so bindGroupTwo sees exactly
      // 51 to 100.
      if(groupIndex == 1) {
        return bindGroupTwo(bindingComponent, view, localizedLayoutId, tag);
      }
      // Number 101 gives 2 and number 139 gives 138 / 50 = 2. Any number from 151 up would give 3
      // and skip all three branches.
      if(groupIndex == 2) {
        return bindGroupThree(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached when the layout is unknown or when groupIndex is above 2. Whatever a helper returns
    // above, null or not, is passed straight back to the caller.
    return null;
  }

  /**
   * Binds an array of views instead of one view. Only activity_wallet is handled, and it goes
   * straight to a switch with no block split by number.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same rule that 0 means unknown as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags on views[1] onward play no part in the
      // decision.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only LAYOUT_ACTIVITYWALLET has a case here. Any other known layout matches nothing, leaves
      // the switch and returns null, even though the single-view overload would bind it.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWALLET: {
          if ("layout/activity_wallet_0".equals(tag)) {
            // The array is handed on as given; bindGroupOne calls this same constructor after
            // wrapping a single view.
            return new ActivityWalletBinding(bindingComponent, views);
          }
          // A wrong non-null tag throws instead of returning null. For a view tagged
          // layout/activity_bills_0 the message reads: The tag for activity_wallet is invalid.
          // Received: layout/activity_bills_0.
          throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layouts and for every known layout other than activity_wallet.
    return null;
  }

  /**
   * Goes the reverse direction: turns a tag string such as layout/activity_wallet_0 into
   * R.layout.activity_wallet, the same kind of id getDataBinder takes, not a private 1-to-139
   * number. Unknown and null tags both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before sKeys is touched, so this path does not even initialize
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag it does not hold, for example layout/activity_wallet_1,
    // whose suffix differs from the stored _0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes first, so the Integer is unboxed only when present; unboxing a null
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for an id from 0 to 29; for example, id 14 gives item.
   * SparseArray.get returns null for any other id, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Works as a holder class: the JVM initializes it, and so fills sKeys, only when sKeys is first
   * touched, which here means the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 30 equals the number of puts, ids 0 through 29.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      // Id 0 maps to _all. Ids 1 to 29 follow the order of the names they map to, from
      // attentionInfo to viewmodel.
      sKeys.put(0, "_all");
      sKeys.put(1, "attentionInfo");
      sKeys.put(2, "bannerInfo");
      sKeys.put(3, "carInfo");
      sKeys.put(4, "click");
      sKeys.put(5, "cpEntity");
      sKeys.put(6, "customize_enable");
      sKeys.put(7, "duration");
      sKeys.put(8, "gameInfo");
      sKeys.put(9, "giftBean");
      sKeys.put(10, "hasAnimationEffect");
      sKeys.put(11, "headWearInfo");
      sKeys.put(12, "inviteData");
      sKeys.put(13, "isExper");
      sKeys.put(14, "item");
      sKeys.put(15, "ktvModel");
      sKeys.put(16, "memberInfo");
      sKeys.put(17, "monsterInfo");
      sKeys.put(18, "pageType");
      sKeys.put(19, "palyState");
      sKeys.put(20, "position");
      sKeys.put(21, "recordState");
      sKeys.put(22, "roomInfo");
      sKeys.put(23, "select_position");
      sKeys.put(24, "tagInfo");
      sKeys.put(25, "teamInfo");
      sKeys.put(26, "transactionRecordInfo");
      sKeys.put(27, "user");
      sKeys.put(28, "userInfo");
      // 29 is the highest id, so convertBrIdToString(30) finds nothing and returns null.
      sKeys.put(29, "viewmodel");
    }
  }

  /**
   * Holder class for the tag-to-layout table. Its 139 puts run on the first getLayoutId call with
   * a non-null tag, because the null check returns before sKeys is touched.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 139 equals the entry count. Keys are tag strings, and values are the layout
     * ids that getDataBinder looks up.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(139);

    static {
      // Each tag is layout/ plus the layout name plus _0, the same literal its case compares
      // against. Changing only one side lets getLayoutId return a layout whose binding then throws
      // on that very tag.
      sKeys.put("layout/activity_add_music_list_0", R.layout.activity_add_music_list);
      sKeys.put("layout/activity_add_team_member_0", R.layout.activity_add_team_member);
      sKeys.put("layout/activity_add_team_member_search_list_0", R.layout.activity_add_team_member_search_list);
      sKeys.put("layout/activity_audiorecord_0", R.layout.activity_audiorecord);
      sKeys.put("layout/activity_bills_0", R.layout.activity_bills);
      sKeys.put("layout/activity_bills_gift_0", R.layout.activity_bills_gift);
      sKeys.put("layout/activity_cp_home_0", R.layout.activity_cp_home);
      sKeys.put("layout/activity_cp_invite_record_0", R.layout.activity_cp_invite_record);
      sKeys.put("layout/activity_cp_room_invite_0", R.layout.activity_cp_room_invite);
      sKeys.put("layout/activity_cp_task_0", R.layout.activity_cp_task);
      sKeys.put("layout/activity_create_team_message_0", R.layout.activity_create_team_message);
      sKeys.put("layout/activity_local_music_list_0", R.layout.activity_local_music_list);
      sKeys.put("layout/activity_lucky_money_creation_0", R.layout.activity_lucky_money_creation);
      sKeys.put("layout/activity_lucky_money_detail_0", R.layout.activity_lucky_money_detail);
      sKeys.put("layout/activity_modify_pwd_0", R.layout.activity_modify_pwd);
      sKeys.put("layout/activity_monster_hunting_0", R.layout.activity_monster_hunting);
      sKeys.put("layout/activity_my_decoration_0", R.layout.activity_my_decoration);
      sKeys.put("layout/activity_patriarch_mode_0", R.layout.activity_patriarch_mode);
      sKeys.put("layout/activity_patriarch_pwd_0", R.layout.activity_patriarch_pwd);
      sKeys.put("layout/activity_permission_guide_0", R.layout.activity_permission_guide);
      sKeys.put("layout/activity_public_chat_hall_0", R.layout.activity_public_chat_hall);
      sKeys.put("layout/activity_public_chat_hall_ait_friends_0", R.layout.activity_public_chat_hall_ait_friends);
      sKeys.put("layout/activity_public_chat_hall_related_to_me_0", R.layout.activity_public_chat_hall_related_to_me);
      sKeys.put("layout/activity_public_chat_hall_search_friends_0", R.layout.activity_public_chat_hall_search_friends);
      sKeys.put("layout/activity_pull_radish_0", R.layout.activity_pull_radish);
      sKeys.put("layout/activity_recyclerview_bind_0", R.layout.activity_recyclerview_bind);
      sKeys.put("layout/activity_reset_login_pwd_0", R.layout.activity_reset_login_pwd);
      sKeys.put("layout/activity_room_online_user_0", R.layout.activity_room_online_user);
      sKeys.put("layout/activity_room_rank_list_0", R.layout.activity_room_rank_list);
      sKeys.put("layout/activity_room_setting_0", R.layout.activity_room_setting);
      sKeys.put("layout/activity_room_title_edit_0", R.layout.activity_room_title_edit);
      sKeys.put("layout/activity_schedule_manage_0", R.layout.activity_schedule_manage);
      sKeys.put("layout/activity_select_friend_0", R.layout.activity_select_friend);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_skill_edit_0", R.layout.activity_skill_edit);
      sKeys.put("layout/activity_skill_home_0", R.layout.activity_skill_home);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_team_management_0", R.layout.activity_team_management);
      sKeys.put("layout/activity_team_member_list_0", R.layout.activity_team_member_list);
      sKeys.put("layout/activity_team_member_search_list_0", R.layout.activity_team_member_search_list);
      sKeys.put("layout/activity_team_weekly_bill_0", R.layout.activity_team_weekly_bill);
      sKeys.put("layout/activity_team_weekly_bill_search_0", R.layout.activity_team_weekly_bill_search);
      sKeys.put("layout/activity_treasure_box_0", R.layout.activity_treasure_box);
      sKeys.put("layout/activity_treasure_box_honour_0", R.layout.activity_treasure_box_honour);
      sKeys.put("layout/activity_update_team_name_0", R.layout.activity_update_team_name);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_verify_phone_0", R.layout.activity_verify_phone);
      // activity_wallet resolves here like the rest; it differs only in which getDataBinder
      // overloads accept it.
      sKeys.put("layout/activity_wallet_0", R.layout.activity_wallet);
      sKeys.put("layout/activity_withdraw_bills_0", R.layout.activity_withdraw_bills);
      sKeys.put("layout/dialog_add_skill_item_0", R.layout.dialog_add_skill_item);
      sKeys.put("layout/dialog_box_more_0", R.layout.dialog_box_more);
      sKeys.put("layout/dialog_common_message_0", R.layout.dialog_common_message);
      sKeys.put("layout/dialog_cp_global_0", R.layout.dialog_cp_global);
      sKeys.put("layout/dialog_cp_invite_0", R.layout.dialog_cp_invite);
      sKeys.put("layout/dialog_cp_invite_reply_0", R.layout.dialog_cp_invite_reply);
      sKeys.put("layout/dialog_cp_invite_reply_confirm_0", R.layout.dialog_cp_invite_reply_confirm);
      sKeys.put("layout/dialog_cp_mp_0", R.layout.dialog_cp_mp);
      sKeys.put("layout/dialog_dating_select_0", R.layout.dialog_dating_select);
      sKeys.put("layout/dialog_dating_vip_rule_0", R.layout.dialog_dating_vip_rule);
      sKeys.put("layout/dialog_filtrate_0", R.layout.dialog_filtrate);
      sKeys.put("layout/dialog_first_charge_prize_0", R.layout.dialog_first_charge_prize);
      sKeys.put("layout/dialog_game_exit_0", R.layout.dialog_game_exit);
      sKeys.put("layout/dialog_game_select_0", R.layout.dialog_game_select);
      sKeys.put("layout/dialog_gift_all_service_0", R.layout.dialog_gift_all_service);
      sKeys.put("layout/dialog_gift_all_service_ceremony_0", R.layout.dialog_gift_all_service_ceremony);
      sKeys.put("layout/dialog_gift_all_service_level_one_0", R.layout.dialog_gift_all_service_level_one);
      sKeys.put("layout/dialog_gift_all_service_level_three_0", R.layout.dialog_gift_all_service_level_three);
      sKeys.put("layout/dialog_gift_all_service_level_two_0", R.layout.dialog_gift_all_service_level_two);
      sKeys.put("layout/dialog_level_up_0", R.layout.dialog_level_up);
      sKeys.put("layout/dialog_monster_0", R.layout.dialog_monster);
      sKeys.put("layout/dialog_new_user_charge_prize_0", R.layout.dialog_new_user_charge_prize);
      sKeys.put("layout/dialog_newbie_filter_0", R.layout.dialog_newbie_filter);
      sKeys.put("layout/dialog_protocol_0", R.layout.dialog_protocol);
      sKeys.put("layout/dialog_pub_room_shutup_0", R.layout.dialog_pub_room_shutup);
      sKeys.put("layout/dialog_red_package_go_room_0", R.layout.dialog_red_package_go_room);
      sKeys.put("layout/dialog_red_package_open_0", R.layout.dialog_red_package_open);
      sKeys.put("layout/dialog_red_package_send_0", R.layout.dialog_red_package_send);
      sKeys.put("layout/dialog_request_upmic_0", R.layout.dialog_request_upmic);
      sKeys.put("layout/dialog_room_impose_0", R.layout.dialog_room_impose);
      sKeys.put("layout/dialog_rule_0", R.layout.dialog_rule);
      sKeys.put("layout/dialog_select_label_0", R.layout.dialog_select_label);
      sKeys.put("layout/dialog_sex_match_0", R.layout.dialog_sex_match);
      sKeys.put("layout/fragment_av_room_game_0", R.layout.fragment_av_room_game);
      sKeys.put("layout/fragment_chatroom_game_main_0", R.layout.fragment_chatroom_game_main);
      sKeys.put("layout/fragment_common_web_view_0", R.layout.fragment_common_web_view);
      sKeys.put("layout/fragment_cp_task_0", R.layout.fragment_cp_task);
      sKeys.put("layout/fragment_game_room_0", R.layout.fragment_game_room);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_my_car_0", R.layout.fragment_my_car);
      sKeys.put("layout/fragment_my_chat_bubble_0", R.layout.fragment_my_chat_bubble);
      sKeys.put("layout/fragment_party_0", R.layout.fragment_party);
      sKeys.put("layout/fragment_public_chat_hall_my_mesage_0", R.layout.fragment_public_chat_hall_my_mesage);
      sKeys.put("layout/fragment_radish_record_0", R.layout.fragment_radish_record);
      sKeys.put("layout/fragment_ranking_0", R.layout.fragment_ranking);
      sKeys.put("layout/fragment_recommend_0", R.layout.fragment_recommend);
      sKeys.put("layout/fragment_recycler_view_bind_no_bg_0", R.layout.fragment_recycler_view_bind_no_bg);
      sKeys.put("layout/fragment_rexylerview_bind_0", R.layout.fragment_rexylerview_bind);
      sKeys.put("layout/fragment_room_charm_list_0", R.layout.fragment_room_charm_list);
      sKeys.put("layout/fragment_room_charm_ranking_list_0", R.layout.fragment_room_charm_ranking_list);
      sKeys.put("layout/fragment_room_rank_list_0", R.layout.fragment_room_rank_list);
      sKeys.put("layout/fragment_single_room_0", R.layout.fragment_single_room);
      sKeys.put("layout/fragment_team_list_0", R.layout.fragment_team_list);
      sKeys.put("layout/fragment_user_info_gift_0", R.layout.fragment_user_info_gift);
      sKeys.put("layout/fragment_userinfo_cp_0", R.layout.fragment_userinfo_cp);
      sKeys.put("layout/fragment_userinfo_dynamic_0", R.layout.fragment_userinfo_dynamic);
      sKeys.put("layout/fragment_xrexylerview_0", R.layout.fragment_xrexylerview);
      sKeys.put("layout/frg_my_decoration_common_0", R.layout.frg_my_decoration_common);
      sKeys.put("layout/header_team_currency_bill_0", R.layout.header_team_currency_bill);
      sKeys.put("layout/item_add_team_member_0", R.layout.item_add_team_member);
      sKeys.put("layout/item_car_garage_normal_0", R.layout.item_car_garage_normal);
      sKeys.put("layout/item_car_shop_0", R.layout.item_car_shop);
      sKeys.put("layout/item_cp_invite_record_0", R.layout.item_cp_invite_record);
      sKeys.put("layout/item_cp_task_0", R.layout.item_cp_task);
      sKeys.put("layout/item_head_wear_0", R.layout.item_head_wear);
      sKeys.put("layout/item_home_attention_0", R.layout.item_home_attention);
      sKeys.put("layout/item_im_tips_0", R.layout.item_im_tips);
      sKeys.put("layout/item_live_tag_0", R.layout.item_live_tag);
      sKeys.put("layout/item_live_tag_dialog_0", R.layout.item_live_tag_dialog);
      sKeys.put("layout/item_lucky_money_member_list_0", R.layout.item_lucky_money_member_list);
      sKeys.put("layout/item_my_chat_bubble_0", R.layout.item_my_chat_bubble);
      sKeys.put("layout/item_my_head_wear_0", R.layout.item_my_head_wear);
      sKeys.put("layout/item_my_user_card_wear_0", R.layout.item_my_user_card_wear);
      sKeys.put("layout/item_team_list_0", R.layout.item_team_list);
      sKeys.put("layout/item_team_member_list_0", R.layout.item_team_member_list);
      sKeys.put("layout/item_team_weekly_bill_transcation_record_0", R.layout.item_team_weekly_bill_transcation_record);
      sKeys.put("layout/item_user_game_0", R.layout.item_user_game);
      sKeys.put("layout/item_voice_weal_0", R.layout.item_voice_weal);
      sKeys.put("layout/layout_bg_music_empty_0", R.layout.layout_bg_music_empty);
      sKeys.put("layout/layout_cp_card_0", R.layout.layout_cp_card);
      sKeys.put("layout/layout_flicker_avatar_0", R.layout.layout_flicker_avatar);
      sKeys.put("layout/layout_room_effect_0", R.layout.layout_room_effect);
      sKeys.put("layout/layout_skill_audio_0", R.layout.layout_skill_audio);
      sKeys.put("layout/layout_title_music_0", R.layout.layout_title_music);
      sKeys.put("layout/layout_user_car_store_0", R.layout.layout_user_car_store);
      sKeys.put("layout/layout_user_magic_wall_0", R.layout.layout_user_magic_wall);
      sKeys.put("layout/list_item_dialog_gift_0", R.layout.list_item_dialog_gift);
      sKeys.put("layout/list_item_home_monster_0", R.layout.list_item_home_monster);
      // This is the last of the 139 entries, one for each LAYOUT_ constant.
      sKeys.put("layout/user_info_gift_list_layout_0", R.layout.user_info_gift_list_layout);
    }
  }

  /**
   * Handles numbers 1 to 50. Each case has the same shape: if the tag equals that layout's
   * literal, it builds and returns the binding; otherwise it throws IllegalArgumentException
   * naming the layout and the received tag. The tag arrives non-null because getDataBinder has
   * already rejected null.
   */
  private final ViewDataBinding bindGroupOne(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag){
    switch(localizedLayoutId) {
      // The order of cases inside the switch has no effect on the result; a case belongs here
      // because its number lies from 1 to 50.
      case  LAYOUT_ACTIVITYADDMUSICLIST: {
        if ("layout/activity_add_music_list_0".equals(tag)) {
          return new ActivityAddMusicListBindingImpl(bindingComponent, view);
        }
        // String concatenation prints the tag through its toString, so a non-String tag such as an
        // Integer still shows up in the message. For such a tag, equals against the literal is
        // simply false.
        throw new IllegalArgumentException("The tag for activity_add_music_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDTEAMMEMBER: {
        if ("layout/activity_add_team_member_0".equals(tag)) {
          // The class built need not carry the layout's name: activity_add_team_member yields
          // MemberListBinding, and that is the type of object the caller gets back.
          return new MemberListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_team_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDTEAMMEMBERSEARCHLIST: {
        if ("layout/activity_add_team_member_search_list_0".equals(tag)) {
          return new ActivityAddTeamMemberSearchListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_team_member_search_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIORECORD: {
        // The comparison is exact: activity_audiorecord has no underscore between audio and
        // record, so a tag of layout/activity_audio_record_0 would fail here and throw.
        if ("layout/activity_audiorecord_0".equals(tag)) {
          return new VoiceRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_audiorecord is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBILLS: {
        if ("layout/activity_bills_0".equals(tag)) {
          return new CalendarListBinding(bindingComponent, view);
        }
        // Worked mismatch: a view tagged layout/activity_bills_gift_0 but passed with the layoutId
        // of activity_bills arrives as number 5 and fails the equals. It then throws: The tag for
        // activity_bills is invalid. Received: layout/activity_bills_gift_0.
        throw new IllegalArgumentException("The tag for activity_bills is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBILLSGIFT: {
        if ("layout/activity_bills_gift_0".equals(tag)) {
          return new ActivityBillBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bills_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCPHOME: {
        if ("layout/activity_cp_home_0".equals(tag)) {
          // Classes ending in Impl are built through the same two-argument constructor as the
          // rest; nothing in this mapper treats them differently.
          return new ActivityCpHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cp_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCPINVITERECORD: {
        if ("layout/activity_cp_invite_record_0".equals(tag)) {
          // activity_cp_invite_record builds FragmentContainerBinding. Changing which class a
          // layout yields means editing this constructor call together with its import at the top.
          return new FragmentContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cp_invite_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCPROOMINVITE: {
        if ("layout/activity_cp_room_invite_0".equals(tag)) {
          return new TitleContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cp_room_invite is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCPTASK: {
        if ("layout/activity_cp_task_0".equals(tag)) {
          return new CpTaskBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cp_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATETEAMMESSAGE: {
        if ("layout/activity_create_team_message_0".equals(tag)) {
          return new ActivityTeamEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_team_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCALMUSICLIST: {
        if ("layout/activity_local_music_list_0".equals(tag)) {
          return new MusicListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_local_music_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLUCKYMONEYCREATION: {
        if ("layout/activity_lucky_money_creation_0".equals(tag)) {
          return new LuckyMoneyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lucky_money_creation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLUCKYMONEYDETAIL: {
        if ("layout/activity_lucky_money_detail_0".equals(tag)) {
          return new LuckyMoneyDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lucky_money_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYPWD: {
        if ("layout/activity_modify_pwd_0".equals(tag)) {
          // activity_modify_pwd (15) and activity_reset_login_pwd (27) build different classes,
          // PayPasswordBinding and ResetPasswordBinding; similar layout names do not imply a
          // shared case.
          return new PayPasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMONSTERHUNTING: {
        if ("layout/activity_monster_hunting_0".equals(tag)) {
          return new MonsterHuntingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_monster_hunting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYDECORATION: {
        if ("layout/activity_my_decoration_0".equals(tag)) {
          return new RollViewPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_decoration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPATRIARCHMODE: {
        if ("layout/activity_patriarch_mode_0".equals(tag)) {
          return new OpenPlanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_patriarch_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPATRIARCHPWD: {
        if ("layout/activity_patriarch_pwd_0".equals(tag)) {
          // activity_patriarch_pwd builds DialogSetPasswordBindingImpl, although the layout name
          // starts with activity_. The layout name and its tag decide the case, not the name of
          // the binding class.
          return new DialogSetPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_patriarch_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSIONGUIDE: {
        if ("layout/activity_permission_guide_0".equals(tag)) {
          return new TitleBarTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLICCHATHALL: {
        if ("layout/activity_public_chat_hall_0".equals(tag)) {
          return new PublicChatHallBinding(bindingComponent, view);
        }
        // Every throw repeats its layout name in the message, so the error shows both which case
        // rejected the tag and which tag arrived.
        throw new IllegalArgumentException("The tag for activity_public_chat_hall is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLICCHATHALLAITFRIENDS: {
        if ("layout/activity_public_chat_hall_ait_friends_0".equals(tag)) {
          // activity_public_chat_hall_ait_friends builds ActivityChatHallBinding, while
          // activity_public_chat_hall just above builds PublicChatHallBinding.
          return new ActivityChatHallBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_public_chat_hall_ait_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLICCHATHALLRELATEDTOME: {
        if ("layout/activity_public_chat_hall_related_to_me_0".equals(tag)) {
          return new ActivityPublicChatHallRelatedToMeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_public_chat_hall_related_to_me is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLICCHATHALLSEARCHFRIENDS: {
        if ("layout/activity_public_chat_hall_search_friends_0".equals(tag)) {
          return new SearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_public_chat_hall_search_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPULLRADISH: {
        if ("layout/activity_pull_radish_0".equals(tag)) {
          return new ActivityPullRadishBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pull_radish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECYCLERVIEWBIND: {
        if ("layout/activity_recyclerview_bind_0".equals(tag)) {
          // activity_recyclerview_bind builds RefreshListBindingImpl, a different class from
          // RefreshRecyclerBinding, which fragment_rexylerview_bind yields in bindGroupTwo.
          return new RefreshListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recyclerview_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETLOGINPWD: {
        if ("layout/activity_reset_login_pwd_0".equals(tag)) {
          return new ResetPasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_login_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMONLINEUSER: {
        if ("layout/activity_room_online_user_0".equals(tag)) {
          // activity_room_online_user (28) builds SvgaTitleBinding, and activity_room_rank_list
          // (29) builds TopSvgaPagerBinding. fragment_room_rank_list at 101 builds yet another
          // class, RoomRankBinding, in bindGroupThree.
          return new SvgaTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_online_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMRANKLIST: {
        if ("layout/activity_room_rank_list_0".equals(tag)) {
          return new TopSvgaPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_rank_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMSETTING: {
        if ("layout/activity_room_setting_0".equals(tag)) {
          return new RoomSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMTITLEEDIT: {
        if ("layout/activity_room_title_edit_0".equals(tag)) {
          return new ActivityRoomTitleEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_title_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCHEDULEMANAGE: {
        if ("layout/activity_schedule_manage_0".equals(tag)) {
          return new TitleBarDataBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_schedule_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTFRIEND: {
        if ("layout/activity_select_friend_0".equals(tag)) {
          return new ActivitySelectFriendBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new AccountSecurityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSKILLEDIT: {
        if ("layout/activity_skill_edit_0".equals(tag)) {
          return new SkillViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_skill_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSKILLHOME: {
        if ("layout/activity_skill_home_0".equals(tag)) {
          // activity_skill_home builds StatusRecyclerBinding. StatusListBinding and
          // StatusListBindingImpl belong to other layouts in bindGroupTwo, and the three names
          // must not be swapped.
          return new StatusRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_skill_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          // activity_splash builds ActivityInitFlutterBinding, and the tag check still uses the
          // layout name activity_splash, not the class name.
          return new ActivityInitFlutterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMMANAGEMENT: {
        if ("layout/activity_team_management_0".equals(tag)) {
          return new ActivityTeamManagementBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_management is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMMEMBERLIST: {
        if ("layout/activity_team_member_list_0".equals(tag)) {
          // activity_team_member_list (39) builds RoomMemberListBinding, while
          // activity_team_member_search_list (40) just below builds
          // TeamMemberSearchListActivityBindingImpl.
          return new RoomMemberListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_member_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMMEMBERSEARCHLIST: {
        if ("layout/activity_team_member_search_list_0".equals(tag)) {
          return new TeamMemberSearchListActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_member_search_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMWEEKLYBILL: {
        if ("layout/activity_team_weekly_bill_0".equals(tag)) {
          // activity_team_weekly_bill (41) builds ActivityFamilyCurrencyBindingImpl, and its
          // search layout (42) builds FamilyCurrencyBindingImpl, two distinct classes in adjacent
          // cases.
          return new ActivityFamilyCurrencyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_weekly_bill is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMWEEKLYBILLSEARCH: {
        if ("layout/activity_team_weekly_bill_search_0".equals(tag)) {
          return new FamilyCurrencyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_weekly_bill_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTREASUREBOX: {
        if ("layout/activity_treasure_box_0".equals(tag)) {
          // activity_treasure_box (43) builds GiftBoxBinding, and activity_treasure_box_honour
          // (44) builds GiftOpenBinding; each tag matches only its own case.
          return new GiftBoxBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_treasure_box is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTREASUREBOXHONOUR: {
        if ("layout/activity_treasure_box_honour_0".equals(tag)) {
          return new GiftOpenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_treasure_box_honour is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATETEAMNAME: {
        if ("layout/activity_update_team_name_0".equals(tag)) {
          return new TeamNameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_team_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERINFO: {
        if ("layout/activity_user_info_0".equals(tag)) {
          // activity_user_info builds UserInfoBinding, while fragment_me in bindGroupTwo builds
          // UserInfoPageBinding.
          return new UserInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYPHONE: {
        if ("layout/activity_verify_phone_0".equals(tag)) {
          return new ActivityVerifyPhoneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWALLET: {
        if ("layout/activity_wallet_0".equals(tag)) {
          // Unlike every other case, this binding takes an array, so the single view is wrapped in
          // a one-element View[]. The View[] overload of getDataBinder passes its own array
          // unwrapped to the same constructor.
          return new ActivityWalletBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWITHDRAWBILLS: {
        if ("layout/activity_withdraw_bills_0".equals(tag)) {
          // activity_withdraw_bills (49) builds DateSelectBinding. activity_bills (5) builds
          // CalendarListBinding and activity_bills_gift (6) builds ActivityBillBinding, so the
          // three bill layouts yield three different classes.
          return new DateSelectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw_bills is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGADDSKILLITEM: {
        if ("layout/dialog_add_skill_item_0".equals(tag)) {
          // Number 50 is the last case in this block; a layout assigned 51 belongs in
          // bindGroupTwo.
          return new ChoiceListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_skill_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a number from 1 to 50 without a case. All 50 cases are present, so for a
    // layout in this block the helper either returns a binding or throws.
    return null;
  }

  /**
   * Handles numbers 51 to 100 with the same tag-or-throw pattern as bindGroupOne; getDataBinder
   * routes a number here when (number - 1) / 50 equals 1.
   */
  private final ViewDataBinding bindGroupTwo(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag){
    switch(localizedLayoutId) {
      // dialog_box_more at 51 is the first case here. A layout given any number from 51 to 100
      // needs its case in this switch, not in bindGroupOne.
      case  LAYOUT_DIALOGBOXMORE: {
        if ("layout/dialog_box_more_0".equals(tag)) {
          return new DialogBoxMoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_box_more is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONMESSAGE: {
        if ("layout/dialog_common_message_0".equals(tag)) {
          // dialog_common_message builds IconTitleContentBindingImpl. A view whose tag names any
          // other layout throws here, even when that other layout is valid.
          return new IconTitleContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_message is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCPGLOBAL: {
        if ("layout/dialog_cp_global_0".equals(tag)) {
          return new VisitorItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cp_global is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCPINVITE: {
        if ("layout/dialog_cp_invite_0".equals(tag)) {
          // dialog_cp_invite builds SendGiftBinding, a separate class from GiftSendBinding, which
          // dialog_gift_all_service_level_one yields further down.
          return new SendGiftBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cp_invite is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCPINVITEREPLY: {
        if ("layout/dialog_cp_invite_reply_0".equals(tag)) {
          // dialog_cp_invite_reply (55) builds DialogCpInviteReplyBinding, and
          // dialog_cp_invite_reply_confirm (56) builds MessageDialogBinding.
          return new DialogCpInviteReplyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cp_invite_reply is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCPINVITEREPLYCONFIRM: {
        if ("layout/dialog_cp_invite_reply_confirm_0".equals(tag)) {
          return new MessageDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cp_invite_reply_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCPMP: {
        if ("layout/dialog_cp_mp_0".equals(tag)) {
          return new CpMpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cp_mp is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDATINGSELECT: {
        if ("layout/dialog_dating_select_0".equals(tag)) {
          // dialog_dating_select builds DialogMessageBinding, a different class from
          // MessageDialogBinding above; only the word order differs.
          return new DialogMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dating_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDATINGVIPRULE: {
        if ("layout/dialog_dating_vip_rule_0".equals(tag)) {
          return new DialogDatingVipRuleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dating_vip_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFILTRATE: {
        if ("layout/dialog_filtrate_0".equals(tag)) {
          return new DialogFiltrateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_filtrate is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFIRSTCHARGEPRIZE: {
        if ("layout/dialog_first_charge_prize_0".equals(tag)) {
          // dialog_first_charge_prize builds KnowDialogBinding, while dialog_new_user_charge_prize
          // at 71 builds RecyclerKnowBinding.
          return new KnowDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_first_charge_prize is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGAMEEXIT: {
        if ("layout/dialog_game_exit_0".equals(tag)) {
          return new ExitConfirmBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_exit is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGAMESELECT: {
        if ("layout/dialog_game_select_0".equals(tag)) {
          return new DialogGameSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_select is invalid. Received: " + tag);
      }
      // The five dialog_gift_all_service layouts, 64 to 68, build five different classes:
      // GiftReceiverBindingImpl, DialogGiftAllServiceCeremonyBinding, GiftSendBinding,
      // DialogGiftAllServiceLevelThreeBindingImpl and GiftDialogBinding, in that order.
      case  LAYOUT_DIALOGGIFTALLSERVICE: {
        if ("layout/dialog_gift_all_service_0".equals(tag)) {
          return new GiftReceiverBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_all_service is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGIFTALLSERVICECEREMONY: {
        if ("layout/dialog_gift_all_service_ceremony_0".equals(tag)) {
          return new DialogGiftAllServiceCeremonyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_all_service_ceremony is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGIFTALLSERVICELEVELONE: {
        if ("layout/dialog_gift_all_service_level_one_0".equals(tag)) {
          return new GiftSendBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_all_service_level_one is invalid. Received: " + tag);
      }
      // level_three (67) comes before level_two (68) because numbers follow the layout names, not
      // the level. The tag literal decides the match, not the position of the case.
      case  LAYOUT_DIALOGGIFTALLSERVICELEVELTHREE: {
        if ("layout/dialog_gift_all_service_level_three_0".equals(tag)) {
          return new DialogGiftAllServiceLevelThreeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_all_service_level_three is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGIFTALLSERVICELEVELTWO: {
        if ("layout/dialog_gift_all_service_level_two_0".equals(tag)) {
          return new GiftDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_all_service_level_two is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLEVELUP: {
        if ("layout/dialog_level_up_0".equals(tag)) {
          return new LevelUpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_level_up is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMONSTER: {
        if ("layout/dialog_monster_0".equals(tag)) {
          // dialog_monster builds RoomNotifyBinding, while activity_monster_hunting builds
          // MonsterHuntingBinding and list_item_home_monster builds MonsterItemBinding.
          return new RoomNotifyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_monster is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNEWUSERCHARGEPRIZE: {
        if ("layout/dialog_new_user_charge_prize_0".equals(tag)) {
          return new RecyclerKnowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_user_charge_prize is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNEWBIEFILTER: {
        if ("layout/dialog_newbie_filter_0".equals(tag)) {
          return new GenderHelloDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_newbie_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROTOCOL: {
        if ("layout/dialog_protocol_0".equals(tag)) {
          return new ProtocolDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_protocol is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPUBROOMSHUTUP: {
        if ("layout/dialog_pub_room_shutup_0".equals(tag)) {
          return new DialogPubRoomShutupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pub_room_shutup is invalid. Received: " + tag);
      }
      // The three dialog_red_package layouts, 75 to 77, build RoomInviteBinding,
      // RedPacketDialogBinding and RedEnvelopeSendBinding, in that order.
      case  LAYOUT_DIALOGREDPACKAGEGOROOM: {
        if ("layout/dialog_red_package_go_room_0".equals(tag)) {
          return new RoomInviteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_red_package_go_room is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREDPACKAGEOPEN: {
        if ("layout/dialog_red_package_open_0".equals(tag)) {
          return new RedPacketDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_red_package_open is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREDPACKAGESEND: {
        if ("layout/dialog_red_package_send_0".equals(tag)) {
          return new RedEnvelopeSendBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_red_package_send is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUESTUPMIC: {
        if ("layout/dialog_request_upmic_0".equals(tag)) {
          return new DialogRequestUpmicBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_request_upmic is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGROOMIMPOSE: {
        if ("layout/dialog_room_impose_0".equals(tag)) {
          return new MoreOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_impose is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRULE: {
        if ("layout/dialog_rule_0".equals(tag)) {
          // dialog_rule builds RuleWebBinding. fragment_common_web_view builds
          // SingleWebViewBinding and fragment_ranking builds WebPageBinding, so three web-related
          // layouts yield three separate classes.
          return new RuleWebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTLABEL: {
        if ("layout/dialog_select_label_0".equals(tag)) {
          return new LabelSelectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_label is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSEXMATCH: {
        if ("layout/dialog_sex_match_0".equals(tag)) {
          return new SvgaGiftBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sex_match is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAVROOMGAME: {
        if ("layout/fragment_av_room_game_0".equals(tag)) {
          return new FragmentAvRoomGameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_av_room_game is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATROOMGAMEMAIN: {
        if ("layout/fragment_chatroom_game_main_0".equals(tag)) {
          // fragment_chatroom_game_main builds RoomInfoViewBinding, while fragment_game_room at 87
          // builds RoomPanelBinding.
          return new RoomInfoViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chatroom_game_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMONWEBVIEW: {
        if ("layout/fragment_common_web_view_0".equals(tag)) {
          return new SingleWebViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCPTASK: {
        if ("layout/fragment_cp_task_0".equals(tag)) {
          return new RecyclerListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cp_task is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGAMEROOM: {
        if ("layout/fragment_game_room_0".equals(tag)) {
          return new RoomPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_room is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          // fragment_home builds ViewPagerIndicatorBinding, while fragment_party at 92 builds
          // MagicIndicatorPagerBindingImpl.
          return new ViewPagerIndicatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTME: {
        if ("layout/fragment_me_0".equals(tag)) {
          return new UserInfoPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYCAR: {
        if ("layout/fragment_my_car_0".equals(tag)) {
          return new FragmentMyCarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_car is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYCHATBUBBLE: {
        if ("layout/fragment_my_chat_bubble_0".equals(tag)) {
          // fragment_my_chat_bubble builds StatusListBinding, and
          // fragment_recycler_view_bind_no_bg at 97 builds StatusListBindingImpl. These are two
          // distinct classes, and swapping them would hand each caller the other type.
          return new StatusListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_chat_bubble is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARTY: {
        if ("layout/fragment_party_0".equals(tag)) {
          return new MagicIndicatorPagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_party is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUBLICCHATHALLMYMESAGE: {
        if ("layout/fragment_public_chat_hall_my_mesage_0".equals(tag)) {
          return new FragmentPublicChatHallMyMesageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_public_chat_hall_my_mesage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRADISHRECORD: {
        if ("layout/fragment_radish_record_0".equals(tag)) {
          return new FragmentRadishRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_radish_record is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRANKING: {
        if ("layout/fragment_ranking_0".equals(tag)) {
          return new WebPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECOMMEND: {
        if ("layout/fragment_recommend_0".equals(tag)) {
          return new RecommendHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECYCLERVIEWBINDNOBG: {
        if ("layout/fragment_recycler_view_bind_no_bg_0".equals(tag)) {
          return new StatusListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recycler_view_bind_no_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREXYLERVIEWBIND: {
        if ("layout/fragment_rexylerview_bind_0".equals(tag)) {
          // fragment_rexylerview_bind builds RefreshRecyclerBinding, while
          // frg_my_decoration_common in bindGroupThree builds RefreshRecyclerStatusBinding.
          return new RefreshRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rexylerview_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTROOMCHARMLIST: {
        if ("layout/fragment_room_charm_list_0".equals(tag)) {
          // fragment_room_charm_list (99) builds CharmRankingsBinding, and
          // fragment_room_charm_ranking_list (100) builds SmartRefreshRecyclerBinding.
          return new CharmRankingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_charm_list is invalid. Received: " + tag);
      }
      // 100 is the final case in this block, since (100 - 1) / 50 = 1 keeps it here and not in
      // bindGroupThree.
      case  LAYOUT_FRAGMENTROOMCHARMRANKINGLIST: {
        if ("layout/fragment_room_charm_ranking_list_0".equals(tag)) {
          return new SmartRefreshRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_charm_ranking_list is invalid. Received: " + tag);
      }
    }
    // Reached only for a number from 51 to 100 without a case, and all 50 such cases are present.
    return null;
  }

  /**
   * Handles numbers 101 to 139, with room up to 150 before getDataBinder would compute a
   * groupIndex it does not dispatch. It uses the same tag-or-throw shape as the other two helpers.
   */
  private final ViewDataBinding bindGroupThree(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag){
    switch(localizedLayoutId) {
      // fragment_room_rank_list at 101 is the first case here, since (101 - 1) / 50 = 2.
      case  LAYOUT_FRAGMENTROOMRANKLIST: {
        if ("layout/fragment_room_rank_list_0".equals(tag)) {
          return new RoomRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_rank_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSINGLEROOM: {
        if ("layout/fragment_single_room_0".equals(tag)) {
          return new LiveRoomBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_single_room is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEAMLIST: {
        if ("layout/fragment_team_list_0".equals(tag)) {
          return new FragmentTeamListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERINFOGIFT: {
        if ("layout/fragment_user_info_gift_0".equals(tag)) {
          // fragment_user_info_gift builds FragmentUserInfoGiftBindingImpl, while
          // user_info_gift_list_layout at 139 builds GiftListBinding. The tags differ, so each
          // view matches only its own case.
          return new FragmentUserInfoGiftBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_info_gift is invalid. Received: " + tag);
      }
      // fragment_userinfo_cp has no underscore between user and info, and its constant, tag
      // literal and error text all keep that spelling.
      case  LAYOUT_FRAGMENTUSERINFOCP: {
        if ("layout/fragment_userinfo_cp_0".equals(tag)) {
          return new RelationCpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_userinfo_cp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERINFODYNAMIC: {
        if ("layout/fragment_userinfo_dynamic_0".equals(tag)) {
          return new FragmentUserinfoDynamicBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_userinfo_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTXREXYLERVIEW: {
        if ("layout/fragment_xrexylerview_0".equals(tag)) {
          // fragment_xrexylerview builds SwipeRecyclerBindingImpl; it is a different layout from
          // fragment_rexylerview_bind in bindGroupTwo.
          return new SwipeRecyclerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_xrexylerview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRGMYDECORATIONCOMMON: {
        if ("layout/frg_my_decoration_common_0".equals(tag)) {
          return new RefreshRecyclerStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frg_my_decoration_common is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERTEAMCURRENCYBILL: {
        if ("layout/header_team_currency_bill_0".equals(tag)) {
          // header_team_currency_bill (109) is the only header_ layout, and it builds
          // TeamCurrencyBinding.
          return new TeamCurrencyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_team_currency_bill is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDTEAMMEMBER: {
        if ("layout/item_add_team_member_0".equals(tag)) {
          // item_add_team_member (110) builds FamilyMemberItemBinding, while
          // activity_add_team_member (2) builds MemberListBinding in bindGroupOne.
          return new FamilyMemberItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_add_team_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARGARAGENORMAL: {
        if ("layout/item_car_garage_normal_0".equals(tag)) {
          // item_car_garage_normal builds CarItemBinding and item_car_shop builds
          // CarInfoItemBinding. The car layouts elsewhere, fragment_my_car and
          // layout_user_car_store, build FragmentMyCarBinding and RecyclerViewBinding.
          return new CarItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_car_garage_normal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARSHOP: {
        if ("layout/item_car_shop_0".equals(tag)) {
          return new CarInfoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_car_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCPINVITERECORD: {
        if ("layout/item_cp_invite_record_0".equals(tag)) {
          // item_cp_invite_record and item_cp_task both build Impl classes. activity_cp_task
          // builds CpTaskBinding and fragment_cp_task builds RecyclerListBindingImpl, so each
          // cp_task layout yields its own type.
          return new ItemCpInviteRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cp_invite_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCPTASK: {
        if ("layout/item_cp_task_0".equals(tag)) {
          return new ItemCpTaskBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cp_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHEADWEAR: {
        if ("layout/item_head_wear_0".equals(tag)) {
          // item_head_wear builds HeadWearItemBinding, and item_my_head_wear at 122 builds
          // HeadWearItemBindingImpl. The two classes are imported separately and their names
          // differ only by the Impl suffix.
          return new HeadWearItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_head_wear is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEATTENTION: {
        if ("layout/item_home_attention_0".equals(tag)) {
          return new AttentionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_attention is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMTIPS: {
        if ("layout/item_im_tips_0".equals(tag)) {
          return new ColorBackgroundBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_im_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVETAG: {
        if ("layout/item_live_tag_0".equals(tag)) {
          // item_live_tag builds LiveSkillTagBindingImpl, while item_live_tag_dialog just below
          // builds LiveSkillItemBinding.
          return new LiveSkillTagBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVETAGDIALOG: {
        if ("layout/item_live_tag_dialog_0".equals(tag)) {
          return new LiveSkillItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_live_tag_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLUCKYMONEYMEMBERLIST: {
        if ("layout/item_lucky_money_member_list_0".equals(tag)) {
          return new NobleUserItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_lucky_money_member_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYCHATBUBBLE: {
        if ("layout/item_my_chat_bubble_0".equals(tag)) {
          // item_my_chat_bubble (121) builds ItemMyChatBubbleBindingImpl, a different class from
          // StatusListBinding, which fragment_my_chat_bubble (91) yields.
          return new ItemMyChatBubbleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_chat_bubble is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYHEADWEAR: {
        if ("layout/item_my_head_wear_0".equals(tag)) {
          return new HeadWearItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_head_wear is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYUSERCARDWEAR: {
        if ("layout/item_my_user_card_wear_0".equals(tag)) {
          return new UserCardWearItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_user_card_wear is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEAMLIST: {
        if ("layout/item_team_list_0".equals(tag)) {
          // item_team_list builds TeamItemBinding and item_team_member_list builds
          // TeamMemberItemBinding, while fragment_team_list at 103 builds FragmentTeamListBinding.
          return new TeamItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_team_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEAMMEMBERLIST: {
        if ("layout/item_team_member_list_0".equals(tag)) {
          return new TeamMemberItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_team_member_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEAMWEEKLYBILLTRANSCATIONRECORD: {
        if ("layout/item_team_weekly_bill_transcation_record_0".equals(tag)) {
          return new TeamTransactionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_team_weekly_bill_transcation_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERGAME: {
        if ("layout/item_user_game_0".equals(tag)) {
          return new GameWinItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_user_game is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOICEWEAL: {
        if ("layout/item_voice_weal_0".equals(tag)) {
          return new BannerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_voice_weal is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBGMUSICEMPTY: {
        if ("layout/layout_bg_music_empty_0".equals(tag)) {
          return new LayoutBgMusicEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bg_music_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCPCARD: {
        if ("layout/layout_cp_card_0".equals(tag)) {
          // layout_cp_card builds CpRelationBinding, while fragment_userinfo_cp builds
          // RelationCpBinding; the two names hold the same words in reverse order and are separate
          // classes.
          return new CpRelationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_cp_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLICKERAVATAR: {
        if ("layout/layout_flicker_avatar_0".equals(tag)) {
          return new ThreeAvatarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_flicker_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTROOMEFFECT: {
        if ("layout/layout_room_effect_0".equals(tag)) {
          // layout_room_effect builds RoomEffectBindingImpl, and layout_flicker_avatar above
          // builds ThreeAvatarBinding.
          return new RoomEffectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_room_effect is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSKILLAUDIO: {
        if ("layout/layout_skill_audio_0".equals(tag)) {
          return new LayoutSkillAudioBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_skill_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTITLEMUSIC: {
        if ("layout/layout_title_music_0".equals(tag)) {
          return new LayoutTitleMusicBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_title_music is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUSERCARSTORE: {
        if ("layout/layout_user_car_store_0".equals(tag)) {
          return new RecyclerViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_car_store is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUSERMAGICWALL: {
        if ("layout/layout_user_magic_wall_0".equals(tag)) {
          return new MagicWallBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_magic_wall is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDIALOGGIFT: {
        if ("layout/list_item_dialog_gift_0".equals(tag)) {
          return new ListItemDialogGiftBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_dialog_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHOMEMONSTER: {
        if ("layout/list_item_home_monster_0".equals(tag)) {
          // list_item_home_monster (138) builds MonsterItemBinding, and list_item_dialog_gift
          // (137) builds ListItemDialogGiftBindingImpl.
          return new MonsterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_home_monster is invalid. Received: " + tag);
      }
      // 139 is the last case. A layout added after it would take 140, which (140 - 1) / 50 = 2
      // still routes here, so its case belongs in this switch.
      case  LAYOUT_USERINFOGIFTLISTLAYOUT: {
        if ("layout/user_info_gift_list_layout_0".equals(tag)) {
          return new GiftListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_info_gift_list_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a number in this block's range that has no case; every number from 101 to
    // 139 has one.
    return null;
  }
}
