/*
 * Animates two scrolling sine waves by drawing one vertical line per pixel column. onSizeChanged
 * fills a one-period sine table as wide as the view; each onDraw rotates that table by offset1 and
 * offset2 into wave1 and wave2, draws both, advances the offsets by their speeds and schedules the
 * next frame.
 */
package com.pelmebex.moshen.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DynamicWave extends View {

    private int waveWidth;// wave宽度
    private int waveHeight;// 波浪Y轴的基准线

    private Paint wavePaint;
    private DrawFilter drawFilter;
    private float angularStep; //所对应的角度步长

    private int offset1; //X轴偏移
    private int offset2;
    private int speed1;//每帧X轴偏移量
    private int speed2;

    private float[] baseWave;
    private float[] wave1;
    private float[] wave2;

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint = new Paint();
    }

    /**
     * Rotates baseWave left: wave1[k] is baseWave[(k + offset1) % length]; e.g. length 100 and
     * offset 30 copy 30..99 to the front and 0..29 after them. Each offset must lie within
     * 0..length.
     */
    private void shiftWaves() {
        // 左半段，左移
        int index = baseWave.length - offset1;
        System.arraycopy(baseWave, offset1, wave1, 0, index);
        // 右半段，移到左边
        System.arraycopy(baseWave, 0, wave1, index, offset1);

        index = baseWave.length - offset2;
        System.arraycopy(baseWave, offset2, wave2, 0, index);
        System.arraycopy(baseWave, 0, wave2, index, offset2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        shiftWaves(); //根据偏移量更新wave数组
        //波1
        for (int i = 0; i < waveWidth; i++) {
            // With table values from -70 to -30, each line runs from the bottom edge up to
            // 130..170 px above it.
            canvas.drawLine(i, waveHeight - wave1[i] - 200, i, waveHeight, wavePaint);
            //波2
            canvas.drawLine(i, waveHeight - wave2[i] - 200, i, waveHeight, wavePaint);
        }
        // 改变两条波的偏移量，产生动画
        offset1 += speed1;
        offset2 += speed2;

        // Wrapping keeps the offsets in range for the copies in shiftWaves.
        if (offset1 >= waveWidth) {
            offset1 = 0;
        }

        if (offset2 > waveWidth) {
            offset2 = 0;
        }
        // Requests another draw every frame, so the animation runs continuously.
        postInvalidate();
    }


    // Wave大小改变时的回调
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        waveWidth = w;
        waveHeight = h;
        baseWave = new float[waveWidth];
        wave1 = new float[waveWidth];
        wave2 = new float[waveWidth];

        angularStep = (float) (2 * Math.PI / waveWidth); // 圆一周的角度 / wave宽度，基数
        for (int i = 0; i < waveWidth; i++) { //y = Asin(wx+b)+h ，这个公式里：w影响周期，A影响振幅，h影响y位置，b为初相；
            // Amplitude 20 centred on -50 gives values from -70 to -30, and since the table spans
            // one full period its ends join when rotated.
            baseWave[i] = (float) (20 * Math.sin(angularStep * i) + -50);
        }
    }
}
