/*
 * Describes one reward item: product id, type, name, value, image, the monster id it belongs to
 * and an expiry in days. It can be built with or without expireDays, or empty and then filled
 * through the setters. equals and hashCode both cover all seven fields, so rewards compare by
 * content, including inside the awards list of MonsterHuntingResult.
 */
package com.pelmebex.core.monsterhunting.bean;

public class MonsterHuntingReward {
	/**
	 * These codes are ints while prodType is held as a String, so matching a reward against them
	 * requires converting one side first.
	 */
	public static final int REWARD_GOLD = 1;
	public static final int REWARD_ACCOUNT = 2;
	public static final int REWARD_CAR = 3;
	public static final int REWARD_PHYSICAL = 4;
	private String prodId;
	private String prodType;
	private String prodName;
	private String prodValue;
	/**
	 * The only int field; it stays 0 when the six-argument or no-argument constructor is used.
	 */
	private int expireDays;
	private String prodImage;
	private String monsterId;

	/**
	 * Same as the seven-argument form except that expireDays is left at 0.
	 */
	public MonsterHuntingReward(String prodId, String prodType, String prodName, String prodValue, String prodImage, String monsterId) {
		this.prodId = prodId;
		this.prodType = prodType;
		this.prodName = prodName;
		this.prodValue = prodValue;
		this.prodImage = prodImage;
		this.monsterId = monsterId;
	}

	/**
	 * Assigns every argument as given with no validation, so nulls and negative day counts are
	 * stored unchanged.
	 */
	public MonsterHuntingReward(String prodId, String prodType, String prodName, String prodValue, int expireDays, String prodImage, String monsterId) {
		this.prodId = prodId;
		this.prodType = prodType;
		this.prodName = prodName;
		this.prodValue = prodValue;
		this.expireDays = expireDays;
		this.prodImage = prodImage;
		this.monsterId = monsterId;
	}

	public MonsterHuntingReward() {
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getProdType() {
		return prodType;
	}

	public void setProdType(String prodType) {
		this.prodType = prodType;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getProdValue() {
		return prodValue;
	}

	public void setProdValue(String prodValue) {
		this.prodValue = prodValue;
	}

	public int getExpireDays() {
		return expireDays;
	}

	public void setExpireDays(int expireDays) {
		this.expireDays = expireDays;
	}

	public String getProdImage() {
		return prodImage;
	}

	public void setProdImage(String prodImage) {
		this.prodImage = prodImage;
	}

	public String getMonsterId() {
		return monsterId;
	}

	public void setMonsterId(String monsterId) {
		this.monsterId = monsterId;
	}

	@Override
	public String toString() {
		return "MonsterHuntingReward{" +
				"prodId='" + prodId + '\'' +
				", prodType='" + prodType + '\'' +
				", prodName='" + prodName + '\'' +
				", prodValue='" + prodValue + '\'' +
				", expireDays=" + expireDays +
				", prodImage='" + prodImage + '\'' +
				", monsterId='" + monsterId + '\'' +
				'}';
	}

	/**
	 * Checks expireDays first, then each String null-safely: two nulls match, exactly one null
	 * fails, otherwise String.equals decides.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MonsterHuntingReward)) {
			return false;
		}

		MonsterHuntingReward reward = (MonsterHuntingReward) o;

		if (getExpireDays() != reward.getExpireDays()) {
			return false;
		}
		if (getProdId() != null ? !getProdId().equals(reward.getProdId()) : reward.getProdId() != null) {
			return false;
		}
		if (getProdType() != null ? !getProdType().equals(reward.getProdType()) : reward.getProdType() != null) {
			return false;
		}
		if (getProdName() != null ? !getProdName().equals(reward.getProdName()) : reward.getProdName() != null) {
			return false;
		}
		if (getProdValue() != null ? !getProdValue().equals(reward.getProdValue()) : reward.getProdValue() != null) {
			return false;
		}
		if (getProdImage() != null ? !getProdImage().equals(reward.getProdImage()) : reward.getProdImage() != null) {
			return false;
		}
		return getMonsterId() != null ? getMonsterId().equals(reward.getMonsterId()) : reward.getMonsterId() == null;
	}

	/**
	 * Folds the fields in declaration order; with all Strings null and expireDays 30, the four
	 * leading Strings leave 0, expireDays gives 30, prodImage gives 930 and monsterId gives 28830.
	 */
	@Override
	public int hashCode() {
		int result = getProdId() != null ? getProdId().hashCode() : 0;
		result = 31 * result + (getProdType() != null ? getProdType().hashCode() : 0);
		result = 31 * result + (getProdName() != null ? getProdName().hashCode() : 0);
		result = 31 * result + (getProdValue() != null ? getProdValue().hashCode() : 0);
		result = 31 * result + getExpireDays();
		result = 31 * result + (getProdImage() != null ? getProdImage().hashCode() : 0);
		result = 31 * result + (getMonsterId() != null ? getMonsterId().hashCode() : 0);
		return result;
	}
}
