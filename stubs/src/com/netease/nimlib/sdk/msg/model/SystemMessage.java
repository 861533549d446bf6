// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A system message (friend or team requests); none are produced by this stand-in. */
public class SystemMessage implements Serializable {
}
