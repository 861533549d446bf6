/*
 * Forwards adapter item clicks to the subclass's onItemThrottled, dropping any click that comes
 * within 1000 ms of the last forwarded one.
 */
package com.pelmebex.moshen.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * RecyclerView item 节流点击监听器
 *
 * 使用方式，继承该类，重写抽象方法 onItemThrottled
 */
public abstract class ThrottledItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * 默认两次点击间隔 1000ms
     */
    private long clickIntervalMillis = 1000;
    /**
     * 上次点击时间
     */
    private long lastClickTime = 0;

    protected abstract void onItemThrottled(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long now = System.currentTimeMillis();
        // 判断时间间隔，如果小于限定时长不允许点击
        if (now - lastClickTime > clickIntervalMillis) {
            // Only forwarded clicks move the time, so clicks at 0, 600 and 1100 ms forward the
            // first and third; lastClickTime starting at 0 lets the first click through.
            lastClickTime = now;
            onItemThrottled(adapter, view, position);
        }
    }
}
