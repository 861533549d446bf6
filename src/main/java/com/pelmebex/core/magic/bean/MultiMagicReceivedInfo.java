/*
 * Message for one magic sent by one user to several receivers, each named only by uid in
 * targetUids. Beyond those uids it carries the sender's uid, nick and avatar, plus the magic id,
 * count, the two animation resources, play position and the explode-effect flag. Renamed fields
 * have matching Gson and fastjson annotations, so both libraries read giftMagicId, giftMagicNum,
 * playEffect, playPosition, magicSvgUrl and effectSvgUrl into the same fields. Fields inherited
 * from RoomGiftValue travel with it.
 */
package com.pelmebex.core.magic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.pelmebex.core.room.giftvalue.bean.RoomGiftValue;

import java.io.Serializable;
import java.util.List;

/**
 * 魔法-接收信息
 */
public class MultiMagicReceivedInfo extends RoomGiftValue implements Serializable {
    private String avatar;

    @SerializedName("effectSvgUrl")
    @JSONField(name = "effectSvgUrl")
    private String explodeAnim;

    @SerializedName("giftMagicId")
    @JSONField(name = "giftMagicId")
    private int magicId;

    /**
     * Read from "playEffect"; false when the key is missing.
     */
    @SerializedName("playEffect")
    @JSONField(name = "playEffect")
    private boolean needShowExplode;

    private String nick;

    /**
     * Number of the magic sent, from "giftMagicNum"; 0 if absent.
     */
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
     * Receiver uids as boxed Longs, read from the key "targetUids". The list is null if that key
     * is absent, and the setter keeps the caller's reference.
     */
    private List<Long> targetUids;

    private long uid;

    public MultiMagicReceivedInfo() {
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

    public List<Long> getTargetUids() {
        return this.targetUids;
    }

    public long getUid() {
        return this.uid;
    }

    public boolean isNeedShowExplode() {
        return this.needShowExplode;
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

    public void setNeedShowExplode(boolean needShowExplode) {
        this.needShowExplode = needShowExplode;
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

    public void setTargetUids(List<Long> targetUids) {
        this.targetUids = targetUids;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
