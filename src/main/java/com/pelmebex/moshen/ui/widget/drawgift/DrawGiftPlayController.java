/*
 * Turns stored drawing points for a gift into an on-screen playback. prepareDrawItems runs on a
 * worker thread: it maps each point to pixels, fetches the gift image synchronously through Glide
 * and posts the finished list to a main-looper handler, whose message calls playGift on the main
 * thread. playGift attaches a shared DrawGiftPlayView to the activity's content layout, and the
 * view is taken off again when its animation ends. Scaled gift bitmaps are cached per gift id for
 * reuse across calls.
 */
package com.pelmebex.moshen.ui.widget.drawgift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DrawGiftPlayController {

    private static class PlayHandler extends Handler {
        /**
         * Weak reference so a queued message does not keep the controller, and through it the
         * Activity, alive; once it has been collected the message is ignored.
         */
        private final WeakReference<DrawGiftPlayController> controllerRef;

        public PlayHandler(DrawGiftPlayController controller) {
            super(Looper.getMainLooper());
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            DrawGiftPlayController playController = controllerRef.get();
            if (playController == null) {
                return;
            }

            switch (msg.what) {
                // Message code 1 carries the item list in obj and the random flag in arg1, where 1
                // means random.
                case 1:
                    @SuppressWarnings("unchecked")
                    List<GiftDrawItem> playList = (List<GiftDrawItem>) msg.obj;
                    playController.playGift(playList, msg.arg1 == 1);
                    break;
            }
        }
    }

    private DrawGiftPlayView playView;
    /**
     * Despite its name this holds the PlayHandler, created lazily on the worker thread but bound
     * to the main looper.
     */
    private PlayHandler drawGiftController;
    private final Activity activity;
    private final SparseArray<Bitmap> bitmapCache;

    public DrawGiftPlayController(Activity mActivity) {
        this.activity = mActivity;
        bitmapCache = new SparseArray<>();
    }

    private Bitmap scaleAndCacheBitmap(int giftId, Bitmap bitmap) {
        Bitmap scaleBitmap = bitmapCache.get(giftId);
        if (scaleBitmap == null) {
            int dip2px = ScreenUtil.dip2px(20.0F);
            scaleBitmap = Bitmap.createScaledBitmap(bitmap, dip2px, dip2px, true);
            bitmapCache.put(giftId, scaleBitmap);
        }
        return scaleBitmap;
    }

    /**
     * Touches views, so it must run on the main thread; prepareDrawItems reaches it through the
     * handler.
     */
    public void playGift(List<GiftDrawItem> list, boolean isRandom) {
        if (playView == null) {
            playView = new DrawGiftPlayView(activity);
            playView.setOnDrawAnimationListener(new DrawGiftPlayView.OnDrawAnimationListener() {
                @Override
                public void onAnimationEnd(DrawGiftPlayView view) {
                    // The listener only detaches the view and keeps the instance, so the next call
                    // re-adds the same view below.
                    FrameLayout parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    parent.removeView(view);
                }

                @Override
                public void onAnimationStart(DrawGiftPlayView view) {

                }
            });

        }
        // Added only when it has no parent; the top margin equal to the status bar height shifts
        // the view down below the status bar.
        if (playView.getParent() == null) {
            FrameLayout parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = ScreenUtil.getStatusBarHeight(activity);
            playView.setLayoutParams(params);
            parent.addView(playView);
        }
        playView.startPlay(list, isRandom);
    }

    /**
     * Returns at once for an empty point list; otherwise the work moves to a new thread because
     * the Glide load below blocks until the image arrives.
     */
    public void prepareDrawItems(final int giftId, final List<List<Integer>> pointPairs, final boolean isRandom) {
        if (CollectionUtils.isEmpty(pointPairs)) {
            return;
        }
        final List<GiftDrawItem> playList = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {

                DisplayMetrics dm = new DisplayMetrics();
                WindowManager manager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                manager.getDefaultDisplay().getMetrics(dm);
                // Uses the full display size, so on a 1080x1920 display the point (500, 250) lands
                // at x 540, y 480.
                float viewWidth = dm.widthPixels;
                float viewHeight = dm.heightPixels;

                GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftId);

                // Reuses a bitmap cached by an earlier call; if none exists, the first successful
                // load below fills it in for all the remaining points.
                Bitmap bitmap = bitmapCache.get(giftId);

                for (List<Integer> pointPair : pointPairs) {
                    GiftDrawItem item = new GiftDrawItem();
                    // Points are stored in thousandths of the screen size
                    item.setX(pointPair.get(0) / 1000f * viewWidth);
                    item.setY(pointPair.get(1) / 1000f * viewHeight);
                    if (bitmap != null) {
                        item.setBitmap(bitmap);
                    } else {
                        try {
                            // A gift id with no GiftInfo throws here and falls back as a failed load.
                            FutureTarget<Bitmap> target = Glide.with(activity).asBitmap().load(giftInfo.getGiftUrl()).submit();
                            Bitmap source = target.get();
                            bitmap = scaleAndCacheBitmap(giftId, source);
                            item.setBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            item.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_cover));
                        }
                    }
                    playList.add(item);
                }

                if (drawGiftController == null) {
                    drawGiftController = new PlayHandler(DrawGiftPlayController.this);
                }
                // What code 1 matches the case in PlayHandler, and isRandom is packed into arg1 as
                // 1 or 0.
                Message msg = Message.obtain(drawGiftController, 1, isRandom ? 1 : 0, 0, playList);
                drawGiftController.sendMessage(msg);
            }
        }.start();
    }

}
