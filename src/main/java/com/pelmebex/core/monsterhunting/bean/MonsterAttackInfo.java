/*
 * Holds one attack record: who attacked (uid, avatar, nick), the targeted monster's id, name,
 * total and remaining blood and status, and the magic used with its impact value, remainMills,
 * effect, icon, sequence and beforeDisappearSeconds. Every field except impactValue, sequence and
 * beforeDisappearSeconds is a String, so numeric use of values such as the blood counts needs
 * parsing by the caller. Instances are built either with the fifteen-argument constructor or empty
 * and then filled through the setters. equals and hashCode work over the same twelve fields, so
 * the two stay consistent and instances can act as keys in hash-based collections.
 */
package com.pelmebex.core.monsterhunting.bean;

public class MonsterAttackInfo {
	/**
	 * Fields are protected rather than private so subclasses can read them directly, as
	 * MonsterAttackReceiveInfo.toString does.
	 */
	protected String uid;
	protected String avatar;
	protected String nick;
	protected String monsterId;
	protected String monsterName;
	protected String monsterTotalBlood;
	protected String monsterRemainBlood;
	protected String monsterStatus;
	protected String magicId;
	/**
	 * The only int among the compared fields; equals checks it before any String because it needs
	 * no null handling.
	 */
	protected int impactValue;
	protected String remainMills;
	protected String playEffect;
	/**
	 * magicIcon, sequence and beforeDisappearSeconds are set only by the fifteen-argument
	 * constructor or their setters, and none of the three takes part in equals or hashCode, so two
	 * records differing only in these count as equal.
	 */
	protected String magicIcon;
	protected int sequence;
	protected int beforeDisappearSeconds;

	public MonsterAttackInfo(String uid, String avatar, String nick, String monsterId, String monsterName, String monsterTotalBlood, String monsterRemainBlood, String monsterStatus, String magicId, int impactValue, String remainMills, String playEffect) {
	}

	/**
	 * Copies each argument into its field as given, with no null checks or validation; nulls are
	 * stored and later handled by the null-safe branches of equals and hashCode.
	 */
	public MonsterAttackInfo(String uid, String avatar, String nick, String monsterId, String monsterName, String monsterTotalBlood, String monsterRemainBlood, String monsterStatus, String magicId, int impactValue, String remainMills, String playEffect, String magicIcon, int sequence, int beforeDisappearSeconds) {
		this.uid = uid;
		this.avatar = avatar;
		this.nick = nick;
		this.monsterId = monsterId;
		this.monsterName = monsterName;
		this.monsterTotalBlood = monsterTotalBlood;
		this.monsterRemainBlood = monsterRemainBlood;
		this.monsterStatus = monsterStatus;
		this.magicId = magicId;
		this.impactValue = impactValue;
		this.remainMills = remainMills;
		this.playEffect = playEffect;
		this.magicIcon = magicIcon;
		this.sequence = sequence;
		this.beforeDisappearSeconds = beforeDisappearSeconds;
	}

