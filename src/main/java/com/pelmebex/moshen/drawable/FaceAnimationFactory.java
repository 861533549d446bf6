/*
 * Builds AnimationDrawables off the main thread and hands them to the main thread as RxJava
 * Singles. createFaceAnimation looks up the face by id. It appends the rolling frames repeatCount
 * times, then the result frame chosen by the receiver's result indexes and laid out by display
 * type, then an optional transparent tail frame. createWaveAnimation builds a one-shot ring that
 * grows across 30 frames and fades out over the second half.
 */
package com.pelmebex.moshen.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.pelmebex.core.room.face.DynamicFaceModel;
import com.pelmebex.core.room.face.FaceInfo;
import com.pelmebex.core.room.face.FaceReceiveInfo;
import com.pelmebex.xchat_android_library.executor.ExecutorProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class FaceAnimationFactory {


    /**
     * 生成表情列表动画
     * @param showDynamic 是否显示动态部分
     * @param showResult 是否显示动画结果
     * @param showBlank 最后是否显示空白
     */
    public static Single<AnimationDrawable> createFaceAnimation(FaceReceiveInfo receiveInfo,
                                                                                  Context context,
                                                                                  int width,
                                                                                  int height,
                                                                                  boolean showDynamic,
                                                                                  boolean showResult,
                                                                                  boolean showBlank){
        // The drawable constructors wait on image loads, so all frame building runs inside this
        // lambda on the io scheduler.
        return Single.<AnimationDrawable>create(emitter -> {
            AnimationDrawable animationDrawable = new AnimationDrawable();

            // 找到对应的表情帧
            FaceInfo faceInfo = DynamicFaceModel.get().findFaceInfoById(receiveInfo.getFaceId());
            // An unknown face id ends the Single with an error and no frames.
            if (faceInfo == null){
                emitter.onError(new Throwable("no face"));
                return;
            }


            // 动画入场
            int aniStart = faceInfo.getAnimationIndexStart();
            int aniEnd = faceInfo.getAnimationIndexEnd();
            // The total animation duration is spread over aniEnd - aniStart steps. For example,
            // 1000 ms with indexes 0 to 9 gives 111 ms per frame. If start equals end, the float
            // division yields infinity, which the cast turns into Integer.MAX_VALUE.
            int singleDuration = (int)((faceInfo.getAnimationDuration()+0.0f)/(aniEnd - aniStart));
            int addCount = faceInfo.getRepeatCount(); // 动画重复次数


            // 添加动画帧数
            if (showDynamic){
                // A repeat count of zero or less adds no rolling frames even when showDynamic is
                // true.
                while (addCount-- > 0){
                    // The bounds are inclusive, so each pass adds aniEnd - aniStart + 1 frames.
                    for (int i = aniStart; i <= aniEnd; i++) {
                        String singleFace = faceInfo.getFacePath(i);
                        SingleFaceDrawable drawable = new SingleFaceDrawable(context, singleFace, width, height);
                        animationDrawable.addFrame(drawable, singleDuration);
                    }
                }
            }


            // 动画结果部分
            if (faceInfo.getResultCount() <= 0){
                animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10); // 增加一帧空白
                emitter.onSuccess(animationDrawable);
                return;
            }



            // These are indexes into the face's image paths, resolved to file paths below.
            List<Integer> resultIndexes = receiveInfo.getResultIndexes();

            int resultDuration = faceInfo.getResultDuration();
            if (showResult){
                List<String> resultList = new ArrayList<>();

                for (int i = 0; i < resultIndexes.size(); i++) {
                    resultList.add(faceInfo.getFacePath(resultIndexes.get(i)));
                }

                // 根据结果类型不同处理
                int displayType = faceInfo.getDisplayType();
                // 单图 或者 链接类型中只有一张图
                if (displayType == 0 || resultList.size() == 1) {
                    SingleFaceDrawable drawable = new SingleFaceDrawable(context, resultList.get(0), width, height);
                    animationDrawable.addFrame(drawable, resultDuration);
                } else {
                    // Reached only for two or more results; type 1 lays images out in a grid, type
                    // 2 uses the overlapping drawable.
                    switch (displayType) {
                        // 自由链接
                        case 1: {
                            Drawable drawable = new MultiFaceDrawable(context, resultList, width, height);
                            // Bounds are set to the full frame so the drawable paints the whole
                            // width by height area.
                            drawable.setBounds(0, 0, width, height);
                            animationDrawable.addFrame(drawable, resultDuration);
                            break;
                        }
                        // 重叠链接
                        case 2: {
                            Drawable drawable = new OverlapBitmapDrawable(context, resultList, width, height);
                            drawable.setBounds(0, 0, width, height);
                            animationDrawable.addFrame(drawable, resultDuration);
                            break;
                        }
                        default: {
                            // The error drops every frame added so far; nothing is emitted for
                            // unknown types.
                            emitter.onError(new Throwable("未知类型,不显示动画"));
                            return;
                        }
                    }
                }
            }

            // 最后的空白部分
            if (showBlank){
                new ColorDrawable(Color.TRANSPARENT).setBounds(0, 0, width, height);
                // The trailing 10 ms transparent frame leaves the view blank once the animation
                // stops on its last frame.
                animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10); // 增加一帧空白
            }

            emitter.onSuccess(animationDrawable);

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }



    // 生成由小到大、逐渐淡出的光圈动画
    public static Single<AnimationDrawable> createWaveAnimation(Context context, int width, int height, int color, int minRadius){
        // Runs on the shared executor from ExecutorProvider rather than the io scheduler.
        return Single.<AnimationDrawable>create(emitter -> {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.setOneShot(true);
            // 30 frames of 50 ms each make the ring last 1.5 s.
            int single = 50;
            int step = 30;
            // Radius step per frame. For example, width 300 and minRadius 60 give s = 8, so radii
            // run 60, 68, and so on up to 292.
            float s = (width - minRadius)/(step + 0.0f);

            // Opaque white is capped at alpha 200; every other color starts at 255.
            int maxAlpha = Color.argb(255, 255, 255, 255) == color ? 200 : 255;
            for (int i = 0; i < step; i++) {
                RadialGlowDrawable radial = new RadialGlowDrawable(width, height, color, (int) (minRadius + s * i));
                // Frames 0 to 15 keep full alpha, then alpha falls linearly. With 255, frame 20
                // gets (1 - 5/15) * 255 = 170 and frame 29 gets 17.
                int alpha = i <= step/2.0f ? maxAlpha : (int) ((1.0f - (i - step / 2.0f) / (step / 2.0f)) * maxAlpha);
                radial.setAlpha(alpha);
                animationDrawable.addFrame(radial, single);
            }
            // A final 5 ms transparent frame leaves nothing visible when the one-shot animation
            // stops.
            animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 5);
            emitter.onSuccess(animationDrawable);
        }).subscribeOn(Schedulers.from(ExecutorProvider.getInstance().getExecutor())).observeOn(AndroidSchedulers.mainThread());
    }
}
