// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EUNKNOWN = 400;
    int RES_EUIDPASS = 302;
    int RES_FORBIDDEN = 403;
    int RES_ENONEXIST = 404;
    int RES_CHATROOM_MUTED = 13004;
    int RES_CHATROOM_BLACKLIST = 13003;
    int RES_IN_BLACK_LIST = 7101;
    int RES_EXCEPTION = 1000;
}
