/*
 * Plays room gift and magic animations over the mic seats. Gifts are pooled SVGAImageViews that
 * fly from the sender's seat to the screen centre and then to the receiver's seat. Costly gifts,
 * or gifts flagged for an effect, are posted to GiftHandler as message 0 and queued for the
 * GiftEffectView, which pulls the next one through playNextEffect. Magics fly along a random
 * quadratic path while their SVGA plays. Explosion magics queue in magicQueue and play one at a
 * time on magicExplodeView through message 1, and parsed SVGA entities are cached by URL. release,
 * also run from onDetachedFromWindow, drops pending messages and queued effects and shuts the pool
 * down.
 */
package com.pelmebex.moshen.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelmebex.core.fansteam.FansTeamMsgInfo;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftEffectInfo;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftMultiReceiverInfo;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.gift.bean.GiftReceiver;
import com.pelmebex.core.gift.bean.LuckyBagGifts;
import com.pelmebex.core.gift.bean.MultiGiftReceiveInfo;
import com.pelmebex.core.im.custom.bean.FansTeamMsgAttachment;
import com.pelmebex.core.magic.MagicModel;
import com.pelmebex.core.magic.ObjectPool;
import com.pelmebex.core.magic.bean.MagicInfo;
import com.pelmebex.core.magic.bean.MagicReceivedInfo;
import com.pelmebex.core.magic.bean.MultiMagicReceivedInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.monsterhunting.bean.MonsterAttackInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.svga.SvgaParseCallback;
import com.pelmebex.xchat_android_library.utils.ScreenUtils;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

/**
 * Registers itself as effectView's listener in initView, so playNextEffect is how the effect view
 * drains effectQueue.
 */
public class GiftV2View extends FrameLayout implements GiftEffectView.GiftEffectListener {

    private static final String LOG_TAG = GiftV2View.class.getSimpleName();
    /**
     * Inflated from the layout in initView; plays one GiftEffectInfo at a time, which is why
     * effectQueue exists.
     */
    private GiftEffectView    effectView;
    /**
     * The only view explosion magics play on, so explosions must be serialised through magicQueue
     * and message 1.
     */
    private SVGAImageView magicExplodeView;
    private Context context;
    /**
     * Both are 80dp; they size every pooled view and are subtracted in playGiftAnim so the gift is
     * centred on screen mid-flight.
     */
    private int itemWidth, itemHeight;
    private int screenWidth, screenHeight;
    /**
     * Built once in initView and shared by every gift animation; keyframes hold no per-animation
     * state, so reuse is fine.
     */
    private Keyframe[] scaleKeyframes;
    private Keyframe[] translationKeyframes;
    private SVGAParser svgaParser;
    /**
     * Effects waiting while effectView is busy; the head at index 0 is the next to play.
     */
    private List<GiftEffectInfo> effectQueue;
    /**
     * The head is the explosion now playing or about to play; it is removed only when it finishes,
     * fails or has no animation URL, and that removal posts the next one.
     */
    private List<MagicReceivedInfo> magicQueue;
    private GiftHandler handler;
    private SvgaImagePool svgaPool;
    /**
     * URL to parsed entity, filled by the onComplete callbacks; nothing in this class removes
     * entries, so repeated magics skip decoding.
     */
    private HashMap<String, SVGAVideoEntity> svgaCache;
    /**
     * Set by release and read by SvgaImagePool.returnObject, which stops detaching children once
     * it is true.
     */
    private boolean released = false;
    private volatile Hashtable<Integer, MonsterAttackInfo> monsterAttackMap = new Hashtable<>();

    public GiftV2View(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public GiftV2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The catalogue entry wins over the value carried by the message; the message value is used
     * only when the magic id is unknown. A result of true makes createMagicPath end exactly on the
     * target point.
     */
    private boolean isPositionTop(MagicReceivedInfo magicReceivedInfo) {
        int magicId = magicReceivedInfo.getMagicId();
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicId);
        if (magicInfo == null) {
            return (magicReceivedInfo.getPosition() == 1);
        }
        return magicInfo.getPosition() == 1;
    }

    /**
     * True only when a game is open, a room is loaded and it has more than 6 mic seats; callers
     * then ignore seat coordinates and use fixed points near the top centre of the screen.
     */
    private boolean isBigMicRoom() {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        return AvRoomDataManager.get().isOpenGame() && mCurrentRoomInfo != null && mCurrentRoomInfo.getMgMicNum() > 6;
    }

    /*
     * 方法：移除view 停止并释放
     * */
    private void removeAndStop(SVGAImageView view) {
        // Detaching first and then stopping with clear set releases the drawable of a view that is
        // already out of the hierarchy.
        GiftV2View.this.removeView(view);
        view.stopAnimation(true);
    }

    /**
     * Lets the delayed lambda in showLuckyGift reach processGiftReceive with all its captured
     * arguments.
     */
    private void showGiftEffect(RoomInfo mCurrentRoomInfo, GiftReceiveInfo giftReceiveInfo, int totalGold, List<GiftReceiver> targetUsers, int giftReceiveType, boolean isShowAnimation) {
        processGiftReceive(mCurrentRoomInfo, giftReceiveInfo, totalGold, targetUsers, giftReceiveType, isShowAnimation);
    }

