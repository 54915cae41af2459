/*
 * Holds one set of tunable game rules as public, mutable fields: map display flags, happiness
 * changes for diplomatic and war events, trade-offer ranges, weather and storm bounds, and
 * settlement strength and growth figures. createDefault builds the standard set by assigning
 * almost every field in turn, and SERIALIZER is a single static serializer typed to GameBalance.
 * Callers read values either through the fields or through getters, several of which are aliases
 * that return the same field under the names dialogs ask for. A few setters cover fields that are
 * changed after creation. Two fixed tax tables and two flora lookups compute their result from an
 * argument rather than from stored state.
 */
package app.game.map;

import game.map.hex.Size;
import app.logging.Logs;
import app.loader2.AbstractSerializer;

public final class GameBalance {
	/**
	 * Built once when the class initializes and held in a final static field, so every caller
	 * shares this one serializer instance.
	 */
	public static final AbstractSerializer<GameBalance> SERIALIZER = new SettingsSerializer();

	//region Values
	public int			baseValue, doubledValue;

	// Indexed by Size.ordinal()
	public int[]		sizeCounts;

	/**
	 * The settings are public and mutable, so code may read a field directly or through its
	 * getter, and both always see the same current value.
	 */
	public int			tier;

	/**
	 * createDefault sets politicalMode and regionBorders to true and the other two to false. Each
	 * of the four has a setter, so the display can be switched after the object is built.
	 */
	public boolean		showBorders, politicalMode, flatDisplay, regionBorders;

	/**
	 * These default to 500 and 50 and are read through getHappinessBase and getLuxuryBase.
	 */
	public int			happinessBase, luxuryBase;

	/**
	 * createDefault still gives the deprecated fields values (unitSize is 69, and so on). None of
	 * them has a getter or setter here, so only direct field access reaches them.
	 */
	@Deprecated
	public byte			unitSize;

	@Deprecated
	public int			maxPopulation, maxStorage, costLimit, maxCost;

	/**
	 * growthThreshold and growthCap are each read under two getter names: getGrowthThreshold and
	 * getBaseCount, and getGrowthCap and getCountThreshold. Editing one field therefore changes
	 * both readings. happiness defaults to 75.
	 */
	public int			growthThreshold, happiness, growthCap;

	public boolean		happinessEnabled;

	/**
	 * baseHappiness defaults to 50, and the yields default to 0 for plains and 1 for grassland.
	 */
	public int			baseHappiness, plainsYield, grasslandYield, landlessPerTurn, battleWon;

	@Deprecated
	public int			snowYield;

	/**
	 * These default to 1 and -8. Only settlementAttacked has a setter.
	 */
	public int			battleLostAggressorOnly, settlementAttacked;

	@Deprecated
	public int			swampYield, marshYield;

	/**
	 * The alias getters further down read several of these fields under dialog names; for example,
	 * declareWar is read through both getBaseCost and getWarBaseCost. Renaming or retyping a field
	 * here therefore touches every getter that reads it. farmlandYield sits at the end of this
	 * list and defaults to 15.
	 */
	public int			settlementOwnerChanges, declareWar, declareWarModifier, declareWarFarAway, declareWarOpponent, enemyVanished, createAlliance,
		createAllianceEnemies, cancelAlliance, cancelAllianceOther, becomeProtector, becomeProtectorate, cancelRelationWithProtector, cancelRelationWithProtectorate, cancelRelationByProtector,
		cancelRelationByProtectorate, createPeaceTreaty, cancelPeaceTreaty, cancelPeaceTreatyOther, joinWarBase, joinWarFactor, joinWarRequesterValue, dependentSubmitValue,
		farmlandYield;

	/**
	 * The defaults mix signs: warBonus (4), warSubBonus (12) and blockedBonus (6) are positive,
	 * while the alliance bonuses and most of the protector bonuses are negative.
	 */
	public int			pollutionPenalty, radiationPenalty, allianceBonus, allianceSubBonus, protectorBonus, protectorSubBonus,
		protectorateBonus, protectorateSubBonus, warBonus, warSubBonus, blockedBonus, penaltyValue, barracksPenalty,
		boostMin, boostMax;

	/**
	 * floraHappiness and costOf read these fields per feature. Each dense variant defaults to
	 * twice its plain variant: 4 against 2 happiness, and 2 against 1 value.
	 */
	public int			flora_pine_happiness, flora_pine_dense_happiness, flora_palm_happiness, flora_palm_dense_happiness,
		flora_pine_value, flora_pine_dense_value, flora_palm_value, flora_palm_dense_value;

	/**
	 * damageMin and damageMax default to 2 and 3. spawnChance defaults to 0, while spawnLimit is
	 * 89.
	 */
	public int			damageMin, damageMax, spawnLimit, spawnChance, threshold;

