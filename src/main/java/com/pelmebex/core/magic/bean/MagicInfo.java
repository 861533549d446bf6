/*
 * Serializable record of one magic effect: id, name, price, icon, the two animation resources,
 * play position, noble id, amount, type, impact value and consume type. Gson fills it from JSON,
 * and the @SerializedName keys differ from several field names. For example, magicIcon fills icon,
 * magicSvgUrl fills pathAnim and effectSvgUrl fills explodeAnim. Identity rests on magicId alone:
 * equals and hashCode read nothing else, so two records with the same id but different prices are
 * interchangeable in sets and map keys.
 */
package com.pelmebex.core.magic.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 魔法效果信息
 */
public class MagicInfo implements Serializable {

    /**
     * The *_MAGIC and POS_* groups reuse the values 0 and 1, so MONSTER_MAGIC equals POS_CENTER
     * and ROOM_MAGIC equals POS_NONE; compare a field only against its own group.
     */
    public static final int MONSTER_MAGIC = 1;
    public static final int POS_CENTER = 1;
    public static final int POS_NONE = 0;
    public static final int ROOM_MAGIC = 0;
    @SerializedName("amount")
    private int amount;
    /**
     * The JSON key "effectSvgUrl" lands here, not in a field named after it.
     */
    @SerializedName("effectSvgUrl")
    private String explodeAnim;
    @SerializedName("magicIcon")
    private String icon;
    /**
     * Without an annotation, Gson reads this field from the key "impactValue"; magicType,
     * showExplodeAnim and consumeType likewise use their field names.
     */
    private String impactValue;
    private int magicType;
    @SerializedName("magicId")
    private int magicId;
    @SerializedName("magicName")
    private String name;
    @SerializedName("nobleId")
    private int nobleId;
    @SerializedName("magicSvgUrl")
    private String pathAnim;
    /**
     * The no-arg constructor lets Gson keep this initializer, so a payload without playPosition
     * leaves POS_NONE (0) rather than another value.
     */
    @SerializedName("playPosition")
    private int position = POS_NONE;
    @SerializedName("magicPrice")
    private long price;
    private byte showExplodeAnim;
    /**
     * Defaults to 1 when the payload has no consumeType key or the setter is never called.
     */
    private int consumeType = 1;

    /**
     * An id-only instance is enough to look up or remove an equal record in a collection, because
     * equality uses magicId alone.
     */
    public MagicInfo(int magicId) {
        this.magicId = magicId;
    }

    public MagicInfo() {
    }

    /**
     * getClass() comparison means a subclass instance is never equal to a plain MagicInfo, even
     * with the same magicId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MagicInfo magicInfo = (MagicInfo) o;
        if (magicId != magicInfo.magicId)
            return false;
        return true;
    }

    public int getAmount() {
        return this.amount;
    }

    public int getConsumeType() {
        return this.consumeType;
    }

    public String getExplodeAnim() {
        return this.explodeAnim;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getImpactValue() {
        return this.impactValue;
    }

    public int getMagicId() {
        return this.magicId;
    }

    public int getMagicType() {
        return this.magicType;
    }

    public String getName() {
        return this.name;
    }

    public int getNobleId() {
        return this.nobleId;
    }

    public String getPathAnim() {
        return this.pathAnim;
    }

    public int getPosition() {
        return this.position;
    }

    public long getPrice() {
        return this.price;
    }

    public byte getShowExplodeAnim() {
        return this.showExplodeAnim;
    }

    /**
     * Returns magicId directly, matching equals; a record with id 7 hashes to 7 whatever its other
     * fields hold.
     */
    public int hashCode() {
        return magicId;
    }

    /**
     * Any positive nobleId marks a noble magic; 0, the default when the key is absent, and
     * negative values do not.
     */
    public boolean isNobleMagic() {
        return nobleId > 0;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    public void setExplodeAnim(String explodeAnim) {
        this.explodeAnim = explodeAnim;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImpactValue(String impactValue) {
        this.impactValue = impactValue;
    }

    public void setMagicId(int magicId) {
        this.magicId = magicId;
    }

    public void setMagicType(int magicType) {
        this.magicType = magicType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public void setPathAnim(String pathAnim) {
        this.pathAnim = pathAnim;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setShowExplodeAnim(byte showExplodeAnim) {
        this.showExplodeAnim = showExplodeAnim;
    }

    public String toString() {
        return "MagicInfo(magicId=" + getMagicId() + ", name=" + getName() + ", price=" + getPrice() + ", icon=" + getIcon() + ", pathAnim=" + getPathAnim() + ", explodeAnim=" + getExplodeAnim() + ", position=" + getPosition() + ", nobleId=" + getNobleId() + ", showExplodeAnim=" + getShowExplodeAnim() + ", amount=" + getAmount() + ", magicType=" + getMagicType() + ", impactValue=" + getImpactValue() + ", consumeType=" + getConsumeType() + ")";
    }
}
