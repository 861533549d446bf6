/*
 * Shows the room's mic seats in a RecyclerView and plays animations on seat items: face animations
 * from EventBus ReceiveFaceEvent posts, and speaking halos (SVGA or wave) from chat-room
 * SPEAK_STATE_CHANGE events. Attaching to a window registers with EventBus and subscribes to
 * chat-room events, and detaching undoes both. Whenever the RecyclerView's bounds change, each
 * item's window position is recomputed and published as AvRoomDataManager.mMicPointMap. Room mic
 * positions are shifted by one to get adapter positions, because the owner row takes adapter
 * position 0.
 */
package com.pelmebex.moshen.avroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.room.event.ReceiveFaceEvent;
import com.pelmebex.core.room.face.FaceReceiveInfo;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.DatingMicAdapter;
import com.pelmebex.moshen.avroom.adapter.MicEventListener;
import com.pelmebex.moshen.avroom.adapter.BaseMicQueueAdapter;
import com.pelmebex.moshen.drawable.FaceAnimationFactory;
import com.pelmebex.moshen.ui.widget.decoration.dating.DatingItemDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to layout changes of its own RecyclerView only, which is registered in init.
 */
public class MicroView extends LinearLayout implements View.OnLayoutChangeListener {

    public RecyclerView recyclerView;
    /**
     * Chat-room event subscription, kept so onDetachedFromWindow can dispose it; each subMsg call
     * replaces it.
     */
    private io.reactivex.disposables.Disposable subscribe;

    /**
     * 80dp converted to pixels in init; used to offset seat centres so the stored point is the
     * top-left of a gift box of this size centred on the seat.
     */
    private int giftWidth;
    private int giftHeight;
    private Context mContext;
    /**
     * Kept so bindAdapter can hand it to each newly bound adapter, even when the adapter is bound
     * after the listener is set.
     */
    private MicEventListener onMicroItemClickListener;

    /**
     * Lets several layout changes that arrive before the posted recomputation runs schedule only
     * one setMicCenterPoint.
     */
    private boolean isNeedResetMicCenterPoint = true;
    private static final String TAG = "MicroView";
    /**
     * Created lazily and reused, so removeItemDecoration gets the same instance that was added.
     */
    private DatingItemDecoration datingItemDecoration;

    public MicroView(Context context) {
        this(context, null);
    }

    public MicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

   /**
    * Measures the micro_layout child if the item has one, else the whole item. Example: view at
    * window x=100, width 200, giftWidth 240px gives 100 + 100 - 120 = 80.
    */
   private void addFaceView(SparseArray<Point> map,View itemView,int position){
       int[] framePoint = new int[2];
       View usedView = itemView.findViewById(R.id.micro_layout);
       if (usedView == null){
           usedView = itemView;
       }

       usedView.getLocationInWindow(framePoint);

       final int itemCenterX = framePoint[0] + usedView.getWidth() /2
               - giftWidth /2;
       final int itemCenterY = framePoint[1] + usedView.getHeight() /2
               - giftHeight /2 ;
       final Point itemCenterPoint = new Point(itemCenterX, itemCenterY);
       LogUtils.d("x= "+ itemCenterX +"  y= "+itemCenterY);
       map.put(position,itemCenterPoint);
   }

    @SuppressLint("CheckResult")
    private void faceAnima(List<FaceReceiveInfo> faceReceiveInfos,boolean ignoreInterceptors, boolean emotion, boolean Bubble,boolean stress) {
        for (FaceReceiveInfo faceReceiveInfo : faceReceiveInfos) {
            int micPosition = AvRoomDataManager.get()
                    .getMicPosition(faceReceiveInfo.getUid());
            if (micPosition < -1) {
                continue;
            }
            if (ignoreInterceptors) {
                return;
            }

            // Mic -1 becomes adapter position 0, mic 0 becomes 1, and so on.
            micPosition  = micPosition +1;
            //房主占用了 0 位置
            ImageView iv_face = findItemView(micPosition, R.id.iv_face);
            // No attached view holder for that position, for example when scrolled off screen, so
            // that face is dropped.
            if (iv_face == null) {
                continue;
            }

            // The animation is built asynchronously; a null resource, which includes the error
            // case, leaves the current image as it is.
            FaceAnimationFactory.createFaceAnimation(faceReceiveInfo, mContext,
                    iv_face.getWidth(), iv_face.getHeight(),
                    emotion,Bubble,stress)
                    .subscribe((resource, throwable) -> {
                        if (null != resource) {
                            //停止之前的动画
                            Drawable preDrawable = iv_face.getDrawable();
                            // Stops an earlier face animation so two do not run on the same
                            // ImageView.
                            if (null != preDrawable && preDrawable instanceof AnimationDrawable) {
                                ((AnimationDrawable) preDrawable).stop();
                                iv_face.clearAnimation();
                            }
                            iv_face.setImageDrawable(resource);
                            iv_face.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            // Plays once and stops, instead of looping until the next face
                            // arrives.
                            resource.setOneShot(true);
                            resource.start();
                        }

                    });
        }
    }