	public int			aggressorPerTurn, aggressorSecondaryPerTurn, warPenaltyMinimum, linkBonus;

	/**
	 * boostChance defaults to 100 and beaconRadius to 3.
	 */
	public int			boostChance, beaconRadius, damageChance, healthChance;

	/**
	 * By default, bankruptcyThreshold (-250) and treasuryBonusThreshold (250) mirror each other
	 * around zero.
	 */
	public int			minChange, maxChange, changeChance, bankruptcyThreshold, treasuryBonusThreshold;

	/**
	 * Transfers to self and to others both cost 50 by default, and unitUpkeep is 10.
	 */
	public int			selfTransferCost, unitUpkeep, otherTransferCost;

	/**
	 * healthMin and healthMax default to -5 and 5.
	 */
	public int			healthMin, healthMax, beaconGrowthChance, rebellionPenalty, rebelChance,
		researchOfferChance;

	/**
	 * Each offer kind has a chance and a minimum and maximum price. Happiness, experience, buy and
	 * sell offers also carry a minimum and maximum amount, while research and troops offers have
	 * prices only.
	 */
	public int			researchPriceMin, researchPriceMax, happinessOfferChance, happinessPriceMin, happinessPriceMax,
		happinessAmountMin, happinessAmountMax, experienceOfferChance, experiencePriceMin, experiencePriceMax,
		experienceAmountMin, experienceAmountMax, buyOfferChance, buyPriceMin,
		buyPriceMax, buyAmountMin, buyAmountMax,
		sellOfferChance, sellPriceMin, sellPriceMax,
		sellAmountMin, sellAmountMax, troopsOfferChance, troopsPriceMin, troopsPriceMax;

	/**
	 * Off by default and switched through setBeaconsEnabled. beaconRadius and beaconGrowthChance
	 * are kept in separate fields.
	 */
	public boolean		beaconsEnabled;
	// TileRenderer: whether a condition's overlay graphic is drawn over the tiles (not saved).
	public boolean		tileOverlays;

	/**
	 * Among these, only decayRate, the drought fields and the storm counts and chances have
	 * setters. The temperature bounds default to -2 and 2.
	 */
	public int			decayRate, temperatureMinChange, temperatureMaxChange, droughtChance, shiftRate, droughtMinTurns, droughtMaxTurns, smallStormMaxCount,
		smallStormChance, smallStormMinDepth, smallStormMaxDepth, smallStormSteps;

	/**
	 * Unlike the other storm fields, the turn bounds are long, and their getters and setters use
	 * long as well. createDefault writes them with L literals.
	 */
	public long			smallStormMinTurns, smallStormMaxTurns;

	/**
	 * Both small-storm width bounds default to 0, so they coincide, while large-storm widths run
	 * from -5 to 5.
	 */
	public int			smallStormMinSpan, smallStormMaxSpan, smallStormMinWidth, smallStormMaxWidth, largeStormMaxCount, largeStormChance,
		largeStormMinDepth, largeStormMaxDepth, largeStormSteps;

	public long			largeStormMinTurns, largeStormMaxTurns;

	public int			largeStormMinSpan, largeStormMaxSpan, largeStormMinWidth, largeStormMaxWidth;

	// Read by the settlement strength and count formulas (ResidentFormatter, TownDefinition), the
	// turn step (TurnState) and the military upkeep label (NationPanel); saved since version 16. The
	// offense and defense factors are the scenario editor's commerce and taxes per million
	// (BoardRules); the count's base and threshold are growthThreshold and growthCap.
	public int			minLoyalty, offenseFactor, defenseFactor, baseStrength, supplyFactor, unownedStrength,
		countStep, maxValue, step, ratio;

	// The strength a fight takes from both sides together, in tenths (ArmState.computeDamage), as
	// the scenario editor's combat loss total sets it; saved since version 16.
	public int			combatLossTotal;

	// The loan interest in percent (TaxSummaryPanel's "Loan Payments" label).
	public int			loanInterest;

	// The board's rules (BoardRules) besides the scenario editor's parameters: tile effects, the
	// simplified economy, the peasant society, a surviving fighter's strength change when the other
	// side was destroyed or not, a retaliation percent (nothing reads it: Summary's retaliation is
	// the loan interest) and the mood threshold; saved since version 17, off and 0 before.
	public boolean		tileEffects, simplifiedEconomy, peasantSociety;

	/**
	 * tileEffects, simplifiedEconomy, peasantSociety, the four ints here and tileOverlays are the
	 * only fields createDefault leaves unassigned. A default balance therefore has them at false
	 * or 0.
	 */
	public int			defeatPenalty, lossPenalty, retaliation, moodThreshold;
	//endregion

	public GameBalance(){
		// Leaves every int at 0, every boolean false and sizeCounts null. Fields stay at those
		// values until something assigns them, as createDefault does.
		super();
	}

