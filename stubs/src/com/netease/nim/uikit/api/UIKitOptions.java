// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.media.record.RecordType;

public class UIKitOptions {
    public boolean aitEnable = true;
    public boolean aitTeamMember = true;
    public boolean aitIMRobot = true;
    public boolean aitChatRoomRobot = true;
    public boolean shouldHandleReceipt = true;
    public RecordType audioRecordType = RecordType.AAC;
    public int audioRecordMaxTime = 120;
}
