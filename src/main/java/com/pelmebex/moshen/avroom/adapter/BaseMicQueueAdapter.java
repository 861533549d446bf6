/*
 * Renders a room's mic seats in a RecyclerView. onBindViewHolder turns each adapter position into
 * a mic position one lower, reads that seat's queue entry from the shared AvRoomDataManager
 * singleton and passes it to a holder's bind. The holders form a chain, and each bind calls super
 * first and then adds its own views: MicSeatViewHolder draws the seat, PkMarkViewHolder adds a
 * team badge, MicCharmViewHolder hooks up the live charm values, and RoomInfoViewHolder draws the
 * owner row with room text and leave mode. Clicks reach the listener given to setListener, which
 * is dropped on detach. A subclass must supply bindToRecyclerView to set the layout manager and
 * attach the adapter.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.bean.RoomMicInfo;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.giftvalue.bean.GiftValueData;
import com.pelmebex.core.room.giftvalue.helper.GiftValueFormat;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Base adapter for a grid of mic seats. Item 0 is the owner's seat and maps to mic position -1;
 * item n maps to mic position n-1. Subclasses supply the layout manager and view holders.
 */
public abstract class BaseMicQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resources, for inflating the charm popup and as the context that starts the charm
     * rank web pages.
     */
    protected Context context;
    /**
     * Receives seat clicks from every holder. It is null before setListener and after detach, and
     * onClick then does nothing.
     */
    protected MicEventListener listener;

    public BaseMicQueueAdapter(Context context) {
        this.context = context;
        // Stable ids come from getItemId below, which lets RecyclerView match holders to items
        // across notify calls.
        setHasStableIds(true);
    }

    /**
     * Ids equal adapter positions, so stable ids hold only as long as the seat count and order
     * never change while bound.
     */
    @Override
    public long getItemId(int position) {
        // Example: the owner row always has id 0, and the seat for mic position 3 has id 4.
        return position;
    }

    /**
     * Type 1 is the owner's seat at position 0 and type 0 is every other seat. Subclasses branch
     * on these values in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }


    /**
     * Fixed at 9 seats: the owner plus mic positions 0..7. Subclasses may override this with a
     * smaller count.
     */
    @Override
    public int getItemCount() {
        return 9;
    }

    /**
     * Assumes every holder is a MicSeatViewHolder, otherwise the cast throws. When no queue entry
     * exists for the seat, the holder keeps whatever it last showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvRoomDataManager manager = AvRoomDataManager.get();
        // item 0 is the owner's seat, mic position -1
        int micPosition = position - 1;
        // Example: adapter position 3 asks for mic position 2, and adapter position 0 asks for -1.
        RoomQueueInfo roomQueueInfo = manager.getRoomQueueMemberInfoByMicPosition(micPosition);
        if (roomQueueInfo == null) {
            return;
        }
        ((MicSeatViewHolder) holder).bind(roomQueueInfo, micPosition);
    }

    /**
     * Drops the listener so clicks after detach go nowhere and the listener is not held past the
     * list's lifetime.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only the listener is dropped. Holders keep their roomQueueInfo until they are rebound or
        // cleared.
        listener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Subclasses set a layout manager that fits getItemCount and getItemViewType, then attach this
     * adapter.
     */
    public abstract void bindToRecyclerView(RecyclerView recyclerView);

    /**
     * In PK mode the gender icon is always removed. Otherwise false shows the female icon,
     * including when gender is unknown.
     */
    public void updateGenderIcon(TextView nick, boolean gender) {
        if (AvRoomDataManager.get().isOpenPKMode()) {
            nick.setCompoundDrawablePadding(4);
            // Zero resource ids remove every compound drawable from the nick.
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        if (gender) {
            nick.setCompoundDrawablePadding(4);
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gender_male, 0);
        } else {
            nick.setCompoundDrawablePadding(4);
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gender_female, 0);
        }
    }

    //返回cp队列传flag值
    public abstract String getTypeName();

    public void setListener(MicEventListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for one seat. position holds the mic position, which is -1 for the owner. -2 means
     * the holder is unbound and its clicks are ignored.
     */
    public class MicSeatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Halo animation for the seat. It is stopped whenever the seat is drawn with no member and
         * in clear.
         */
        SVGAImageView haloView;
        /**
         * Shown on an open seat. A tap reports onMicMemberChanged.
         */
        ImageView upImage;
        /**
         * Shown when the seat is locked and empty. Its taps also report onMicMemberChanged.
         */
        ImageView lockImage;
        ImageView muteImage;
        /**
         * The seated member's avatar. A tap reports onMicStateChanged.
         */
        CircleImageView avatarView;
        /**
         * The layouts in use need not contain the nullable views, so every use checks them for
         * null first.
         */
        @Nullable
        ImageView headWearView;

        TextView nickView;
        /**
         * The last bound queue entry. It is null until the first bind and after clear, and onClick
         * then returns early.
         */
        RoomQueueInfo roomQueueInfo;
        int position = -2;
        @Nullable
        TextView numberView; //位置标识

        @Nullable
        ImageView charmLevelTag;    //麦上用户等级标识

        @Nullable
        ImageView kickGuardView;


        /**
         * upImage, lockImage and avatarView get click listeners without a null check, so every
         * seat layout must contain them.
         */
        MicSeatViewHolder(View itemView) {
            super(itemView);
            // Each cast assumes the id refers to that view type in the layout, and a mismatch
            // throws while the holder is built.
            haloView = (SVGAImageView) itemView.findViewById(R.id.iv_halo);
            upImage = (ImageView) itemView.findViewById(R.id.up_image);
            lockImage = (ImageView) itemView.findViewById(R.id.lock_image);
            muteImage = (ImageView) itemView.findViewById(R.id.mute_image);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
            headWearView = (ImageView) itemView.findViewById(R.id.iv_head_wear);
            nickView = (TextView) itemView.findViewById(R.id.nick);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            charmLevelTag = (ImageView) itemView.findViewById(R.id.iv_charm_level_tag);
            kickGuardView = (ImageView) itemView.findViewById(R.id.iv_kick_guard);

            upImage.setOnClickListener(this);
            lockImage.setOnClickListener(this);
            avatarView.setOnClickListener(this);

        }

        /**
         * The URL tag is removed too, so the next loadHeadWear always reloads instead of matching
         * a stale URL.
         */
        private void clearHeadWear() {
            if (headWearView == null) {
                return;
            }
            headWearView.clearAnimation();
            headWearView.setImageDrawable(null);
            headWearView.setTag(R.id.mic_item_head_wear, null);
            headWearView.setVisibility(View.GONE);
        }

        /**
         * The member's own head-wear URL comes first. The noble "effect" resource is next, then
         * the noble "pic" resource, and the noble "headwear" resource is last.
         */
        private void loadHeadWear(MicMemberInfo memberInfo) {
            if (headWearView == null) {
                return;
            }
            // Example: with no URL of the member's own and no effect resource, the pic resource is
            // used, and it may itself be null.
            String headWearUrl = memberInfo.getHeadWearUrl();
            if (TextUtils.isEmpty(headWearUrl)) {
                if (NobleUtil.getHeadResource("effect", memberInfo) != null) {
                    headWearUrl = NobleUtil.getHeadResource("effect", memberInfo);
                } else {
                    headWearUrl = NobleUtil.getHeadResource("pic", memberInfo);
                }
            }
            // Read on every call, but used only when every step above gave an empty URL.
            String headResUrl = (String) NobleUtil.getResource("headwear", memberInfo);

            if (!TextUtils.isEmpty(headWearUrl)) {
                headWearView.setVisibility(View.VISIBLE);
                // The URL is kept in a view tag so rebinding the same member does not reload and
                // restart the head-wear image.
                if (!headWearUrl.equals(headWearView.getTag(R.id.mic_item_head_wear))) {
                    headWearView.setTag(R.id.mic_item_head_wear, headWearUrl);
                    NobleUtil.loadMicHeadWear(headWearUrl, headWearView, R.id.mic_item_head_wear, headWearUrl);
                }
            } else if (!TextUtils.isEmpty(headResUrl)) {
                headWearView.setVisibility(View.VISIBLE);
                // Unlike the URL path, this one compares no tag, so it loads again on each bind.
                NobleUtil.loadResource(headResUrl, headWearView);
            } else {
                // No source was found, so the view is hidden and its tag is dropped.
                clearHeadWear();
            }
        }

        /**
         * Each visibility is set on every path, because recycled holders keep state left by an
         * earlier seat.
         */
        void bind(RoomQueueInfo roomQueueInfo, int position) {
            // Stored before any branch so that onClick sees the latest entry and mic position even
            // when a branch returns early.
            this.roomQueueInfo = roomQueueInfo;
            this.position = position;
            RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
            MicMemberInfo memberInfo = roomQueueInfo.mChatRoomMember;
            // Hidden at the start of every bind. Only the level observer in MicCharmViewHolder
            // shows it again.
            if (charmLevelTag != null) {
                charmLevelTag.setVisibility(View.GONE);
            }
            // With no mic info at all, the seat is drawn as open: up icon only, with no lock and
            // no mute.
            if (roomMicInfo == null) {
                upImage.setVisibility(View.VISIBLE);
                lockImage.setVisibility(View.GONE);
                muteImage.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);
                if (charmLevelTag != null) {
                    charmLevelTag.setVisibility(View.GONE);
                }
                if (kickGuardView != null) {
                    kickGuardView.setVisibility(View.GONE);
                }
                showEmptySeat(position);
                return;
            }

            if (memberInfo != null) {
                // A seated member hides the lock icon even when the seat's lock flag is set,
                // because the flag is not checked on this path.
                lockImage.setVisibility(View.GONE);
                // The mute icon follows the mic flag whether or not the account turns out to be
                // real.
                muteImage.setVisibility(roomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
                // An empty account or an account of 0 or less counts as an empty seat, even with a
                // member object present. A non-numeric account makes Long.valueOf throw
                // NumberFormatException.
                if (TextUtils.isEmpty(memberInfo.getAccount()) || Long.valueOf(memberInfo.getAccount()) <= 0) {
                    clearHeadWear();
                    upImage.setVisibility(View.VISIBLE);
                    avatarView.setVisibility(View.GONE);
                    if (charmLevelTag != null) {
                        charmLevelTag.setVisibility(View.GONE);
                    }
                    if (kickGuardView != null) {
                        kickGuardView.setVisibility(View.GONE);
                    }
                    showEmptySeat(position);
                    return;
                }
                upImage.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                // showUser fills in the nick and number badge. Subclasses override it, and
                // RoomInfoViewHolder adds its gender icon rules there.
                showUser(position, memberInfo.getNick(), memberInfo.getGender());
                ImageLoader.loadAvatar(BasicConfig.INSTANCE.getAppContext(), memberInfo.getAvatar(), avatarView);
                loadHeadWear(memberInfo);
                // "#FFFFFF" is passed as the fallback colour for the member's nick colour string.
                nickView.setTextColor(StringExtensionKt.toColorInt(memberInfo.getMicNickColor(), "#FFFFFF"));
                if (kickGuardView != null) {
                    // Shown only when the member has kick protection.
                    kickGuardView.setVisibility(memberInfo.isPreventKick() ? View.VISIBLE : View.GONE);
                }
            } else {
                // No member is seated, so any halo animation is stopped before the seat is shown
                // as locked or open.
                haloView.setBackground(null);
                haloView.clearAnimation();
                haloView.clear();
                clearHeadWear();
                muteImage.setVisibility(roomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
                // A lock hides the up icon, while an unlocked empty seat shows it. The mute icon
                // can show in either case.
                if (roomMicInfo.isMicLock()) {
                    upImage.setVisibility(View.GONE);
                    lockImage.setVisibility(View.VISIBLE);
                    avatarView.setVisibility(View.GONE);
                } else {
                    upImage.setVisibility(View.VISIBLE);
                    avatarView.setVisibility(View.GONE);
                    lockImage.setVisibility(View.GONE);
                }
                if (charmLevelTag != null) {
                    charmLevelTag.setVisibility(View.GONE);
                }
                if (kickGuardView != null) {
                    kickGuardView.setVisibility(View.GONE);
                }
                showEmptySeat(position);
            }
        }

        /**
         * Resets the holder to the unbound state so onClick ignores it until the next bind.
         */
        public void clear() {
            // -2 is the unbound marker that onClick checks.
            this.roomQueueInfo = null;
            this.position = -2;
            // The halo is stopped in three steps: its background, the view animation, then the
            // SVGA view's own clear.
            haloView.setBackground(null);
            haloView.clearAnimation();
            haloView.clear();
            clearHeadWear();
            // An unbound seat looks like an open one, with only the up icon visible.
            upImage.setVisibility(View.VISIBLE);
            lockImage.setVisibility(View.GONE);
            muteImage.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the nick's layout space.
            nickView.setVisibility(View.INVISIBLE);
            if (charmLevelTag != null) {
                charmLevelTag.setVisibility(View.GONE);
            }
        }

        protected void showEmptySeat(int position) {
            nickView.setTextColor(Color.WHITE);
            // The seat number is shown separately in numberView as position + 1. For example, mic
            // position 2 shows "3".
            nickView.setText("号麦位");
            if (numberView != null) {

                // The neutral badge replaces any gender badge left by an earlier member.
                numberView.setBackgroundResource(R.drawable.icon_bg_number_default);
                numberView.setTextColor(Color.WHITE);
                numberView.setText(String.valueOf(position + 1));
            }
        }

        /**
         * The nickname has its blanks removed and is cut to 7 characters with a dot suffix. In PK
         * mode the number badge stays neutral instead of showing gender colours.
         */
        protected void showUser(int position, String nick, int gender) {
            nick = StringUtil.removeBlanks(nick);
            nickView.setText(StringExtensionKt.subAndReplaceDot(nick, 7));
            nickView.setTextColor(context.getResources().getColor(R.color.white));
            if (numberView != null) {
                if (AvRoomDataManager.get().isOpenPKMode()) {
                    numberView.setBackgroundResource(R.drawable.icon_bg_number_default);
                    numberView.setTextColor(context.getResources().getColor(R.color.white_transparent_30));
                } else {
                    // Any gender other than GENDER_MALE, unknown included, gets the female badge.
                    numberView.setBackgroundResource(gender == UserInfo.GENDER_MALE ? R.drawable.bg_number_male : R.drawable.bg_number_female);
                    numberView.setTextColor(context.getResources().getColor(R.color.white));
                }
                // Example: mic position 4 shows "5".
                numberView.setText(String.valueOf(position + 1));
            }
        }

        /**
         * The first branch already takes lock_image, so the onMicRemoved branch is never reached.
         * The room-info ids only fire from RoomInfoViewHolder, the only holder that attaches them.
         */
        @Override
        public void onClick(View v) {
            // Together, the two checks make a cleared or never-bound holder ignore clicks.
            if (roomQueueInfo == null || this.position == -2) {
                return;
            }
            if (listener == null) {
                return;
            }
            if (v.getId() == R.id.up_image || v.getId() == R.id.lock_image) {
                // For an empty seat, mChatRoomMember is null here, so the listener receives null.
                listener.onMicMemberChanged(position, roomQueueInfo.mChatRoomMember);
            } else if (v.getId() == R.id.lock_image) {
                listener.onMicRemoved(position);
            } else if (v.getId() == R.id.avatar) {
                listener.onMicStateChanged(position);
            } else if (v.getId() == R.id.tv_room_desc || v.getId() == R.id.tv_room_type || v.getId() == R.id.iv_room_can_edit) {
                listener.onQueueReset();
            }
        }
    }

    /**
     * Shows a team badge from the member's group type: 2 means red, 1 means blue, and anything
     * else hides the badge.
     */
    public class PkMarkViewHolder extends MicSeatViewHolder {

        /**
         * Null when the layout has no tv_pk_mark. bind then stops after the base seat drawing.
         */
        TextView pkMarkView;

        public PkMarkViewHolder(View itemView) {
            super(itemView);
            pkMarkView = (TextView) itemView.findViewById(R.id.tv_pk_mark);
        }

        @Override
        void bind(RoomQueueInfo roomQueueInfo, int position) {
            super.bind(roomQueueInfo, position);
            if (pkMarkView == null) {
                return;
            }
            // Read from the same entry that super.bind just drew, so the badge matches the seat.
            MicMemberInfo micMemberInfo = roomQueueInfo.mChatRoomMember;
            if (micMemberInfo != null) {
                if (micMemberInfo.getGroupType() == 2) {
                    pkMarkView.setVisibility(View.VISIBLE);
                    pkMarkView.setBackgroundResource(R.drawable.shape_pk_mic_queue_mark_red);
                    pkMarkView.setText("红队");
                } else if (micMemberInfo.getGroupType() == 1) {
                    pkMarkView.setVisibility(View.VISIBLE);
                    pkMarkView.setBackgroundResource(R.drawable.shape_pk_mic_queue_mark_blue);
                    pkMarkView.setText("蓝队");
                } else {
                    pkMarkView.setVisibility(View.GONE);
                }
            } else {

                // An empty seat never shows a team badge.
                pkMarkView.setVisibility(View.GONE);
            }
        }

        @Override
        public void clear() {
            // The base reset runs first, then the badge is hidden so a cleared seat shows no team.
            super.clear();
            if (pkMarkView != null) {
                pkMarkView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the seat's live charm value, driven by LiveData held on the queue entry.
     */
    public class MicCharmViewHolder extends PkMarkViewHolder {

        /**
         * Shows the formatted charm value. The ldValue LiveData updates it.
         */
        TextView charmValueView;
        /**
         * Takes the charm clicks. The ldShow LiveData shows or hides it.
         */
        View charmClickArea;

        MicCharmViewHolder(View itemView) {
            super(itemView);
            charmValueView = (TextView) itemView.findViewById(R.id.tv_charm_value);
            charmClickArea = itemView.findViewById(R.id.ll_charm_click);
        }

        /**
         * Returns true when a charm view is missing, so callers return early on true even though
         * the name suggests the opposite.
         */
        private boolean hasCharmViews() {
            return charmValueView == null || charmClickArea == null;
        }

        private void setCharmVisible(Boolean show) {
            // A null Boolean from the LiveData hides the area instead of throwing on unboxing.
            charmClickArea.setVisibility(show != null && show ? View.VISIBLE : View.GONE);
        }

        /**
         * A long-click listener is added on every value update, and it captures that update's
         * value for the popup.
         */
        private void bindCharmValue(RoomQueueInfo roomQueueInfo, int position, Long value) {
            // A null update leaves the previous text and listeners in place.
            if (value == null) {
                return;
            }
            if (hasCharmViews()) {
                return;
            }
            charmValueView.setText(GiftValueFormat.longToString(value));
            // The click uses the entry and position captured when bind created the observer, not
            // the holder's current fields.
            charmClickArea.setOnClickListener(v -> openCharmRank(roomQueueInfo, position, v));
            charmClickArea.setOnLongClickListener(v -> showCharmPopup(value, v));
        }

        /**
         * An Integer that is null unboxes and throws here. Level 1 and level 2 pick badges, and
         * any other level hides the tag.
         */
        private void updateCharmLevel(Integer currentLevel) {
            if (charmLevelTag == null) {
                return;
            }
            charmLevelTag.setVisibility(View.GONE);
            if (currentLevel == 1) {
                charmLevelTag.setVisibility(View.VISIBLE);
                charmLevelTag.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_charm_level_min));
            } else if (currentLevel == 2) {
                charmLevelTag.setVisibility(View.VISIBLE);
                charmLevelTag.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_charm_level_max));
            } else {
                charmLevelTag.setVisibility(View.GONE);
            }
        }

        /**
         * The owner's own rank opens only in leave mode on the owner's seat (-1). If a member is
         * seated there too, both pages open.
         */
        private void openCharmRank(RoomQueueInfo roomQueueInfo, int position, View v) {
            if (roomQueueInfo.mChatRoomMember != null) {
                DialogWebViewActivity.start(context,
                        UriProvider.getPersonalCharismaRank() + "?uid=" + roomQueueInfo.mChatRoomMember.getAccount());
            }
            // Room info is read from the shared data manager when the click happens, not when the
            // seat was bound.
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            // The room's uid is used instead of a member account, so this page opens even when no
            // member is seated.
            if (roomInfo.isLeaveMode() && position == AvRoomDataManager.POSITION_BOSS_MIC) {
                DialogWebViewActivity.start(context,
                        UriProvider.getPersonalCharismaRank() + "?uid=" + roomInfo.getUid());
            }
        }

        private void restoreAlpha() {
            // Undoes the window dimming that addAlpha applied when the popup opened.
            ActivityUtil.removeAlpha(context);
        }

        /**
         * Values below 1,000,000 return false, which lets the long-click fall through. Values of
         * 100,000,000 or more show "99999999+".
         */
        private boolean showCharmPopup(Long value, View v) {
            // Example: 999,999 returns false and no popup opens, while 1,000,000 shows "1000000".
            if (value < 1000000) {
                return false;
            }
            // A new content view and popup are built on every qualifying long click.
            View content = View.inflate(context, R.layout.popwindow_mic_charm_value, null);
            SuperTextView textView = content.findViewById(R.id.stv_mic_charm_value);
            String valueTextValue = value >= 100000000 ? "99999999+" : String.valueOf(value);
            textView.setText(valueTextValue);

            // The last argument makes the popup focusable, so it takes touches until it is
            // dismissed.
            PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Dims the window to 0.7 while the popup is open. The dismiss listener set below
            // restores it.
            ActivityUtil.addAlpha(context, 0.7f);
            // Measured with UNSPECIFIED so that its width is known before it is shown, for the
            // offset maths below.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // A background drawable is set so that outside touches can dismiss the popup on older
            // platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            int width = popupWindow.getContentView().getMeasuredWidth();
            int[] location = new int[2];
            // location[0] is the left edge of the click area, in screen pixels.
            charmClickArea.getLocationOnScreen(location);

            int screenWidth = DensityUtil.getScreenWidth(context);
            // right is the room on screen to the right of the click area's left edge, minus 1dp.
            // The popup is normally centred by shifting it left by half its width.
            int right = screenWidth - location[0] - DensityUtil.dip2px(context, 1.0);
            // Example: a measured width of 300 gives offsetX 150.
            int offsetX = width / 2;
            //在右边的坐标轴的右边，往左边偏移
            if (right < offsetX) {
                // Continuing the example: if right is 100, centring would push the popup past the
                // screen edge, so the moving arrow replaces the centred one.
                View centerArrow = content.findViewById(R.id.iv_center_arrow);
                View moveArrow = content.findViewById(R.id.iv_move_arrow);
                centerArrow.setVisibility(View.GONE);
                moveArrow.setVisibility(View.VISIBLE);
                // The arrow margin is set only when the arrow sits in a RelativeLayout. Otherwise
                // it keeps its position from the layout.
                if (moveArrow.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) moveArrow.getLayoutParams()).leftMargin = (offsetX + offsetX) - right - DensityUtil.dip2px(context, 6.5);
                }
                // Continuing the example: offsetX becomes 300 - 100 + 2dp. The popup's right edge
                // then lands at screenWidth - 3dp, which is location[0] + 100 - 2dp.
                offsetX = (offsetX + offsetX) - right + DensityUtil.dip2px(context, 2.0);
            }
            // A negative y offset of 58.5dp moves the popup up from its usual spot below the click
            // area.
            int offsetY = DensityUtil.dip2px(context, 58.5);
            popupWindow.showAsDropDown(charmClickArea, -offsetX, -offsetY);

            popupWindow.setOnDismissListener(this::restoreAlpha);
            // Returning true consumes the long click.
            return true;
        }

        /**
         * Observers are registered forever, so removeObserver must run first. Without it, every
         * rebind would stack another observer on the same data and update stale holders.
         */
        @Override
        void bind(RoomQueueInfo roomQueueInfo, int position) {
            super.bind(roomQueueInfo, position);
            // Without both charm views, no observers are registered.
            if (hasCharmViews()) {
                return;
            }
            if (roomQueueInfo == null) {
                return;
            }
            GiftValueData giftValueData = roomQueueInfo.giftValueData;
            if (giftValueData == null) {
                return;
            }
            giftValueData.removeObserver();

            // A new observer is created on each bind, so each one can be stored on the entry and
            // removed on its own later.
            Observer<Boolean> ldShowObservable = this::setCharmVisible;
            giftValueData.getLdShow().observeForever(ldShowObservable);
            // Each observer is stored on the entry so that the next removeObserver can find it.
            giftValueData.setShowObserver(ldShowObservable);

            // The lambda captures this bind's entry and position, so later value updates wire the
            // clicks for that seat.
            Observer<Long> ldValueObservable = value -> bindCharmValue(roomQueueInfo, position, value);
            giftValueData.getLdValue().observeForever(ldValueObservable);
            giftValueData.setValueObserver(ldValueObservable);

            Observer<Integer> ldHeadWearObservable = level -> updateCharmLevel(level);
            giftValueData.getLdHeadWear().observeForever(ldHeadWearObservable);
            giftValueData.setHeadWearObserver(ldHeadWearObservable);
        }

    }

    /**
     * Holder for the owner's seat. It adds the room description, the room type, an edit icon and a
     * leave-mode display.
     */
    public class RoomInfoViewHolder extends MicCharmViewHolder {
        /**
         * The owner-row views are used without null checks, so the boss layout must contain all of
         * them.
         */
        TextView roomTypeView;
        TextView roomDescView;
        TextView leaveModeLabel;
        View editIcon;
        ImageView tagView;

        CircleImageView leaveModeAvatar;    //离开模式大图标

        RoomInfoViewHolder(View itemView) {
            super(itemView);
            roomTypeView = (TextView) itemView.findViewById(R.id.tv_room_type);
            roomDescView = (TextView) itemView.findViewById(R.id.tv_room_desc);
            editIcon = itemView.findViewById(R.id.iv_room_can_edit);
            tagView = itemView.findViewById(R.id.iv_tag);
            leaveModeLabel = (TextView) itemView.findViewById(R.id.tv_label_leave_mode);
            leaveModeAvatar = (CircleImageView) itemView.findViewById(R.id.iv_bg_leave_mode);

            // These clicks reach the shared onClick and end in onQueueReset.
            roomDescView.setOnClickListener(this);
            roomTypeView.setOnClickListener(this);
            editIcon.setOnClickListener(this);
        }

        @Override
        void bind(RoomQueueInfo roomQueueInfo, int position) {
            super.bind(roomQueueInfo, position);
            // Runs on every bind. With no room info it returns without touching the views.
            refreshRoomInfo();
            // Without room info the rest is skipped, so leave mode and the edit icon keep their
            // last state.
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            //没有人在麦上 显示离开麦上
            if (roomQueueInfo.mChatRoomMember == null) {
                // In leave mode or a single room, an empty owner seat shows the owner's avatar,
                // nick and gender, read from fields on the data manager.
                if (!roomInfo.isLeaveMode() && !AvRoomDataManager.get().isSingleRoom()) {
                    leaveModeAvatar.setVisibility(View.GONE);
                    leaveModeLabel.setVisibility(View.GONE);
                } else {
                    leaveModeLabel.setVisibility(View.VISIBLE);
                    leaveModeAvatar.setVisibility(View.VISIBLE);
                    ImageLoader.loadResourceCircle(BasicConfig.INSTANCE.getAppContext(), leaveModeAvatar, R.drawable.bg_leave_mode);
                    avatarView.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the layout space of these icons while they are hidden.
                    lockImage.setVisibility(View.INVISIBLE);
                    upImage.setVisibility(View.INVISIBLE);
                    AvRoomDataManager manager = AvRoomDataManager.get();
                    ImageLoader.loadAvatar(BasicConfig.INSTANCE.getAppContext(), manager.avatar, avatarView);
                    // showUser(-1, ...) makes the number badge read "0".
                    showUser(-1, manager.nick, manager.gender);

                }
            } else {
                // A seated member hides the leave-mode overlay.
                leaveModeAvatar.setVisibility(View.GONE);
                leaveModeLabel.setVisibility(View.GONE);
            }
            nickView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            // The edit icon shows only for managers. Its click reports onQueueReset.
            if (AvRoomDataManager.get().isManager()) {
                editIcon.setVisibility(View.VISIBLE);
            } else {
                editIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void clear() {
            super.clear();
            // Resets the description and type to their placeholder texts.
            roomDescView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.room_no_desc));
            roomTypeView.setText("聊天");
            tagView.setVisibility(View.GONE);
        }

        @Override
        protected void showEmptySeat(int position) {
            // The owner's empty seat shows no nick text and leaves the number badge as it was. The
            // base version writes a label and a number.
            nickView.setText("");
            // Also removes any gender icon left by a member who was seated before.
            nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tagView.setVisibility(View.GONE);
        }

        @Override
        protected void showUser(int position, String nick, int gender) {
            // super sets the nick text and number badge first, and the drawables below are then
            // applied on top.
            super.showUser(position, nick, gender);
            // The gender icon is skipped only when the room owner has a skill tag. A missing login
            // user or skill info leaves the nick drawables as they were.
            if (UserModel.get().getCacheLoginUserInfo() == null
                    || UserModel.get().getCacheLoginUserInfo().getUserInfoSkillVo() == null) {
                return;
            }
            // The skill tag comes from the cached login user, not from the member passed in.
            if (AvRoomDataManager.get().isRoomOwner()
                    && !TextUtils.isEmpty(UserModel.get().getCacheLoginUserInfo().getUserInfoSkillVo().getSkillTag())) {
                tagView.setVisibility(View.GONE);
                nickView.setCompoundDrawablePadding(4);
                nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // Only GENDER_MALE counts as male here.
                updateGenderIcon(nickView, gender == UserInfo.GENDER_MALE);
                tagView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            // Only forwards to the base onClick, which handles the room-info ids.
            super.onClick(v);
        }

        void refreshRoomInfo() {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            // A non-empty description is formatted and shown. Without one, managers see an edit
            // prompt and everyone else sees the no-description text.
            if (!TextUtils.isEmpty(roomInfo.getRoomDesc())) {
                roomDescView.setText(NickFormatter.format(roomInfo.getRoomDesc()));//房间描述
            } else {
                if (AvRoomDataManager.get().isManager()) {
                    roomDescView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.room_manager_edit_desc));
                } else {
                    roomDescView.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.room_no_desc));
                }
            }
            roomTypeView.setText(roomInfo.getRoomTag());//房间标签
        }

    }

}
