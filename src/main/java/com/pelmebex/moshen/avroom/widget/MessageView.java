/*
 * Renders a room's public chat feed as a vertical list in which each chat room message becomes one
 * styled TextView row. Messages arrive from the room data manager's processor, which is subscribed
 * on attach and disposed on detach. They are added to one LinkedList that the adapter reads
 * directly, so every change to that list has to be followed by an adapter notification. The
 * adapter's bindMessage switches on the message type and on the custom attachment's first and
 * second codes, then hands off to a bind method that builds text, image badges and clickable nick
 * spans through SpanTextBuilder. Scroll state, a new-messages tip and a queue of messages that
 * @-mention the current user together decide whether the list follows the newest item. Taps on
 * names and rows resolve to a user id for the host's consumer, or to listener callbacks and direct
 * actions.
 */
package com.pelmebex.moshen.avroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.attachmsg.RoomQueueMsgAttachment;
import com.pelmebex.core.fansteam.FansTeamMsgInfo;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftList;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.gift.bean.GiftReceiver;
import com.pelmebex.core.gift.bean.LuckyBagGifts;
import com.pelmebex.core.gift.bean.LuckyBagNoticeInfo;
import com.pelmebex.core.helper.ImHelperUtils;
import com.pelmebex.core.home.event.FollowRoomEvent;
import com.pelmebex.core.home.model.CollectionRoomModel;
import com.pelmebex.core.im.custom.bean.AuctionAttachment;
import com.pelmebex.core.im.custom.bean.CarveUpGoldAttachment;
import com.pelmebex.core.im.custom.bean.CleanScreenAttachment;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.DatingAttachment;
import com.pelmebex.core.im.custom.bean.FaceAttachment;
import com.pelmebex.core.im.custom.bean.FansTeamMsgAttachment;
import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.core.im.custom.bean.GiftBatchAttachment;
import com.pelmebex.core.im.custom.bean.GiftCompoundAttachment;
import com.pelmebex.core.im.custom.bean.GiftCompoundMsgBean;
import com.pelmebex.core.im.custom.bean.JoinMiniWorldAttachment;
import com.pelmebex.core.im.custom.bean.JoinMiniWorldNoticeAttachment;
import com.pelmebex.core.im.custom.bean.MagicAllMicAttachment;
import com.pelmebex.core.im.custom.bean.MagicAttachment;
import com.pelmebex.core.im.custom.bean.MagicBatchAttachment;
import com.pelmebex.core.im.custom.bean.MonsterHuntingResultAttachment;
import com.pelmebex.core.im.custom.bean.MonsterStatusAttachment;
import com.pelmebex.core.im.custom.bean.MultiGiftAttachment;
import com.pelmebex.core.im.custom.bean.MultiLuckyGiftAttachment;
import com.pelmebex.core.im.custom.bean.MusicInfoAttachment;
import com.pelmebex.core.im.custom.bean.NobleAttachment;
import com.pelmebex.core.im.custom.bean.RedPackageRoomMsgAttachment;
import com.pelmebex.core.im.custom.bean.RoomBoxPrizeAttachment;
import com.pelmebex.core.im.custom.bean.RoomFollowOwnerAttachment;
import com.pelmebex.core.im.custom.bean.RoomFollowBannerAttachment;
import com.pelmebex.core.im.custom.bean.RoomNoticeAttachment;
import com.pelmebex.core.im.custom.bean.RoomReceivedLuckyGiftAttachment;
import com.pelmebex.core.im.custom.bean.RoomTipAttachment;
import com.pelmebex.core.im.custom.bean.TarotAttachment;
import com.pelmebex.core.im.custom.bean.TarotMsgBean;
import com.pelmebex.core.im.custom.bean.VipMessageAttachment;
import com.pelmebex.core.im.custom.bean.WelcomeAttachment;
import com.pelmebex.core.im.custom.bean.WishListAttachment;
import com.pelmebex.core.magic.MagicModel;
import com.pelmebex.core.magic.bean.MagicInfo;
import com.pelmebex.core.magic.bean.MagicMultiReceiverInfo;
import com.pelmebex.core.magic.bean.MagicReceivedInfo;
import com.pelmebex.core.magic.bean.MagicReceiver;
import com.pelmebex.core.magic.bean.MultiMagicReceivedInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.monsterhunting.bean.MonsterHuntingResult;
import com.pelmebex.core.monsterhunting.bean.MonsterProtocol;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.redpackage.RedEnvelopeRoomMsg;
import com.pelmebex.core.room.bean.DatingNotifyInfo;
import com.pelmebex.core.room.bean.RoomMessageViewNoticeInfo;
import com.pelmebex.core.room.bean.WelcomeInfo;
import com.pelmebex.core.room.face.DynamicFaceModel;
import com.pelmebex.core.room.face.FaceInfo;
import com.pelmebex.core.room.face.FaceReceiveInfo;
import com.pelmebex.core.room.ktv.bean.MusicInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.pk.attachment.RoomPkAttachment;
import com.pelmebex.core.room.pk.bean.PKTeamInfo;
import com.pelmebex.core.room.pk.bean.RoomPKInvitedUpMicMember;
import com.pelmebex.core.room.pk.bean.RoomPkData;
import com.pelmebex.core.room.queuing_mic.attachment.QueuingMicAttachment;
import com.pelmebex.core.room.queuing_mic.bean.QueuingMicInfo;
import com.pelmebex.core.room.wishlist.WishListModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ExtensionUtil;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.core.vip.VipMessageInfo;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.dialog.PKResultDialog;
import com.pelmebex.moshen.common.widget.AsyncImageSpan;
import com.pelmebex.moshen.common.widget.ColoredClickableSpan;
import com.pelmebex.moshen.common.widget.TagImageSpan;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoViewpagerScroll;
import com.pelmebex.moshen.ui.widget.MessageItemAnimator;
import com.pelmebex.moshen.ui.widget.UserInfoDialog;
import com.pelmebex.moshen.ui.widget.ColorDividerDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.span.RadiusBackgroundSpan;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.pelridor.erban.sadmin.format.AdminSpanFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A FrameLayout that stacks three children added in initViews: the message RecyclerView, the
 * bottom new-messages tip and the @-mention tip. It has no XML layout of its own. Hosts wire
 * behaviour through setClickConsumer, setOnClick and setOnLongClickListener, and they can force or
 * stop following the newest message with setNeedAutoScroll.
 */
public class MessageView extends FrameLayout {
    private final int overlayColor = 0x80FFFFFF;
    /** 可@的消息 保存数组*/
    private final List<ChatRoomMessage> atMessages = new ArrayList<>();
    /**
     * The list is created in code as a RecyclerViewNoViewpagerScroll. Every scroll call in this
     * class, whether smooth or instant, goes through this field.
     */
    private RecyclerView recyclerView;
    /**
     * This is the same list object the adapter reads, handed over in initViews through
     * setMessages. Adding or removing here changes getItemCount immediately. Each mutation must
     * therefore be paired with a notifyItem* or notifyDataSetChanged call before the RecyclerView
     * lays out again, or its cached positions stop matching the data.
     */
    private final List<ChatRoomMessage> messages = new LinkedList<>();
    /**
     * Created once in initViews and never replaced. clearMessages still checks it for null before
     * use.
     */
    private MessageAdapter adapter;
    /**
     * Loaded from the white_transparent_70 and white_transparent_50 color resources. Soft is used
     * for body text and dim for labels and connecting words in the bind methods.
     */
    private int textColorSoft, textColorDim;
    /** 成员名字颜色 */
    private int colorHighlight;
    /**
     * Loaded from the same color resource as colorHighlight, so the two look the same today. The
     * bind methods still choose between them, which means one can be recoloured without touching
     * call sites.
     */
    private int colorAccent;
    /**
     * Horizontal 11dp and vertical 6dp padding set by resetTextView on every bind.
     * applyBubbleBackground widens the vertical part to 10dp when a user bubble image is applied.
     */
    private int bubblePaddingH, bubblePaddingV;
    /**
     * Both are 15dp. They size the new-user, official and similar small drawables added in front
     * of nicks.
     */
    private int badgeWidth, badgeHeight;
    /**
     * The 14dp height for the system-notification icon in bindNobleNotice. The icon's width is
     * derived from its aspect ratio.
     */
    private int nobleIconHeight;
    /**
     * faceSizeLarge holds 22dp and faceSize holds 30dp. bindFaceResult uses faceSize as the
     * default square for each face image and swaps in faceSizeLarge as the width only for the face
     * whose id is 24 or whose English name is pukepai.
     */
    private int faceSizeLarge, faceSize;
    /**
     * Both start at 20dp. initViews then scales the width by 26/20, so level images are drawn
     * wider than they are tall.
     */
    private int levelBadgeWidth, levelBadgeHeight;
    /**
     * The 35dp square used for gift and magic images inside a message line.
     */
    private int emojiSize;
    /**
     * Set in onAttachedToWindow and disposed in onDetachedFromWindow. Each attach creates a fresh
     * subscription.
     */
    private Disposable messageSubscription;
    /**
     * Receives a user id string from the name spans and from onClick. A null consumer makes every
     * such tap do nothing.
     */
    private Consumer<String> clickConsumer;
    /**
     * Host callbacks for the announcement tip, the follow button and the mini world name span. A
     * null listener is checked before each call.
     */
    private MessageClickListener clickListener;
    /**
     * Called from onLongClickMessage with the sender account and the displayed nick. Only text
     * messages from other users set a long-click handler.
     */
    private ActionCallback longClickListener;
    /**
     * Shown by scrollToLatest while the user is reading older messages. It is hidden again when
     * the user taps it or scrolls back near the end.
     */
    private TextView bottomTipView;
    /** 底部出现 @ 消息提示 */
    private TextView atTipView;
    /**
     * Vertical and not reversed, so position 0 holds the oldest message and getItemCount() - 1
     * holds the newest. The scroll listener reads findLastVisibleItemPosition from it.
     */
    private LinearLayoutManager layoutManager;
    /** 是否自动滚动到最新消息 */
    private volatile boolean autoScroll = true;

    /**
     * The only constructors take an AttributeSet, so the view is expected to be inflated from XML.
     * Both paths end in initViews.
     */
    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All child views and measurements are built here through initViews. Nothing in the layout
     * depends on XML attributes.
     */
    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Accumulates one line of styled text. Each image is a single "-" placeholder character
     * covered by an image span, which is why the bind methods can remove a trailing separator by
     * deleting exactly one character. The adapter reaches into the builder field directly for
     * those deletions, so that field's name and type are part of how this class is used.
     */
    public static class SpanTextBuilder {
        /**
         * Every append call adds to this one instance, and build hands the same instance back.
         */
        private SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Handed to the URL-backed image spans along with the image address, so those spans are
         * tied to the row that displays them.
         */
        private TextView textView;

        public SpanTextBuilder(TextView textview) {
            this.textView = textview;
        }