	/**
	 * Leaves every String null and every int 0; the setters are then used to fill the record.
	 */
	public MonsterAttackInfo() {

	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getMonsterId() {
		return monsterId;
	}

	public void setMonsterId(String monsterId) {
		this.monsterId = monsterId;
	}

	public String getMonsterName() {
		return monsterName;
	}

	public void setMonsterName(String monsterName) {
		this.monsterName = monsterName;
	}

	public String getMonsterTotalBlood() {
		return monsterTotalBlood;
	}

	public void setMonsterTotalBlood(String monsterTotalBlood) {
		this.monsterTotalBlood = monsterTotalBlood;
	}

	public String getMonsterRemainBlood() {
		return monsterRemainBlood;
	}

	public void setMonsterRemainBlood(String monsterRemainBlood) {
		this.monsterRemainBlood = monsterRemainBlood;
	}

	public String getMonsterStatus() {
		return monsterStatus;
	}

	public void setMonsterStatus(String monsterStatus) {
		this.monsterStatus = monsterStatus;
	}

	public String getMagicId() {
		return magicId;
	}

	public void setMagicId(String magicId) {
		this.magicId = magicId;
	}

	public int getImpactValue() {
		return impactValue;
	}

	public void setImpactValue(int impactValue) {
		this.impactValue = impactValue;
	}

	public String getRemainMills() {
		return remainMills;
	}

	public void setRemainMills(String remainMills) {
		this.remainMills = remainMills;
	}

	public String getPlayEffect() {
		return playEffect;
	}

	public void setPlayEffect(String playEffect) {
		this.playEffect = playEffect;
	}

	public String getMagicIcon() {
		return magicIcon;
	}

	public void setMagicIcon(String magicIcon) {
		this.magicIcon = magicIcon;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getBeforeDisappearSeconds() {
		return beforeDisappearSeconds;
	}

	public void setBeforeDisappearSeconds(int beforeDisappearSeconds) {
		this.beforeDisappearSeconds = beforeDisappearSeconds;
	}

	/**
	 * Prints all fifteen fields; String values are wrapped in single quotes, ints are not, and a
	 * null field prints as the word null inside the quotes.
	 */
	@Override
	public String toString() {
		return "MonsterAttackInfo{" +
				"uid='" + uid + '\'' +
				", avatar='" + avatar + '\'' +
				", nick='" + nick + '\'' +
				", monsterId='" + monsterId + '\'' +
				", monsterName='" + monsterName + '\'' +
				", monsterTotalBlood='" + monsterTotalBlood + '\'' +
				", monsterRemainBlood='" + monsterRemainBlood + '\'' +
				", monsterStatus='" + monsterStatus + '\'' +
				", magicId='" + magicId + '\'' +
				", impactValue=" + impactValue +
				", remainMills='" + remainMills + '\'' +
				", playEffect='" + playEffect + '\'' +
				", magicIcon='" + magicIcon + '\'' +
				", sequence=" + sequence +
				", beforeDisappearSeconds=" + beforeDisappearSeconds +
				'}';
	}

	/**
	 * Uses instanceof rather than a class comparison, and MonsterAttackReceiveInfo does not
	 * override this method, so a receive record and a plain record with the same twelve compared
	 * values are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MonsterAttackInfo)) {
			return false;
		}

		MonsterAttackInfo that = (MonsterAttackInfo) o;

		// After the int check, each String follows the same null-safe pattern: two nulls match,
		// exactly one null fails, otherwise String.equals decides.
		if (getImpactValue() != that.getImpactValue()) {
			return false;
		}
		if (getUid() != null ? !getUid().equals(that.getUid()) : that.getUid() != null) {
			return false;
		}
		if (getAvatar() != null ? !getAvatar().equals(that.getAvatar()) : that.getAvatar() != null) {
			return false;
		}
		if (getNick() != null ? !getNick().equals(that.getNick()) : that.getNick() != null) {
			return false;
		}
		if (getMonsterId() != null ? !getMonsterId().equals(that.getMonsterId()) : that.getMonsterId() != null) {
			return false;
		}
		if (getMonsterName() != null ? !getMonsterName().equals(that.getMonsterName()) : that.getMonsterName() != null) {
			return false;
		}
		if (getMonsterTotalBlood() != null ? !getMonsterTotalBlood().equals(that.getMonsterTotalBlood()) : that.getMonsterTotalBlood() != null) {
			return false;
		}
		if (getMonsterRemainBlood() != null ? !getMonsterRemainBlood().equals(that.getMonsterRemainBlood()) : that.getMonsterRemainBlood() != null) {
			return false;
		}
		if (getMonsterStatus() != null ? !getMonsterStatus().equals(that.getMonsterStatus()) : that.getMonsterStatus() != null) {
			return false;
		}
		if (getMagicId() != null ? !getMagicId().equals(that.getMagicId()) : that.getMagicId() != null) {
			return false;
		}
		if (getRemainMills() != null ? !getRemainMills().equals(that.getRemainMills()) : that.getRemainMills() != null) {
			return false;
		}
		return getPlayEffect() != null ? getPlayEffect().equals(that.getPlayEffect()) : that.getPlayEffect() == null;
	}

	/**
	 * Folds the same twelve fields as equals with the usual multiply-by-31 scheme; with every
	 * String null and impactValue 5, the nine leading Strings leave 0, impactValue gives 5,
	 * remainMills gives 155 and playEffect gives 4805.
	 */
	@Override
	public int hashCode() {
		// A null field contributes 0 instead of calling hashCode on it, which would throw a
		// NullPointerException.
		int result = getUid() != null ? getUid().hashCode() : 0;
		result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
		result = 31 * result + (getNick() != null ? getNick().hashCode() : 0);
		result = 31 * result + (getMonsterId() != null ? getMonsterId().hashCode() : 0);
		result = 31 * result + (getMonsterName() != null ? getMonsterName().hashCode() : 0);
		result = 31 * result + (getMonsterTotalBlood() != null ? getMonsterTotalBlood().hashCode() : 0);
		result = 31 * result + (getMonsterRemainBlood() != null ? getMonsterRemainBlood().hashCode() : 0);
		result = 31 * result + (getMonsterStatus() != null ? getMonsterStatus().hashCode() : 0);
		result = 31 * result + (getMagicId() != null ? getMagicId().hashCode() : 0);
		result = 31 * result + getImpactValue();
		result = 31 * result + (getRemainMills() != null ? getRemainMills().hashCode() : 0);
		result = 31 * result + (getPlayEffect() != null ? getPlayEffect().hashCode() : 0);
		return result;
	}
}
