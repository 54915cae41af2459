package app.game.map;

/**
 * The scenario editor's parameters of a board (ParametersScreen shows them, ApplyParametersAction
 * sets them through AppContext.applyFlags). The combat loss total, commerce and taxes are the
 * board's balance values, saved with it (the fights' base damage and the settlements' offense and
 * defense factors, per million); the editor's five flags are not saved.
 */
public final class BoardRules {
	private final Board board;
	private boolean offsetTroopHuds;
	private boolean tileColoringFill;
	private boolean miniViewHidden;
	private boolean advancements;
	private boolean snowyTiles;
	// The flags the callers read that none of the 8 parameters holds, Movement's strength change of
	// a unit that survives a fight (the other side destroyed: defeatPenalty; not: lossPenalty) and
	// NationStatusPanel's mood threshold: the board's saved balance values. Summary's retaliation
	// is the loan payment on a negative treasury: the balance's loan interest in percent, as
	// TaxSummaryPanel's "Loan Payments" label shows it (Summary raises the payment to at least 1).

	BoardRules(Board board) {
		this.board = board;
	}

	public int getValue() {
		return board.getDecor().getInterest();
	}

	public int getReach() {
		return board.getDecor().moodThreshold;
	}

	/** @return The combat loss total, in tenths. */
	public int getCombatLossTotal() {
		return board.getDecor().combatLossTotal;
	}

	/** @return The base damage of a fight: the combat loss total. */
	public int getBaseDamage() {
		return board.getDecor().combatLossTotal;
	}

	/** @return The commerce, per 1 million. */
	public int getCommerce() {
		return board.getDecor().offenseFactor;
	}

	/** @return The taxes, per 1 million. */
	public int getTaxes() {
		return board.getDecor().defenseFactor;
	}

	public boolean isOffsetTroopHuds() {
		return offsetTroopHuds;
	}

	// TileRenderer's name: the unit overlays (troop HUDs) are drawn 20 pixels higher.
	public boolean isCompact() {
		return offsetTroopHuds;
	}

	public boolean isTileColoringFill() {
		return tileColoringFill;
	}

	public boolean isMiniViewHidden() {
		return miniViewHidden;
	}

	public boolean isAdvancements() {
		return advancements;
	}

	// Callers' other names for the advancements flag.
	public boolean isAdvancementsEnabled() {
		return advancements;
	}

	public boolean isAdvanced() {
		return advancements;
	}

	public boolean hasAdvancements() {
		return advancements;
	}

	public boolean hasAdvisor() {
		return advancements;
	}

	public boolean allowsAdv() {
		return advancements;
	}

	public boolean isSnowyTiles() {
		return snowyTiles;
	}

	// The setters under the names AppContext.applyFlags calls, in its order.
	public void setSeed(final int combatLossTotal) {
		board.getDecor().combatLossTotal = combatLossTotal;
	}

	public void setSize(final int commerce) {
		board.getDecor().offenseFactor = commerce;
	}

	public void setDensity(final int taxes) {
		board.getDecor().defenseFactor = taxes;
	}

	public void setRivers(final boolean offsetTroopHuds) {
		this.offsetTroopHuds = offsetTroopHuds;
	}

	public void setLakes(final boolean tileColoringFill) {
		this.tileColoringFill = tileColoringFill;
	}

	public void setMountains(final boolean miniViewHidden) {
		this.miniViewHidden = miniViewHidden;
	}

	public void setIslands(final boolean advancements) {
		this.advancements = advancements;
	}

	public void setWrap(final boolean snowyTiles) {
		this.snowyTiles = snowyTiles;
	}

	// TileRenderer: the environment effects drawn on tiles (Board.getOptions()).
	public boolean hasTileEffects() {
		return board.getDecor().tileEffects;
	}

	// EventNoticePanel: only switches the revolt notice between "peasants" and "population".
	public boolean isPeasantSociety() {
		return board.getDecor().peasantSociety;
	}

	// SettlementScreen: the simplified economy layout (through Goal.getRules()).
	public boolean isSimplifiedEconomy() {
		return board.getDecor().simplifiedEconomy;
	}

	public int getDefeatPenalty() {
		return board.getDecor().defeatPenalty;
	}

	public int getLossPenalty() {
		return board.getDecor().lossPenalty;
	}
}
