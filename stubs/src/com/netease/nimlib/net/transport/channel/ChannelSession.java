// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.net.transport.channel;

import java.nio.channels.SocketChannel;

/** One socket connection of the link layer. */
public class ChannelSession {
    private final SocketChannel channel;

    public ChannelSession(SocketChannel channel) {
        this.channel = channel;
    }

    public SocketChannel connection() {
        return channel;
    }

    public boolean isOpen() {
        return channel.isOpen();
    }
}