    @Nullable
    private <T extends View> T findItemView(int itemPosition, int id) {
        if (itemPosition == 1000) {
            //房主
            View firstRow = recyclerView.getChildAt(0);
            RecyclerView rvVip = firstRow == null ? null : (RecyclerView) firstRow.findViewById(R.id.rv_vip);
            if (rvVip == null || rvVip.getChildCount() == 0) {
                return null;
            }
            View itemView= rvVip.getChildAt(0);
            return itemView.findViewById(id);
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(itemPosition);
        if (viewHolder == null) {
            return null;
        }
       return viewHolder.itemView.findViewById(id);
    }

    /**
     * Must run before any other method, since all of them use recyclerView.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.layout_micro_view, this);
        recyclerView = findViewById(R.id.recycler_view);
        //用以确定中心点的变化
        recyclerView.addOnLayoutChangeListener(this);
        //初始化礼物的宽高
        giftWidth = UIUtil.dip2px(mContext, 80.0);
        giftHeight = UIUtil.dip2px(mContext, 80.0);
    }

    /**
     * 消息监听处理
     */
    private void onReceiveRoomEvent(RoomEvent roomEvent) {
        if (roomEvent == null || roomEvent.getEvent() == RoomEvent.NONE) {
            return;
        }
        switch (roomEvent.getEvent()) {
            case RoomEvent.SPEAK_STATE_CHANGE:
                onSpeakQueueUpdate(roomEvent.getMicPositionList());
                break;
        }
    }

    /**
     * 每一个item 的中心点
     */
    private void setMicCenterPoint() {
        // A new map replaces the shared one on each pass, so entries for items no longer attached
        // disappear.
        SparseArray<Point> map = new SparseArray<>();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = recyclerView.getChildAt(i);
            // Child index i is stored under key i - 1, so the first attached child gets -1. This
            // matches mic numbering only while the owner row is the first attached child.
            addFaceView(map,itemView,i-1);
            if(i ==0){
                // 房主需要取出vip的item测量中心点
                RecyclerView rvVipRole = itemView.findViewById(R.id.rv_vip);
               if (rvVipRole!=null && rvVipRole.getChildCount()>0){
                   // The first VIP entry inside the owner row gets its own key, POSITION_VIP_MIC.
                   addFaceView(map,rvVipRole.getChildAt(0),AvRoomDataManager.POSITION_VIP_MIC);
               }

            }

        }
        AvRoomDataManager.get().mMicPointMap = map;
    }

    private void subMsg() {

        // 订阅聊天室事件，出错时重新订阅
        subscribe = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(roomEvent -> onReceiveRoomEvent(roomEvent), throwable -> {
                    // On error the method subscribes again and overwrites the stored Disposable
                    // with the new one.
                    subMsg();
                });
    }

    /**
     * Dating adapters get the spacing decoration; any other adapter has it removed if it was ever
     * created. The stored listener may still be null here, and setOnMicroItemClickListener applies
     * it later.
     */
    public void bindAdapter(@NonNull BaseMicQueueAdapter adapter) {
        if(adapter instanceof DatingMicAdapter){
           if ( datingItemDecoration == null){
               datingItemDecoration = new DatingItemDecoration();
           }
            recyclerView.addItemDecoration(datingItemDecoration);
        }else {
            if ( datingItemDecoration != null){
                recyclerView.removeItemDecoration(datingItemDecoration);
            }
        }
        adapter.bindToRecyclerView(recyclerView);
        adapter.setListener(onMicroItemClickListener);
    }