	//region Getter
	public int getCancelPeaceTreaty(){
		// getPeaceValue returns this same field.
		return this.cancelPeaceTreaty;
	}

	public int getHappinessAmountMax(){
		return this.happinessAmountMax;
	}

	public int getDecayRate(){
		return this.decayRate;
	}

	public int getCreatePeaceTreaty(){
		return this.createPeaceTreaty;
	}

	public int getHappinessAmountMin(){
		return this.happinessAmountMin;
	}

	public int getTemperatureMaxChange(){
		return this.temperatureMaxChange;
	}

	public int getEnemyVanished(){
		return this.enemyVanished;
	}

	public int getBuyOfferChance(){
		return this.buyOfferChance;
	}

	public int getTemperatureMinChange(){
		return this.temperatureMinChange;
	}

	public int getCreateAllianceEnemies(){
		return this.createAllianceEnemies;
	}

	public int getBuyPriceMax(){
		return this.buyPriceMax;
	}

	/**
	 * tileOverlays has no setter, and createDefault does not assign it. It therefore reads false
	 * unless a caller sets the public field directly.
	 */
	public boolean showsTileOverlays(){
		return this.tileOverlays;
	}

	public boolean isHappinessEnabled(){
		return this.happinessEnabled;
	}

	public int getCreateAlliance(){
		return this.createAlliance;
	}

	public int getBuyPriceMin(){
		return this.buyPriceMin;
	}

	public boolean isShowBorders(){
		return this.showBorders;
	}

	public int getCancelAlliance(){
		return this.cancelAlliance;
	}

	public int getBuyAmountMax(){
		return this.buyAmountMax;
	}

	public boolean isRegionBorders(){
		return this.regionBorders;
	}

	public int getBlockedBonus(){
		return this.blockedBonus;
	}

	public int getBuyAmountMin(){
		return this.buyAmountMin;
	}

	public boolean isPoliticalMode(){
		return this.politicalMode;
	}

	public int getWarBonus(){
		return this.warBonus;
	}

	public int getSellOfferChance(){
		return this.sellOfferChance;
	}

	public boolean isFlatDisplay(){
		return this.flatDisplay;
	}

	public int getCancelAllianceOther(){
		return this.cancelAllianceOther;
	}

	public int getSellPriceMax(){
		return this.sellPriceMax;
	}

	public boolean isBeaconsEnabled(){
		return this.beaconsEnabled;
	}

	public int getBecomeProtector(){
		return this.becomeProtector;
	}

	public int getSellPriceMin(){
		return this.sellPriceMin;
	}

	public int getBecomeProtectorate(){
		return this.becomeProtectorate;
	}

	public int getSellAmountMax(){
		return this.sellAmountMax;
	}

	public int getProtectorateBonus(){
		return this.protectorateBonus;
	}

	public int getSellAmountMin(){
		return this.sellAmountMin;
	}

	public int getProtectorateSubBonus(){
		return this.protectorateSubBonus;
	}

	public int getAggressorPerTurn(){
		return this.aggressorPerTurn;
	}

	public int getProtectorSubBonus(){
		return this.protectorSubBonus;
	}

	public int getAggressorSecondaryPerTurn(){
		return this.aggressorSecondaryPerTurn;
	}

	public int getCancelPeaceTreatyOther(){
		return this.cancelPeaceTreatyOther;
	}

	public int getSpawnLimit(){
		return this.spawnLimit;
	}

	public int getJoinWarBase(){
		return this.joinWarBase;
	}

	public int getSpawnChance(){
		return this.spawnChance;
	}

	public int getJoinWarFactor(){
		return this.joinWarFactor;
	}

	public int getThreshold(){
		return this.threshold;
	}

	public int getDependentSubmitValue(){
		return this.dependentSubmitValue;
	}

	public int getWarPenaltyMinimum(){
		return this.warPenaltyMinimum;
	}

	public int getJoinWarRequesterValue(){
		return this.joinWarRequesterValue;
	}

	public int getDamageMin(){
		return this.damageMin;
	}

	public int getFarmlandYield(){
		return this.farmlandYield;
	}

	public int getDamageMax(){
		return this.damageMax;
	}

	public int getPollutionPenalty(){
		return this.pollutionPenalty;
	}

	public int getGrowthThreshold(){
		return this.growthThreshold;
	}

	public int getRadiationPenalty(){
		return this.radiationPenalty;
	}

	public int getGrowthCap(){
		return this.growthCap;
	}

	public int getAllianceBonus(){
		return this.allianceBonus;
	}

	public int getHappiness(){
		return this.happiness;
	}

	public int getProtectorBonus(){
		return this.protectorBonus;
	}

	public int getLinkBonus(){
		return this.linkBonus;
	}

	public int getUnitUpkeep(){
		return this.unitUpkeep;
	}

