/*
 * Extends MonsterProtocol.DataBean with status codes 1 to 5 and a protected Parcel constructor
 * that only hands the parcel to the parent.
 */
package com.pelmebex.core.monsterhunting.bean;

import android.os.Parcel;

public class MonsterInfo extends MonsterProtocol.DataBean {

	public final static int MONSTER_STATUS_WILL_APPEAR = 1;
	public final static int MONSTER_STATUS_DID_APPEAR = 2;
	public final static int MONSTER_STATUS_DID_DEAD = 3;
	public final static int MONSTER_STATUS_DID_LEAVE = 4;
	public final static int MONSTER_RESULT_SHOWN = 5;

	protected MonsterInfo(Parcel in) {
		super(in);
	}
}
