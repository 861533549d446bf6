/*
 * Message for one magic sent by one user to a single receiver. Sender uid, nick and avatar sit
 * beside targetUid, targetNick and targetAvatar for the receiver, with the magic id, count,
 * animation resources, play position and explode-effect flag. Renamed fields carry identical Gson
 * and fastjson annotations, so both libraries map giftMagicId, giftMagicNum, playEffect,
 * playPosition, magicSvgUrl and effectSvgUrl onto the same fields. The target fields are
 * unannotated and use their own names as keys. Fields inherited from RoomGiftValue travel with it.
 */
package com.pelmebex.core.magic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.pelmebex.core.room.giftvalue.bean.RoomGiftValue;

import java.io.Serializable;

/**
 * 魔法-接收信息
 */
public class MagicReceivedInfo extends RoomGiftValue implements Serializable {
    /**
     * Unannotated sender fields: avatar, nick and uid are read from keys of the same name.
     */
    private String avatar;

    @SerializedName("effectSvgUrl")
    @JSONField(name = "effectSvgUrl")
    private String explodeAnim;

    @SerializedName("giftMagicId")
    @JSONField(name = "giftMagicId")
    private int magicId;

    /**
     * Read from "playEffect"; false when absent, so the burst animation is off by default.
     */
    @SerializedName("playEffect")
    @JSONField(name = "playEffect")
    private boolean needShowExplodeEffect;

    private String nick;

    @SerializedName("giftMagicNum")
    @JSONField(name = "giftMagicNum")
    private int number;

    @SerializedName("magicSvgUrl")
    @JSONField(name = "magicSvgUrl")
    private String pathAnim;

    @SerializedName("playPosition")
    @JSONField(name = "playPosition")
    private int position;

    /**
     * The receiver's fields mirror the sender's but use the target prefix in their JSON keys as
     * well.
     */
    private String targetAvatar;

    private String targetNick;

    private long targetUid;

    private long uid;

    public MagicReceivedInfo() {
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getExplodeAnim() {
        return this.explodeAnim;
    }

    public int getMagicId() {
        return this.magicId;
    }

    public String getNick() {
        return this.nick;
    }

    public int getNumber() {
        return this.number;
    }

    public String getPathAnim() {
        return this.pathAnim;
    }

    public int getPosition() {
        return this.position;
    }

    public String getTargetAvatar() {
        return this.targetAvatar;
    }

    public String getTargetNick() {
        return this.targetNick;
    }

    public long getTargetUid() {
        return this.targetUid;
    }

    public long getUid() {
        return this.uid;
    }

    public boolean isNeedShowExplodeEffect() {
        return this.needShowExplodeEffect;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExplodeAnim(String explodeAnim) {
        this.explodeAnim = explodeAnim;
    }

    public void setMagicId(int magicId) {
        this.magicId = magicId;
    }

    public void setNeedShowExplodeEffect(boolean needShowExplodeEffect) {
        this.needShowExplodeEffect = needShowExplodeEffect;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPathAnim(String pathAnim) {
        this.pathAnim = pathAnim;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    /**
     * The parameter is named nick, yet it writes targetNick; the sender's nick is left unchanged.
     */
    public void setTargetNick(String nick) {
        this.targetNick = nick;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
