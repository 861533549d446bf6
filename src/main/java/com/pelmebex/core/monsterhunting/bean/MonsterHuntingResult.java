/*
 * Bundles a hunt outcome: one luckyDog hunter, a list of rewards, a ranking list of hunters and
 * the monster's DataBean. The three-argument constructor leaves monster null, so it has to be set
 * afterwards through setMonster. equals and hashCode rely on the element classes' own equals and
 * hashCode through List.
 */
package com.pelmebex.core.monsterhunting.bean;

import java.util.List;

public class MonsterHuntingResult {
	private MonsterHunter luckyDog;
	private List<MonsterHuntingReward> awards;
	private List<MonsterHunter> ranking;
	/**
	 * Printed by toString but left out of equals and hashCode, so two results differing only in
	 * monster count as equal.
	 */
	private MonsterProtocol.DataBean monster;

	/**
	 * The lists are stored by reference, so later changes made by the caller to them show through
	 * this object.
	 */
	public MonsterHuntingResult(MonsterHunter luckyDog, List<MonsterHuntingReward> awards, List<MonsterHunter> ranking) {
		this.luckyDog = luckyDog;
		this.awards = awards;
		this.ranking = ranking;
	}

	public MonsterHuntingResult() {
	}

	@Override
	public String toString() {
		return "MonsterHuntingResult{" +
				"luckyDog=" + luckyDog +
				", awards=" + awards +
				", ranking=" + ranking +
				", monster=" + monster +
				'}';
	}

	public MonsterProtocol.DataBean getMonster() {
		return monster;
	}

	public void setMonster(MonsterProtocol.DataBean monster) {
		this.monster = monster;
	}

	public MonsterHunter getLuckyDog() {
		return luckyDog;
	}

	public void setLuckyDog(MonsterHunter luckyDog) {
		this.luckyDog = luckyDog;
	}

	public List<MonsterHuntingReward> getAwards() {
		return awards;
	}

	public void setAwards(List<MonsterHuntingReward> awards) {
		this.awards = awards;
	}

	public List<MonsterHunter> getRanking() {
		return ranking;
	}

	public void setRanking(List<MonsterHunter> ranking) {
		this.ranking = ranking;
	}

	/**
	 * List.equals compares element by element in order, so two rankings holding the same hunters
	 * in different orders are not equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MonsterHuntingResult)) {
			return false;
		}

		MonsterHuntingResult result = (MonsterHuntingResult) o;

		if (getLuckyDog() != null ? !getLuckyDog().equals(result.getLuckyDog()) : result.getLuckyDog() != null) {
			return false;
		}
		if (getAwards() != null ? !getAwards().equals(result.getAwards()) : result.getAwards() != null) {
			return false;
		}
		return getRanking() != null ? getRanking().equals(result.getRanking()) : result.getRanking() == null;
	}

	/**
	 * Uses the same three fields as equals, keeping the two consistent.
	 */
	@Override
	public int hashCode() {
		int result = getLuckyDog() != null ? getLuckyDog().hashCode() : 0;
		result = 31 * result + (getAwards() != null ? getAwards().hashCode() : 0);
		result = 31 * result + (getRanking() != null ? getRanking().hashCode() : 0);
		return result;
	}
}
