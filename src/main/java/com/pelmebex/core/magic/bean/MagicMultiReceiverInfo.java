/*
 * Message for one magic sent by a single user to several receivers. The sender is given by uid,
 * nick and avatar, and each receiver is a MagicReceiver in targetUsers. Beside them it carries the
 * magic id, count, the two animation resources, play position and whether the explode effect
 * should play. Every renamed field has matching Gson and fastjson annotations, so either library
 * reads the same keys, such as giftMagicId and giftMagicNum. Fields inherited from RoomGiftValue
 * travel with it.
 */
package com.pelmebex.core.magic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.pelmebex.core.room.giftvalue.bean.RoomGiftValue;

import java.io.Serializable;
import java.util.List;

/**
 * 魔法-接收者信息
 */
public class MagicMultiReceiverInfo extends RoomGiftValue implements Serializable {
    /**
     * avatar, nick and uid have no annotation, so both libraries use these field names as the JSON
     * keys; they describe the sender.
     */
    private String avatar;

    @SerializedName("effectSvgUrl")
    @JSONField(name = "effectSvgUrl")
    private String explodeAnim;

    @SerializedName("giftMagicId")
    @JSONField(name = "giftMagicId")
    private int magicId;

    /**
     * Filled from the key "playEffect"; stays false when the key is missing.
     */
    @SerializedName("playEffect")
    @JSONField(name = "playEffect")
    private boolean needShowExplode;

    private String nick;

    /**
     * Count of the magic sent, read from "giftMagicNum"; 0 if absent.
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
     * Null until set or parsed; the setter stores the caller's list reference itself, so later
     * changes to that list show here.
     */
    private List<MagicReceiver> targetUsers;

    private long uid;

    public MagicMultiReceiverInfo() {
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

    public List<MagicReceiver> getTargetUsers() {
        return this.targetUsers;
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

    public void setTargetUsers(List<MagicReceiver> targetUsers) {
        this.targetUsers = targetUsers;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
