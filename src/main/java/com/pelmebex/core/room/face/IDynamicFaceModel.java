/*
 * Declares the room-face operations: set-up, fetching the face JSON or zip, lookup by id, the
 * normal and VIP lists, sending a face, handling incoming room messages, the noble-face check and
 * whether a face is showing.
 */
package com.pelmebex.core.room.face;

import com.pelmebex.core.base.IModel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * Room faces (emoji animations): the face list from the server, sending a face to the room and
 * reading the faces that arrive in room messages.
 */
public interface IDynamicFaceModel extends IModel {
    void init();

    FaceInfo findFaceInfoById(int id);

    void sendFace(FaceInfo faceInfo);

    void sendAllFace(FaceInfo faceInfo);

    void getOnlineFaceJsonOrZip();

    void getOnlineFaceZipFile();

    void onReceiveOnlineFaceJson(String json);

    FaceInfo getPlayTogetherFace();

    List<FaceInfo> getFaceInfos();

    List<FaceInfo> getVIPFaceInfos();

    void onReceiveChatRoomMessages(List<ChatRoomMessage> messages);

    boolean canUseNobleFaceOrNot(FaceInfo faceInfo);

    boolean isShowingFace();
}