    /**
     * Builds a full-screen, centred overlay outside the pool. It is added at once but only starts
     * animating when decoding finishes; showLuckyGift removes it after a fixed delay either way.
     */
    private SVGAImageView addSvgaView(String svgaUrl) {
        final SVGAImageView svgaView = new SVGAImageView(context);
        SvgaParseCallback callback = new SvgaParseCallback() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaView.setImageDrawable(drawable);
                svgaView.startAnimation();
            }
        };
        // An empty URL falls back to the bundled lucky-gift asset.
        if (TextUtils.isEmpty(svgaUrl)) {
            SVGAParser.shareParser().decodeFromAssets("svga/svga_lucky_gift.svga", callback, null);
        } else {
            try {
                SVGAParser.shareParser().decodeFromURL(new URL(svgaUrl), callback, null);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        svgaView.setLayoutParams(lp);
        addView(svgaView);
        return svgaView;
    }

    private SVGAVideoEntity getCachedEntity(String url) {
        return svgaCache.get(url);
    }

    /**
     * On a cache hit the callback runs synchronously, before this method returns. On a miss the
     * instance parser decodes the URL and the callback comes later; callers must call cacheEntity
     * themselves in onComplete. Any exception, a malformed URL included, is only printed and
     * neither callback method runs.
     */
    private void loadSvga(final String url, EntityLoadCallback callback) {
        URL svgaUrl = null;
        try {
            SVGAVideoEntity videoItem = getCachedEntity(url);
            if (videoItem != null) {
                System.out.println(LOG_TAG + ", 用缓存！");
                callback.onComplete(videoItem);
                return;
            }
            System.out.println(LOG_TAG + ", 用io！");
            svgaUrl = new URL(url);
            svgaParser.decodeFromURL(svgaUrl, callback, null);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * A second put for the same URL replaces the entry, which only matters when two decodes of one
     * URL overlap.
     */
    private void cacheEntity(String url, SVGAVideoEntity entity) {
        svgaCache.put(url, entity);
    }

    /**
     * Flies one gift per receive, adds up price times count, and collects the receivers. It then
     * builds a single combined effect from the first receive. An empty list does nothing. An entry
     * whose gift cannot be resolved ends the whole call, so later entries and the effect message
     * are skipped, while flights already started keep going.
     */
    private void handleGiftReceives(List<GiftReceiveInfo> giftReceiveInfoList, int giftReceiveType) {

        if (giftReceiveInfoList.size() > 0) {
            RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (mCurrentRoomInfo != null) {
                List<GiftReceiver> targetUserList = new ArrayList<>();
                int totalGold = 0;
                for (int index = 0; index < giftReceiveInfoList.size(); index++) {
                    GiftReceiveInfo giftReceiveInfo = giftReceiveInfoList.get(index);
                    SparseArray<Point> micPointMap = AvRoomDataManager.get().mMicPointMap;
                    // A catalogue entry with no image URL is treated like a missing one, and the
                    // gift carried in the message is used instead.
                    GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
                    if (giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {
                        giftInfo = giftReceiveInfo.getGift();
                    }
                    if (giftInfo == null) {
                        return;
                    }
                    int fromPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getUid());
                    int toPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getTargetUid());
                    // In leave mode or a single room the owner is addressed as seat key -1, so
                    // gifts to the owner use the point stored under -1.
                    if (mCurrentRoomInfo.isLeaveMode() || AvRoomDataManager.get().isSingleRoom()) {
                        if (giftReceiveInfo.getTargetUid() == mCurrentRoomInfo.getUid()) {
                            toPosition = -1;//如果是房主，显示队列数值-1
                        }
                    }
                    // A missing point map skips only this entry; it adds no gold and no receiver,
                    // but the loop goes on.
                    if (micPointMap == null) {
                        LogUtil.print("gift micViewPoint is null");
                        continue;
                    }
                    Point fromPoint = micPointMap.get(fromPosition);
                    Point toPoint = micPointMap.get(toPosition);
                    // An unknown seat or a big mic room sends the gift to a fixed point: half the
                    // screen width across and 35dp down.
                    if (toPoint == null || isBigMicRoom()) {
                        toPoint = new Point(DensityUtil.getScreenWidth(context) / 2, DensityUtil.dp2px(context, 35));
                    }
                    giftReceiveInfo.setGift(giftInfo);
                    playGift(fromPoint, toPoint, giftReceiveInfo);
                    // Integer price times count, summed over receivers; for example three
                    // receivers of a 200-gold gift give 600, which passes the check below.
                    totalGold += giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum();
                    GiftReceiver targetUser = new GiftReceiver();
                    targetUser.setUid(giftReceiveInfo.getTargetUid());
                    targetUser.setAvatar(giftReceiveInfo.getTargetAvatar());
                    targetUser.setNick(giftReceiveInfo.getTargetNick());
                    targetUserList.add(targetUser);
                }

                // 礼物成功&&需要显示部分礼物动画
                GiftReceiveInfo giftReceiveInfo = giftReceiveInfoList.get(0);
                GiftInfo gift = giftReceiveInfo.getGift();
                // Plays the large effect when the summed value reaches 520 or the gift itself is
                // flagged, whatever its price.
                if (totalGold >= 520 || (gift != null && gift.isHasEffect())) {

                    Message msg = Message.obtain();
                    msg.what = 0;
                    GiftEffectInfo giftEffectInfo = new GiftEffectInfo();
                    giftEffectInfo.setUid(giftReceiveInfo.getUid());
                    giftEffectInfo.setNick(giftReceiveInfo.getNick());
                    giftEffectInfo.setAvatar(giftReceiveInfo.getAvatar());
                    giftEffectInfo.setGiftId(giftReceiveInfo.getGiftId());
                    giftEffectInfo.setGiftNum(giftReceiveInfo.getGiftNum());
                    giftEffectInfo.setGift(gift);
                    giftEffectInfo.setTargetUsers(targetUserList);
                    giftEffectInfo.setGiftReceiveType(giftReceiveType);
                    msg.obj = giftEffectInfo;
                    // Sent as message 0 with a 200ms delay; GiftHandler then calls
                    // enqueueGiftEffect on the handler's thread.
                    handler.sendMessageDelayed(msg, 200);
                }
            }
        }
    }

    /**
     * Always appends first. If effectView is idle, the new info starts at once and the head is
     * dropped; while it is busy, entries wait for playNextEffect to start and drop them in arrival
     * order.
     */
    private void enqueueGiftEffect(GiftEffectInfo giftEffectInfo) {
        effectQueue.add(giftEffectInfo);
        if (!effectView.isPlaying()) {
            effectView.startGiftEffect(giftEffectInfo);
            effectQueue.remove(0);
        }
    }

    /**
     * @param fromPoint     礼物动画出发点坐标
     * @param toPoint       礼物动画到达点坐标
     * @param giftInfo      礼物所有属性model
     */
    private void playGiftAnim(Point fromPoint, Point toPoint, GiftInfo giftInfo) {

        // Skipped entirely when gift effects are turned off or the local user is in a game.
        if (!AvRoomDataManager.get().mIsNeedGiftEffect || AvRoomDataManager.get().isSelfGamePlaying()) {
            return;
        }
        if (giftInfo == null) {
            return;
        }
        // Screen centre in pixels, the mid-flight stop of every gift.
        Point toPoint1 = new Point();
        toPoint1.x = context.getResources().getDisplayMetrics().widthPixels / 2;
        toPoint1.y = context.getResources().getDisplayMetrics().heightPixels / 2;
        // An unknown sender seat, or a big mic room, starts the gift centred horizontally, 25dp
        // from the top.
        if (fromPoint == null || isBigMicRoom()) {
            int x = screenWidth / 2 - itemWidth / 2;
            int y = DensityUtil.dp2px(context, 25);
            fromPoint = new Point(x, y);
        }

        // The borrowed view is placed by margins at fromPoint and is visible and attached once
        // this returns.
        final SVGAImageView view = svgaPool.borrowAt(fromPoint);
        // 加载礼物图片
        ImageLoader.loadOriginal(context, giftInfo.getGiftUrl(), view);
        // Subtracting half the item width centres the view: with a 1080px screen, fromPoint.x 100
        // and itemWidth 240, the offset is 540-100-120=320, so the left edge lands at 420 and the
        // centre at 540.
        Keyframe lifeTranslationXKF1 = Keyframe.ofFloat(0.5f, toPoint1.x - fromPoint.x - itemWidth / 2);
        Keyframe lifeTranslationXKF2 = Keyframe.ofFloat(0.8f, toPoint1.x - fromPoint.x - itemWidth / 2);
        // The final keyframe has no half-size correction, so the view's top-left corner lands on
        // toPoint.
        Keyframe lifeTranslationXKF3 = Keyframe.ofFloat(1f, toPoint.x - fromPoint.x);
        Keyframe lifeTranslationYKF1 = Keyframe.ofFloat(0.5f, toPoint1.y - fromPoint.y - itemHeight / 2);
        Keyframe lifeTranslationYKF2 = Keyframe.ofFloat(0.8f, toPoint1.y - fromPoint.y - itemHeight / 2);
        Keyframe lifeTranslationYKF3 = Keyframe.ofFloat(1f, toPoint.y - fromPoint.y);
        PropertyValuesHolder phTranX = PropertyValuesHolder.ofKeyframe("translationX", translationKeyframes[0],
                translationKeyframes[1], translationKeyframes[2], lifeTranslationXKF1, lifeTranslationXKF2, lifeTranslationXKF3);
        PropertyValuesHolder phTranY = PropertyValuesHolder.ofKeyframe("translationY", translationKeyframes[0],
                translationKeyframes[1], translationKeyframes[2], lifeTranslationYKF1, lifeTranslationYKF2, lifeTranslationYKF3);
        PropertyValuesHolder phScaleX = PropertyValuesHolder.ofKeyframe("scaleX", scaleKeyframes);
        PropertyValuesHolder phScaleY = PropertyValuesHolder.ofKeyframe("scaleY", scaleKeyframes);
        ObjectAnimator objAnim = ObjectAnimator.ofPropertyValuesHolder(view, phScaleX, phScaleY, phTranY, phTranX);
        objAnim.setDuration(3200);
        objAnim.start();
        // Added after start, which still works because the end event comes on a later frame; the
        // view goes back to the pool only when the flight ends.
        objAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                svgaPool.returnObject(view);
            }
        });
    }

    /**
     * 礼物飞动画
     *
     * @param fromPoint    麦位坐标
     * @param toPoint      麦位坐标
     * @param giftReceiveInfo   GiftReceiveInfo
     */
    private void playGift(final Point fromPoint, final Point toPoint, GiftReceiveInfo giftReceiveInfo) {
        // Receives without a resolved gift are dropped silently.
        if (giftReceiveInfo == null) {
            return;
        }
        GiftInfo giftInfo = giftReceiveInfo.getGift();
        if (giftInfo == null) {
            return;
        }
        // 播放礼物特效
        playGiftAnim(fromPoint, toPoint, giftInfo);
    }

    /**
     * 播放svga后延迟显示礼物
     *
     * @param giftInfoMessage GiftInfoMessage
     * @param giftReceiveType 礼物接收类型
     * @param isPlayEffect    是否播放
     * @param svgaUrl         svgaUrl
     */
    private void showLuckyGift(GiftReceiveInfo giftInfoMessage, int giftReceiveType, boolean isPlayEffect, String svgaUrl) {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo != null) {
            // Empty when posted; processGiftReceive adds the single receiver just before it builds
            // the effect.
            List<GiftReceiver> targetUsers = new ArrayList<>();
            if (AvRoomDataManager.get().mIsNeedGiftEffect && !AvRoomDataManager.get().isSelfGamePlaying()) {
                SVGAImageView lastSvgaChild = addSvgaView(svgaUrl);
                handler.postDelayed(() -> removeAndStop(lastSvgaChild), 1800);
            }


            // Passes a total of 0, so the 520 check in processGiftReceive depends only on this
            // gift's price times count.
            handler.postDelayed(() -> showGiftEffect(mCurrentRoomInfo, giftInfoMessage, 0,
                    targetUsers, giftReceiveType, isPlayEffect), 1200);
        }
    }

    /**
     * Works like one pass of the loop in handleGiftReceives, but returns outright on a missing
     * gift or point map. The effect uses the first display gift, so the display list must be
     * non-empty; showLuckyBag always sets it.
     */
    private void processGiftReceive(RoomInfo mCurrentRoomInfo, GiftReceiveInfo giftReceiveInfo, int totalGold,
                                    List<GiftReceiver> targetUsers, int giftReceiveType, boolean isPlayEffect) {
        SparseArray<Point> micPointMap = AvRoomDataManager.get().mMicPointMap;
        GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        if (giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {
            giftInfo = giftReceiveInfo.getGift();
        }
        if (giftInfo == null) {
            return;
        }
        int fromPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getUid());
        int toPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getTargetUid());
        if (mCurrentRoomInfo.isLeaveMode() || AvRoomDataManager.get().isSingleRoom()) {
            if (giftReceiveInfo.getTargetUid() == mCurrentRoomInfo.getUid()) {
                toPosition = -1;//如果是房主，显示队列数值-1
            }
        }
        if (micPointMap == null) {
            LogUtil.print("gift micViewPoint is null");
            return;
        }
        Point fromPoint = micPointMap.get(fromPosition);
        Point toPoint = micPointMap.get(toPosition);
        if (toPoint == null || isBigMicRoom()) {
            toPoint = new Point(DensityUtil.getScreenWidth(context) / 2, DensityUtil.dp2px(context, 35));
        }
        giftReceiveInfo.setGift(giftInfo);
        playGift(fromPoint, toPoint, giftReceiveInfo);
        totalGold += giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum();
        GiftReceiver targetUser = new GiftReceiver();
        targetUser.setUid(giftReceiveInfo.getTargetUid());
        targetUser.setAvatar(giftReceiveInfo.getTargetAvatar());
        targetUser.setNick(giftReceiveInfo.getTargetNick());
        targetUsers.add(targetUser);

        // Only the large effect is skipped; the seat flight above has already started.
        if (!isPlayEffect) {
            return;
        }

        // The effect shows the display gift, which may differ from the gift that flew and from the
        // gift id stored on the receive.
        GiftInfo giftInfoPlay = giftReceiveInfo.getDisplayGift().get(0);

        // 礼物成功&&需要显示部分礼物动画
        if (totalGold >= 520 || (giftInfoPlay != null && giftInfoPlay.isHasEffect())) {

            Message msg = Message.obtain();
            msg.what = 0;
            GiftEffectInfo giftEffectInfo = new GiftEffectInfo();
            giftEffectInfo.setUid(giftReceiveInfo.getUid());
            giftEffectInfo.setNick(giftReceiveInfo.getNick());
            giftEffectInfo.setAvatar(giftReceiveInfo.getAvatar());
            giftEffectInfo.setGiftId(giftReceiveInfo.getDisplayGift().get(0).getGiftId());
            giftEffectInfo.setGiftNum(giftReceiveInfo.getGiftNum());
            giftEffectInfo.setGift(giftInfoPlay);
            giftEffectInfo.setTargetUsers(targetUsers);
            giftEffectInfo.setGiftReceiveType(giftReceiveType);
            msg.obj = giftEffectInfo;
            // Same 200ms delayed message 0 as in handleGiftReceives, so both paths share
            // effectQueue.
            handler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * Flies every magic, then queues at most one explosion per call: the first entry flagged for
     * it. The whole call is skipped when effects are off, when the list is empty or when no room
     * is loaded.
     */
    private void handleMagics(final List<MagicReceivedInfo> magicReceivedInfoList) {

        if (!AvRoomDataManager.get().mIsNeedGiftEffect || AvRoomDataManager.get().isSelfGamePlaying()) {
            return;
        }
        if (magicReceivedInfoList.size() <= 0) return;
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) return;

        //查是否需要爆炸魔法
        boolean isExplodeEffectMagic = false;
        MagicReceivedInfo explodeReceive = null;
        for (MagicReceivedInfo i : magicReceivedInfoList) {
            if (i.isNeedShowExplodeEffect()) {
                isExplodeEffectMagic = true;
                explodeReceive = i;
                break;
            }
        }

        //播放
        for (int index = 0; index < magicReceivedInfoList.size(); index++) {
            MagicReceivedInfo magicReceivedInfo = magicReceivedInfoList.get(index);
            SparseArray<Point> micPointMap = AvRoomDataManager.get().mMicPointMap;
            int fromPosition = AvRoomDataManager.get().getMicPosition(magicReceivedInfo.getUid());
            int toPosition = AvRoomDataManager.get().getMicPosition(magicReceivedInfo.getTargetUid());
            // A missing point map skips only this entry's flight.
            if (micPointMap == null) {
                LogUtil.print("magic micViewPoint is null");
                continue;
            }
            Point fromPoint = micPointMap.get(fromPosition);
            Point toPoint = micPointMap.get(toPosition);
            // Same fixed fallback target as the gift paths: screen centre across, 35dp down.
            if (toPoint == null || isBigMicRoom()) {
                toPoint = new Point(DensityUtil.getScreenWidth(context) / 2, DensityUtil.dp2px(context, 35));
            }
            playMagic(fromPoint, toPoint, magicReceivedInfo);
        }


        //如果需要爆炸效果
        if (isExplodeEffectMagic) {
            // ArrayList.add always returns true, so the explosion is always queued.
            boolean offerSuccess = magicQueue.add(explodeReceive);
            if (offerSuccess) {
                // Playback starts here only when this entry is the sole item and the explode view
                // is idle. Otherwise the current head's finish or skip posts the next one. For
                // example, two explosion calls in a row give one message now, and the second plays
                // when the first finishes.
                if (magicQueue.size() == 1) {
                    if (!magicExplodeView.isAnimating()) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = magicQueue.get(0);
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * @param magicReceiveInfo 魔法相关信息对象，用以获取礼物信息
     * @param fromPosition     魔法开始位移的麦位
     * @param toPosition       魔法到达的麦位
     */
    private void playMagic(Point fromPosition, final Point toPosition,
                           MagicReceivedInfo magicReceiveInfo) {
        if (AvRoomDataManager.get().mIsNeedGiftEffect && !AvRoomDataManager.get().isSelfGamePlaying()) {

            // An unknown sender seat, or a big mic room, starts the magic near the bottom-right
            // corner, one item width from the right edge and 50dp above the bottom.
            if (fromPosition == null || isBigMicRoom()) {
                fromPosition = new Point(screenWidth - itemWidth, screenHeight - DensityUtil.dp2px(context, 50));
            }
            // 魔法表情控件
            final SVGAImageView magicView = svgaPool.borrowScaled(fromPosition);

            // The URL in the message wins; otherwise the catalogue entry for the magic id is used,
            // or an empty string.
            final String pathAnim = resolvePathAnim(magicReceiveInfo.getMagicId(), magicReceiveInfo.getPathAnim());
            if (TextUtils.isEmpty(pathAnim)) {
                return;
            }
            loadSvga(pathAnim, new EntityLoadCallback() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Caching here, not in loadSvga, means cache hits re-put the same entity,
                    // which is harmless.
                    cacheEntity(pathAnim, videoItem);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    magicView.setLoops(1);
                    magicView.setImageDrawable(drawable);
                    magicView.setClearsAfterStop(true);
                    magicView.startAnimation();
                    // The callback is set after startAnimation, so it relies on the animation not
                    // finishing within the same call.
                    magicView.setCallback(new SvgaAnimCallback(GiftV2View.this, magicView));
                }

                @Override
                public void onError() {
                    super.onError();
                }
            });

            // The path starts at 0,0 because it drives translation relative to the view's margin
            // position.
            final Path path = createMagicPath(fromPosition, toPosition, isPositionTop(magicReceiveInfo));
            ValueAnimator scale;
            // Below Lollipop there is no ObjectAnimator overload that takes a Path, so the
            // position is sampled by hand from a 0 to 1 animator.
            if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
                scale = ObjectAnimator.ofFloat(new float[]{0.0F, 1.0F});
                scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private float[] positions;

                    {
                        positions = new float[2];
                    }

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = animation.getAnimatedFraction();
                        PathMeasure pathMeasure = new PathMeasure(path, false);
                        float distance = pathMeasure.getLength();
                        // Maps the animated fraction to a distance along the path; a fraction of
                        // 0.5 gives the point halfway along the curve's length.
                        pathMeasure.getPosTan(distance * fraction, positions, null);
                        magicView.setTranslationX(positions[0]);
                        magicView.setTranslationY(positions[1]);
                    }
                });
            } else {
                // On API 21 and above, the x and y of the path feed translationX and translationY
                // directly.
                scale = ObjectAnimator.ofFloat(magicView, View.TRANSLATION_X, View.TRANSLATION_Y,
                        path);
            }
            // The flight always takes 1s, however long the SVGA runs.
            scale.setDuration(1000).start();
        }
    }

    /**
     * 创建魔法路径
     *
     * @param fromPosition 起始位置
     * @param toPosition   结束位置
     * @return 路径对象
     */
    private Path createMagicPath(Point fromPosition, Point toPosition, boolean positionTop) {
        Point anchor = new Point(toPosition.x - fromPosition.x, toPosition.y - fromPosition.y);

        // Integer division; the random term adds 0 to 199 more pixels of lift.
        Point anchor1 = new Point(anchor.x / 2, -(fromPosition.y + toPosition.y) / 2 -
                new Random().nextInt(200));
        Path path = new Path();
        path.moveTo(0, 0);
        float random = new Random().nextFloat();
        int roundRandom = new Random().nextInt(50);
        // The offset is made negative when the random float is at most 0.5, so each sign has about
        // even odds.
        if (!(random > 0.5f)) {
            roundRandom = -roundRandom;
        }
        if (positionTop) {
            roundRandom = 0;
        }
        path.quadTo(anchor1.x, anchor1.y, anchor.x + roundRandom,
                anchor.y + roundRandom);
        return path;
    }

    /**
     * The message's URL wins. Otherwise the catalogue value is used, or an empty string when the
     * magic id is unknown; callers treat empty as "no explosion".
     */
    private String resolveExplodeAnim(int magicId, String explodeAnim) {
        if (!TextUtils.isEmpty(explodeAnim)) {
            return explodeAnim;
        }
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicId);
        if (magicInfo == null) {
            return "";
        }
        return magicInfo.getExplodeAnim();
    }

    /**
     * Same lookup order as resolveExplodeAnim, for the flight animation; an empty result makes
     * playMagic return.
     */
    private String resolvePathAnim(int magicId, String pathAnim) {
        if (!TextUtils.isEmpty(pathAnim)) {
            return pathAnim;
        }
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicId);
        if (magicInfo == null) {
            return "";
        }
        return magicInfo.getPathAnim();
    }

    /**
     * The order matters. The context and parser come first, since loadSvga uses them. Inflating
     * must come before findViewById. The handler and pool are created last, and the pool needs
     * this view to add children to.
     */
    private void initView(Context context) {
        this.context = context;
        this.svgaParser = new SVGAParser(context);
        svgaCache = new HashMap<>(20);
        // Attaches the layout to this view itself, so effectView and magicExplodeView are direct
        // children alongside the pooled views.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_v2_view, this, true);
        this.screenWidth = ScreenUtils.getScreenWidth(getContext());
        this.screenHeight = ScreenUtils.getScreenHeight(getContext());
        this.itemWidth = DensityUtil.dp2px(context, 80);
        this.itemHeight = DensityUtil.dp2px(context, 80);

        //scaleAnim
        scaleKeyframes = new Keyframe[7];
        scaleKeyframes[0] = Keyframe.ofFloat(0, 1f);
        scaleKeyframes[1] = Keyframe.ofFloat(0.1f, 1.3f);
        scaleKeyframes[2] = Keyframe.ofFloat(0.2f, 1f);
        scaleKeyframes[3] = Keyframe.ofFloat(0.3f, 1f);
        scaleKeyframes[4] = Keyframe.ofFloat(0.5f, 2f);
        scaleKeyframes[5] = Keyframe.ofFloat(0.8f, 2f);
        scaleKeyframes[6] = Keyframe.ofFloat(1f, 1f);

        //translationAnim
        translationKeyframes = new Keyframe[3];
        translationKeyframes[0] = Keyframe.ofFloat(0f, 0f);
        translationKeyframes[1] = Keyframe.ofFloat(0.2f, 0f);
        translationKeyframes[2] = Keyframe.ofFloat(0.3f, 0f);

        //礼物效果队列
        effectQueue = new ArrayList<>();
        magicQueue = new ArrayList<>();
        //礼物特效控件
        effectView = (GiftEffectView) findViewById(R.id.gift_effect_view);
        //魔法爆炸效果控件
        magicExplodeView = (SVGAImageView) findViewById(R.id.magic_explode_view);

        effectView.setGiftEffectListener(this);

        // Created here, on the thread running the constructor, which is the UI thread for an
        // inflated view, so messages are handled there too.
        handler = new GiftHandler(this);
        svgaPool = new SvgaImagePool(this);

    }


    // =================================== 外部接口api begin ===================================

    /**
     * 接收并处理粉丝团消息
     */
    public void onFansTeamMessage(ChatRoomMessage message) {
        if (message.getAttachment() instanceof FansTeamMsgAttachment) {
            FansTeamMsgAttachment attachment = (FansTeamMsgAttachment) message.getAttachment();
            FansTeamMsgInfo fansTeamMsgInfo = attachment.getFansTeamMsgInfo();
            if (fansTeamMsgInfo == null) {
                return;
            }
            GiftInfo giftInfo = fansTeamMsgInfo.getGiftVo();
            if (giftInfo == null) {
                return;
            }
            //礼物坐标
            SparseArray<Point> micPointMap = AvRoomDataManager.get().mMicPointMap;
            int fromPosition = AvRoomDataManager.get().getMicPosition(fansTeamMsgInfo.getUid());
            int toPosition = AvRoomDataManager.get().getMicPosition(AvRoomDataManager.get().getRoomUid());
            // Unlike the gift paths, leave mode or a single room always targets key -1 here, since
            // the target is always the room owner.
            if (AvRoomDataManager.get().isLeaveMode() || AvRoomDataManager.get().isSingleRoom()) {
                toPosition = -1;
            }
            if (micPointMap == null) {
                LogUtil.print("gift micViewPoint is null");
                return;
            }
            Point fromPoint = micPointMap.get(fromPosition);
            Point toPoint = micPointMap.get(toPosition);
            if (toPoint == null || isBigMicRoom()) {
                toPoint = new Point(DensityUtil.getScreenWidth(context) / 2, DensityUtil.dp2px(context, 35));
            }
            playGiftAnim(fromPoint, toPoint, giftInfo);
        }
    }

    /*
     * 方法：单个礼物
     * */
    public void showGift(GiftReceiveInfo giftReceiveInfo) {
        List<GiftReceiveInfo> giftReceiveInfoList = new ArrayList<>();
        giftReceiveInfoList.add(giftReceiveInfo);
        handleGiftReceives(giftReceiveInfoList, 1);
    }


    /*
     * 方法：全麦礼物
     * */
    public void showMultiGift(GiftMultiReceiverInfo multiReceiverInfo) {
        if (multiReceiverInfo == null) {
            return;
        }

        setVisibility(VISIBLE);
        List<GiftReceiver> targetUsers = multiReceiverInfo.getTargetUsers();
        List<GiftReceiveInfo> giftReceiveInfoList = new ArrayList<>();
        for (GiftReceiver giftReceiver : targetUsers) {
            GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
            giftReceiveInfo.setUid(multiReceiverInfo.getUid());//送礼者
            giftReceiveInfo.setGiftNum(multiReceiverInfo.getGiftNum());
            giftReceiveInfo.setTargetUid(giftReceiver.getUid());//接收者
            giftReceiveInfo.setNick(multiReceiverInfo.getNick());
            giftReceiveInfo.setGiftId(multiReceiverInfo.getGiftId());
            giftReceiveInfo.setAvatar(multiReceiverInfo.getAvatar());
            giftReceiveInfo.setGift(multiReceiverInfo.getGift());
            giftReceiveInfo.setGiftValueVos(multiReceiverInfo.getGiftValueVos());
            giftReceiveInfo.setCurrentTime(multiReceiverInfo.getCurrentTime());
            giftReceiveInfoList.add(giftReceiveInfo);
        }
        handleGiftReceives(giftReceiveInfoList, 2);
    }


    /*
     * 方法：福袋礼物
     * */
    public void showLuckyBag(LuckyBagGifts giftInfoMessage) {

        if (giftInfoMessage == null) {
            return;
        }

        setVisibility(VISIBLE);
        GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
        giftReceiveInfo.setUid(giftInfoMessage.getUid());//送礼者
        giftReceiveInfo.setTargetNick(giftInfoMessage.getUser().getNick());//接收者
        giftReceiveInfo.setTargetUid(giftInfoMessage.getUser().getUid());//获得者
        giftReceiveInfo.setGiftNum(giftInfoMessage.getGiftNum());
        giftReceiveInfo.setDisplayGift(giftInfoMessage.getDisplayGift());
        giftReceiveInfo.setNick(giftInfoMessage.getNick());
        giftReceiveInfo.setGiftId(giftInfoMessage.getGiftList().get(0).getGiftId());
        giftReceiveInfo.setGift(giftInfoMessage.getDisplayGift().get(0));
        giftReceiveInfo.setGiftValueVos(giftInfoMessage.getGiftValueVos());
        giftReceiveInfo.setCurrentTime(giftInfoMessage.getCurrentTime());

        showLuckyGift(giftReceiveInfo, 4, giftInfoMessage.isShowAnimation(), giftInfoMessage.getLuckyGiftSvgaUrl());

    }


    /*
     * 方法：单个魔法
     * */
    public void showMagic(MagicReceivedInfo magicReceiveInfo) {
        List<MagicReceivedInfo> magicReceivedInfoList = new ArrayList<>();
        magicReceivedInfoList.add(magicReceiveInfo);
        handleMagics(magicReceivedInfoList);
    }


    /*
     * 方法：全麦礼物
     * */
    public void showMultiReceiveGift(MultiGiftReceiveInfo multiReceiverInfo) {
        if (multiReceiverInfo == null) {
            return;
        }

        setVisibility(VISIBLE);
        List<Long> targetUsers = multiReceiverInfo.getTargetUids();
        List<GiftReceiveInfo> giftReceiveInfoList = new ArrayList<>();
        for (Long targetUserId : targetUsers) {
            GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
            giftReceiveInfo.setUid(multiReceiverInfo.getUid());
            giftReceiveInfo.setGiftNum(multiReceiverInfo.getGiftNum());
            giftReceiveInfo.setTargetUid(targetUserId);
            giftReceiveInfo.setNick(multiReceiverInfo.getNick());
            giftReceiveInfo.setGiftId(multiReceiverInfo.getGiftId());
            giftReceiveInfo.setAvatar(multiReceiverInfo.getAvatar());
            giftReceiveInfo.setGift(multiReceiverInfo.getGift());
            giftReceiveInfo.setGiftValueVos(multiReceiverInfo.getGiftValueVos());
            giftReceiveInfo.setCurrentTime(multiReceiverInfo.getCurrentTime());
            giftReceiveInfoList.add(giftReceiveInfo);
        }
        handleGiftReceives(giftReceiveInfoList, 3);
    }


    /*
     * 方法：全麦魔法
     * */
    public void showMultiMagic(MultiMagicReceivedInfo multiReceiverInfo) {
        if (multiReceiverInfo == null) {
            return;
        }

        setVisibility(VISIBLE);
        List<Long> targetUsers = multiReceiverInfo.getTargetUids();
        List<MagicReceivedInfo> magicReceivedInfoList = new ArrayList<>();
        for (Long targetUserId : targetUsers) {
            MagicReceivedInfo magicReceivedInfo = new MagicReceivedInfo();
            magicReceivedInfo.setUid(multiReceiverInfo.getUid());//送礼者
            magicReceivedInfo.setNumber(multiReceiverInfo.getNumber());
            magicReceivedInfo.setTargetUid(targetUserId);//接收者
            magicReceivedInfo.setNick(multiReceiverInfo.getNick());
            magicReceivedInfo.setMagicId(multiReceiverInfo.getMagicId());
            magicReceivedInfo.setAvatar(multiReceiverInfo.getAvatar());
            magicReceivedInfo.setPathAnim(multiReceiverInfo.getPathAnim());
            magicReceivedInfo.setExplodeAnim(multiReceiverInfo.getExplodeAnim());
            magicReceivedInfo.setNeedShowExplodeEffect(multiReceiverInfo.isNeedShowExplode());
            magicReceivedInfo.setPosition(multiReceiverInfo.getPosition());
            magicReceivedInfo.setGiftValueVos(multiReceiverInfo.getGiftValueVos());
            magicReceivedInfo.setCurrentTime(multiReceiverInfo.getCurrentTime());

            magicReceivedInfoList.add(magicReceivedInfo);
        }
        handleMagics(magicReceivedInfoList);
    }


    /*
     * 方法：释放资源
     * */
    public void release() {
        released = true;
        effectQueue.clear();
        effectView.release();
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);
        magicExplodeView.stopAnimation();
        magicExplodeView.clearAnimation();
        svgaPool.shutdown();

    }


    // =================================== 外部接口api end ===================================

    @Override
    public void playNextEffect() {
        if (null != effectQueue && effectQueue.size() > 0) {
            effectView.startGiftEffect(effectQueue.get(0));
            effectQueue.remove(0);
        }
    }

    /**
     * Runs delayed work for the view: message 0 queues a gift effect, and message 1 plays the
     * explosion at the head of magicQueue. It holds the view weakly so pending messages do not
     * keep it alive.
     */
    private static class GiftHandler extends Handler {
        private WeakReference<GiftV2View> viewRef;

        GiftHandler(GiftV2View giftV2View) {
            this.viewRef = new WeakReference<>(giftV2View);
        }

        /**
         * The head of the magic queue plays nothing: it leaves the queue and the next explosion
         * goes on.
         */
        private void skipExplosion(GiftV2View giftV2View) {
            giftV2View.magicQueue.remove(0);
            if (giftV2View.magicQueue.size() > 0) {
                // Message 1 with the new head, handled next in this same handler.
                sendMessage(obtainMessage(1, giftV2View.magicQueue.get(0)));
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftV2View giftV2View = viewRef.get();
            if (giftV2View == null) {
                return;
            }
            // The cast requires the view to have been built with an Activity context; messages
            // that arrive after the activity is destroyed are dropped.
            Activity activity = (Activity) giftV2View.context;
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    giftV2View.enqueueGiftEffect((GiftEffectInfo) msg.obj);
                    break;
                case 1: {
                    // A message 1 without an object does nothing and leaves the queue as it is.
                    if (msg.obj == null) return;
                    final MagicReceivedInfo magicReceivedInfo = (MagicReceivedInfo) msg.obj;
                    final String explodeAnim = giftV2View.resolveExplodeAnim(magicReceivedInfo.getMagicId(), magicReceivedInfo.getExplodeAnim());
                    // With no animation URL the head is skipped, so the queue keeps moving.
                    if (TextUtils.isEmpty(explodeAnim)) {
                        skipExplosion(giftV2View);
                        return;
                    }
                    // On a cache hit onComplete runs inside this call; otherwise it runs when
                    // decoding finishes.
                    giftV2View.loadSvga(explodeAnim, new EntityLoadCallback() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {

                            // Looked up again because the view may have been collected while
                            // decoding.
                            GiftV2View giftV2View = viewRef.get();
                            if (giftV2View == null) {
                                return;
                            }

                            giftV2View.cacheEntity(explodeAnim, videoItem);
                            final SVGAImageView magicExplodeView = giftV2View.magicExplodeView;
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            magicExplodeView.setLoops(1);
                            magicExplodeView.setImageDrawable(drawable);
                            magicExplodeView.setClearsAfterStop(true);
                            magicExplodeView.startAnimation();
                            // Built without an image, so the inherited pause handling does
                            // nothing; magicExplodeView stays in the layout and is not returned to
                            // the pool.
                            magicExplodeView.setCallback(new SvgaAnimCallback(giftV2View) {
                                @Override
                                public void onFinished() {
                                    GiftV2View giftV2View = viewRef.get();
                                    if (giftV2View == null) {
                                        return;
                                    }
                                    // Removing the head and posting the new one is the only path
                                    // that advances the queue after a successful explosion.
                                    giftV2View.magicQueue.remove(0);
                                    if (giftV2View.magicQueue.size() > 0) {
                                        Message msg = Message.obtain();
                                        msg.what = 1;
                                        msg.obj = giftV2View.magicQueue.get(0);
                                        sendMessage(msg);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            GiftV2View giftV2View = viewRef.get();
                            if (giftV2View != null) {
                                // A failed decode skips the head, so one bad URL does not hold up
                                // the rest of the queue.
                                skipExplosion(giftV2View);
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Both parse callbacks are no-ops, so callers override only what they need; errors are ignored
     * unless overridden.
     */
    private static class EntityLoadCallback implements SVGAParser.ParseCompletion {
        @Override
        public void onError() {

        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
        }
    }

    /**
     * Stops the given pooled view and returns it to the pool when its animation finishes or
     * pauses. With no image, or once the view is gone, both handlers do nothing.
     */
    private static class SvgaAnimCallback implements SVGACallback {
        SVGAImageView svgaImage;
        private WeakReference<GiftV2View> viewRef;

        SvgaAnimCallback(GiftV2View giftV2View) {
            this.viewRef = new WeakReference<>(giftV2View);
        }

        @Override
        public void onPause() {
            GiftV2View giftV2View = viewRef.get();
            if (giftV2View == null) {
                return;
            }
            if (svgaImage == null) {
                return;
            }
            svgaImage.stopAnimation(true);
            giftV2View.svgaPool.returnObject(svgaImage);
        }

        SvgaAnimCallback(GiftV2View giftV2View, SVGAImageView svgaImage) {
            this.viewRef = new WeakReference<>(giftV2View);
            this.svgaImage = svgaImage;
        }

        @Override
        public void onFinished() {
            GiftV2View giftV2View = viewRef.get();
            if (giftV2View == null) {
                return;
            }
            if (svgaImage == null) {
                return;
            }
            svgaImage.stopAnimation(true);
            giftV2View.svgaPool.returnObject(svgaImage);
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int frame, double percentage) {

        }
    }

    /**
     * Recycles the SVGAImageViews used for gift and magic flights. Borrowed views are children of
     * GiftV2View placed by margins, and returned views are reset and may stay attached. The view
     * is held weakly.
     */
    private static class SvgaImagePool extends ObjectPool<SVGAImageView> {
        private WeakReference<GiftV2View> viewRef;

        SvgaImagePool(GiftV2View giftV2View) {
            this.viewRef = new WeakReference<>(giftV2View);
        }

        /**
         * Clears every property that a flight or SVGA can change, so a reused view shows no stale
         * drawable, offset, scale or callback. It stays GONE until a borrow makes it visible.
         */
        private SVGAImageView resetView(SVGAImageView magicView) {
            magicView.setBackground(null);
            magicView.setImageDrawable(null);
            magicView.clearAnimation();
            magicView.setTranslationX(0);
            magicView.setTranslationY(0);
            magicView.setAlpha(1.0f);
            magicView.setScaleX(1.0f);
            magicView.setScaleY(1.0f);
            magicView.setClearsAfterStop(true);
            magicView.setCallback(null);
            magicView.setVisibility(View.GONE);
            return magicView;
        }

        @Override
        protected SVGAImageView createObject() {
            final GiftV2View giftV2View = viewRef.get();
            if (giftV2View == null) {
                return null;
            }
            return new SVGAImageView(giftV2View.context);
        }

        /**
         * Gives an unscaled, visible view whose top-left is at fromPoint. The margins are written
         * after setLayoutParams on the same object, and the pending layout pass reads them.
         */
        SVGAImageView borrowAt(Point fromPoint) {
            GiftV2View giftV2View = viewRef.get();
            if (giftV2View == null) {
                return null;
            }
            SVGAImageView view = borrowObject();
            view = resetView(view);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(giftV2View.itemWidth, giftV2View.itemHeight);
            view.setLayoutParams(lp);
            lp.leftMargin = fromPoint.x;
            lp.topMargin = fromPoint.y;
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Returned views may still be children, so the view is added only when it is not one
            // already.
            if (giftV2View.indexOfChild(view) == -1) {
                giftV2View.addView(view);
            }
            view.setVisibility(View.VISIBLE);
            return view;
        }

        /**
         * Same as borrowAt, but the view starts at 1.5x scale, the size used for magic flights.
         */
        SVGAImageView borrowScaled(Point fromPoint) {
            GiftV2View giftV2View = viewRef.get();
            if (giftV2View == null) {
                return null;
            }
            SVGAImageView view = borrowObject();
            view = resetView(view);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(giftV2View.itemWidth, giftV2View.itemHeight);
            view.setLayoutParams(lp);
            lp.leftMargin = fromPoint.x;
            lp.topMargin = fromPoint.y;
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setScaleX(1.5f);
            view.setScaleY(1.5f);
            if (giftV2View.indexOfChild(view) == -1) {
                giftV2View.addView(view);
            }
            view.setVisibility(View.VISIBLE);
            return view;
        }

        @Override
        public void returnObject(SVGAImageView object) {
            final GiftV2View giftV2View = viewRef.get();
            if (giftV2View == null || object == null) {
                return;
            }
            int index = giftV2View.indexOfChild(object);
            if (index >= 0) {
                if (object.isAttachedToWindow()) {
                    if (!giftV2View.released) {
                        Log.e(LOG_TAG, ", stopAgain: " + giftV2View.getChildCount());
                        if (giftV2View.context instanceof Activity) {
                            if (((Activity) giftV2View.context).hasWindowFocus()) {
                                giftV2View.removeViewAt(index);
                            }
                        }
                    }
                }
            }
            Log.e(LOG_TAG, "returnObject: " + giftV2View.released);
            Log.e(LOG_TAG, "parent svga image view count: " + (giftV2View.getChildCount() - 2));
            super.returnObject(resetView(object));
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching runs release, so pending effects, queued messages and the pool are all dropped
        // when the view leaves the window.
        super.onDetachedFromWindow();
        release();
        System.out.println(LOG_TAG + "onDetachedFromWindow: " + released);
    }
}