        /** 每个 span 都挂在图片占位符上，循环中只应用第一个 span */
        public SpanTextBuilder appendDrawableWithSpans(Drawable icon, int width, int height, Object... spans) {
            // A null icon appends nothing, and the click spans passed alongside are dropped too.
            // For example, if the welcome or follow drawable fails to load, no tappable
            // placeholder appears.
            if (icon == null) {
                return this;
            } else {
                try {
                    icon.setBounds(0, 0, width, height);
                    // start is captured before the append, so every span covers exactly the one
                    // placeholder character. With 10 characters already present, the image span
                    // covers index 10 to 11.
                    int start = this.builder.length();
                    this.builder.append("-");
                    // This flag is used for every span in this
                    // builder.
                    this.builder.setSpan(new TagImageSpan(icon), start, this.builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // A null varargs array is tolerated here. A null element inside it would still
                    // reach setSpan.
                    if (spans != null) {
                        for (int i = 0; i < spans.length; i++) {
                            this.builder.setSpan(spans[0], start, this.builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                }

                return this;
            }

        }

        /**
         * Returning unchanged on null is what makes badges optional. Callers pass getNewUserIcon
         * results or ternaries that produce null, and nothing is drawn for users without that
         * badge.
         */
        public SpanTextBuilder appendDrawable(Drawable icon, int width, int height) {
            if (icon == null) {
                return this;
            } else {
                // Bounds must be set before the span is created, because the drawable is drawn at
                // whatever size it holds. badgeWidth by badgeHeight gives a 15dp square, for
                // example.
                icon.setBounds(0, 0, width, height);
                int start = this.builder.length();
                this.builder.append("-");
                this.builder.setSpan(new TagImageSpan(icon), start, this.builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return this;
            }
        }

        /**
         * Null and empty text are both skipped, so callers can pass optional strings such as a
         * song name without checking them first.
         */
        public SpanTextBuilder appendText(CharSequence text) {
            if (TextUtils.isEmpty(text)) {
                return this;
            } else {
                this.builder.append(text);
                return this;
            }
        }

        /**
         * Empty text adds neither characters nor the span. Callers rely on this for conditional
         * pieces such as explodeEffect ? " 并 " : "", which vanish completely when false.
         */
        public SpanTextBuilder appendStyledText(CharSequence text, Object span) {
            if (TextUtils.isEmpty(text)) {
                return this;
            } else {
                int start = this.builder.length();
                this.builder.append(text);
                // INCLUSIVE_EXCLUSIVE on a range that later appends start after is harmless. Text
                // appended at the end falls outside the span unless that range touches the end
                // exclusively at insertion.
                this.builder.setSpan(span, start, this.builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return this;
            }
        }

        /**
         * Unlike appendStyledText, several spans can cover the same text, typically a colour span
         * and a ColoredClickableSpan. Null entries are skipped, which bindFollowOwnerTip uses to
         * leave out the click span once the owner is followed.
         */
        public SpanTextBuilder appendSpannedText(CharSequence text, Object... spans) {
            if (TextUtils.isEmpty(text)) {
                return this;
            } else {
                int start = this.builder.length();
                this.builder.append(text);

                for (int i = 0; i < spans.length; ++i) {
                    if (spans[i] != null) {
                        this.builder.setSpan(spans[i], start, this.builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                return this;
            }
        }

        /**
         * The icon starts as a transparent ColorDrawable and AsyncImageSpan is given the URL, the
         * TextView and one size. An empty URL adds nothing, so users without a noble badge get no
         * gap.
         */
        public SpanTextBuilder appendUrlIcon(String url, int size) {
            if (TextUtils.isEmpty(url)) {
                return this;
            } else {
                int start = this.builder.length();
                this.builder.append("-");
                this.builder.setSpan(new AsyncImageSpan(new ColorDrawable(Color.TRANSPARENT), this.textView, url, size), start, this.builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return this;
            }
        }

        /**
         * Takes separate width and height, unlike appendUrlIcon. Callers pass an empty string when
         * gift or magic info is missing, which drops the image but keeps the surrounding text.
         */
        public SpanTextBuilder appendUrlImage(String url, int w, int h) {
            if (TextUtils.isEmpty(url)) {
                return this;
            } else {
                int start = this.builder.length();
                this.builder.append("-");
                TagImageSpan imageSpan = new TagImageSpan(new ColorDrawable(Color.TRANSPARENT), this.textView, url, w, h);
                this.builder.setSpan(imageSpan, start, this.builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return this;
            }
        }

        /**
         * The text is handed to the span together with the URL. appendUserBadges uses this for the
         * OAC name and the nameplate word.
         */
        public SpanTextBuilder appendUrlImageWithText(String url, String text) {
            if (TextUtils.isEmpty(url)) {
                return this;
            } else {
                int start = this.builder.length();
                this.builder.append("-");
                TagImageSpan imageSpan = new TagImageSpan(new ColorDrawable(Color.TRANSPARENT), this.textView, url, text);
                this.builder.setSpan(imageSpan, start, this.builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                return this;
            }
        }

        /**
         * Returns the live builder rather than a copy. Later setSpan or delete calls on the result
         * change the text this SpanTextBuilder holds, which bindTextMessage and bindPkInvite rely
         * on.
         */
        public SpannableStringBuilder build() {
            return this.builder;
        }
    }

    public void resetState() {

    }

    /** 添加消息 */
    private void appendMessage(ChatRoomMessage msg) {
        if (msg == null) {
            return;
        } else {
            this.messages.add(msg);
            // The add comes before the notification so getItemCount already includes the new
            // message. With 10 items the insert is reported at position 9.
            this.adapter.notifyItemInserted(this.adapter.getItemCount() - 1);
            // Runs after the insert so the target position exists. Whether the list moves is
            // decided by autoScroll inside scrollToLatest.
            this.scrollToLatest();
            // fromComing is false here, so a live mention is queued only when the user has
            // scrolled away from the newest messages.
            this.checkAtMention(msg, false);
        }
    }

    /** 检测是否有人@ 我 */
    private void checkAtMention(ChatRoomMessage msg, boolean fromComing) {
        // Only text messages carry the @ lists. Custom, tip and notification messages return at
        // once.
        if (msg.getMsgType() != MsgTypeEnum.text) {
            return;
        }
        // atUids and atNames are parallel lists read from the message extension. Both must be
        // non-empty, or the message counts as mentioning nobody.
        List<String> atUids = ExtensionUtil.getListExtension(msg, UserInfo.AT_UIDS);
        List<String> atNames = ExtensionUtil.getListExtension(msg, UserInfo.AT_NAMES);
        if (!CollectionUtils.isEmpty(atUids) && !CollectionUtils.isEmpty(atNames)) {
            for (int i = 0; i < atUids.size(); ++i) {
                // The current uid is compared as a string. A message that lists the same user
                // twice passes this check twice, but the persisted uuid makes the second pass a
                // no-op.
                if (Objects.equals(atUids.get(i), String.valueOf(AuthModel.get().getCurrentUid()))) {
                    // A null map means nothing has been stored yet and is treated as "not
                    // handled".
                    Map<String, Long> map = DemoCache.readAtMsgUuid();
                    if (map == null || !map.containsKey(msg.getUuid())) {
                        // contains stops the same message from being queued twice within this
                        // view. The second clause queues only when the user cannot see the newest
                        // messages, or when the message came in a batch.
                        if (!this.atMessages.contains(msg) && (!this.autoScroll || fromComing)) {
                            this.atMessages.add(msg);
                            this.refreshAtTip();
                        }

                        // The uuid is saved even when the message was not queued. A mention that
                        // arrived while auto scrolling therefore never shows in the tip later, for
                        // example after the view is recreated.
                        DemoCache.saveAtMsgUuid(msg.getUuid());
                    }
                }
            }
        }

    }

    /**
     * 设置按钮上的消息提示
     * */
    private void refreshAtTip() {
        this.atTipView.setText(this.getContext().getString(R.string.message_at_tip, new Object[]{this.atMessages.size()}));
        // The tip hides once the queue is empty.
        this.atTipView.setVisibility(this.atMessages.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void initViews(Context context) {
        this.textColorSoft = ContextCompat.getColor(context, R.color.white_transparent_70);
        this.textColorDim = ContextCompat.getColor(context, R.color.white_transparent_50);
        this.colorHighlight = ContextCompat.getColor(context, R.color.color_ffbc51);
        this.colorAccent = ContextCompat.getColor(context, R.color.color_ffbc51);
        this.bubblePaddingH = DensityUtil.dip2px(context, 11.0F);
        this.bubblePaddingV = DensityUtil.dip2px(context, 6.0F);
        this.badgeWidth = DensityUtil.dip2px(context, 15.0F);
        this.badgeHeight = DensityUtil.dip2px(context, 15.0F);
        this.nobleIconHeight = DensityUtil.dip2px(context, 14.0F);
        this.faceSizeLarge = DensityUtil.dip2px(context, 22.0F);
        this.faceSize = DensityUtil.dip2px(context, 30.0F);
        // Both start as the 20dp pixel value. The next line scales only the width: at 3x density,
        // 60px becomes 60 * 26 / 20 = 78px.
        this.levelBadgeWidth = this.levelBadgeHeight = DensityUtil.dip2px(context, 20.0F);
        this.levelBadgeWidth = this.levelBadgeWidth * 26 / 20;
        this.emojiSize = DensityUtil.dip2px(context, 35.0F);
        // Vertical, not reversed, so the newest message is the last item.
        this.layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added first, so the two tips added later are drawn above the list.
        this.recyclerView = new RecyclerViewNoViewpagerScroll(context);
        recyclerView.setLayoutParams(layoutParams);
        // A 60px vertical fading edge dims the top and bottom rows. Overscroll glow and the
        // horizontal scrollbar are turned off.
        recyclerView.setFadingEdgeLength(60);
        recyclerView.setVerticalFadingEdgeEnabled(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setHorizontalScrollBarEnabled(false);
        this.addView(this.recyclerView);
        recyclerView.setLayoutManager(this.layoutManager);
        // A divider of 16 with the transparent color acts only as spacing between rows.
        recyclerView.addItemDecoration(new ColorDividerDecoration(context, layoutManager.getOrientation(), 16, R.color.transparent));
        adapter = new MessageAdapter(getContext());
        // Shares the list instead of copying it, so every later edit to messages is what the
        // adapter sees.
        adapter.setMessages(messages);
        recyclerView.setAdapter(adapter);
        // Add, change, move and remove durations are all zero and change animations are off.
        // Inserts, trims and notifyItemChanged rebinds therefore show instantly with no cross-fade
        // of the rebuilt text.
        recyclerView.setItemAnimator(new MessageItemAnimator());
        recyclerView.getItemAnimator().setAddDuration(0L);
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.getItemAnimator().setMoveDuration(0L);
        recyclerView.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Checked once at construction. A room whose game state changes later neither gains nor
        // loses the height toggle until the view is rebuilt.
        if (AvRoomDataManager.get().isOpenGame()) {
            recyclerView.setOnTouchListener((v, event) -> {
                return toggleLayoutHeight(v, event);
            });
        }

        FrameLayout.LayoutParams layoutParams01 = null;
        this.bottomTipView = new TextView(context);
        // The tip is 115dp wide and 27dp tall and sits at the bottom of the frame.
        layoutParams01 = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 115.0F), DensityUtil.dip2px(context, 27.0F));
        // The tip sits over the bottom of the list.
        layoutParams01.gravity = Gravity.BOTTOM;
        // This centres the tip. At 1080px width and 3x density, 540 - 171 = 369px, so the
        // 345px-wide tip spans 369 to 714 with its middle at about 541.
        layoutParams01.leftMargin = UIUtil.getScreenWidth(context) / 2 - UIUtil.dip2px(context, 57.0D);
        this.bottomTipView.setBackgroundResource(R.drawable.bg_messge_view_bottom_tip);
        this.bottomTipView.setGravity(Gravity.CENTER);
        this.bottomTipView.setText(context.getString(R.string.message_view_bottom_tip));
        this.bottomTipView.setTextColor(context.getResources().getColor(R.color.appColor));
        this.bottomTipView.setLayoutParams(layoutParams01);
        this.bottomTipView.setVisibility(View.GONE);
        this.bottomTipView.setOnClickListener((v) -> {
            this.onBottomTipClick(v);
        });
        this.addView(this.bottomTipView);
        // Uses the same size, gravity and margin as the bottom tip, so the two share a place.
        // Being added later, this tip is drawn on top when both are visible.
        this.atTipView = new TextView(context);
        layoutParams01 = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 115.0F), DensityUtil.dip2px(context, 27.0F));
        layoutParams01.gravity = Gravity.BOTTOM;
        layoutParams01.leftMargin = UIUtil.getScreenWidth(context) / 2 - UIUtil.dip2px(context, 57.0D);
        this.atTipView.setBackgroundResource(R.drawable.bg_messge_view_bottom_tip);
        this.atTipView.setGravity(Gravity.CENTER);
        // The placeholder text reuses the bottom tip string. refreshAtTip replaces it with the
        // mention count before the tip is ever shown.
        this.atTipView.setText(context.getString(R.string.message_view_bottom_tip));
        this.atTipView.setTextColor(context.getResources().getColor(R.color.color_FD85C9));
        this.atTipView.setLayoutParams(layoutParams01);
        this.atTipView.setVisibility(View.GONE);
        this.atTipView.setOnClickListener((v) -> {
            this.onAtTipClick(v);
        });
        this.addView(this.atTipView);
        // Only state changes matter. onScrolled is left empty.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A user drag stops auto scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Any drag by the user stops following new messages. From then on
                    // scrollToLatest shows the bottom tip instead of moving.
                    MessageView.this.autoScroll = false;
                }

                // Decide whether to resume auto scrolling once the list
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // -1 means no item is visible, for example with an empty list, and following
                    // is turned back on.
                    int lastPosition = MessageView.this.layoutManager.findLastVisibleItemPosition();
                    if (lastPosition == -1) {
                        MessageView.this.autoScroll = true;
                    } else if (!MessageView.this.atMessages.isEmpty() && MessageView.this.atMessages.remove(MessageView.this.messages.get(lastPosition))) {
                        MessageView.this.refreshAtTip();
                    }

                    // Within three rows of the end counts as "at the bottom". With 100 items,
                    // stopping with position 97 or later visible resumes auto scroll, hides the
                    // tip and trims. Stopping at 96 does not.
                    if (lastPosition >= recyclerView.getAdapter().getItemCount() - 3) {
                        MessageView.this.autoScroll = true;
                        MessageView.this.bottomTipView.setVisibility(View.GONE);
                        // Trimming runs only here, while the user is at the newest messages, so
                        // removing rows from the top does not pull older content out from under
                        // someone reading it.
                        MessageView.this.trimOldMessages();
                    }

                }
            }

            public void onScrolled(RecyclerView rv, int dx, int dy) {
            }
        });
    }

    /**
     * Drops the oldest messages until at most 2000 remain. With 2005 messages, the loop runs five
     * times, each time removing position 0.
     */
    private void trimOldMessages() {
        int keepSize = 2000;
        while (this.messages.size() > keepSize) {
            Log.i("keepSizeUnderLimit", "size" + messages.size());
            // Each removal is reported right away with notifyItemRemoved(0), so the RecyclerView
            // stays in step with the shared list one row at a time.
            ChatRoomMessage removedMessage = this.messages.remove(0);
            // A trimmed message can no longer be scrolled to, so it is also taken out of the
            // mention queue and the tip count is refreshed.
            if (this.atMessages.remove(removedMessage)) {
                this.refreshAtTip();
            }

            this.adapter.notifyItemRemoved(0);
        }

    }

    /** 切换消息的高度 */
    private boolean toggleLayoutHeight(View view, MotionEvent event) {
        // Only a tap on a resting list
        // toggles, not the end of a scroll.
        if (this.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && event.getAction() == MotionEvent.ACTION_UP) {
            // These are the layout params of MessageView itself inside its parent, not of the
            // list, so the whole feed shrinks or grows.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            int defaultHeight = ScreenUtil.dip2px(200.0F);
            int minHeight = ScreenUtil.dip2px(80.0F);
            // At 3x density the heights are 240px and 600px. 240 becomes 600, 600 becomes 240, and
            // any other value becomes 240.
            layoutParams.height = layoutParams.height == minHeight ? defaultHeight : minHeight;
            this.setLayoutParams(layoutParams);
        }

        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and the
        // rows still receive clicks.
        return false;
    }

    /**
     * Hides the tip, turns auto scroll back on and animates to the newest row. Later messages then
     * keep the list at the end.
     */
    private void onBottomTipClick(View view) {
        this.bottomTipView.setVisibility(View.GONE);
        this.autoScroll = true;
        this.recyclerView.smoothScrollToPosition(this.adapter.getItemCount() - 1);
    }

    /**
     * Jumps to the oldest pending mention and removes it from the queue, whether or not the scroll
     * can happen.
     */
    private void onAtTipClick(View view) {
        if (!this.atMessages.isEmpty()) {
            ChatRoomMessage msg = this.atMessages.remove(0);
            int pos = this.messages.indexOf(msg);
            // indexOf returns -1 if the message was trimmed or the list was cleared. In that case
            // the entry is dropped without scrolling.
            if (pos != -1 && pos < this.adapter.getItemCount()) {
                this.recyclerView.smoothScrollToPosition(pos);
            }
        }

        // Auto scroll is turned off even when the queue was empty, so a message arriving during
        // the smooth scroll does not pull the list back to the end.
        this.autoScroll = false;
        // Runs after the removal so the count drops by one, and the tip hides once the last
        // mention has been taken.
        this.refreshAtTip();
    }

    /**
     * Called after each single append. It decides between following the newest message and showing
     * the bottom tip.
     */
    private void scrollToLatest() {
        if (!this.autoScroll) {
            // While the user reads older messages the tip is shown and the position is kept. Only
            // a list of more than 3000 items is scrolled to the end anyway.
            this.bottomTipView.setVisibility(View.VISIBLE);
            if (this.adapter.getItemCount() > 3000) {
                this.recyclerView.smoothScrollToPosition(this.adapter.getItemCount() - 1);
            }
        } else {
            this.recyclerView.smoothScrollToPosition(this.adapter.getItemCount() - 1);
        }

    }

    /** 批量添加消息 */
    private void prependMessages(List<ChatRoomMessage> msgList) {
        // A non-empty list receives the batch after its first item, not at the end. For [A, B] and
        // a batch [X, Y] the result is [A, X, Y, B]. An empty list gets the batch at index 0.
        this.messages.addAll(this.messages.size() > 0 ? 1 : 0, msgList);
        // Positions shift in the middle of the list, so a full refresh is reported instead of a
        // ranged insert.
        this.adapter.notifyDataSetChanged();
        // The list jumps to the last row without animation, regardless of autoScroll.
        this.recyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
        for (ChatRoomMessage msg : msgList) {
            // fromComing is true, so a mention in the batch is queued even while auto scrolling,
            // unless its uuid was already stored.
            this.checkAtMention(msg, true);
        }
    }

    /** 关注成功之后 改变立即关注提示显示内容 */
    public void markRoomFollowed(int messagePosition, boolean mIsFollow) {
        ChatRoomMessage msg = this.messages.get(messagePosition);
        if (!(msg.getAttachment() instanceof RoomFollowOwnerAttachment)) {
            return;
        } else {
            RoomFollowOwnerAttachment attachment = (RoomFollowOwnerAttachment) msg.getAttachment();
            // The attachment object inside the stored message is changed in place, and the row is
            // rebound. bindFollowOwnerTip then draws the followed style, which has no click span.
            attachment.setFollow(true);
            this.adapter.notifyItemChanged(messagePosition);
        }
    }

    /** 删除消息 */
    public void clearMessages() {
        if (this.adapter != null) {
            this.messages.clear();
            this.adapter.notifyDataSetChanged();
        }

        if (this.bottomTipView != null) {
            this.autoScroll = true;
            this.bottomTipView.setVisibility(View.GONE);
        }

    }

    /**
     * A list of exactly one message takes the append path. Every other size, including zero, goes
     * to prependMessages, which inserts in bulk and jumps to the end.
     */
    public void onIncomingMessages(List<ChatRoomMessage> msgList) {
        // A null list is ignored, so no scroll or mention check happens.
        if (msgList == null) {
            return;
        } else if (msgList.size() == 1) {
            this.appendMessage(msgList.get(0));
        } else {
            this.prependMessages(msgList);
        }
    }

    /**
     * Cached room messages are added to whatever the list already holds, then the list jumps to
     * the end and the live processor is subscribed. Attaching twice adds the cache twice unless
     * clearMessages runs in between.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        List<ChatRoomMessage> messages = AvRoomDataManager.get().getChatRoomMessages();
        if (!CollectionUtils.isEmpty(messages)) {
            this.messages.addAll(messages);
        }

        // This is an instant jump, with no animation, to the last cached message.
        this.recyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
        // Each emission from the processor goes to onIncomingMessages. The subscription passes no
        // error handler.
        this.messageSubscription = AvRoomDataManager.get().getChatRoomMsgProcessor().subscribe(this::onIncomingMessages);
    }

    /**
     * Disposing stops further updates to the list and adapter while the view is off screen. The
     * messages already held are kept.
     */
    protected void onDetachedFromWindow() {
        if (this.messageSubscription != null) {
            this.messageSubscription.dispose();
        }

        super.onDetachedFromWindow();
    }

    /**
     * The consumer receives user ids as strings from name spans and from row taps in onClick.
     */
    public void setClickConsumer(Consumer<String> consumer) {
        this.clickConsumer = consumer;
    }

    /**
     * Lets the host force or stop following new messages. The scroll listener overrides the value
     * on the next drag or idle state.
     */
    public void setNeedAutoScroll(boolean scroll) {
        this.autoScroll = scroll;
    }

    /**
     * The listener's three callbacks fire from the announcement tip, the follow button span and
     * the mini world name span.
     */
    public void setOnClick(MessageClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Stored on MessageView and called from onLongClickMessage for text messages by other users.
     */
    public void setOnLongClickListener(ActionCallback longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * One adapter instance is also the default click listener for every row. onClick finds the
     * message through the view tag that bindMessage sets.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> implements View.OnClickListener {
        /** 这个list 是 chatRoom 中消息集合的 引用*/
        private List<ChatRoomMessage> messages;
        private Context context;

        /**
         * The context is kept for user card dialogs, resources and binding the follow request to
         * its lifecycle.
         */
        public MessageAdapter(Context context) {
            this.context = context;
        }

        /**
         * The list is shared, not copied, so the adapter always reflects the current contents of
         * MessageView.messages.
         */
        public void setMessages(List<ChatRoomMessage> messages) {
            this.messages = messages;
        }

        public int getItemCount() {
            return this.messages.size();
        }

        /**
         * Rows have a single view type, so bindMessage decides everything about the row's look
         * from the message itself.
         */
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            this.bindMessage(holder, this.messages.get(position));
        }

        /**
         * Every row inflates list_item_chatrrom_msg, and the holder keeps only its tv_content
         * TextView.
         */
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chatrrom_msg, parent, false);
            return new MessageViewHolder(v);
        }

        /** 这里是绑定的是 content*/
        @SuppressLint("CheckResult")
        @SuppressWarnings("All")
        protected void bindMessage(MessageViewHolder holder, ChatRoomMessage chatRoomMessage) {
            if (chatRoomMessage == null) {
                return;
            } else {
                TextView contentTV = holder.contentView;
                contentTV.setLineSpacing(0, 1);
                contentTV.setTextColor(Color.WHITE);
                // Rows start with the adapter as their click handler. Bind methods that build
                // clickable spans clear this and set LinkMovementMethod so taps go to the spans.
                contentTV.setOnClickListener(this);
                contentTV.setOnLongClickListener(null);
                contentTV.setVisibility(View.VISIBLE);
                // onClick reads the message back from this tag, so it must be set before any click
                // can happen.
                contentTV.setTag(chatRoomMessage);
                // Restores the default bubble and padding that bindWishComplete and
                // bindFollowBanner remove, and clears text left from the previous message.
                resetTextView(contentTV);

                try {
                    MsgTypeEnum msgTypeEnum = chatRoomMessage.getMsgType();
                    // Tip messages are matched on their exact text or on keywords, and each match
                    // picks only a colour. The announcement tip text here must match the string
                    // onClick checks, or the tap stops reaching onRoomMessageClick.
                    if (msgTypeEnum == MsgTypeEnum.tip) {
                        String tip = chatRoomMessage.getContent();
                        if ("礼物特效".equals(tip)) {
                            //关闭房间内礼物信息
                            bindGiftEffectClosed(contentTV);
                        } else if ("可点击房间话题查看本房间公告".equals(tip) || tip.contains("[房间公告]")) {
                            //房间公告
                            contentTV.setTextColor(MessageView.this.textColorSoft);
                            contentTV.setText(tip);
                        } else if ("相亲玩法已开启,请点击主持人麦位选择主持人".equals(tip)
                                || tip.contains("已进入心动选人环节")
                                || tip.contains("新一轮的相亲已开启")
                                || tip.contains("公布心动对象")) {
                            contentTV.setTextColor(ContextCompat.getColor(context, R.color.color_fe5d7f));
                            contentTV.setText(tip);
                        } else {
                            contentTV.setTextColor(MessageView.this.colorHighlight);
                            contentTV.setText(chatRoomMessage.getContent());
                        }
                    } else {
                        // Text and member-enter notifications get the sender's bubble image after
                        // binding, so the bubble padding replaces the padding from resetTextView.
                        if (chatRoomMessage.getMsgType() == MsgTypeEnum.text) {
                            this.bindTextMessage(chatRoomMessage, contentTV);
                            this.applyBubbleBackground(chatRoomMessage, contentTV);
                        } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.notification) {
                            //用户进入聊天室
                            this.bindMemberEnter(chatRoomMessage, contentTV, holder.getAdapterPosition());
                            this.applyBubbleBackground(chatRoomMessage, contentTV);
                        } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
                            // Every custom message is assumed to carry a CustomAttachment.
                            // getFirst selects the feature and getSecond the event within it.
                            CustomAttachment customAttachment = (CustomAttachment) chatRoomMessage.getAttachment();
                            int type = customAttachment.getFirst();
                            int subType = customAttachment.getSecond();
                            if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_AUCTION) {
                                //拍卖
                                this.bindAuction(chatRoomMessage, contentTV, customAttachment);
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP) {
                                //有人 分享了房间或关注了房主
                                this.bindRoomFollowTip(contentTV, (RoomTipAttachment) customAttachment, chatRoomMessage);
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT) {
                                // Here the bubble is applied before the sub-bind. Neither gift
                                // bind changes background or padding, so the order has no effect.
                                this.applyBubbleBackground(chatRoomMessage, contentTV);
                                if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_GIFT) {
                                    //单人送礼
                                    this.bindGiftReceived(contentTV, (GiftAttachment) customAttachment, chatRoomMessage);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_GIFT) {
                                    //幸运礼物送出提示
                                    this.bindMultiLuckyGiftSent(contentTV, (MultiLuckyGiftAttachment) customAttachment, chatRoomMessage);
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT) {
                                //多人送礼
                                if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_GIFT) {
                                    //全麦送礼提示
                                    this.bindMultiGift(contentTV, (MultiGiftAttachment) customAttachment, chatRoomMessage);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ALL_MIC_LUCKY_GIFT) {
                                    //幸运礼物全麦送出提示
                                    this.bindMultiLuckyGift(contentTV, (MultiLuckyGiftAttachment) customAttachment, chatRoomMessage);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_BATCH_SEND_GIFT) {
                                    //批量送礼
                                    this.bindGiftBatch(contentTV, (GiftBatchAttachment) customAttachment, chatRoomMessage);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_LUCK_GIFT) {
                                    this.bindMultiLuckyGiftSent(contentTV, (MultiLuckyGiftAttachment) customAttachment, chatRoomMessage);
                                }
                                // Applied for all four subtypes. An unmatched subtype leaves an
                                // empty row that still carries the sender's bubble.
                                this.applyBubbleBackground(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE) {
                                //表情
                                contentTV.setLineSpacing(DensityUtil.dip2px(context, 6.0F), 1.0F);
                                this.bindFaceResult(contentTV, (FaceAttachment) customAttachment, chatRoomMessage);
                                List<FaceReceiveInfo> faceReceiveInfoList = ((FaceAttachment) customAttachment).getFaceReceiveInfos();
                                // The bubble is applied only when a single person played the face
                                // and that person is also the sender.
                                if (faceReceiveInfoList.size() == 1 && chatRoomMessage.getFromAccount().equals(String.valueOf(faceReceiveInfoList.get(0).getUid()))) {
                                    this.applyBubbleBackground(chatRoomMessage, contentTV);
                                }
                            } else if (type == CustomAttachment.CUSTOM_MESS_HEAD_NOBLE) {
                                //贵族 开通提示
                                this.bindNobleNotice(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC) {
                                //魔法
                                if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
                                    //单人魔法
                                    this.bindMagicReceived(contentTV, (MagicAttachment) customAttachment, chatRoomMessage);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC) {
                                    //全麦魔法
                                    this.bindMagicAllMic(contentTV, (MagicAllMicAttachment) customAttachment, chatRoomMessage);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_BATCH_SEND_MAGIC) {
                                    //多人魔法
                                    this.bindMagicBatch(contentTV, (MagicBatchAttachment) customAttachment, chatRoomMessage);
                                }
                                this.applyBubbleBackground(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE) {
                                //队列
                                if (subType == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE || TextUtils.isEmpty(((RoomQueueMsgAttachment) customAttachment).handleNick)) {
                                    if (AvRoomDataManager.get().isQueuingMicro()) {
                                        this.bindManagerSendOnMic(contentTV, (RoomQueueMsgAttachment) customAttachment);
                                    } else {
                                        // The next bind of this holder
                                        // restores visibility.
                                        contentTV.setVisibility(View.GONE);
                                    }
                                } else {
                                    this.bindOnMicRemoved(contentTV, (RoomQueueMsgAttachment) customAttachment);
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SUPER_ADMIN) {
                                // The formatter returns null when it produces nothing, and the row
                                // then stays empty.
                                CharSequence adminNoticeText = AdminSpanFormatter.format(customAttachment, contentTV, textColorDim, colorAccent);
                                if (adminNoticeText != null) {
                                    contentTV.setText(adminNoticeText);
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC) {
                                if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM) {
                                    this.bindRoomKicked(contentTV, (RoomQueueMsgAttachment) customAttachment);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK) {
                                    this.bindBlacklisted(contentTV, (RoomQueueMsgAttachment) customAttachment);
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING) {
                                if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_MONSTER_HUNTING) {
                                    // Both monster subtypes show one notify message in green.
                                    // onClick treats the two differently.
                                    this.bindGreenText(contentTV, ((MonsterStatusAttachment) customAttachment).getDataBean().getNotifyMessage());
                                } else if (subType == CustomAttachment.CUSTOM_NOTI_SUB_GAME_RESULT) {
                                    MonsterHuntingResultAttachment monsterHuntingResultAttachment = (MonsterHuntingResultAttachment) customAttachment;
                                    this.bindGreenText(contentTV, monsterHuntingResultAttachment.getResult().getMonster().getNotifyMessage());
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO) {
                                // Room-info updates map subtypes to fixed notices, apart from
                                // close-screen, notice and clean-screen, which read message data.
                                if (subType == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO) {
                                    this.bindHighVoiceMode(contentTV);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT) {
                                    this.bindGiftEffectClosed(contentTV);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_SCREEN) {
                                    this.bindTextNotice(contentTV, chatRoomMessage.getContent());
                                } else if (subType == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_NOTICE) {
                                    this.bindNotice(contentTV, chatRoomMessage);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLEAN_SCREEN) {
                                    this.bindCleanScreen(contentTV, chatRoomMessage);
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_DRAGON_BAR) {
                                if (subType == CustomAttachment.CUSTOM_MSG_DRAGON_BAR_END) {
                                    this.bindFaceLove(chatRoomMessage, contentTV);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_DRAGON_BAR_CANCEL) {
                                    this.bindGiveUpMatch(chatRoomMessage, contentTV);
                                } else if (subType == CustomAttachment.CUSTOM_MSG_DRAGON_BAR_RUNAWAY) {
                                    this.bindRematchNotice(chatRoomMessage, contentTV);
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_BOX) {
                                this.bindBoxPrizeTip(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_RADISH) {
                                this.bindBoxPrize(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_KTV) {
                                this.bindMusicInfo(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_QUEUING_MIC) {
                                // An unmatched queuing-mic subtype leaves the row with the empty
                                // default bubble.
                                switch (subType) {
                                    case CustomAttachment.CUSTOM_MSG_SUB_QUEUING_MIC_MODE_OPEN:
                                        this.bindRankModeOn(contentTV);
                                        break;
                                    case CustomAttachment.CUSTOM_MSG_SUB_QUEUING_MIC_MODE_CLOSE:
                                        this.bindRankModeOff(contentTV);
                                        break;
                                    case CustomAttachment.CUSTOM_MSG_SUB_QUEUING_MIC_FREE_MIC_OPEN:
                                        this.bindQueuingMicSet(contentTV, chatRoomMessage);
                                        break;
                                    case CustomAttachment.CUSTOM_MSG_SUB_QUEUING_MIC_FREE_MIC_CLOSE:
                                        this.bindQueuingMicClosed(contentTV, chatRoomMessage);
                                        break;
                                }
                            } else if (type == CustomAttachment.CUSTOM_MESS_HEAD_ROOM_PK) {
                                // Each PK subtype has its own bind. The result row can also be
                                // tapped to open PKResultDialog in onClick.
                                switch (subType) {
                                    case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_MODE_OPEN:
                                        this.bindPkCreated((RoomPkAttachment) customAttachment, contentTV);
                                        break;
                                    case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_MODE_CLOSE:
                                        this.bindPkModeOff(contentTV);
                                        break;
                                    case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_MODE_START:
                                        this.bindPkStart((RoomPkAttachment) customAttachment, contentTV);
                                        break;
                                    case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_RESULT:
                                        this.bindPkResult((RoomPkAttachment) customAttachment, contentTV);
                                        break;
                                    case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_RE_START:
                                        this.bindPkRestart((RoomPkAttachment) customAttachment, contentTV);
                                        break;
                                    case CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_INVITE:
                                        this.bindPkInvite((RoomPkAttachment) customAttachment, contentTV);
                                        break;
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_SIGN_IN && subType == CustomAttachment.CUSTOM_MSG_SUB_CARVE_UP_GOLD_SECOND_LEVEL) {
                                this.bindCarveUpGold(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_MINI_WORLD) {
                                // Mini world messages are the only ones with an explicit default
                                // showing the unsupported-message text. Other switches here leave
                                // the row empty.
                                switch (subType) {
                                    case CustomAttachment.CUSTOM_MSG_GROUP_CHAT_ROOM_JOIN_TIP:
                                        // getAdapterPosition is captured at bind time and later
                                        // passed to listener callbacks. It can be stale if rows
                                        // are inserted before the tap.
                                        this.bindJoinMiniWorld(holder.getAdapterPosition(), chatRoomMessage, contentTV);
                                        break;
                                    case CustomAttachment.CUSTOM_MSG_GROUP_ROOM_JOIN_NOTICE:
                                        this.bindJoinMiniWorldNotice(holder.getAdapterPosition(), chatRoomMessage, contentTV);
                                        break;
                                    case CustomAttachment.CUSTOM_MSG_ROOM_FOLLOW:
                                        this.bindFollowOwnerTip(holder.getAdapterPosition(), chatRoomMessage, contentTV);
                                        this.applyBubbleBackground(chatRoomMessage, contentTV);
                                        break;
                                    case CustomAttachment.CUSTOM_MSG_ROOM_FOLLOW_BANNER:
                                        this.bindFollowBanner(holder.getAdapterPosition(), chatRoomMessage, contentTV);
                                        break;
                                    default:
                                        contentTV.setTextColor(Color.WHITE);
                                        contentTV.setText(contentTV.getResources().getText(R.string.not_support_message_tip));
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_PUBLIC_SCREEN) {
                                if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_PUBLIC_SCREEN_WELCOME) {
                                    this.bindWelcome(chatRoomMessage, contentTV, holder.getAdapterPosition());
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FOLLOW_ROOM) {
                                if (subType == CustomAttachment.CUSTOM_MSG_SUB_TYPE_FOLLOW_ROOM_SUCCESS) {
                                    this.bindRoomCollectTip(contentTV, (RoomTipAttachment) customAttachment, chatRoomMessage);
                                    this.applyBubbleBackground(chatRoomMessage, contentTV);
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_RED_PACKAGE) {
                                //红包
                                if (subType == CustomAttachment.CUSTOM_MSG_SUB_RED_PACKAGE_RECEIVE_ROOM_MSG) {
                                    this.bindRedEnvelope(chatRoomMessage, contentTV);
                                }
                            } else if (type == CustomAttachment.CUSTOM_MSG_DATING) {
                                // The subtype is passed through because bindDating picks its
                                // sentence from it.
                                this.bindDating(chatRoomMessage, contentTV, subType);
                            } else if (type == CustomAttachment.CUSTOM_MESS_TAROT) {
                                this.bindTarotResult(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_VIP) {
                                this.bindVipMessage(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_FANS_TEAM) {
                                this.bindFansTeamMsg(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_LUCKY_GIFT) {
                                this.bindLuckyBagNotice(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_GIFT_COMPOUND) {
                                this.bindCompoundGift(chatRoomMessage, contentTV);
                            } else if (type == CustomAttachment.CUSTOM_MSG_WISH_LIST) {
                                if (subType == CustomAttachment.CUSTOM_MSG_WISH_LIST_FINISH) {
                                    this.bindWishComplete(chatRoomMessage, contentTV);
                                }
                            } else {
                                contentTV.setTextColor(Color.WHITE);
                                contentTV.setText(contentTV.getResources().getText(R.string.not_support_message_tip));
                            }

                        }
                    }
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                    resetTextView(contentTV);
                    contentTV.setTextColor(Color.WHITE);
                    contentTV.setText(contentTV.getResources().getText(R.string.not_support_message_tip));
                }
            }
        }

        /**
         * Without a message extension the nick shows as "我". The nick span sends the sender's
         * account to the click consumer.
         */
        private void bindRematchNotice(ChatRoomMessage chatRoomMessage, TextView contentTV) {
            ChatRoomMessageExtension extension = chatRoomMessage.getChatRoomMessageExtension();
            SpanTextBuilder builder = new SpanTextBuilder(contentTV);
            String friendNick = extension == null ? "我" : NickFormatter.format(extension.getSenderNick());
            builder.appendSpannedText(friendNick, new ForegroundColorSpan(Color.WHITE), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just(chatRoomMessage.getFromAccount()).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 之前在本房间由于不明原因退出交友匹配，此次匹配展示为上次数据", new ForegroundColorSpan(MessageView.this.colorAccent));
            contentTV.setText(builder.build());
            // The row-level click handler is cleared so taps are left to the spans, which
            // LinkMovementMethod dispatches.
            contentTV.setOnClickListener(null);
            contentTV.setMovementMethod(new LinkMovementMethod());
        }

        /**
         * 加入粉丝团消息
         */
        @SuppressLint("CheckResult")
        private void bindFansTeamMsg(ChatRoomMessage chatRoomMessage, TextView contentTV) {
            if (chatRoomMessage.getAttachment() instanceof FansTeamMsgAttachment) {
                FansTeamMsgAttachment fansTeamMsgAttachment = (FansTeamMsgAttachment) chatRoomMessage.getAttachment();
                if (fansTeamMsgAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_FANS_TEAM_JOIN) {
                    FansTeamMsgInfo teamMsgInfo = fansTeamMsgAttachment.getFansTeamMsgInfo();
                    SpanTextBuilder builder = new SpanTextBuilder(contentTV);
                    builder.appendStyledText("欢迎", new ForegroundColorSpan(MessageView.this.textColorSoft))
                            .appendSpannedText(teamMsgInfo.getNickname(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                                public void onClick(@NonNull View widget) {
                                    if (MessageView.this.clickConsumer != null) {
                                        io.reactivex.Single.just(String.valueOf(teamMsgInfo.getUid())).subscribe(MessageView.this.clickConsumer);
                                    }

                                }
                            })
                            .appendStyledText("加入粉丝团", new ForegroundColorSpan(MessageView.this.textColorSoft));

                    contentTV.setText(builder.build());
                    contentTV.setOnClickListener(null);
                    contentTV.setMovementMethod(new LinkMovementMethod());

                }
            } else {
                contentTV.setTextColor(Color.WHITE);
                contentTV.setText(contentTV.getResources().getText(R.string.not_support_message_tip));
            }
        }

        /**
         * A null nick is replaced with "" on the attachment itself, so the stored message is
         * changed in place before formatting.
         */
        private void bindRoomCollectTip(TextView contentTV, RoomTipAttachment attachment, ChatRoomMessage message) {
            if (TextUtils.isEmpty(attachment.getNick())) {
                attachment.setNick("");
            }

            // The new-user badge comes first when present, followed by the nick and the
            // collected-room phrase.
            contentTV.setText((new SpanTextBuilder(contentTV)).appendDrawable(this.getNewUserIcon(message), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendStyledText(NickFormatter.format(attachment.getNick()), new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText(" 收藏了房间", new ForegroundColorSpan(MessageView.this.textColorDim)).build());
        }

        /** 礼物合成消息 */
        @SuppressLint("CheckResult")
        private void bindCompoundGift(ChatRoomMessage message, TextView contentTV) {
            if (message.getAttachment() instanceof GiftCompoundAttachment) {
                GiftCompoundAttachment attachment = (GiftCompoundAttachment) message.getAttachment();
                if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_GIFT_COMPOUND) {
                    GiftCompoundMsgBean msgBean = attachment.getMsgBean();
                    SpanTextBuilder builder = new SpanTextBuilder(contentTV);
                    builder.appendSpannedText(msgBean.getNick(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                        public void onClick(@NonNull View widget) {
                            if (MessageView.this.clickConsumer != null) {
                                io.reactivex.Single.just(String.valueOf(msgBean.getUid())).subscribe(MessageView.this.clickConsumer);
                            }

                        }
                    }).appendStyledText(msgBean.getMsg(), new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(msgBean.getGiftName(), new ForegroundColorSpan(MessageView.this.colorHighlight));

                    contentTV.setText(builder.build());
                    contentTV.setOnClickListener((View.OnClickListener) null);
                    contentTV.setMovementMethod(new LinkMovementMethod());
                }

            } else {
                contentTV.setTextColor(Color.WHITE);
                contentTV.setText(contentTV.getResources().getText(R.string.not_support_message_tip));
            }
        }

        /** 管理员抱人上麦 */
        private void bindManagerSendOnMic(TextView contentTV, RoomQueueMsgAttachment message) {
            String nick = NickFormatter.format(message.targetNick);
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("管理员将 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(nick, new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText(" 抱上麦 ", new ForegroundColorSpan(MessageView.this.textColorDim)).build());
        }

        /**
         * When the mini world info is missing it throws, and bindMessage turns that into the
         * unsupported-message text. Otherwise only colour and movement method are set and no text
         * is written, so the row keeps the empty text from resetTextView.
         */
        private void bindJoinMiniWorld(int position, ChatRoomMessage msg, TextView contentTV) {
            if (!(msg.getAttachment() instanceof JoinMiniWorldAttachment)) {
                return;
            } else {
                contentTV.setTextColor(Color.WHITE);
                JoinMiniWorldAttachment attachment = (JoinMiniWorldAttachment) msg.getAttachment();
                if (attachment.getMiniWorldInfo() == null) {
                    throw new UnsupportedOperationException();
                } else {
                    contentTV.setMovementMethod(new LinkMovementMethod());
                }
            }
        }

        /**
         * A missing nick or world name becomes "", so the line still reads with empty gaps. The
         * nick span opens the user card directly, and the world span reports the bound position to
         * onMicClick.
         */
        private void bindJoinMiniWorldNotice(int position, ChatRoomMessage msg, TextView contentTV) {
            if (!(msg.getAttachment() instanceof JoinMiniWorldNoticeAttachment)) {
                return;
            } else {
                JoinMiniWorldNoticeAttachment attachment = (JoinMiniWorldNoticeAttachment) msg.getAttachment();
                String nick = TextUtils.isEmpty(attachment.getNick()) ? "" : attachment.getNick();
                String worldName = TextUtils.isEmpty(attachment.getWorldName()) ? "" : attachment.getWorldName();
                SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendText("欢迎").appendSpannedText(" " + nick + " ", new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        UserInfoDialog.showUserCard(MessageAdapter.this.context, attachment.getUid());
                    }
                }, new ForegroundColorSpan(MessageView.this.colorHighlight)).appendText("加入").appendSpannedText(" 【" + worldName + "】 ", new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickListener != null) {
                            MessageView.this.clickListener.onMicClick(position);
                        }

                    }
                });

                contentTV.setText(builder.build());
                contentTV.setOnClickListener((OnClickListener) null);
                contentTV.setMovementMethod(new LinkMovementMethod());
            }
        }

        /** 麦位被拉下 队列拉下*/
        private void bindOnMicRemoved(TextView contentTV, RoomQueueMsgAttachment attachment) {
            String fromWho = NickFormatter.format(attachment.handleNick);
            String toWho = NickFormatter.format(attachment.targetNick);
            contentTV.setText((new SpanTextBuilder(contentTV)).appendSpannedText(toWho, new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just(attachment.uid).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 被 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendSpannedText(fromWho, new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just("" + attachment.handleUid).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 请下麦 ", new ForegroundColorSpan(MessageView.this.textColorDim)).build());
            contentTV.setOnClickListener((OnClickListener) null);
            contentTV.setMovementMethod(new LinkMovementMethod());
        }

        /**
         * Same layout as bindOnMicRemoved, with the removed-from-room wording.
         */
        private void bindRoomKicked(TextView contentTV, RoomQueueMsgAttachment attachment) {
            String fromWho = NickFormatter.format(attachment.handleNick);
            String toWho = NickFormatter.format(attachment.targetNick);
            contentTV.setText((new SpanTextBuilder(contentTV)).appendSpannedText(toWho, new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just(attachment.uid).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 被 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendSpannedText(fromWho, new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just("" + attachment.handleUid).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 请出房间 ", new ForegroundColorSpan(MessageView.this.textColorDim)).build());
            contentTV.setOnClickListener((OnClickListener) null);
            contentTV.setMovementMethod(new LinkMovementMethod());
        }

        /** 关进小黑屋 */
        private void bindBlacklisted(TextView contentTV, RoomQueueMsgAttachment attachment) {
            String fromWho = NickFormatter.format(attachment.handleNick);
            String toWho = NickFormatter.format(attachment.targetNick);
            contentTV.setText((new SpanTextBuilder(contentTV)).appendSpannedText(toWho, new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null && !TextUtils.isEmpty(attachment.uid)) {
                        io.reactivex.Single.just(attachment.uid).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 被 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendSpannedText(fromWho, new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null && !TextUtils.isEmpty(attachment.uid)) {
                        io.reactivex.Single.just("" + attachment.handleUid).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 关进小黑屋 ", new ForegroundColorSpan(MessageView.this.textColorDim)).build());
            contentTV.setOnClickListener((OnClickListener) null);
            contentTV.setMovementMethod(new LinkMovementMethod());
        }

        /** KTV 点歌相关消息 */
        private void bindMusicInfo(ChatRoomMessage msg, TextView contentTV) {
            MusicInfoAttachment attachment = (MusicInfoAttachment) msg.getAttachment();
            MusicInfo musicInfo = attachment.getMusicInfo();
            if (musicInfo == null) {
                return;
            } else {
                int subType = attachment.getSecond();
                String action = "";

                switch (subType) {
                    case CustomAttachment.CUSTOM_MSG_SUB_KTV_ADD:
                        action = " 点了一首 ";
                        break;
                    case CustomAttachment.CUSTOM_MSG_SUB_KTV_DELETE:
                        action = " 删除了 ";
                        break;
                    case CustomAttachment.CUSTOM_MSG_SUB_KTV_TOP:
                        action = " 置顶了 ";
                        break;
                    case CustomAttachment.CUSTOM_MSG_SUB_KTV_SWITCH:
                        action = " 切掉了 ";
                        break;
                    case CustomAttachment.CUSTOM_MSG_SUB_KTV_FINISH:
                        action = " 演唱结束,呱唧呱唧";
                        break;
                    case CustomAttachment.CUSTOM_MSG_SUB_KTV_CLOSE:
                        action = " 房主或管理员关闭了KTV模式";
                        break;
                    case CustomAttachment.CUSTOM_MSG_SUB_KTV_OPEN:
                        action = " 房主或管理员开启了KTV模式";
                }

                // Opening and closing KTV mode use the fixed "消息: " label with no user. Every
                // other subtype names whoever acted.
                if (subType != CustomAttachment.CUSTOM_MSG_SUB_KTV_OPEN && subType != CustomAttachment.CUSTOM_MSG_SUB_KTV_CLOSE) {
                    // The operation nick is preferred. When it is empty the song's user nick is
                    // used, for example when a user adds their own song.
                    String who = NickFormatter.format(TextUtils.isEmpty(musicInfo.getOperationNick()) ? musicInfo.getUserNick() : musicInfo.getOperationNick());
                    SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendStyledText(who, new ForegroundColorSpan(MessageView.this.colorHighlight)).appendStyledText(action, new ForegroundColorSpan(MessageView.this.textColorDim));
                    // The finished-singing line already ends the sentence, so the song name is
                    // left off.
                    if (attachment.getSecond() != CustomAttachment.CUSTOM_MSG_SUB_KTV_FINISH) {
                        builder.appendText(musicInfo.getMusicName());
                    }

                    contentTV.setText(builder.build());
                } else {
                    contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("消息: ", new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText(action, new ForegroundColorSpan(MessageView.this.textColorDim)).build());
                }

            }
        }

        /**
         * Only the server-notify subtype writes text, and any other subtype leaves the row empty.
         * Nick, room title, bag name and gift name are highlighted between connecting words that
         * use a literal colour value.
         */
        private void bindLuckyBagNotice(ChatRoomMessage message, TextView contentTV) {
            RoomReceivedLuckyGiftAttachment attachment = (RoomReceivedLuckyGiftAttachment) message.getAttachment();
            if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_LUCKY_GIFT_SERVER_NOTIFY) {
                LuckyBagNoticeInfo noticeInfo = attachment.getLuckyBagNoticeInfo();
                String targetNick = NickFormatter.format(noticeInfo.getNick());
                contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("恭喜 ", new ForegroundColorSpan(-2130706433)).appendStyledText(targetNick, new ForegroundColorSpan(MessageView.this.colorHighlight)).appendStyledText("在", new ForegroundColorSpan(-2130706433)).appendStyledText(noticeInfo.getRoomTitle() + "", new ForegroundColorSpan(MessageView.this.colorHighlight)).appendStyledText("房间通过", new ForegroundColorSpan(-2130706433)).appendStyledText(noticeInfo.getLuckyBagName(), new ForegroundColorSpan(MessageView.this.colorHighlight)).appendStyledText(",开出", new ForegroundColorSpan(-2130706433)).appendStyledText(noticeInfo.getGiftName() + "", new ForegroundColorSpan(MessageView.this.colorHighlight)).build());
            }

        }

        /** 这个消息就是用户点击欢迎时候 发出来的 详情可以查看 WelcomeAttachment*/
        private void bindWelcome(ChatRoomMessage msg, TextView contentTV, int position) {
            contentTV.setOnClickListener(null);
            contentTV.setMovementMethod(new LinkMovementMethod());
            if (!(msg.getAttachment() instanceof WelcomeAttachment)) {
                return;
            } else {
                WelcomeAttachment attachment = (WelcomeAttachment) msg.getAttachment();
                WelcomeInfo welcomeInfo = attachment.getWelcomeInfo();
                if (welcomeInfo == null) {
                    return;
                } else {
                    ChatRoomMessageExtension extension = msg.getChatRoomMessageExtension();
                    String fromAccount = msg.getFromAccount();
                    SpanTextBuilder builder = (new SpanTextBuilder(contentTV));
                    // Badges come first, so the welcome line looks like a chat line from the
                    // sender.
                    this.appendUserBadges(msg, builder, contentTV);
                    String friendNick = extension == null ? "我" : NickFormatter.format(extension.getSenderNick());

                    // Both name spans pass the id through doOnSuccess(clickConsumer), so the call
                    // depends on clickConsumer being set.
                    builder.appendSpannedText(friendNick, new ForegroundColorSpan(MessageView.this.textColorDim), new ColoredClickableSpan() {
                        public void onClick(@NonNull View widget) {
                            io.reactivex.Single.just(String.valueOf(msg.getFromAccount())).doOnSuccess(MessageView.this.clickConsumer)
                                    .subscribe();

                        }
                    }).appendStyledText("：" + welcomeInfo.getLastConent(), new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(welcomeInfo.getTargetNick(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                        public void onClick(@NonNull View widget) {
                            io.reactivex.Single.just(String.valueOf(welcomeInfo.getTargetUid())).doOnSuccess(MessageView.this.clickConsumer)
                                    .subscribe();

                        }
                    }).appendStyledText(welcomeInfo.getNextContent(), new ForegroundColorSpan(MessageView.this.textColorSoft));
                    // The follow controls appear only for the welcomed user, and only when the
                    // welcome came from someone else.
                    if (!UserModel.get().isMyseft(fromAccount) && UserModel.get().isMyseft(welcomeInfo.getTargetUid())) {
                        // 判断是发出消息的用户是不是欢迎我的
                        if (welcomeInfo.isFans()) {
                            if (welcomeInfo.isShowAttentedBtn()) {
                                //  粉丝来的 显示已关注图标
                                builder.appendText(" ").appendDrawable(ResourcesCompat.getDrawable(MessageView.this.getResources(), R.drawable.icon_room_attent_gray, null), UIUtil.dip2px(this.context, 47.0D), UIUtil.dip2px(this.context, 17.0D));

                            }
                        } else {
                            // 不是粉丝还没有关注 显示关注图标
                            builder.appendText(" ").appendDrawableWithSpans(ResourcesCompat.getDrawable(MessageView.this.getResources(), R.drawable.icon_room_attent, null), UIUtil.dip2px(this.context, 47.0D), UIUtil.dip2px(this.context, 17.0D), new ColoredClickableSpan() {
                                public void onClick(@NonNull View widget) {
                                    // 关注 事件
                                    if (welcomeInfo.isConnecting()) {

                                    } else {
                                        StatisticManager.Instance().onEvent("room_follow_him", "关注TA");
                                        welcomeInfo.setConnecting(true);
                                        // Follows the welcome's sender. The request is bound to
                                        // the adapter's context, so it is dropped if that context
                                        // is destroyed.
                                        PraiseModel.get().praise(AccountUtil.toLong(msg.getFromAccount()), true)
                                                .compose(RxHelper.bindContext(MessageAdapter.this.context))
                                                .subscribe(new DontWarnObserver<String>() {
                                                    public void accept(String s, String error) {
                                                        super.accept(s, error);
                                                        // The flag is cleared on both success and error, so
                                                        // a failed follow can be retried with another tap.
                                                        welcomeInfo.setConnecting(false);
                                                        if (error != null) {
                                                            ToastUtils.show(error);
                                                        } else {
                                                            // Marks the welcome as coming from a fan with the
                                                            // followed icon shown, then rebinds the row so the
                                                            // gray icon replaces the follow button. The position
                                                            // was captured at bind time.
                                                            welcomeInfo.setFans(true);
                                                            welcomeInfo.setShowAttentedBtn(true);
                                                            MessageView.this.adapter.notifyItemChanged(position);
                                                        }

                                                    }
                                                });

                                    }
                                }
                            });
                        }
                    }

                    contentTV.setText(builder.build());
                }
            }
        }

        /**
         * Shows the whole string in color_34D08B. An empty string leaves the row empty.
         */
        private void bindGreenText(TextView contentTV, String content) {
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText(content, new ForegroundColorSpan(ContextCompat.getColor(MessageView.this.getContext(), R.color.color_34D08B))).build());
        }

        /**
         * Fills in each lucky-bag entry's GiftInfo from GiftModel by gift id, writing it back into
         * the attachment's list. Entries whose id is unknown stay without info and are left out of
         * the prize list below.
         */
        private void bindMultiLuckyGift(TextView contentTV, MultiLuckyGiftAttachment attachment, ChatRoomMessage message) {
            LuckyBagGifts luckyBagGifts = attachment.getMultiLuckyGiftReceiveInfo();

            for (int i = 0; i < luckyBagGifts.getGiftList().size(); ++i) {
                GiftInfo giftInfo = GiftModel.get().findGiftInfoById(luckyBagGifts.getGiftList().get(i).getGiftId());
                if (giftInfo != null) {
                    luckyBagGifts.getGiftList().get(i).setGiftInfo(giftInfo);
                }
            }

            String targetNick = NickFormatter.format(attachment.getMultiLuckyGiftReceiveInfo().getNick());
            SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendDrawable(this.getNewUserIcon(message), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendSpannedText(targetNick, new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just(message.getFromAccount()).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 全麦送出 ", new ForegroundColorSpan(MessageView.this.textColorSoft));
            // Names the bag gift and then the recipient, whose span sends the recipient's uid
            // rather than the sender's.
            builder.appendStyledText(luckyBagGifts.getGiftName() + "给", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(luckyBagGifts.getUser().getNick(), (new ForegroundColorSpan(MessageView.this.colorHighlight)), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just("" + luckyBagGifts.getUser().getUid()).subscribe(MessageView.this.clickConsumer);
                    }

                }
            });
            builder.appendText(",爆出了");
            Iterator giftIterator = luckyBagGifts.getGiftList().iterator();

            while (giftIterator.hasNext()) {
                GiftList gift = (GiftList) giftIterator.next();
                if (gift.getGiftInfo() != null) {
                    // Each prize adds price text, its image, "X" with the count, and a trailing
                    // "、". Two prizes give "价值…的[img]X1、价值…的[img]X2、".
                    builder.appendText("价值" + gift.getGiftInfo().getGoldPrice() + "钻石的").appendUrlImage(gift.getGiftInfo().getGiftUrl(), MessageView.this.emojiSize, MessageView.this.emojiSize).appendStyledText("X" + gift.getGiftNum(), new ForegroundColorSpan(MessageView.this.textColorSoft)).appendText("、");
                }
            }

            // Removes the last character, which is the final "、" when at least one prize was
            // listed.
            builder.builder.delete(builder.builder.length() - 1, builder.builder.length());
            contentTV.setText(builder.build());
            contentTV.setOnClickListener(null);
            contentTV.setMovementMethod(new LinkMovementMethod());
        }

        /**
         * Reads the sender nick from the message extension for the bid line. Start, finish and bid
         * are told apart by the attachment's second code.
         */
        private void bindAuction(ChatRoomMessage message, TextView contentTV, CustomAttachment attachment) {
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            String fromWho = extension.getSenderNick();
            if (fromWho == null) {
                fromWho = "";
            }

            AuctionAttachment auctionAttachment = (AuctionAttachment) attachment;
            SpanTextBuilder builder = new SpanTextBuilder(contentTV);
            if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_AUCTION_START) {
                builder.appendStyledText("房主 开启了竞拍", new ForegroundColorSpan(MessageView.this.colorHighlight));
            } else if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_AUCTION_FINISH) {
                // A positive curMaxUid means someone won. The price shown is the first entry in
                // the rivals list.
                if (auctionAttachment.getAuctionInfo().getCurMaxUid() > 0L) {
                    String toWho = UserInfoHelper.getUserDisplayName("" + auctionAttachment.getAuctionInfo().getCurMaxUid());
                    String fromWho1 = UserInfoHelper.getUserDisplayName("" + auctionAttachment.getAuctionInfo().getAuctUid());
                    builder.appendStyledText(toWho, new ForegroundColorSpan(MessageView.this.colorHighlight)).appendText(" 以" + auctionAttachment.getAuctionInfo().getRivals().get(0).getAuctMoney() + "钻石拍下 ").appendStyledText(fromWho1, new ForegroundColorSpan(MessageView.this.colorHighlight));
                } else {
                    builder.appendStyledText("房主  结束了竞拍，当前暂无人出价", new ForegroundColorSpan(MessageView.this.colorHighlight));
                }
            } else {
                builder.appendStyledText(fromWho, new ForegroundColorSpan(MessageView.this.colorHighlight)).appendText(" 出价" + auctionAttachment.getAuctionInfo().getRivals().get(0).getAuctMoney() + "钻石");
            }

            contentTV.setText(builder.build());
        }

        /**
         * Lists every receiver as a tappable name followed by ",", then removes the last comma and
         * adds the gift image and count.
         */
        private void bindGiftBatch(TextView contentTV, GiftBatchAttachment attachment, ChatRoomMessage message) {
            GiftInfo giftInfo = attachment.getGiftMultiReceiverInfo().getGift();
            String targetNick = NickFormatter.format(attachment.getGiftMultiReceiverInfo().getNick());
            SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendDrawable(this.getNewUserIcon(message), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendSpannedText(targetNick, new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just(message.getFromAccount()).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 送给 ", new ForegroundColorSpan(MessageView.this.textColorSoft));
            Iterator receiverIterator = attachment.getGiftMultiReceiverInfo().getTargetUsers().iterator();

            while (receiverIterator.hasNext()) {
                final GiftReceiver giftReceiver = (GiftReceiver) receiverIterator.next();
                builder.appendSpannedText(giftReceiver.getNick(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just("" + giftReceiver.getUid()).subscribe(MessageView.this.clickConsumer);
                        }

                    }
                }).appendText(",");
            }

            // Removes the comma after the last receiver name, so "A,B," becomes "A,B".
            builder.builder.delete(builder.builder.length() - 1, builder.builder.length());
            builder.appendUrlImage(giftInfo == null ? "" : giftInfo.getGiftUrl(), MessageView.this.emojiSize, MessageView.this.emojiSize).appendStyledText(" X" + attachment.getGiftMultiReceiverInfo().getGiftNum(), new ForegroundColorSpan(MessageView.this.textColorSoft));
            contentTV.setText(builder.build());
            contentTV.setOnClickListener(null);
            contentTV.setMovementMethod(new LinkMovementMethod());
        }

        /**
         * Same structure as bindMultiLuckyGift. Only the verb after the sender and the wording
         * before each prize image differ.
         */
        private void bindMultiLuckyGiftSent(TextView contentTV, MultiLuckyGiftAttachment attachment, ChatRoomMessage message) {
            LuckyBagGifts luckyBagGifts = attachment.getMultiLuckyGiftReceiveInfo();

            for (int i = 0; i < luckyBagGifts.getGiftList().size(); ++i) {
                GiftInfo giftInfo = GiftModel.get().findGiftInfoById(luckyBagGifts.getGiftList().get(i).getGiftId());
                if (giftInfo != null) {
                    luckyBagGifts.getGiftList().get(i).setGiftInfo(giftInfo);
                }
            }

            String targetNick = NickFormatter.format(attachment.getMultiLuckyGiftReceiveInfo().getNick());
            SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendDrawable(this.getNewUserIcon(message), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendSpannedText(targetNick, new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just(message.getFromAccount()).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 送出 ", new ForegroundColorSpan(MessageView.this.textColorSoft));
            builder.appendStyledText(luckyBagGifts.getGiftName() + "给", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(luckyBagGifts.getUser().getNick(), (new ForegroundColorSpan(MessageView.this.colorHighlight)), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just(luckyBagGifts.getUser().getUid() + "").subscribe(MessageView.this.clickConsumer);
                    }

                }
            });
            builder.appendText(",爆出了");
            Iterator giftIterator = luckyBagGifts.getGiftList().iterator();

            while (giftIterator.hasNext()) {
                GiftList gift = (GiftList) giftIterator.next();
                if (gift.getGiftInfo() != null) {
                    builder.appendText("价值" + gift.getGiftInfo().getGoldPrice() + "钻石的礼物").appendUrlImage(gift.getGiftInfo().getGiftUrl(), MessageView.this.emojiSize, MessageView.this.emojiSize).appendStyledText("X" + gift.getGiftNum(), new ForegroundColorSpan(MessageView.this.textColorSoft)).appendText("、");
                }
            }

            builder.builder.delete(builder.builder.length() - 1, builder.builder.length());
            contentTV.setText(builder.build());
            contentTV.setOnClickListener((OnClickListener) null);
            contentTV.setMovementMethod(new LinkMovementMethod());
        }

        /**
         * A missing receiver info leaves the row empty. Magic info is looked up by id, and a
         * missing icon leaves out the image but keeps the count.
         */
        private void bindMagicBatch(TextView contentTV, MagicBatchAttachment attachment, ChatRoomMessage message) {
            MagicMultiReceiverInfo receiverInfo = attachment.getMagicMultiReceiverInfo();
            if (receiverInfo == null) {
                return;
            } else {
                MagicInfo magicInfo = MagicModel.get().getMagicInfo(receiverInfo.getMagicId());
                String targetNick = NickFormatter.format(receiverInfo.getNick());
                // When true, two extra pieces are added at the end. When false, both pieces are
                // empty strings that appendStyledText skips.
                boolean explodeEffect = receiverInfo.isNeedShowExplode();
                SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendDrawable(this.getNewUserIcon(message), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendSpannedText(targetNick, new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just(message.getFromAccount()).subscribe(MessageView.this.clickConsumer);
                        }

                    }
                }).appendStyledText(" 给 ", new ForegroundColorSpan(MessageView.this.textColorSoft));
                Iterator receiverIterator = receiverInfo.getTargetUsers().iterator();

                while (receiverIterator.hasNext()) {
                    final MagicReceiver user = (MagicReceiver) receiverIterator.next();
                    builder.appendSpannedText(user.getNick(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                        public void onClick(@NonNull View widget) {
                            if (MessageView.this.clickConsumer != null) {
                                io.reactivex.Single.just(user.getUid() + "").subscribe(MessageView.this.clickConsumer);
                            }

                        }
                    }).appendText(",");
                }

                // Removes the comma after the last receiver name before the magic verb is
                // appended.
                builder.builder.delete(builder.builder.length() - 1, builder.builder.length());
                builder.appendStyledText(" 施魔法 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendUrlImage(magicInfo != null && !TextUtils.isEmpty(magicInfo.getIcon()) ? magicInfo.getIcon() : "", MessageView.this.emojiSize, MessageView.this.emojiSize).appendStyledText(" X" + receiverInfo.getNumber(), new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(explodeEffect ? " 并 " : "", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(explodeEffect ? " 触发暴击 " : "", new ForegroundColorSpan(MessageView.this.colorHighlight));
                contentTV.setText(builder.build());
                contentTV.setOnClickListener(null);
                contentTV.setMovementMethod(new LinkMovementMethod());
            }
        }

        /** 魔法 */
        private void bindMagicReceived(TextView contentTV, MagicAttachment attachment, ChatRoomMessage message) {
            MagicReceivedInfo magicReceivedInfo = attachment.getMagicReceivedInfo();
            if (magicReceivedInfo == null) {
                return;
            } else {
                MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicReceivedInfo.getMagicId());
                boolean explodeEffect = magicReceivedInfo.isNeedShowExplodeEffect();
                String fromNick = NickFormatter.format(magicReceivedInfo.getNick());
                String targetNick = NickFormatter.format(magicReceivedInfo.getTargetNick());
                contentTV.setText((new SpanTextBuilder(contentTV)).appendDrawable(this.getNewUserIcon(message), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendSpannedText(fromNick, new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just(message.getFromAccount()).subscribe(MessageView.this.clickConsumer);
                        }

                    }
                }).appendStyledText(" 给 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(targetNick, new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just(magicReceivedInfo.getTargetUid() + "").subscribe(MessageView.this.clickConsumer);
                        }

                    }
                }).appendStyledText(" 施魔法 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendUrlImage(magicInfo != null && !TextUtils.isEmpty(magicInfo.getIcon()) ? magicInfo.getIcon() : "", MessageView.this.emojiSize, MessageView.this.emojiSize).appendStyledText(explodeEffect ? " 并 " : "", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(explodeEffect ? " 触发暴击 " : "", new ForegroundColorSpan(MessageView.this.colorHighlight)).build());
                contentTV.setOnClickListener(null);
                contentTV.setMovementMethod(new LinkMovementMethod());
            }
        }

        /** 全麦魔法 */
        private void bindMagicAllMic(TextView contentTV, MagicAllMicAttachment attachment, ChatRoomMessage message) {
            MultiMagicReceivedInfo receivedInfo = attachment.getMultiMagicReceivedInfo();
            if (receivedInfo == null) {
                return;
            } else {
                MagicInfo magicInfo = MagicModel.get().getMagicInfo(receivedInfo.getMagicId());
                String fromNick = NickFormatter.format(receivedInfo.getNick());
                boolean explodeEffect = receivedInfo.isNeedShowExplode();
                contentTV.setText((new SpanTextBuilder(contentTV)).appendDrawable(this.getNewUserIcon(message), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendSpannedText(fromNick, new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just(message.getFromAccount()).subscribe(MessageView.this.clickConsumer);
                        }

                    }
                }).appendStyledText(" 全麦施魔法 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendUrlImage(magicInfo != null && !TextUtils.isEmpty(magicInfo.getIcon()) ? magicInfo.getIcon() : "", MessageView.this.emojiSize, MessageView.this.emojiSize).appendStyledText(explodeEffect ? " 并 " : "", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(explodeEffect ? " 触发暴击 " : "", new ForegroundColorSpan(MessageView.this.colorHighlight)).build());
                contentTV.setOnClickListener(null);
                contentTV.setMovementMethod(new LinkMovementMethod());
            }
        }

        /** 表情结果 */
        private void bindFaceResult(TextView contentTV, FaceAttachment message, ChatRoomMessage chatRoomMessage) {
            SpanTextBuilder builder = new SpanTextBuilder(contentTV);
            List<FaceReceiveInfo> faceReceiveInfos = message.getFaceReceiveInfos();

            for (int i = 0; i < faceReceiveInfos.size(); ++i) {
                FaceReceiveInfo faceReceiveInfo = faceReceiveInfos.get(i);
                FaceInfo faceInfo = DynamicFaceModel.get().findFaceInfoById(faceReceiveInfo.getFaceId());
                if (faceReceiveInfo.getResultIndexes() != null && faceReceiveInfo.getResultIndexes().size() > 0 && faceInfo != null) {
                    String nick = NickFormatter.format(faceReceiveInfo.getNick());
                    // With more than one result the colon is followed by a line break so the
                    // images start on their own line. A single result stays on the nick's line.
                    builder.appendDrawable(this.getNewUserIcon(chatRoomMessage), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendStyledText(nick, new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(": " + (faceReceiveInfo.getResultIndexes().size() > 1 ? "\n" : ""), new ForegroundColorSpan(MessageView.this.textColorDim));
                    List<Integer> resultIndexes = faceReceiveInfo.getResultIndexes();
                    int width = MessageView.this.faceSize;
                    int height = MessageView.this.faceSize;

                    for (Integer index : resultIndexes) {
                        // For the face with id 17 or English name shaizi the height is reduced.
                        // With faceSize at 90px the image is 90 by (int)(90 / 1.36) = 66.
                        if (faceInfo.getId() == 17 || "shaizi".equals(faceInfo.getENName())) {
                            height = (int) ((float) width / 1.36F);
                        }

                        // For the face with id 24 or English name pukepai the width switches to
                        // faceSizeLarge and the image becomes taller than wide. At 66px width the
                        // height is (int)(66 / 0.7) = 94.
                        if (faceInfo.getId() == 24 || "pukepai".equals(faceInfo.getENName())) {
                            width = MessageView.this.faceSizeLarge;
                            height = (int) ((float) width / 0.7F);
                        }

                        builder.appendUrlImage(faceInfo.getFacePath(index), width, height);
                    }

                    // A line break separates receivers. None is added after the last entry in the
                    // list, even if that entry was skipped.
                    builder.appendText(faceReceiveInfos.size() - 1 == i ? "" : "\n");
                }
            }

            contentTV.setText(builder.build());
        }

        /** 单人礼物消息 收到礼物 */
        private void bindGiftReceived(TextView contentTV, GiftAttachment attachment, ChatRoomMessage message) {
            GiftReceiveInfo giftReceiveInfo = attachment.getGiftReceiveInfo();
            if (giftReceiveInfo == null) {
                return;
            } else {
                String fromWho = NickFormatter.format(giftReceiveInfo.getNick());
                String targetNick = NickFormatter.format(giftReceiveInfo.getTargetNick());
                String giftNum = "X" + giftReceiveInfo.getGiftNum();
                contentTV.setText((new SpanTextBuilder(contentTV)).appendDrawable(this.getNewUserIcon(message), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendSpannedText(fromWho, new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just(message.getFromAccount()).subscribe(MessageView.this.clickConsumer);
                        }

                    }
                }).appendStyledText(" 送给 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(targetNick, new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just(giftReceiveInfo.getTargetUid() + "").subscribe(MessageView.this.clickConsumer);
                        }

                    }
                }).appendUrlImage(giftReceiveInfo.getGift() == null ? "" : giftReceiveInfo.getGift().getGiftUrl(), MessageView.this.emojiSize, MessageView.this.emojiSize).appendStyledText(giftNum, new ForegroundColorSpan(MessageView.this.textColorSoft)).build());
                contentTV.setOnClickListener(null);
                contentTV.setMovementMethod(new LinkMovementMethod());
            }
        }

        /** 多人礼物 */
        private void bindMultiGift(TextView contentTV, MultiGiftAttachment attachment, ChatRoomMessage message) {
            GiftInfo giftInfo = attachment.getMultiGiftReceiveInfo().getGift();
            String targetNick = NickFormatter.format(attachment.getMultiGiftReceiveInfo().getNick());
            contentTV.setText((new SpanTextBuilder(contentTV)).appendDrawable(this.getNewUserIcon(message), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendSpannedText(targetNick, new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just(message.getFromAccount()).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 全麦送出 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendUrlImage(giftInfo == null ? "" : giftInfo.getGiftUrl(), MessageView.this.emojiSize, MessageView.this.emojiSize).appendStyledText("X" + attachment.getMultiGiftReceiveInfo().getGiftNum(), new ForegroundColorSpan(MessageView.this.textColorSoft)).build());
            contentTV.setOnClickListener(null);
            contentTV.setMovementMethod(new LinkMovementMethod());
        }

        /**
         * 贵族开通提示
         */
        private void bindNobleNotice(ChatRoomMessage message, TextView contentTV) {
            NobleAttachment attachment = (NobleAttachment) message.getAttachment();
            NobleInfo nobleInfo = attachment.nobleInfo;
            if (nobleInfo == null) {
                return;
            } else if (attachment.getFirst() != CustomAttachment.CUSTOM_MESS_HEAD_NOBLE) {
                return;
            } else {
                int subType = attachment.getSecond();
                if (subType != CustomAttachment.CUSTOM_MESS_SUB_OPENNOBLE && subType != CustomAttachment.CUSTOM_MESS_SUB_RENEWNOBLE) {
                    return;
                } else {
                    String nick = NickFormatter.format(attachment.nick);
                    Drawable drawable = this.context.getResources().getDrawable(R.drawable.ic_system_notification);
                    // The icon keeps its aspect ratio at nobleIconHeight. A 60 by 20 intrinsic
                    // image at a 42px height is drawn (int)(3.0 * 42) = 126px wide.
                    int width = (int) ((float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight() * (float) MessageView.this.nobleIconHeight);
                    contentTV.setText((new SpanTextBuilder(contentTV)).appendDrawable(drawable, width, MessageView.this.nobleIconHeight).appendStyledText(" 恭喜 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(nick, new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText(" 在房间内" + (subType == CustomAttachment.CUSTOM_MESS_SUB_RENEWNOBLE ? "续费" : "开通") + "\"", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(nobleInfo.getName(), new ForegroundColorSpan(MessageView.this.colorAccent)).appendText("\"").build());
                }
            }
        }

        @SuppressLint({"CheckResult"})
        private void bindMemberEnter(ChatRoomMessage msg, TextView contentTV, int position) {
            String nickDrove = "";
            // The fixed key "carName" is passed to NobleUtil.getCarName to read the entering
            // user's car from the message.
            String nobleName = "carName";
            Map<String, Object> remoteExt = msg.getRemoteExtension();
            int type = 0;
            String fromNick = "";
            String fromUid = "";
            // fromType, fromNick and fromUid come from the remote extension. Without an extension,
            // type stays 0 and the line uses the plain entry text.
            if (remoteExt != null) {
                type = (Integer) remoteExt.get("fromType");
                fromNick = (String) remoteExt.get("fromNick");
                fromUid = (String) remoteExt.get("fromUid");
            }

            ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) msg.getAttachment();
            List<String> targetNickList = attachment.getTargetNicks();
            String intoUserNick = "";
            // Only the first target nick is shown. An empty or missing target list gives an empty
            // nick, and appendSpannedText then drops the span.
            if (targetNickList != null && targetNickList.size() > 0) {
                intoUserNick = NickFormatter.format(attachment.getTargetNicks().get(0));
            }

            if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
                String carName = NobleUtil.getCarName(nobleName, msg);
                if (!TextUtils.isEmpty(carName)) {
                    // The car name is wrapped in double quotes, so a car named X shows as "X"
                    // after the " 驾着 " phrase.
                    nickDrove = "\"" + carName + "\"";
                }

                SpanTextBuilder builder = new SpanTextBuilder(contentTV);
                this.appendUserBadges(msg, builder, contentTV);
                builder.appendSpannedText(intoUserNick, new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just(msg.getFromAccount()).doOnSuccess(MessageView.this.clickConsumer).subscribe();
                        }

                    }
                });
                // The connecting phrase is chosen as "" without a car, and appendStyledText drops
                // it. Both pieces vanish when the user has no car.
                builder.appendStyledText(TextUtils.isEmpty(nickDrove) ? "" : " 驾着 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(nickDrove, new ForegroundColorSpan(MessageView.this.colorAccent));
                String fromWhence = " 进入了房间 ";
                // type 1 only changes the closing phrase. Types 2 and 10 and type 8 add a tappable
                // fromNick clause and replace the ending.
                if (type == 1) {
                    fromWhence = " 根据首页推荐进入了房间";
                }

                if (type == 2 || type == 10) {
                    // Copied into an effectively final local because the anonymous span reads it.
                    // fromUid itself is reassigned above.
                    String finalFromUid = fromUid;
                    builder.appendStyledText(" 跟随 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(fromNick, new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                        public void onClick(@NonNull View widget) {
                            if (MessageView.this.clickConsumer != null) {
                                io.reactivex.Single.just(finalFromUid).doOnSuccess(MessageView.this.clickConsumer).subscribe();
                            }

                        }
                    });
                    fromWhence = " 进入了房间";
                }

                if (type == 8) {
                    String finalFromUid = fromUid;
                    builder.appendStyledText(" 接受 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(fromNick, new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                        public void onClick(@NonNull View widget) {
                            if (MessageView.this.clickConsumer != null) {
                                io.reactivex.Single.just(finalFromUid).doOnSuccess(MessageView.this.clickConsumer).subscribe();
                            }

                        }
                    });
                    fromWhence = " 的邀请,进入了房间";
                }

                builder.appendStyledText(fromWhence, new ForegroundColorSpan(MessageView.this.textColorSoft));
                // The welcome button appears only while the room owner is on a mic, for entries by
                // other users, and until this message has been welcomed locally.
                if (AvRoomDataManager.get().isOwnerOnMic() && !UserModel.get().isMyseft(msg.getFromAccount()) && !ExtensionUtil.isWelcomeLocal(msg)) {
                    builder.appendDrawableWithSpans(ResourcesCompat.getDrawable(MessageView.this.getResources(), R.drawable.icon_room_welcome, null), UIUtil.dip2px(this.context, 47.0D), UIUtil.dip2px(this.context, 17.0D), new ColoredClickableSpan() {
                        public void onClick(@NonNull View widget) {
                            StatisticManager.Instance().onEvent("room_welcome_him", "欢迎TA");
                            // The local flag is set and the row rebound before any network call,
                            // so the button disappears at once and a second tap cannot send a
                            // second welcome.
                            ExtensionUtil.setWelcomeLocal(msg, true);
                            MessageView.this.adapter.notifyItemChanged(position);
                            long fromUid = AccountUtil.toLong(msg.getFromAccount());
                            // Welcome config and the entering user's info are fetched in parallel
                            // and combined into a WelcomeInfo targeting that user.
                            io.reactivex.Single.zip(AvRoomModel.get().getWelcomeConfig(fromUid), UserModel.get().getUserInfo(fromUid), (config, targetUserInfo) -> {
                                WelcomeInfo welcomeInfo = new WelcomeInfo();
                                welcomeInfo.setContent(config.getMsg());
                                welcomeInfo.setTargetUid(fromUid);
                                welcomeInfo.setTargetNick(targetUserInfo.getNick());
                                welcomeInfo.setFans(config.isFans());
                                return welcomeInfo;
                            }).observeOn(AndroidSchedulers.mainThread()).flatMap((data) -> {
                                WelcomeAttachment welcomeAttachment = new WelcomeAttachment();
                                welcomeAttachment.setWelcomeInfo(data);
                                return ImHelperUtils.sendChatRoomMessage(welcomeAttachment);
                            }).doOnSuccess((message) -> IMNetEaseManager.get().addMessages(message)).doOnError((error) -> {
                                AbsNimLog.e("send welcome msg failed, error: " + error.getMessage());
                            }).subscribe();
                        }
                    });
                }

                contentTV.setText(builder.build());
                contentTV.setOnClickListener(null);
                contentTV.setMovementMethod(new LinkMovementMethod());
            }
        }

        /**
         * An empty nick is normalised to "" on the attachment. The share-room subtype picks the
         * share wording and any other subtype the follow-owner wording.
         */
        private void bindRoomFollowTip(TextView contentTV, RoomTipAttachment attachment, ChatRoomMessage message) {
            if (TextUtils.isEmpty(attachment.getNick())) {
                attachment.setNick("");
            }

            contentTV.setText((new SpanTextBuilder(contentTV)).appendDrawable(this.getNewUserIcon(message), MessageView.this.badgeWidth, MessageView.this.badgeHeight).appendStyledText(NickFormatter.format(attachment.getNick()), new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText(attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_ROOM_TIP_SHARE_ROOM ? " 分享了房间" : " 关注了房主", new ForegroundColorSpan(MessageView.this.textColorDim)).build());
        }

        /**
         * Builds badges, the sender nick, then ": " and the content. Mentions of the current user
         * are recoloured afterwards. Without an extension the nick is "我".
         */
        private void bindTextMessage(ChatRoomMessage chatRoomMessage, TextView contentTV) {
            ChatRoomMessageExtension extension = chatRoomMessage.getChatRoomMessageExtension();
            SpanTextBuilder builder = new SpanTextBuilder(contentTV);
            this.appendUserBadges(chatRoomMessage, builder, contentTV);
            String commonString = extension == null ? "我" : NickFormatter.format(extension.getSenderNick());
            builder.appendStyledText(commonString, new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(": " + chatRoomMessage.getContent(), new ForegroundColorSpan(MessageView.this.textColorSoft));
            List<String> atUids = ExtensionUtil.getListExtension(chatRoomMessage, UserInfo.AT_UIDS);
            List<String> atNames = ExtensionUtil.getListExtension(chatRoomMessage, UserInfo.AT_NAMES);
            // For each entry in the at lists that names the current user, every occurrence of that
            // name is recoloured. The name is taken from atNames at the same index as the uid.
            if (!CollectionUtils.isEmpty(atUids) && !CollectionUtils.isEmpty(atNames)) {
                for (int i = 0; i < atUids.size(); ++i) {
                    String atName = atNames.get(i);
                    if (Objects.equals(atUids.get(i), String.valueOf(AuthModel.get().getCurrentUid()))) {
                        // Pattern.quote makes the name a literal, so names containing characters
                        // such as "." or "*" match only themselves.
                        Pattern pattern = Pattern.compile(Pattern.quote(atName));
                        // The search runs over the whole line, so a match inside the nick as well
                        // as in the content is recoloured.
                        Matcher matcher = pattern.matcher(builder.build().toString());

                        while (matcher.find()) {
                            int start = matcher.start();
                            int end = matcher.end();
                            // The span is set on the live builder
                            // returned by build().
                            builder.build().setSpan(new ForegroundColorSpan(MessageView.this.getContext().getResources().getColor(R.color.color_FD85C9)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }

            // Only messages from others get a long-click handler. Own messages have it cleared in
            // case the recycled row had one.
            if (Objects.equals(chatRoomMessage.getFromAccount(), String.valueOf(AuthModel.get().getCurrentUid()))) {
                contentTV.setOnLongClickListener(null);
            } else {
                contentTV.setOnLongClickListener((view) -> {
                    return this.onLongClickMessage(chatRoomMessage, commonString, view);
                });
            }

            contentTV.setText(builder.build());
        }

        /** 贵族开通、升级公屏消息 */
        @SuppressLint("CheckResult")
        private void bindVipMessage(ChatRoomMessage message, TextView contentTV) {
            if (message.getAttachment() instanceof VipMessageAttachment) {
                VipMessageAttachment attachment = (VipMessageAttachment) message.getAttachment();
                VipMessageInfo vipMessageInfo = attachment.getVipMessageInfo();
                SpanTextBuilder builder = new SpanTextBuilder(contentTV);
                switch (attachment.getSecond()) {
                    case CustomAttachment.CUSTOM_MSG_VIP_ROOM_OPEN:
                        builder.appendStyledText("贵族降临！恭喜", new ForegroundColorSpan(MessageView.this.textColorSoft))
                                .appendSpannedText(vipMessageInfo.getNick() + "(" + vipMessageInfo.getErbanNo() + ")", new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                                    public void onClick(@NonNull View widget) {
                                        if (MessageView.this.clickConsumer != null) {
                                            io.reactivex.Single.just(String.valueOf(vipMessageInfo.getUid())).subscribe(MessageView.this.clickConsumer);
                                        }

                                    }
                                }).appendStyledText("开通贵族系统，获得", new ForegroundColorSpan(MessageView.this.textColorSoft))
                                .appendStyledText(vipMessageInfo.getCurrVipName(), new ForegroundColorSpan(MessageView.this.colorAccent))
                                .appendStyledText("贵族身份！", new ForegroundColorSpan(MessageView.this.textColorSoft));
                        break;
                    case CustomAttachment.CUSTOM_MSG_VIP_ROOM_UPGRADE:
                    case CustomAttachment.CUSTOM_MSG_VIP_ROOM_ALL_UPGRADE:
                        builder.appendStyledText("全场欢呼！！恭喜", new ForegroundColorSpan(MessageView.this.textColorSoft))
                                .appendSpannedText(vipMessageInfo.getNick() + "(" + vipMessageInfo.getErbanNo() + ")", new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                                    public void onClick(@NonNull View widget) {
                                        if (MessageView.this.clickConsumer != null) {
                                            io.reactivex.Single.just(String.valueOf(vipMessageInfo.getUid())).subscribe(MessageView.this.clickConsumer);
                                        }

                                    }
                                })
                                .appendStyledText("的贵族身份成功升级为", new ForegroundColorSpan(MessageView.this.textColorSoft))
                                .appendStyledText(vipMessageInfo.getCurrVipName(), new ForegroundColorSpan(MessageView.this.colorAccent));
                }

                contentTV.setText(builder.build());
                contentTV.setOnClickListener(null);
                contentTV.setMovementMethod(new LinkMovementMethod());
            } else {
                contentTV.setTextColor(Color.WHITE);
                contentTV.setText(contentTV.getResources().getText(R.string.not_support_message_tip));
            }
        }

        /**
         * Replaces the bubble with a 171 by 35dp image and no padding. resetTextView restores the
         * bubble on the row's next bind. Taps are handled by the wish list branch in onClick.
         */
        private void bindWishComplete(ChatRoomMessage message, TextView contentTV) {
            if (!(message.getAttachment() instanceof WishListAttachment)) {
                return;
            } else {
                contentTV.setBackground(null);
                contentTV.setTextColor(Color.WHITE);
                contentTV.setPadding(0, 0, 0, 0);
                contentTV.setText((new SpanTextBuilder(contentTV)).appendDrawable(this.context.getResources().getDrawable(R.drawable.bg_wish_complete_msg), ScreenUtil.dip2px(171.0F), ScreenUtil.dip2px(35.0F)).build());
            }
        }

        /**
         * The count suffix appears only for more than one prize, so a single prize shows no "x1".
         */
        private void bindBoxPrize(ChatRoomMessage msg, TextView contentTV) {
            RoomBoxPrizeAttachment attachment = (RoomBoxPrizeAttachment) msg.getAttachment();
            SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendStyledText("厉害了 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(attachment.getNick() + " ", new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText(attachment.getBoxTypeStr() + " 获得", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(attachment.getPrizeName(), new ForegroundColorSpan(Color.WHITE));
            if (attachment.getPrizeNum() > 1) {
                builder.appendStyledText(" x" + attachment.getPrizeNum() + " ", new ForegroundColorSpan(MessageView.this.colorAccent));
            }

            contentTV.setText(builder.build());
        }

        /**
         * A fixed sentence with no data from the message, split into three colour runs.
         */
        private void bindRankModeOff(TextView contentTV) {
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("管理员", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText("关闭了", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText("排麦模式", new ForegroundColorSpan(MessageView.this.textColorSoft)).build());
        }

        private void bindRankModeOn(TextView contentTV) {
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("管理员", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText("开启了", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText("排麦模式", new ForegroundColorSpan(MessageView.this.textColorSoft)).build());
        }

        private void bindPkModeOff(TextView contentTV) {
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("管理员", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText("关闭了", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText("房间 PK 模式", new ForegroundColorSpan(MessageView.this.textColorSoft)).build());
        }

        /**
         * The duration is placed through %s, so it shows as given by data.getDuration().
         */
        private void bindPkStart(RoomPkAttachment pkAttachment, TextView contentTV) {
            RoomPkData data = pkAttachment.getRoomPkData();
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText(String.format(Locale.getDefault(), "PK开始啦！本次PK时间 %s 秒，快给喜欢的选手投票吧！", data.getDuration()), new ForegroundColorSpan(MessageView.this.textColorDim)).build());
        }

        /**
         * The mic position is zero-based, so a micPos of "0" is shown as " 1 麦".
         */
        private void bindQueuingMicSet(TextView contentTV, ChatRoomMessage message) {
            QueuingMicInfo micInfo = ((QueuingMicAttachment) message.getAttachment()).getQueuingMicInfo();
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("管理员设置", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(String.format(Locale.getDefault(), " %d 麦", AccountUtil.toInteger(micInfo.getMicPos()) + 1), new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText("为自由麦", new ForegroundColorSpan(MessageView.this.textColorSoft)).build());
        }

        /**
         * Vote mode 1 and 2 add the winning criterion. Any other value leaves it out and the
         * sentence runs straight on to "的团队获胜".
         */
        private void bindPkCreated(RoomPkAttachment pkAttachment, TextView contentTV) {
            RoomPkData data = pkAttachment.getRoomPkData();
            SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendStyledText(String.format(Locale.getDefault(), "管理员发起房间PK，本次PK时间为 %s 秒，获得", data.getDuration()), new ForegroundColorSpan(MessageView.this.textColorSoft));
            switch (data.getVoteMode()) {
                case 1:
                    builder.appendStyledText("礼物多", new ForegroundColorSpan(MessageView.this.textColorSoft));
                    break;
                case 2:
                    builder.appendStyledText("送礼人数多", new ForegroundColorSpan(MessageView.this.textColorSoft));
            }

            builder.appendStyledText("的团队获胜", new ForegroundColorSpan(MessageView.this.textColorSoft));
            contentTV.setText(builder.build());
        }

        /**
         * The result line names the winner and adds scores, and protectors when present.
         */
        private void bindPkResult(RoomPkAttachment pkAttachment, TextView contentTV) {
            RoomPkData data = pkAttachment.getRoomPkData();
            SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendStyledText("本场PK结果：", new ForegroundColorSpan(MessageView.this.textColorSoft));
            Map<String, PKTeamInfo> teamInfoMap = new HashMap<>();
            List<PKTeamInfo> teams = data.getTeams();
            PKTeamInfo blueInfo = null;
            PKTeamInfo redInfo;
            // Teams are indexed by their number as a string, with 1 used as blue and 2 as red. A
            // missing team or a null list leaves the score lines out.
            if (teams != null) {
                for (PKTeamInfo teamInfo : data.getTeams()) {
                    teamInfoMap.put(String.valueOf(teamInfo.getTeam()), teamInfo);
                }

                blueInfo = teamInfoMap.get(String.valueOf(1));
                redInfo = teamInfoMap.get(String.valueOf(2));
            } else {
                redInfo = null;
            }

            UserInfo protector;
            // Result 0 is a tie, 1 is a blue win and 2 is a red win. Any other value shows only
            // the header.
            switch (data.getResult()) {
                case 0:
                    builder.appendStyledText("平局！\n", new ForegroundColorSpan(MessageView.this.textColorSoft));
                    if (blueInfo != null && redInfo != null) {
                        builder.appendStyledText(String.format(Locale.getDefault(), "PK值 %s : %s", NumberFormatUtil.format(blueInfo.getScore()), NumberFormatUtil.format(redInfo.getScore())), new ForegroundColorSpan(MessageView.this.textColorSoft));
                        protector = redInfo.getProtector();
                        UserInfo blueProtector = blueInfo.getProtector();
                        // Protector lines for a tie appear only when both teams have a protector
                        // with a non-zero uid.
                        if (protector != null && protector.getUid() != 0L && blueProtector != null && blueProtector.getUid() != 0L) {
                            builder.appendStyledText(String.format(Locale.getDefault(), "\n蓝队守护者：%s \n", blueProtector.getNick()), new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(String.format(Locale.getDefault(), "蓝队守护值：%s \n", NumberFormatUtil.format(blueInfo.getProtecScore())), new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(String.format(Locale.getDefault(), "红队守护者：%s \n", protector.getNick()), new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(String.format(Locale.getDefault(), "红队守护值：%s", NumberFormatUtil.format(redInfo.getProtecScore())), new ForegroundColorSpan(MessageView.this.textColorSoft));
                        }
                    }
                    break;
                case 1:
                    builder.appendStyledText("蓝队胜利！\n", new ForegroundColorSpan(MessageView.this.textColorSoft));
                    if (blueInfo != null && redInfo != null) {
                        builder.appendStyledText(String.format(Locale.getDefault(), "PK值 %s : %s \n", NumberFormatUtil.format(blueInfo.getScore()), NumberFormatUtil.format(redInfo.getScore())), new ForegroundColorSpan(MessageView.this.textColorSoft));
                        protector = blueInfo.getProtector();
                        // Without a protector the winner's score is shown as its battle value.
                        // With one, the protector's nick and protection score are shown instead.
                        if (protector == null) {
                            builder.appendStyledText(String.format(Locale.getDefault(), "胜利方战斗值：%s", NumberFormatUtil.format(blueInfo.getScore())), new ForegroundColorSpan(MessageView.this.textColorSoft));
                        } else {
                            builder.appendStyledText(String.format(Locale.getDefault(), "胜方守护者：%s \n", protector.getNick()), new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(String.format(Locale.getDefault(), "胜方守护值：%s", NumberFormatUtil.format(blueInfo.getProtecScore())), new ForegroundColorSpan(MessageView.this.textColorSoft));
                        }
                    }
                    break;
                case 2:
                    builder.appendStyledText("红队胜利！\n", new ForegroundColorSpan(MessageView.this.textColorSoft));
                    if (blueInfo != null && redInfo != null) {
                        // In a red win the red score is printed first, so the winner always leads
                        // the pair.
                        builder.appendStyledText(String.format(Locale.getDefault(), "PK值 %s : %s \n", NumberFormatUtil.format(redInfo.getScore()), NumberFormatUtil.format(blueInfo.getScore())), new ForegroundColorSpan(MessageView.this.textColorSoft));
                        protector = redInfo.getProtector();
                        if (protector == null) {
                            builder.appendStyledText(String.format(Locale.getDefault(), "胜利方战斗值：%s", NumberFormatUtil.format(redInfo.getScore())), new ForegroundColorSpan(MessageView.this.textColorSoft));
                        } else {
                            builder.appendStyledText(String.format(Locale.getDefault(), "红队守护者：%s \n", protector.getNick()), new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(String.format(Locale.getDefault(), "红队守护值：%s", NumberFormatUtil.format(redInfo.getProtecScore())), new ForegroundColorSpan(MessageView.this.textColorSoft));
                        }
                    }
            }

            contentTV.setText(builder.build());
        }

        private void bindPkRestart(RoomPkAttachment pkAttachment, TextView contentTV) {
            RoomPkData data = pkAttachment.getRoomPkData();
            SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendStyledText(String.format(Locale.getDefault(), "管理员重新开始房间PK，本次PK时间为 %s 秒，获得", data.getDuration()), new ForegroundColorSpan(MessageView.this.textColorSoft));
            switch (data.getVoteMode()) {
                case 1:
                    builder.appendStyledText("礼物多", new ForegroundColorSpan(MessageView.this.textColorSoft));
                    break;
                case 2:
                    builder.appendStyledText("送礼人数多", new ForegroundColorSpan(MessageView.this.textColorSoft));
            }

            builder.appendStyledText("的团队获胜", new ForegroundColorSpan(MessageView.this.textColorSoft));
            contentTV.setText(builder.build());
        }

        /**
         * Lists each invited member whose group type is non-zero with their team. Nothing is set
         * when no member qualifies, and the row keeps the empty text from resetTextView.
         */
        private void bindPkInvite(RoomPkAttachment pkAttachment, TextView contentTV) {
            Map<String, RoomPKInvitedUpMicMember> map = pkAttachment.getRoomPKInvitedUpMicMemberMap();
            SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendText("房主/管理员邀请");
            boolean hasInvited = false;

            for (Map.Entry<String, RoomPKInvitedUpMicMember> entry : map.entrySet()) {
                final RoomPKInvitedUpMicMember member = entry.getValue();
                // A group type of 0 skips the member entirely. 2 is shown as red, 1 as blue and
                // any other value as an unknown team.
                if (member.getGroupType() != 0) {
                    builder.appendSpannedText(member.getNick(), new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                        public void onClick(@NonNull View widget) {
                            if (MessageView.this.clickConsumer != null) {
                                // member.getUid() is passed to the consumer unchanged.
                                io.reactivex.Single.just(member.getUid()).subscribe(MessageView.this.clickConsumer);
                            }

                        }
                    }).appendText("进入");
                    if (member.getGroupType() == 2) {
                        builder.appendStyledText("红队", new ForegroundColorSpan(contentTV.getResources().getColor(R.color.color_FB3D74))).appendText("，");
                    } else if (member.getGroupType() == 1) {
                        builder.appendStyledText("蓝队", new ForegroundColorSpan(contentTV.getResources().getColor(R.color.color_3291FC))).appendText("，");
                    } else {
                        builder.appendStyledText("未知队伍", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendText("，");
                    }
                    hasInvited = true;
                }
            }

            // The last character is the "，" after the final member, so "A进入红队，B进入蓝队，" ends as
            // "A进入红队，B进入蓝队".
            if (hasInvited) {
                Editable editable = builder.build();
                editable.delete(editable.length() - 1, editable.length());
                contentTV.setText(editable);
                contentTV.setOnClickListener((View.OnClickListener) null);
            }

        }

        /**
         * roleType 1 is labelled as the room owner and any other value as an admin. The bracketed
         * nick span sends the attachment's uid.
         */
        private void bindCleanScreen(TextView contentTV, IMMessage msg) {
            final CleanScreenAttachment attachment = (CleanScreenAttachment) msg.getAttachment();
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText(attachment.getRoleType() == 1 ? "房主" : "管理员", new ForegroundColorSpan(Color.WHITE)).appendSpannedText("(" + attachment.getNick() + ") ", new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just(String.valueOf(attachment.getUid())).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText("已清空公屏消息", new ForegroundColorSpan(Color.WHITE)).build());
            contentTV.setOnClickListener(null);
            contentTV.setMovementMethod(new LinkMovementMethod());
        }

        /**
         * Shows the message content after the "消息: " label, used for the close-screen room update.
         */
        private void bindTextNotice(TextView contentTV, String text) {
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("消息: ", new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText(text, new ForegroundColorSpan(MessageView.this.textColorDim)).build());
        }

        /**
         * The tips string from the attachment's notice info follows the "消息: " label.
         */
        private void bindNotice(TextView contentTV, IMMessage msg) {
            RoomNoticeAttachment roomNoticeAttachment = (RoomNoticeAttachment) msg.getAttachment();
            RoomMessageViewNoticeInfo noticeInfo = roomNoticeAttachment.getRoomMessageViewNoticeInfo();
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("消息: ", new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText(noticeInfo.getTips(), new ForegroundColorSpan(MessageView.this.textColorDim)).build());
        }

        /**
         * Shared by the gift-effect tip text and the gift room-info update, so both show the same
         * fixed notice.
         */
        private void bindGiftEffectClosed(TextView contentTV) {
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("消息: ", new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText("管理员已关闭房间内礼物特效，点击底部“更多”图标即可开启", new ForegroundColorSpan(MessageView.this.textColorDim)).build());
        }

        /** 高音质模式开启提示 */
        private void bindHighVoiceMode(TextView contentTV) {
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("消息: ", new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText("管理员开启高音质模式 ", new ForegroundColorSpan(MessageView.this.textColorDim)).build());
        }

        @Nullable
        private Drawable getNewUserIcon(ChatRoomMessage chatRoomMessage) {
            boolean isNewUser = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, chatRoomMessage);
            boolean isFromSayHello = NobleUtil.getIsNewUser(UserInfo.IS_FROM_SAY_HELLO_CHANNEL, chatRoomMessage);
            return isNewUser ? ResourcesCompat.getDrawable(MessageView.this.getResources(), isFromSayHello ? R.drawable.ic_new_user_hello : R.drawable.ic_new_user, null) : null;
        }

        @SuppressLint({"CheckResult"})
        public void onClick(View v) {
            ChatRoomMessage chatRoomMessage = (ChatRoomMessage) v.getTag();
            String targetUid = "";
            // For tip messages only the announcement hint does anything, and it goes to
            // onRoomMessageClick rather than to the consumer.
            if (chatRoomMessage.getMsgType() == MsgTypeEnum.tip) {
                String content = chatRoomMessage.getContent();
                if (!TextUtils.isEmpty(content) && content.equals("可点击房间话题查看本房间公告") && MessageView.this.clickListener != null) {
                    MessageView.this.clickListener.onRoomMessageClick();
                }
            } else {
                if (chatRoomMessage.getMsgType() == MsgTypeEnum.text) {
                    targetUid = chatRoomMessage.getFromAccount();
                } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.notification) {
                    targetUid = chatRoomMessage.getFromAccount();
                } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
                    // The attachment codes checked here must match those in bindMessage for the
                    // row being tapped.
                    CustomAttachment customAttachment = (CustomAttachment) chatRoomMessage.getAttachment();
                    if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP) {
                        targetUid = "" + ((RoomTipAttachment) customAttachment).getUid();
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_BOX) {
                        targetUid = String.valueOf(((RoomBoxPrizeAttachment) customAttachment).getUid());
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE) {
                        RoomQueueMsgAttachment attachment = (RoomQueueMsgAttachment) customAttachment;
                        // The handler's uid is used when positive. Otherwise the tap falls back to
                        // the message sender.
                        targetUid = attachment.handleUid > 0L ? "" + attachment.handleUid : chatRoomMessage.getFromAccount();
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING) {
                        int subType = customAttachment.getSecond();
                        // The status subtype opens the monster's room unless it is the current
                        // one, in which case a toast is shown. The result subtype opens the
                        // monster page by monster id.
                        if (subType != CustomAttachment.CUSTOM_MSG_SUB_TYPE_MONSTER_HUNTING) {
                            if (subType == CustomAttachment.CUSTOM_NOTI_SUB_GAME_RESULT) {
                                MonsterHuntingResultAttachment attachment = (MonsterHuntingResultAttachment) customAttachment;
                                MonsterHuntingResult result = attachment.getResult();
                                Navigator.openMonsterPage(MessageView.this.getContext(), String.valueOf(result.getMonster().getMonsterId()));
                            }
                        } else {
                            MonsterStatusAttachment attachment = (MonsterStatusAttachment) customAttachment;
                            MonsterProtocol.DataBean bean = attachment.getDataBean();
                            if (AvRoomDataManager.get().mCurrentRoomInfo.getUid() != bean.getAppearRoomUid()) {
                                AVRoomActivity.startRoom(MessageView.this.getContext(), bean.getAppearRoomUid());
                            } else {
                                ToastUtils.show("你已经在怪兽房间内");
                            }
                        }
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MESS_HEAD_ROOM_PK) {
                        // Only the PK result row opens a dialog. Other PK rows do nothing on tap.
                        if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MESS_SUB_ROOM_PK_RESULT) {
                            PKResultDialog pkResultDialog = new PKResultDialog(MessageView.this.getContext(), ((RoomPkAttachment) customAttachment).getRoomPkData());
                            pkResultDialog.show();
                        }
                    } else if (customAttachment instanceof RoomFollowBannerAttachment && !AvRoomDataManager.get().isRoomFans) {
                        // On success the room is marked as followed locally, a toast and a
                        // FollowRoomEvent are posted, and the follow tip is recorded against the
                        // message sender. No error handler is passed.
                        CollectionRoomModel.get().followRoom("1", ((RoomFollowBannerAttachment) customAttachment).getOwnerUid())
                                .subscribe((result) -> {
                                    AvRoomDataManager.get().isRoomFans = true;
                                    ToastUtils.show("收藏成功!");
                                    EventBus.getDefault().post(new FollowRoomEvent());
                                    PraiseModel.get().setFollowRoomSuccessRoomTip(AccountUtil.toLong(chatRoomMessage.getFromAccount()));
                                });
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MESS_TAROT) {
                        if (customAttachment instanceof TarotAttachment) {
                            targetUid = "" + ((TarotAttachment) customAttachment).getTarotMsgBean().getUid();
                        }
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_WISH_LIST && customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_WISH_LIST_FINISH) {
                        // Wish list completion rows send a celebration request. The result is not
                        // observed here.
                        WishListModel.INSTANCE.sendWishListCelebrate().subscribe();
                    }
                }

                // An empty id means the branch acted on its own or had nothing to resolve, so the
                // consumer is not called.
                if (TextUtils.isEmpty(targetUid)) {
                    return;
                }

                if (MessageView.this.clickConsumer != null) {
                    io.reactivex.Single.just(targetUid).subscribe(MessageView.this.clickConsumer);
                }
            }

        }

        /**
         * Clears the text and restores the default bubble background and padding. Every bind
         * starts from here.
         */
        private void resetTextView(TextView contentTV) {
            contentTV.setText("");
            contentTV.setBackgroundResource(R.drawable.shape_room_message_bg);
            contentTV.setPadding(MessageView.this.bubblePaddingH, MessageView.this.bubblePaddingV, MessageView.this.bubblePaddingH, MessageView.this.bubblePaddingV);
        }

        /**
         * A message without a bubble URL keeps the default bubble. Otherwise the padding is set
         * first and the nine-patch is loaded from the URL.
         */
        public void applyBubbleBackground(ChatRoomMessage message, View contentTV) {
            String bubbleUrl = NobleUtil.getResource(UserInfo.BUBBLE_URL_ANDROID, message);
            if (TextUtils.isEmpty(bubbleUrl)) {
                return;
            }

            // Bubble images get 10dp top and bottom padding instead of the 6dp default.
            contentTV.setPadding(MessageView.this.bubblePaddingH, ScreenUtil.dip2px(10.0F), MessageView.this.bubblePaddingH, ScreenUtil.dip2px(10.0F));
            ImageLoader.loadNinePatchBackground(contentTV, bubbleUrl);
        }

        /**
         * Badges are added in a fixed order before the nick: noble icon, official mark, new-user
         * mark, super-admin mark, OAC image, level image and nameplate. Each one is skipped when
         * its value is missing.
         */
        private void appendUserBadges(ChatRoomMessage chatRoomMessage, @NonNull SpanTextBuilder builder, TextView textView) {
            ChatRoomMessageExtension extension = chatRoomMessage.getChatRoomMessageExtension();
            String levelInfo = NobleUtil.getLevel("experUrl", chatRoomMessage);
            boolean isOfficial = NobleUtil.getIsOfficial(UserInfo.IS_OFFICIAL, chatRoomMessage);
            String nobleBadge = NobleUtil.getResource(UserInfo.VIP_ICON, chatRoomMessage);
            // The super-admin mark is 23dp wide and as tall as a level badge. The official and
            // new-user marks use the 15dp badge size.
            builder.appendUrlIcon(nobleBadge, MessageView.this.levelBadgeHeight)
                    .appendDrawable(isOfficial ? ResourcesCompat.getDrawable(MessageView.this.getResources(), R.mipmap.ic_user_official_13dp, null) : null, MessageView.this.badgeWidth, MessageView.this.badgeHeight)
                    .appendDrawable(this.getNewUserIcon(chatRoomMessage), MessageView.this.badgeWidth, MessageView.this.badgeHeight)
                    .appendDrawable(AvRoomDataManager.get().isSuperAdmin(chatRoomMessage.getFromAccount()) ? ResourcesCompat.getDrawable(MessageView.this.getResources(), R.drawable.ic_room_super_admin, null) : null, DensityUtils.dip2px(textView.getContext(), 23.0F), MessageView.this.levelBadgeHeight);
            String oacName = NobleUtil.getLevel(UserInfo.OAC_NAME, chatRoomMessage).trim();
            String oacIcon = NobleUtil.getLevel(UserInfo.OAC_ICON, chatRoomMessage);
            // With both a name and an icon, and a message extension present, the OAC is drawn with
            // its name. Otherwise an icon alone is drawn 62dp wide.
            if (!TextUtils.isEmpty(oacName) && !TextUtils.isEmpty(oacIcon) && extension != null) {
                builder.appendUrlImageWithText(oacIcon, oacName);
            } else if (!TextUtils.isEmpty(oacIcon)) {
                builder.appendUrlImage(oacIcon, DensityUtils.dip2px(textView.getContext(), 62.0F), MessageView.this.levelBadgeHeight);
            }

            // An empty experUrl value from NobleUtil adds nothing, so users without a level show
            // no gap.
            builder.appendUrlImage(levelInfo, MessageView.this.levelBadgeWidth, MessageView.this.levelBadgeHeight);
            String nameplateWord = NobleUtil.getNamePlate(UserInfo.NAMEPLATE_WORD, chatRoomMessage).trim();
            String nameplateIcon = NobleUtil.getNamePlate(UserInfo.NAMEPLATE_PIC, chatRoomMessage);
            // A nameplate with both word and picture is drawn with its text. A picture alone uses
            // the square icon path at level-badge height.
            if (!TextUtils.isEmpty(nameplateWord) && !TextUtils.isEmpty(nameplateIcon)) {
                builder.appendUrlImageWithText(nameplateIcon, nameplateWord);
            } else if (!TextUtils.isEmpty(nameplateIcon)) {
                builder.appendUrlIcon(nameplateIcon, MessageView.this.levelBadgeHeight);
            }

        }

        /**
         * Returns true to consume the long press, so the row's click handler does not also fire.
         * This holds even when no listener is set.
         */
        private boolean onLongClickMessage(ChatRoomMessage msg, String nick, View view) {
            if (MessageView.this.longClickListener != null) {
                MessageView.this.longClickListener.onActionClick(view, msg.getFromAccount(), nick);
            }

            return true;
        }

        /** 爱心值结果 */
        private void bindFaceLove(ChatRoomMessage chatRoomMessage, TextView contentTV) {
            try {
                ChatRoomMessageExtension extension = chatRoomMessage.getChatRoomMessageExtension();
                FaceAttachment faceAttachment = (FaceAttachment) chatRoomMessage.getAttachment();
                FaceReceiveInfo faceReceiveInfo = faceAttachment.getFaceReceiveInfos().get(0);
                FaceInfo faceInfo = DynamicFaceModel.get().findFaceInfoById(faceReceiveInfo.getFaceId());

                String result = "";
                for (Integer index : faceReceiveInfo.getResultIndexes()) {
                    // Each index is shifted to a one-based value from the face's result start.
                    // Index 5 with a start of 3 gives 5 + 1 - 3 = 3, and results are joined as
                    // "3,1,".
                    result = result + (index + 1 - faceInfo.getResultIndexStart()) + ",";
                }

                // Removes the trailing comma, so "3,1," becomes "3,1".
                String loveResult = result.substring(0, result.length() - 1);

                String nick = extension == null ? "我" : NickFormatter.format(extension.getSenderNick());
                contentTV.setText(new SpanTextBuilder(contentTV).appendSpannedText(nick, new ForegroundColorSpan(Color.WHITE), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just(chatRoomMessage.getFromAccount())
                                    .subscribe(MessageView.this.clickConsumer);
                        }

                    }
                }).appendStyledText(" 爱心值为 " + loveResult, new ForegroundColorSpan(MessageView.this.colorAccent)).build());
                contentTV.setOnClickListener(null);
                contentTV.setMovementMethod(new LinkMovementMethod());
            } catch (Exception e) {
            }

        }

        /** 放弃本次匹配 */
        private void bindGiveUpMatch(ChatRoomMessage chatRoomMessage, TextView contentTV) {
            ChatRoomMessageExtension extension = chatRoomMessage.getChatRoomMessageExtension();
            SpanTextBuilder builder = new SpanTextBuilder(contentTV);
            String senderNick = extension == null ? "我" : NickFormatter.format(extension.getSenderNick());
            builder.appendSpannedText(senderNick, new ForegroundColorSpan(Color.WHITE), new ColoredClickableSpan() {
                public void onClick(@NonNull View widget) {
                    if (MessageView.this.clickConsumer != null) {
                        io.reactivex.Single.just(chatRoomMessage.getFromAccount()).subscribe(MessageView.this.clickConsumer);
                    }

                }
            }).appendStyledText(" 放弃本次匹配", new ForegroundColorSpan(MessageView.this.colorAccent));
            contentTV.setText(builder.build());
            contentTV.setOnClickListener(null);
            contentTV.setMovementMethod(new LinkMovementMethod());
        }

        /**
         * A different attachment class leaves the row empty.
         */
        private void bindCarveUpGold(ChatRoomMessage message, TextView contentTV) {
            if (!(message.getAttachment() instanceof CarveUpGoldAttachment)) {
                return;
            } else {
                CarveUpGoldAttachment attachment = (CarveUpGoldAttachment) message.getAttachment();
                contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("【签到瓜分百万】哇塞，恭喜 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(attachment.getNick() + " ", new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText("签到获得 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(attachment.getGoldNum() + "钻石", new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText("！", new ForegroundColorSpan(MessageView.this.textColorDim)).build());
            }
        }

        /** 相亲消息 */
        private void bindDating(ChatRoomMessage chatRoomMessage, TextView contentTV, int subType) {
            if (chatRoomMessage.getAttachment() instanceof DatingAttachment) {
                DatingAttachment datingAttachment = (DatingAttachment) chatRoomMessage.getAttachment();
                DatingNotifyInfo datingInfo = datingAttachment.getDatingNotifyInfo();
                SpanTextBuilder builder = new SpanTextBuilder(contentTV);
                switch (subType) {
                    case CustomAttachment.CUSTOM_MSG_SUB_DATING_SELECT:
                        // The seat number is zero-based, so a target position of 0 shows as "1号".
                        // Gender picks the male word only for GENDER_MALE.
                        builder.appendStyledText("本轮您选择了 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(datingInfo.getTargetPosition() + 1 + "号" + (datingInfo.getTargetGender() == UserInfo.GENDER_MALE ? "男" : "女") + "嘉宾:", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(datingInfo.getTargetNickname(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                if (MessageView.this.clickConsumer != null) {
                                    io.reactivex.Single.just(datingInfo.getTargetUid() + "").subscribe(MessageView.this.clickConsumer);
                                }

                            }
                        }).appendStyledText("作为你的心动对象", new ForegroundColorSpan(MessageView.this.textColorSoft));
                        break;
                    case CustomAttachment.CUSTOM_MSG_SUB_DATING_PUBLISH_LIKE:
                        // Names both people when a choice was made. Otherwise the line states that
                        // none was chosen.
                        if (datingInfo.getHasSelectUser()) {
                            builder.appendSpannedText(datingInfo.getNickname(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                                public void onClick(@NonNull View widget) {
                                    if (MessageView.this.clickConsumer != null) {
                                        io.reactivex.Single.just(String.valueOf(datingInfo.getUid())).subscribe(MessageView.this.clickConsumer);
                                    }

                                }
                            }).appendStyledText(" 的心动对象是 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(datingInfo.getTargetNickname(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                                public void onClick(@NonNull View widget) {
                                    if (MessageView.this.clickConsumer != null) {
                                        io.reactivex.Single.just(String.valueOf(datingInfo.getTargetUid())).subscribe(MessageView.this.clickConsumer);
                                    }

                                }
                            });
                        } else {
                            builder.appendSpannedText(datingInfo.getNickname(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                                public void onClick(@NonNull View widget) {
                                    if (MessageView.this.clickConsumer != null) {
                                        io.reactivex.Single.just(String.valueOf(datingInfo.getUid())).subscribe(MessageView.this.clickConsumer);
                                    }

                                }
                            }).appendStyledText(" 未选择心动对象", new ForegroundColorSpan(MessageView.this.textColorSoft));
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_SUB_DATING_PUBLISH_HEART:
                        builder.appendStyledText("恭喜 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(datingInfo.getNickname(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                if (MessageView.this.clickConsumer != null) {
                                    io.reactivex.Single.just(String.valueOf(datingInfo.getUid())).subscribe(MessageView.this.clickConsumer);
                                }

                            }
                        }).appendStyledText(" 和 ", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendSpannedText(datingInfo.getTargetNickname(), new ForegroundColorSpan(MessageView.this.colorHighlight), new ColoredClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                if (MessageView.this.clickConsumer != null) {
                                    io.reactivex.Single.just(String.valueOf(datingInfo.getTargetUid())).subscribe(MessageView.this.clickConsumer);
                                }

                            }
                        }).appendStyledText(" 牵手成功，让我们见证他们幸福的开端", new ForegroundColorSpan(MessageView.this.textColorSoft));
                        break;
                }

                contentTV.setText(builder.build());
                contentTV.setOnClickListener(null);
                contentTV.setMovementMethod(new LinkMovementMethod());
            } else {
                contentTV.setTextColor(Color.WHITE);
                contentTV.setText(contentTV.getResources().getText(R.string.not_support_message_tip));
            }

        }

        /**
         * Mirrors bindQueuingMicSet with the closing wording, including the conversion from
         * zero-based to one-based mic number.
         */
        private void bindQueuingMicClosed(TextView contentTV, ChatRoomMessage message) {
            QueuingMicInfo micInfo = ((QueuingMicAttachment) message.getAttachment()).getQueuingMicInfo();
            contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("管理员关闭", new ForegroundColorSpan(MessageView.this.textColorSoft)).appendStyledText(String.format(Locale.getDefault(), " %d 麦", AccountUtil.toInteger(micInfo.getMicPos()) + 1), new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText("自由麦", new ForegroundColorSpan(MessageView.this.textColorSoft)).build());
        }

        /**
         * Like bindBoxPrize, but the box type is prefixed with "摘". The self-only subtype adds a
         * note that only the current user sees the line.
         */
        private void bindBoxPrizeTip(ChatRoomMessage msg, TextView contentTV) {
            RoomBoxPrizeAttachment attachment = (RoomBoxPrizeAttachment) msg.getAttachment();
            SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendStyledText("厉害了 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(attachment.getNick() + " ", new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText("摘" + attachment.getBoxTypeStr() + "获得 ", new ForegroundColorSpan(MessageView.this.textColorDim)).appendStyledText(attachment.getPrizeName(), new ForegroundColorSpan(Color.WHITE));
            if (attachment.getPrizeNum() > 1) {
                builder.appendStyledText(" x" + attachment.getPrizeNum() + " ", new ForegroundColorSpan(MessageView.this.colorAccent));
            }

            if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_BOX_ME) {
                builder.appendStyledText("(仅自己可见)", new ForegroundColorSpan(Color.WHITE));
            }

            contentTV.setText(builder.build());
        }

        /**
         * A different attachment class leaves the row untouched and with the adapter's click
         * handler. The opener's span passes getOpenRedEnvelopeId to the consumer.
         */
        private void bindRedEnvelope(ChatRoomMessage msg, TextView contentTV) {
            if (msg.getAttachment() instanceof RedPackageRoomMsgAttachment) {
                RedPackageRoomMsgAttachment attachment = (RedPackageRoomMsgAttachment) msg.getAttachment();
                final RedEnvelopeRoomMsg envelopeRoomMsg = attachment.getRedEnvelopeRoomMsg();
                String openRedEnvelopeUserNick = NickFormatter.format(envelopeRoomMsg.getOpenRedEnvelopeUserNick());
                String redEnvelopeMasterNick = NickFormatter.format(envelopeRoomMsg.getRedEnvelopeMasterNick());
                SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendSpannedText(openRedEnvelopeUserNick, (new ForegroundColorSpan(MessageView.this.colorHighlight)), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just(envelopeRoomMsg.getOpenRedEnvelopeId()).subscribe(MessageView.this.clickConsumer);
                        }

                    }
                }).appendStyledText("打开", new ForegroundColorSpan(-2130706433)).appendSpannedText(redEnvelopeMasterNick, new ForegroundColorSpan(MessageView.this.colorAccent), new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickConsumer != null) {
                            io.reactivex.Single.just(envelopeRoomMsg.getRedEnvelopeMasterId() + "").subscribe(MessageView.this.clickConsumer);
                        }

                    }
                });
                // Types 1 and 2 show a diamond amount, and types 3 and 4 show the value of a gift.
                // Any other type sets no text, leaving the row empty, yet the click handler is
                // still cleared below.
                switch (envelopeRoomMsg.getRedEnvelopeType()) {
                    case 1:
                    case 2:
                        // The amount is cast to int, so 12.9 is shown as "12钻石".
                        builder.appendStyledText("的红包领取了", new ForegroundColorSpan(-2130706433)).appendStyledText((int) envelopeRoomMsg.getAmount() + "钻石", new ForegroundColorSpan(MessageView.this.colorAccent));
                        contentTV.setText(builder.build());
                        break;
                    case 3:
                    case 4:
                        builder.appendStyledText("的红包领取了价值", new ForegroundColorSpan(-2130706433)).appendStyledText((int) envelopeRoomMsg.getAmount() + "钻石", new ForegroundColorSpan(MessageView.this.colorAccent)).appendStyledText("的礼物", new ForegroundColorSpan(-2130706433));
                        contentTV.setText(builder.build());
                }

                contentTV.setOnClickListener(null);
                contentTV.setMovementMethod(new LinkMovementMethod());
            }

        }

        /**
         * With no owner info the nick is a single space. The button shows followed or unfollowed
         * state from the attachment, which markRoomFollowed changes in place.
         */
        private void bindFollowOwnerTip(int position, ChatRoomMessage msg, TextView contentTV) {
            if (!(msg.getAttachment() instanceof RoomFollowOwnerAttachment)) {
                return;
            } else {
                contentTV.setTextColor(Color.WHITE);
                RoomFollowOwnerAttachment attachment = (RoomFollowOwnerAttachment) msg.getAttachment();
                final UserInfo owner = attachment.getUserInfo();
                String nick = owner == null ? " " : owner.getNick();
                boolean isFollow = attachment.isFollow();
                SpanTextBuilder builder = (new SpanTextBuilder(contentTV)).appendText("欢迎").appendSpannedText(" " + nick + " ", new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        UserInfoDialog.showUserCard(MessageAdapter.this.context, owner.getUid());
                    }
                }, new ForegroundColorSpan(MessageView.this.colorHighlight)).appendText("关注房主不迷路哦");
                String tips = isFollow ? "已关注" : "关注";
                // The button's text size is the row text size minus 2sp minus 0.5, truncated. With
                // 42px text and 2sp at 6px that is 35.5, giving 35px. In the followed state the
                // click span is null, appendSpannedText skips it, and the button does nothing.
                builder.appendSpannedText(tips, new Object[]{new RadiusBackgroundSpan(isFollow ? Color.parseColor("#4cFFFFFF") : ContextCompat.getColor(contentTV.getContext(), R.color.appColor), DensityUtils.dip2px(contentTV.getContext(), 8.0F), isFollow ? Color.parseColor("#D8FFFFFF") : Color.WHITE, (int) (contentTV.getTextSize() - DensityUtils.sp2px(contentTV.getContext(), 2.0F) - 0.5F), DensityUtils.dip2px(contentTV.getContext(), 8.0F), DensityUtils.dip2px(contentTV.getContext(), 4.0F)), isFollow ? null : new ColoredClickableSpan() {
                    public void onClick(@NonNull View widget) {
                        if (MessageView.this.clickListener != null) {
                            StatisticManager.Instance().onEvent("room_follow_chat", "语音房_收藏公屏提示");
                            // The bound position is passed to onFollowClick, and the host is
                            // expected to call markRoomFollowed with it once the follow succeeds.
                            MessageView.this.clickListener.onFollowClick(position);
                        }

                    }
                }});
                contentTV.setText(builder.build());
                contentTV.setMovementMethod(new LinkMovementMethod());
            }
        }

        /**
         * Replaces the bubble with a 228 by 34dp image and zero padding. Taps go to the banner
         * branch of onClick, which follows the room.
         */
        private void bindFollowBanner(int position, ChatRoomMessage msg, TextView contentTV) {
            if (!(msg.getAttachment() instanceof RoomFollowBannerAttachment)) {
                return;
            } else {
                contentTV.setBackground(null);
                contentTV.setTextColor(Color.WHITE);
                contentTV.setPadding(0, 0, 0, 0);
                contentTV.setText((new SpanTextBuilder(contentTV)).appendDrawable(this.context.getResources().getDrawable(R.drawable.bg_follow), ScreenUtil.dip2px(228.0F), ScreenUtil.dip2px(34.0F)).build());
            }
        }

        /** 塔罗牌抽奖结果 */
        private void bindTarotResult(ChatRoomMessage message, TextView contentTV) {
            TarotAttachment tarotAttachment = (TarotAttachment) message.getAttachment();
            String nick;
            if (tarotAttachment.getSecond() == CustomAttachment.CUSTOM_MESS_TAROT_SUCCESS) {
                TarotMsgBean msgBean = tarotAttachment.getTarotMsgBean();
                nick = NickFormatter.format(msgBean.getNick());

                contentTV.setText((new SpanTextBuilder(contentTV)).appendStyledText("恭喜 ", new ForegroundColorSpan(-2130706433)).appendStyledText(nick, new ForegroundColorSpan(MessageView.this.colorHighlight)).appendStyledText(" " + msgBean.getDrawMsgText(), new ForegroundColorSpan(-2130706433)).appendStyledText(msgBean.getDrawGoldNum() + "钻石", new ForegroundColorSpan(MessageView.this.colorAccent)).build());
            }

        }

        /**
         * Holds only the tv_content TextView. Every bind method draws into it.
         */
        class MessageViewHolder extends RecyclerView.ViewHolder {
            TextView contentView;

            public MessageViewHolder(View itemView) {
                super(itemView);
                this.contentView = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }

    }

    /**
     * Callbacks the host implements for taps that need more than a user id. Each one is checked
     * for a null listener before the call.
     */
    public interface MessageClickListener {
        void onRoomMessageClick();

        /**
         * position is the adapter position captured when the follow tip was bound.
         */
        void onFollowClick(int position);

        /**
         * position is the adapter position of the mini world notice row whose world name was
         * tapped.
         */
        void onMicClick(int position);
    }
}