	public int getBeaconRadius(){
		return this.beaconRadius;
	}

	public int getSelfTransferCost(){
		return this.selfTransferCost;
	}

	public int getBoostChance(){
		return this.boostChance;
	}

	public int getDamageChance(){
		return this.damageChance;
	}

	public int getHealthChance(){
		return this.healthChance;
	}

	public int getDroughtChance(){
		return this.droughtChance;
	}

	public int getMaxChange(){
		return this.maxChange;
	}

	public int getShiftRate(){
		return this.shiftRate;
	}

	public int getMinChange(){
		return this.minChange;
	}

	public int getDroughtMaxTurns(){
		return this.droughtMaxTurns;
	}

	public int getChangeChance(){
		return this.changeChance;
	}

	public int getDroughtMinTurns(){
		return this.droughtMinTurns;
	}

	public int getTreasuryBonusThreshold(){
		return this.treasuryBonusThreshold;
	}

	public int getLargeStormMaxCount(){
		return this.largeStormMaxCount;
	}

	public int getBankruptcyThreshold(){
		return this.bankruptcyThreshold;
	}

	public int getLargeStormChance(){
		return this.largeStormChance;
	}

	public int getBoostMin(){
		return this.boostMin;
	}

	public int getOtherTransferCost(){
		return this.otherTransferCost;
	}

	public int getLargeStormMaxDepth(){
		return this.largeStormMaxDepth;
	}

	public int getBoostMax(){
		return this.boostMax;
	}

	public int getHealthMax(){
		return this.healthMax;
	}

	public int getLargeStormMinDepth(){
		return this.largeStormMinDepth;
	}

	public int getPenaltyValue(){
		return this.penaltyValue;
	}

	public int getHealthMin(){
		return this.healthMin;
	}

	public int getLargeStormSteps(){
		return this.largeStormSteps;
	}

	public int getBarracksPenalty(){
		return this.barracksPenalty;
	}

	public int getBeaconGrowthChance(){
		return this.beaconGrowthChance;
	}

	public int getLargeStormMaxWidth(){
		return this.largeStormMaxWidth;
	}

	public int getDeclareWarModifier(){
		return this.declareWarModifier;
	}

	public int getRebelChance(){
		return this.rebelChance;
	}

	public int getLargeStormMinWidth(){
		return this.largeStormMinWidth;
	}

	public int getDeclareWarFarAway(){
		return this.declareWarFarAway;
	}

	public int getRebellionPenalty(){
		return this.rebellionPenalty;
	}

	public long getLargeStormMaxTurns(){
		return this.largeStormMaxTurns;
	}

	public int getDeclareWarOpponent(){
		return this.declareWarOpponent;
	}

	public int getResearchPriceMax(){
		return this.researchPriceMax;
	}

	public long getLargeStormMinTurns(){
		return this.largeStormMinTurns;
	}

	public int getSettlementOwnerChanges(){
		return this.settlementOwnerChanges;
	}

	public int getResearchPriceMin(){
		return this.researchPriceMin;
	}

	public int getLargeStormMaxSpan(){
		return this.largeStormMaxSpan;
	}

	public int getDeclareWar(){
		return this.declareWar;
	}

	public int getResearchOfferChance(){
		return this.researchOfferChance;
	}

	public int getLargeStormMinSpan(){
		return this.largeStormMinSpan;
	}

	public int getPlainsYield(){
		return this.plainsYield;
	}

	public int getTroopsPriceMax(){
		return this.troopsPriceMax;
	}

	public int getSmallStormMaxCount(){
		return this.smallStormMaxCount;
	}

	public int getGrasslandYield(){
		return this.grasslandYield;
	}

	public int getTroopsPriceMin(){
		return this.troopsPriceMin;
	}

	public int getSmallStormChance(){
		return this.smallStormChance;
	}

	public int getBaseHappiness(){
		return this.baseHappiness;
	}

	public int getTroopsOfferChance(){
		return this.troopsOfferChance;
	}

	public int getSmallStormMaxDepth(){
		return this.smallStormMaxDepth;
	}

	public int getLandlessPerTurn(){
		return this.landlessPerTurn;
	}

	public int getExperiencePriceMax(){
		return this.experiencePriceMax;
	}

	public int getSmallStormMinDepth(){
		return this.smallStormMinDepth;
	}

	public int getBattleWon(){
		return this.battleWon;
	}

	public int getExperiencePriceMin(){
		return this.experiencePriceMin;
	}

	public int getSmallStormSteps(){
		return this.smallStormSteps;
	}

	public int getBattleLostAggressorOnly(){
		return this.battleLostAggressorOnly;
	}

	public int getExperienceOfferChance(){
		return this.experienceOfferChance;
	}

	public int getSmallStormMaxWidth(){
		return this.smallStormMaxWidth;
	}

