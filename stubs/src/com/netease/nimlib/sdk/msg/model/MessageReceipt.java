// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A read receipt of a P2P session; receipts are not produced by this stand-in. */
public class MessageReceipt implements Serializable {
}
