package com.netease.nimlib.net.channelutil;

import com.netease.nimlib.log.core.writer.LogWriter;
import com.netease.nimlib.net.transport.channel.ChannelSession;
import com.netease.nimlib.net.transport.loop.TaskExecutor;

import java.nio.channels.ClosedChannelException;
import java.nio.channels.NotYetConnectedException;
import java.util.concurrent.RejectedExecutionException;

/**
 * 网络通道使用的Channel工具类
 */
public class ChannelUtils {

    /**
     * One shared instance per error type, created once at class load; every caller gets the same
     * object, so its stack trace points here rather than at the failing call.
     */
    static final ClosedChannelException closedChannelError = new ClosedChannelException();
    static final NotYetConnectedException notConnectedError = new NotYetConnectedException();

    /**
     * Submission failures after the loop has shut down are only logged, so the task is silently
     * dropped and the caller is never told.
     */
    public static void executeTask(TaskExecutor loop, Runnable task) {
        try {
            loop.execute(task);
        } catch (RejectedExecutionException e) {
            // event loop shut down
            LogWriter.e("socket", "execute task in terminated event loog");
        }
    }

    /**
     * Returns null while the channel is connected; otherwise the error that fits
     * its state: not yet connected while still open, closed once it is not.
     */
    public static Exception channelException(ChannelSession session) {
        if (session.connection().isConnected()) {
            return null;
        }
        // Open but unconnected means still connecting.
        if (session.isOpen()) {
            return notConnectedError;
        } else {
            return closedChannelError;
        }
    }
}