	public int getSettlementAttacked(){
		return this.settlementAttacked;
	}

	public int getExperienceAmountMax(){
		return this.experienceAmountMax;
	}

	public int getSmallStormMinWidth(){
		return this.smallStormMinWidth;
	}

	public int getCancelRelationByProtector(){
		return this.cancelRelationByProtector;
	}

	public int getExperienceAmountMin(){
		return this.experienceAmountMin;
	}

	public long getSmallStormMaxTurns(){
		return this.smallStormMaxTurns;
	}

	public int getCancelRelationByProtectorate(){
		return this.cancelRelationByProtectorate;
	}

	public int getHappinessPriceMax(){
		return this.happinessPriceMax;
	}

	public long getSmallStormMinTurns(){
		return this.smallStormMinTurns;
	}

	public int getCancelRelationWithProtector(){
		return this.cancelRelationWithProtector;
	}

	public int getHappinessPriceMin(){
		return this.happinessPriceMin;
	}

	public int getSmallStormMaxSpan(){
		return this.smallStormMaxSpan;
	}

	public int getCancelRelationWithProtectorate(){
		return this.cancelRelationWithProtectorate;
	}

	public int getHappinessOfferChance(){
		return this.happinessOfferChance;
	}

	public int getSmallStormMinSpan(){
		return this.smallStormMinSpan;
	}

	public int getTier(){
		return this.tier;
	}

	public int getDoubledValue(){
		return this.doubledValue;
	}

	public int getHappinessBase(){
		return this.happinessBase;
	}

	public int getLuxuryBase(){
		return this.luxuryBase;
	}

	public int getBaseValue(){
		return this.baseValue;
	}

	public int getAllianceSubBonus(){
		return this.allianceSubBonus;
	}

	public int getWarSubBonus(){
		return this.warSubBonus;
	}

	// The war and cancel-relation values under the names the declare-war, cancel-relation and
	// action dialogs read them by (value for the acting nation, then for its opponent).
	public int getBaseCost(){
		return this.declareWar;
	}

	/**
	 * Reads the same field as getBaseCost, so both give -25 with the defaults.
	 */
	public int getWarBaseCost(){
		return this.declareWar;
	}

	/**
	 * getPerTurnCost and getWarCostPerUnit both return declareWarModifier, which is -1 by default.
	 */
	public int getPerTurnCost(){
		return this.declareWarModifier;
	}

	public int getWarCostPerUnit(){
		return this.declareWarModifier;
	}

	/**
	 * getOpponentValue and getWarCostLimit both return declareWarOpponent, which is -2 by default.
	 */
	public int getOpponentValue(){
		return this.declareWarOpponent;
	}

	public int getWarCostLimit(){
		return this.declareWarOpponent;
	}

	/**
	 * getPeaceValue reads cancelPeaceTreaty (-7), while getPeaceOpponentValue and getPeaceLimit
	 * both read cancelPeaceTreatyOther (2).
	 */
	public int getPeaceValue(){
		return this.cancelPeaceTreaty;
	}

	public int getPeaceOpponentValue(){
		return this.cancelPeaceTreatyOther;
	}

	public int getPeaceLimit(){
		return this.cancelPeaceTreatyOther;
	}

	/**
	 * Alliances follow the same pattern: cancelAlliance (-1) is the acting value, and
	 * cancelAllianceOther (-2) serves as both the opponent value and the limit.
	 */
	public int getAllianceValue(){
		return this.cancelAlliance;
	}

	public int getAllianceOpponentValue(){
		return this.cancelAllianceOther;
	}

	public int getAllianceLimit(){
		return this.cancelAllianceOther;
	}

	/**
	 * The protector getters cross names: getProtectorValue reads cancelRelationWithProtectorate
	 * (-5), while its opponent value and limit both read cancelRelationByProtector (-25).
	 */
	public int getProtectorValue(){
		return this.cancelRelationWithProtectorate;
	}

	public int getProtectorOpponentValue(){
		return this.cancelRelationByProtector;
	}

	public int getProtectorLimit(){
		return this.cancelRelationByProtector;
	}

	/**
	 * The protectorate getters mirror the protector ones: getProtectorateValue reads
	 * cancelRelationWithProtector (2), and its opponent value and limit both read
	 * cancelRelationByProtectorate (-5).
	 */
	public int getProtectorateValue(){
		return this.cancelRelationWithProtector;
	}

	public int getProtectorateOpponentValue(){
		return this.cancelRelationByProtectorate;
	}

	public int getProtectorateLimit(){
		return this.cancelRelationByProtectorate;
	}

	public int getMinLoyalty(){
		return this.minLoyalty;
	}

	/**
	 * Returns loanInterest under a shorter name; it is 50 by default.
	 */
	public int getInterest(){
		return this.loanInterest;
	}

	public int getOffenseFactor(){
		return this.offenseFactor;
	}

