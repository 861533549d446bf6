/*
 * Holds one hunter entry, with uid, erbanNo, avatar, nick and hurt all kept as Strings, so a hurt
 * figure must be parsed before any numeric comparison. MonsterHuntingResult uses it both for its
 * luckyDog field and as the elements of its ranking list. equals and hashCode cover all five
 * fields, so list equality in that result compares hunters by content.
 */
package com.pelmebex.core.monsterhunting.bean;

public class MonsterHunter {
	private String uid;
	private String erbanNo;
	private String avatar;
	private String nick;
	private String hurt;

	/**
	 * Stores each argument as given with no checks, so any field may be null.
	 */
	public MonsterHunter(String uid, String erbanNo, String avatar, String nick, String hurt) {
		this.uid = uid;
		this.erbanNo = erbanNo;
		this.avatar = avatar;
		this.nick = nick;
		this.hurt = hurt;
	}

	public MonsterHunter(){

	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getErbanNo() {
		return erbanNo;
	}

	public void setErbanNo(String erbanNo) {
		this.erbanNo = erbanNo;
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

	public String getHurt() {
		return hurt;
	}

	public void setHurt(String hurt) {
		this.hurt = hurt;
	}

	@Override
	public String toString() {
		return "MonsterHunter{" +
				"uid='" + uid + '\'' +
				", erbanNo='" + erbanNo + '\'' +
				", avatar='" + avatar + '\'' +
				", nick='" + nick + '\'' +
				", hurt='" + hurt + '\'' +
				'}';
	}

	/**
	 * Compares all five fields null-safely: two nulls match, one null fails, otherwise
	 * String.equals decides.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MonsterHunter)) {
			return false;
		}

		MonsterHunter that = (MonsterHunter) o;

		if (getUid() != null ? !getUid().equals(that.getUid()) : that.getUid() != null) {
			return false;
		}
		if (getErbanNo() != null ? !getErbanNo().equals(that.getErbanNo()) : that.getErbanNo() != null) {
			return false;
		}
		if (getAvatar() != null ? !getAvatar().equals(that.getAvatar()) : that.getAvatar() != null) {
			return false;
		}
		if (getNick() != null ? !getNick().equals(that.getNick()) : that.getNick() != null) {
			return false;
		}
		return getHurt() != null ? getHurt().equals(that.getHurt()) : that.getHurt() == null;
	}

	/**
	 * Combines the same five fields as equals; a uid of "a" (hash 97) with the other four null
	 * gives 97 * 31^4 = 89581537.
	 */
	@Override
	public int hashCode() {
		int result = getUid() != null ? getUid().hashCode() : 0;
		result = 31 * result + (getErbanNo() != null ? getErbanNo().hashCode() : 0);
		result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
		result = 31 * result + (getNick() != null ? getNick().hashCode() : 0);
		result = 31 * result + (getHurt() != null ? getHurt().hashCode() : 0);
		return result;
	}
}
