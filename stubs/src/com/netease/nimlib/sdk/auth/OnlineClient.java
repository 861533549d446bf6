// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** Another client logged in with the same account; there is never one in process. */
public interface OnlineClient extends Serializable {
}