	public int getDefenseFactor(){
		return this.defenseFactor;
	}

	public int getBaseStrength(){
		return this.baseStrength;
	}

	public int getSupplyFactor(){
		return this.supplyFactor;
	}

	public int getUnownedStrength(){
		return this.unownedStrength;
	}

	// A city grows by growthThreshold residents a turn, less as it nears growthCap (TownDefinition).
	public int getBaseCount(){
		return this.growthThreshold;
	}

	public int getCountStep(){
		return this.countStep;
	}

	/**
	 * Alias of growthCap (300000 by default) and the counterpart of getBaseCount.
	 */
	public int getCountThreshold(){
		return this.growthCap;
	}

	public int getMaxValue(){
		return this.maxValue;
	}

	public int getStep(){
		return this.step;
	}

	public int getRatio(){
		return this.ratio;
	}
	//endregion

	//region Setter
	public void setDroughtChance(int value){
		// Only some weather, display and value fields have setters. Every other field is changed
		// by assigning it directly.
		this.droughtChance = value;
	}

	public void setDroughtMaxTurns(int value){
		this.droughtMaxTurns = value;
	}

	public void setDroughtMinTurns(int value){
		this.droughtMinTurns = value;
	}

	public void setLargeStormMaxCount(int value){
		this.largeStormMaxCount = value;
	}

	public void setLargeStormChance(int value){
		this.largeStormChance = value;
	}

	public void setSmallStormMaxCount(int value){
		this.smallStormMaxCount = value;
	}

	public void setSmallStormChance(int value){
		this.smallStormChance = value;
	}

	public void setDecayRate(int value){
		this.decayRate = value;
	}

	public void setRegionBorders(boolean flag){
		this.regionBorders = flag;
	}

	public void setBaseValue(int value){
		// doubledValue is not recomputed here. createDefault derived it once from baseValue, and
		// it has its own setter.
		this.baseValue = value;
	}

	public void setDoubledValue(int value){
		this.doubledValue = value;
	}

	public void setSettlementAttacked(int value){
		this.settlementAttacked = value;
	}

	public void setSpawnLimit(int value){
		this.spawnLimit = value;
	}

	public void setPoliticalMode(boolean flag){
		this.politicalMode = flag;
	}

	public void setBeaconsEnabled(boolean flag){
		this.beaconsEnabled = flag;
	}

	public void setFlatDisplay(boolean flag){
		this.flatDisplay = flag;
	}

	public void setShowBorders(boolean flag){
		this.showBorders = flag;
	}

	public void setSmallStormMaxTurns(long value){
		this.smallStormMaxTurns = value;
	}

	public void setSmallStormMinTurns(long value){
		this.smallStormMinTurns = value;
	}

	public void setLargeStormMinTurns(long value){
		this.largeStormMinTurns = value;
	}

	public void setLargeStormMaxTurns(long value){
		this.largeStormMaxTurns = value;
	}
	//endregion

	//region Taxes
	public int getComplicationBonus(int taxes){
		// Matches exact percentages only: 0, 50, 75, 100 and 125 map to 5, 3, 2, 1 and -2. Any
		// other value, such as 60 or 80, falls to the default branch.
		return switch(taxes){
			case 0 -> 5;
			case 50 -> 3;
			case 75 -> 2;
			case 100 -> 1;
			case 125 -> -2;
			// Unlisted percentages log the same message as getHeedBonus and yield 0, so the log
			// does not tell which of the two tables was asked.
			default -> {
				Logs.Default.error("Taxes-Happiness not implemented for " + taxes + "%.");
				yield 0;
			}
		};
	}

	/**
	 * Uses the same keys as getComplicationBonus with a wider spread. 0% gives 10 against 5, 125%
	 * gives -6 against -2, and 100% gives 0 here but 1 there.
	 */
	public int getHeedBonus(int taxes){
		return switch(taxes){
			case 0 -> 10;
			case 50 -> 5;
			case 75 -> 2;
			case 100 -> 0;
			case 125 -> -6;
			default -> {
				Logs.Default.error("Taxes-Happiness not implemented for " + taxes + "%.");
				yield 0;
			}
		};
	}
	//endregion

	public int floraHappiness(Tile.Feature feature){
		// Non-flora features fall to default and give 0. A null feature throws
		// NullPointerException from the enum switch before any case is tried.
		return switch(feature){
			case FLORA_PINE -> flora_pine_happiness;
			case FLORA_PINE_DENSE -> flora_pine_dense_happiness;
			case FLORA_PALM -> flora_palm_happiness;
			case FLORA_PALM_DENSE -> flora_palm_dense_happiness;
			default -> 0;
		};
	}

