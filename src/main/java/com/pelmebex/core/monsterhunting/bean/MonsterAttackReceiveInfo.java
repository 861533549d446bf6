/*
 * Subclass of MonsterAttackInfo that adds no fields and reuses the parent's accessors, equals and
 * hashCode, overriding only toString so the printed name differs.
 */
package com.pelmebex.core.monsterhunting.bean;

public class MonsterAttackReceiveInfo extends MonsterAttackInfo{
	public MonsterAttackReceiveInfo() {

	}

	/**
	 * Passes all fifteen arguments unchanged to the parent constructor.
	 */
	public MonsterAttackReceiveInfo(String uid, String avatar, String nick, String monsterId, String monsterName, String monsterTotalBlood, String monsterRemainBlood, String monsterStatus, String magicId, int impactValue, String remainMills, String playEffect, String magicIcon, int sequence, int beforeDisappearSeconds) {
		super(uid, avatar, nick, monsterId, monsterName, monsterTotalBlood, monsterRemainBlood, monsterStatus, magicId, impactValue, remainMills, playEffect, magicIcon, sequence, beforeDisappearSeconds);
	}

	/**
	 * Prints twelve fields under this class's name; magicIcon, sequence and beforeDisappearSeconds
	 * are left out, and impactValue is wrapped in quotes like the Strings.
	 */
	@Override
	public String toString() {
		return "MonsterAttackReceiveInfo{" +
				"uid='" + uid + '\'' +
				", avatar='" + avatar + '\'' +
				", nick='" + nick + '\'' +
				", monsterId='" + monsterId + '\'' +
				", monsterName='" + monsterName + '\'' +
				", monsterTotalBlood='" + monsterTotalBlood + '\'' +
				", monsterRemainBlood='" + monsterRemainBlood + '\'' +
				", monsterStatus='" + monsterStatus + '\'' +
				", magicId='" + magicId + '\'' +
				", impactValue='" + impactValue + '\'' +
				", remainMills='" + remainMills + '\'' +
				", playEffect='" + playEffect + '\'' +
				'}';
	}
}