    public BaseMicQueueAdapter getAdapter() {
        // Returns null if no adapter is bound yet; onSpeakQueueUpdate checks for that.
        return (BaseMicQueueAdapter) recyclerView.getAdapter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onReceiveFace only receives events between this register and the unregister in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);
        subMsg();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Disposing stops room events from reaching a view that is no longer shown.
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * RecyclerView 位置发生改变
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LogUtils.d("top == oldTop=" + (top == oldTop)
                + "     bottom == oldBottom=" + (bottom == oldBottom));
        LogUtils.d("left= " + left + "  right= " + right);
        // Callbacks with unchanged bounds skip the recomputation.
        if (top == oldTop && bottom == oldBottom
                && left == oldLeft && right == oldRight) {
            //不做任何处理
            return;
        }
        if (isNeedResetMicCenterPoint) {
            isNeedResetMicCenterPoint = false;
            // Posting lets the current layout pass finish, so children report their final window
            // positions.
            recyclerView.post(() -> {
                isNeedResetMicCenterPoint = true;
                setMicCenterPoint();
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFace(ReceiveFaceEvent receiveFaceEvent) {
        List<FaceReceiveInfo> faceReceiveInfos = receiveFaceEvent.getFaceReceiveInfos();
        if (faceReceiveInfos != null && faceReceiveInfos.size() > 0) {
            faceAnima(faceReceiveInfos,false,true,true,true);
        }
    }

    @SuppressLint("CheckResult")
    public void onSpeakQueueUpdate(List<Integer> micPositionList) {
        if (recyclerView == null || getAdapter() == null) {
            return;
        }

        int itemCount = getAdapter().getItemCount();
        for (int i = 0; i < micPositionList.size(); i++) {
            //加上业务自己的房主位置 0
            int position = micPositionList.get(i) + 1;
            // Skips positions past the adapter's item count, except the special position 1000.
            if (position >= itemCount && position != 1000) {
                continue;
            }
            SVGAImageView svgaImageView = findItemView(position, R.id.iv_halo);
            if (svgaImageView == null) {
                continue;
            }

            //判断是否存在麦位成员
            RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPositionList.get(i));
            if (info == null || info.mChatRoomMember == null){
                continue;
            }
            String userChooseNobleString = (String) NobleUtil.getResource("halo", info.mChatRoomMember);
            String micCircleUrl =info.mChatRoomMember.getMicCircle();
            // True only for adapter position 0, which is mic -1, when the room is a single room.
            boolean isSingleRoom = AvRoomDataManager.get().isSingleRoom() && position == 0 ;
            if (!TextUtils.isEmpty(micCircleUrl) || isSingleRoom){
                // A halo that is still playing is not restarted by repeated speaking events.
                if (svgaImageView.isAnimating()) {
                    continue;
                }
                try {
                    svgaImageView.setFillMode(SVGAImageView.FillMode.Clear);
                    SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    };
                    if (isSingleRoom){
                        // Loops forever from the bundled asset. Other seats play the URL's
                        // animation once.
                        svgaImageView.setLoops(-1);
                        SVGAParser.Companion.shareParser().decodeFromAssets("svga/single_headware.svga", callback, null);
                    }else {
                        svgaImageView.setLoops(1);
                        SVGAParser.Companion.shareParser().decodeFromURL(new URL(micCircleUrl), callback, null);
                    }
                } catch (MalformedURLException e) {
                    // A malformed URL is logged and that seat shows no halo.
                    e.printStackTrace();
                }
            }else {
                // A new wave starts only when there is no background, the background is not an
                // AnimationDrawable, or the current wave has reached its last frame. A wave still
                // running is left alone.
                if (svgaImageView.getBackground() == null || !(svgaImageView.getBackground() instanceof AnimationDrawable)
                        || ((AnimationDrawable) svgaImageView.getBackground())
                        .getCurrent() == ((AnimationDrawable) svgaImageView.getBackground())
                        .getFrame(((AnimationDrawable) svgaImageView.getBackground()).getNumberOfFrames() - 1)) {
                    // The colour comes from the member's noble halo resource. The last argument is
                    // three quarters of the view width, for example 75 for a width of 100.
                    FaceAnimationFactory.createWaveAnimation(mContext, svgaImageView.getWidth(),svgaImageView.getHeight(),
                            NobleUtil.getColor(userChooseNobleString)
                            ,(svgaImageView.getWidth()*3)/4).subscribe((drawable, throwable) -> {
                        svgaImageView.setBackground(drawable);
                        drawable.start();
                    });
                }

            }
        }
    }


    /**
     * Clears only seat holders whose views are attached right now.
     */
    public void release() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View itemView = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
            if (holder instanceof BaseMicQueueAdapter.MicSeatViewHolder) {
                ((BaseMicQueueAdapter.MicSeatViewHolder) holder).clear();
            }
        }
    }

    public void setOnMicroItemClickListener(MicEventListener onMicroItemClickListener) {
        this.onMicroItemClickListener = onMicroItemClickListener;
        // Also applies the listener to an adapter that is already bound.
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseMicQueueAdapter) {
            ((BaseMicQueueAdapter) recyclerView.getAdapter()).setListener(onMicroItemClickListener);
        }
    }
}