	/**
	 * Mirrors floraHappiness for the value fields, read as the extra cost of a feature; features
	 * without a case yield 0.
	 */
	public int costOf(Tile.Feature feature){
		// With the defaults, a dense pine costs 2 and a plain palm costs 1. As in floraHappiness,
		// a null feature throws instead of yielding 0.
		return switch(feature){
			case FLORA_PINE -> flora_pine_value;
			case FLORA_PINE_DENSE -> flora_pine_dense_value;
			case FLORA_PALM -> flora_palm_value;
			case FLORA_PALM_DENSE -> flora_palm_dense_value;
			default -> 0;
		};
	}

	public int getHiddenBonus(Size size){
		// Indexes by ordinal, so sizeCounts must be non-null and at least as long as Size's value
		// list; createDefault ensures both. With the defaults, SIZE_5 gives 2 and SIZE_9 gives 6.
		return sizeCounts[size.ordinal()];
	}

	public static GameBalance createDefault(){
		// Builds a fresh instance on each call, so a caller may change the result without
		// affecting the defaults another caller gets.
		GameBalance f = new GameBalance();

		f.baseValue = 500;
		// Derived from baseValue only at this point: 500 * 2 gives 1000.
		f.doubledValue = f.baseValue*2;

		// The array length follows Size.getValues(), so any Size value not assigned below stays 0.
		// The explicit zeros for BASE, SIZE_1 and SIZE_2 match that default.
		f.sizeCounts = new int[Size.getValues().length];
		f.sizeCounts[Size.BASE.ordinal()] = 0;
		f.sizeCounts[Size.SIZE_1.ordinal()] = 0;
		f.sizeCounts[Size.SIZE_2.ordinal()] = 0;
		f.sizeCounts[Size.SIZE_3.ordinal()] = 1;
		f.sizeCounts[Size.SIZE_4.ordinal()] = 1;
		f.sizeCounts[Size.SIZE_5.ordinal()] = 2;
		f.sizeCounts[Size.SIZE_6.ordinal()] = 3;
		f.sizeCounts[Size.SIZE_7.ordinal()] = 4;
		f.sizeCounts[Size.SIZE_8.ordinal()] = 5;
		f.sizeCounts[Size.SIZE_9.ordinal()] = 6;
		f.tier = 10;

		f.showBorders = false;
		f.politicalMode = true;
		f.flatDisplay = false;
		f.regionBorders = true;

		f.happinessBase = 500;
		f.luxuryBase = 50;

		// The deprecated fields still receive values here, so code that reads them directly sees
		// these numbers rather than 0.
		f.unitSize = 69;
		f.maxPopulation = 20000;
		f.maxStorage = 660000;
		f.costLimit = 100000;
		f.maxCost = 1250000;

		f.growthThreshold = 100;
		f.happiness = 75;
		f.growthCap = 300000;

		f.happinessEnabled = true;

		f.baseHappiness = 50;
		f.plainsYield = 0;
		f.grasslandYield = 1;
		// Happiness changes in percent; negative values lower a nation's happiness.
		f.landlessPerTurn = -1;
		f.battleWon = -1;
		f.snowYield = -8;

		f.battleLostAggressorOnly = 1;
		f.settlementAttacked = -8;
		f.swampYield = -5;
		f.marshYield = -2;
		f.settlementOwnerChanges = 2;
		// The alias getters return these defaults; for example, getBaseCost gives -25 and
		// getWarCostLimit gives -2.
		f.declareWar = -25;
		f.declareWarModifier = -1;
		f.declareWarFarAway = -1;
		f.declareWarOpponent = -2;
		f.enemyVanished = -5;
		f.createAlliance = -7;
		f.createAllianceEnemies = -10;
		f.cancelAlliance = -1;
		f.cancelAllianceOther = -2;
		f.becomeProtector = -8;
		f.becomeProtectorate = -1;
		f.cancelRelationWithProtector = 2;
		f.cancelRelationWithProtectorate = -5;
		f.cancelRelationByProtector = -25;
		f.cancelRelationByProtectorate = -5;
		f.createPeaceTreaty = -2;
		f.cancelPeaceTreaty = -7;
		f.cancelPeaceTreatyOther = 2;
		f.joinWarBase = -30;
		f.joinWarFactor = -5;
		f.joinWarRequesterValue = -2;
		f.dependentSubmitValue = -5;
		f.farmlandYield = 15;
		f.pollutionPenalty = -40;
		f.radiationPenalty = -40;
		f.allianceBonus = -5;
		f.allianceSubBonus = -15;
		f.protectorBonus = -15;
		f.protectorSubBonus = 1;
		f.protectorateBonus = -15;
		f.protectorateSubBonus = -1;
		f.warBonus = 4;
		f.warSubBonus = 12;
		f.blockedBonus = 6;
		f.penaltyValue = 50;
		f.barracksPenalty = -5;
		f.boostMin = 2;
		f.boostMax = 7;

		f.flora_pine_happiness = 2;
		f.flora_pine_dense_happiness = 4;
		f.flora_palm_happiness = 2;
		f.flora_palm_dense_happiness = 4;
		f.flora_pine_value = 1;
		f.flora_pine_dense_value = 2;
		f.flora_palm_value = 1;
		f.flora_palm_dense_value = 2;

		f.damageMin = 2;

		f.damageMax = 3;
		f.spawnLimit = 89;
		f.spawnChance = 0;
		f.threshold = 5;
		f.aggressorPerTurn = -10;
		f.aggressorSecondaryPerTurn = -10;
		f.warPenaltyMinimum = -25;

		f.linkBonus = 25;
		f.boostChance = 100;
		f.beaconRadius = 3;
		f.damageChance = 25;
		f.healthChance = 50;
		// minChange (-150) and maxChange (150) are symmetric, so a change can go either way.
		f.minChange = -150;
		f.maxChange = 150;
		f.changeChance = 50;
		f.bankruptcyThreshold = -250;
		f.treasuryBonusThreshold = 250;
		// loanInterest is declared further down the field list but is set here among the money
		// values; getInterest reads it.
		f.loanInterest = 50;
		f.selfTransferCost = 50;
		f.unitUpkeep = 10;
		f.otherTransferCost = 50;
		f.healthMin = -5;
		f.healthMax = 5;
		f.beaconGrowthChance = 50;
		f.rebellionPenalty = -25;
		f.rebelChance = 25;
		f.researchOfferChance = 50;
		f.researchPriceMin = 50;
		f.researchPriceMax = 200;
		f.happinessOfferChance = 50;
		f.happinessPriceMin = 25;
		f.happinessPriceMax = 90;
		f.happinessAmountMin = 1;
		f.happinessAmountMax = 10;
		f.experienceOfferChance = 50;
		f.experiencePriceMin = 25;
		f.experiencePriceMax = 90;
		f.experienceAmountMin = 2;
		f.experienceAmountMax = 15;
		f.buyOfferChance = 100;
		f.buyPriceMin = 50;
		f.buyPriceMax = 250;
		f.buyAmountMin = 20;
		f.buyAmountMax = 90;
		f.sellOfferChance = 100;
		f.sellPriceMin = 20;
		f.sellPriceMax = 90;
		f.sellAmountMin = 25;
		f.sellAmountMax = 125;
		f.troopsOfferChance = 50;
		f.troopsPriceMin = 50;
		f.troopsPriceMax = 150;

		f.beaconsEnabled = false;

		f.decayRate = 100;
		f.temperatureMinChange = -2;
		f.temperatureMaxChange = 2;
		f.droughtChance = 75;
		f.shiftRate = -37;
		f.droughtMinTurns = 2;
		// droughtMinTurns and droughtMaxTurns bound drought turns at 2 and 12.
		f.droughtMaxTurns = 12;
		f.smallStormMaxCount = 9;
		// Chances are counted out of 10000.
		f.smallStormChance = 8000;
		f.smallStormMinDepth = 0;
		f.smallStormMaxDepth = 3;

		f.smallStormSteps = 1;

		// The storm lengths are long (1 to 2 for a small storm, 2 to 8 for a large one).
		f.smallStormMinTurns = 1L;
		f.smallStormMaxTurns = 2L;

		f.smallStormMinSpan = 0;
		f.smallStormMaxSpan = 1;
		f.smallStormMinWidth = 0;
		f.smallStormMaxWidth = 0;
		// By default, large storms have deeper bounds and more steps than small ones: depth 3 to 5
		// against 0 to 3, and 3 steps against 1. Their max count is 1 against 9.
		f.largeStormMaxCount = 1;
		f.largeStormChance = 500;
		f.largeStormMinDepth = 3;
		f.largeStormMaxDepth = 5;
		f.largeStormSteps = 3;

		f.largeStormMinTurns = 2L;
		f.largeStormMaxTurns = 8L;

		f.largeStormMinSpan = 1;
		f.largeStormMaxSpan = 2;

		// Large-storm width runs from -5 to 5, symmetric about zero, while both small-storm width
		// bounds stay at 0.
		f.largeStormMinWidth = -5;

		f.largeStormMaxWidth = 5;

		// A city below 20% loyalty neither yields nor fights; strengths scale by 100 in a million.
		f.minLoyalty = 20;
		// The offense and defense factors both default to 100.
		f.offenseFactor = 100;
		f.defenseFactor = 100;
		f.baseStrength = 10;
		f.supplyFactor = 5;
		f.unownedStrength = 10;
		f.countStep = 25;
		f.maxValue = 10;
		f.step = 5;
		f.ratio = 10;
		// combatLossTotal is the last value assigned here. The board-rule fields declared after it
		// keep their Java defaults.
		f.combatLossTotal = 50;

		return f;
	}

}
