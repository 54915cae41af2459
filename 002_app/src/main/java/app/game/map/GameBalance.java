package app.game.map;

import game.map.hex.Size;
import app.logging.Logs;
import app.loader2.AbstractSerializer;

/**
 * Holds the game's tuning numbers as public mutable fields; getters and setters only mirror a
 * subset of them, so most fields are read and written directly.
 */
public final class GameBalance {
	/**
	 * Shared serializer instance used to read and write GameBalance.
	 */
	public static final AbstractSerializer<GameBalance> SERIALIZER = new SettingsSerializer();

	//region Values
	public int			baseValue, doubledValue;

	// Indexed by Size.ordinal()
	public int[]		sizeCounts;

	public int			tier;

	public boolean		enabledFlag, enabledFlag2, hasFlag, activeFlag;

	public int			happinessBase, luxuryBase;

	/**
	 * Deprecated but still set by createDefault; keep it until no reader of saved data needs it.
	 */
	@Deprecated
	public byte			unitSize;

	/**
	 * Still set by createDefault with defaults 20000, 660000, 100000 and 1250000.
	 */
	@Deprecated
	public int			maxPopulation, maxStorage, costLimit, maxCost;

	public int			growthThreshold, growthRate, growthCap;

	public boolean		extraFlag;

	public int			harvestYield, plainsYield, grasslandYield, desertYield, tundraYield;

	/**
	 * Still set by createDefault to -8, the same as mountain and ice.
	 */
	@Deprecated
	public int			snowYield;

	public int			hillsYield, mountainYield;

	/**
	 * Still set by createDefault to -5 and -2.
	 */
	@Deprecated
	public int			swampYield, marshYield;

	public int			riverYield, volcanoYield, forestYield, jungleYield, beachYield, coastYield, oceanYield,
		deepOceanYield, lakeYield, reefYield, iceYield, steppeYield, oasisYield, wastelandYield, craterYield,
		ruinsYield, canyonYield, cliffYield, meadowYield, lavaYield, duneYield, mudflatYield, saltFlatYield,
		farmlandYield;

	public int			pollutionPenalty, radiationPenalty, crimePenalty, unrestPenalty, faminePenalty, festivalBonus,
		plaguePenalty, overcrowdingPenalty, parkBonus, templeBonus, marketBonus, harborBonus, barracksPenalty,
		wellBonus, gardenBonus;

	public int			flora_pine_happiness, flora_pine_dense_happiness, flora_palm_happiness, flora_palm_dense_happiness,
		flora_pine_value, flora_pine_dense_value, flora_palm_value, flora_palm_dense_value;

	public int			riverHappiness, coastHappiness, maxHappiness, minHappiness, happinessStep;

	public int			warWeariness, occupationPenalty, siegePenalty, victoryBonus;

	public int			tradeRouteValue, tradeRouteLimit, tradeRouteBonus, tariffRate;

	public int			debtLimit, creditLimit, loanInterest, bankruptcyThreshold, treasuryBonusThreshold;

	public int			upkeepBase, upkeepPerUnit, upkeepPerBuilding;

	public int			corruptionPenalty, corruptionDistance, courthouseReduction, rebellionPenalty, loyaltyBonus,
		garrisonLoyalty;

	public int			farmCost, portCost, portUpkeep, portCapacity, portDurability,
		millLevel, millCost, millOutput, millUpkeep, millDurability,
		towerRange, towerCost, towerDefense, towerUpkeep,
		fortressCost, fortressUpkeep, fortressDurability,
		wallDefense, wallUpkeep, wallDurability,
		bridgeCost, canalCost, roadCost, depotCapacity, warehouseCapacity;

	public boolean		specialFlag;

	public int			cityLimit, starvationRate, reviveRate, priceRate, shiftRate, bonusRate, gridSize, storageRate,
		ticksPerTurn, noneValue, scaleRate, minLevel;

	public long			longTime, longCost;

	public int			startingUnits, startingSettlers, startingWorkers, startingScouts, startingCities, startingGold,
		startingVisionRange, spawnDistance, spawnSpacing;

	public long			longLimit, longRate;

	public int			aiDifficulty, aiAggression, aiHappinessOffset, aiBonus;
	//endregion

	public GameBalance(){
		super();
	}

	//region Getter
	public int getCliffYield(){
		return this.cliffYield;
	}

	public int getMillCost(){
		return this.millCost;
	}

	public int getCityLimit(){
		return this.cityLimit;
	}

	public int getCanyonYield(){
		return this.canyonYield;
	}

	public int getMillLevel(){
		return this.millLevel;
	}

	public int getReviveRate(){
		return this.reviveRate;
	}

	public int getCoastYield(){
		return this.coastYield;
	}

	public int getTowerDefense(){
		return this.towerDefense;
	}

	public int getStarvationRate(){
		return this.starvationRate;
	}

	public int getDeepOceanYield(){
		return this.deepOceanYield;
	}

	public int getFortressCost(){
		return this.fortressCost;
	}

	public boolean getExtraFlag(){
		return this.extraFlag;
	}

	public int getOceanYield(){
		return this.oceanYield;
	}

	public int getTowerUpkeep(){
		return this.towerUpkeep;
	}

	public boolean getEnabledFlag(){
		return this.enabledFlag;
	}

	public int getLakeYield(){
		return this.lakeYield;
	}

	public int getFortressDurability(){
		return this.fortressDurability;
	}

	public boolean getActiveFlag(){
		return this.activeFlag;
	}

	public int getMarketBonus(){
		return this.marketBonus;
	}

	public int getFortressUpkeep(){
		return this.fortressUpkeep;
	}

	public boolean getEnabledFlag2(){
		return this.enabledFlag2;
	}

	public int getParkBonus(){
		return this.parkBonus;
	}

	public int getWallDefense(){
		return this.wallDefense;
	}

	public boolean getHasFlag(){
		return this.hasFlag;
	}

	public int getReefYield(){
		return this.reefYield;
	}

	public int getWallDurability(){
		return this.wallDurability;
	}

	public boolean getSpecialFlag(){
		return this.specialFlag;
	}

	public int getIceYield(){
		return this.iceYield;
	}

	public int getWallUpkeep(){
		return this.wallUpkeep;
	}

	public int getSteppeYield(){
		return this.steppeYield;
	}

	public int getCanalCost(){
		return this.canalCost;
	}

	public int getPlaguePenalty(){
		return this.plaguePenalty;
	}

	public int getBridgeCost(){
		return this.bridgeCost;
	}

	public int getOvercrowdingPenalty(){
		return this.overcrowdingPenalty;
	}

	public int getWarWeariness(){
		return this.warWeariness;
	}

	public int getFestivalBonus(){
		return this.festivalBonus;
	}

	public int getOccupationPenalty(){
		return this.occupationPenalty;
	}

	public int getMeadowYield(){
		return this.meadowYield;
	}

	public int getMaxHappiness(){
		return this.maxHappiness;
	}

	public int getLavaYield(){
		return this.lavaYield;
	}

	public int getMinHappiness(){
		return this.minHappiness;
	}

	public int getDuneYield(){
		return this.duneYield;
	}

	public int getHappinessStep(){
		return this.happinessStep;
	}

	public int getSaltFlatYield(){
		return this.saltFlatYield;
	}

	public int getSiegePenalty(){
		return this.siegePenalty;
	}

	public int getMudflatYield(){
		return this.mudflatYield;
	}

	public int getRiverHappiness(){
		return this.riverHappiness;
	}

	public int getFarmlandYield(){
		return this.farmlandYield;
	}

	public int getCoastHappiness(){
		return this.coastHappiness;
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

	public int getCrimePenalty(){
		return this.crimePenalty;
	}

	public int getGrowthRate(){
		return this.growthRate;
	}

	public int getFaminePenalty(){
		return this.faminePenalty;
	}

	public int getVictoryBonus(){
		return this.victoryBonus;
	}

	public int getUpkeepPerUnit(){
		return this.upkeepPerUnit;
	}

	public int getTradeRouteLimit(){
		return this.tradeRouteLimit;
	}

	public int getUpkeepBase(){
		return this.upkeepBase;
	}

	public int getTradeRouteValue(){
		return this.tradeRouteValue;
	}

	public int getTradeRouteBonus(){
		return this.tradeRouteBonus;
	}

	public int getTariffRate(){
		return this.tariffRate;
	}

	public int getPriceRate(){
		return this.priceRate;
	}

	public int getCreditLimit(){
		return this.creditLimit;
	}

	public int getShiftRate(){
		return this.shiftRate;
	}

	public int getDebtLimit(){
		return this.debtLimit;
	}

	public int getGridSize(){
		return this.gridSize;
	}

	public int getLoanInterest(){
		return this.loanInterest;
	}

	public int getBonusRate(){
		return this.bonusRate;
	}

	public int getTreasuryBonusThreshold(){
		return this.treasuryBonusThreshold;
	}

	public int getStartingCities(){
		return this.startingCities;
	}

	public int getBankruptcyThreshold(){
		return this.bankruptcyThreshold;
	}

	public int getStartingGold(){
		return this.startingGold;
	}

	public int getWellBonus(){
		return this.wellBonus;
	}

	public int getUpkeepPerBuilding(){
		return this.upkeepPerBuilding;
	}

	public int getSpawnDistance(){
		return this.spawnDistance;
	}

	public int getGardenBonus(){
		return this.gardenBonus;
	}

	public int getCorruptionDistance(){
		return this.corruptionDistance;
	}

	public int getStartingVisionRange(){
		return this.startingVisionRange;
	}

	public int getHarborBonus(){
		return this.harborBonus;
	}

	public int getCorruptionPenalty(){
		return this.corruptionPenalty;
	}

	public int getSpawnSpacing(){
		return this.spawnSpacing;
	}

	public int getBarracksPenalty(){
		return this.barracksPenalty;
	}

	public int getCourthouseReduction(){
		return this.courthouseReduction;
	}

	public int getAiBonus(){
		return this.aiBonus;
	}

	public int getForestYield(){
		return this.forestYield;
	}

	public int getLoyaltyBonus(){
		return this.loyaltyBonus;
	}

	public int getAiHappinessOffset(){
		return this.aiHappinessOffset;
	}

	public int getJungleYield(){
		return this.jungleYield;
	}

	public int getRebellionPenalty(){
		return this.rebellionPenalty;
	}

	public long getLongRate(){
		return this.longRate;
	}

	public int getBeachYield(){
		return this.beachYield;
	}

	public int getPortCost(){
		return this.portCost;
	}

	public long getLongLimit(){
		return this.longLimit;
	}

	public int getRiverYield(){
		return this.riverYield;
	}

	public int getFarmCost(){
		return this.farmCost;
	}

	public int getAiAggression(){
		return this.aiAggression;
	}

	public int getVolcanoYield(){
		return this.volcanoYield;
	}

	public int getGarrisonLoyalty(){
		return this.garrisonLoyalty;
	}

	public int getAiDifficulty(){
		return this.aiDifficulty;
	}

	public int getPlainsYield(){
		return this.plainsYield;
	}

	public int getWarehouseCapacity(){
		return this.warehouseCapacity;
	}

	public int getStorageRate(){
		return this.storageRate;
	}

	public int getGrasslandYield(){
		return this.grasslandYield;
	}

	public int getDepotCapacity(){
		return this.depotCapacity;
	}

	public int getTicksPerTurn(){
		return this.ticksPerTurn;
	}

	public int getHarvestYield(){
		return this.harvestYield;
	}

	public int getRoadCost(){
		return this.roadCost;
	}

	public int getScaleRate(){
		return this.scaleRate;
	}

	public int getDesertYield(){
		return this.desertYield;
	}

	public int getMillDurability(){
		return this.millDurability;
	}

	public int getNoneValue(){
		return this.noneValue;
	}

	public int getTundraYield(){
		return this.tundraYield;
	}

	public int getMillUpkeep(){
		return this.millUpkeep;
	}

	public int getMinLevel(){
		return this.minLevel;
	}

	public int getHillsYield(){
		return this.hillsYield;
	}

	public int getMillOutput(){
		return this.millOutput;
	}

	public int getStartingScouts(){
		return this.startingScouts;
	}

	public int getMountainYield(){
		return this.mountainYield;
	}

	public int getTowerCost(){
		return this.towerCost;
	}

	public int getStartingWorkers(){
		return this.startingWorkers;
	}

	public int getCraterYield(){
		return this.craterYield;
	}

	public int getTowerRange(){
		return this.towerRange;
	}

	public long getLongCost(){
		return this.longCost;
	}

	public int getRuinsYield(){
		return this.ruinsYield;
	}

	public int getPortDurability(){
		return this.portDurability;
	}

	public long getLongTime(){
		return this.longTime;
	}

	public int getOasisYield(){
		return this.oasisYield;
	}

	public int getPortCapacity(){
		return this.portCapacity;
	}

	public int getStartingSettlers(){
		return this.startingSettlers;
	}

	public int getWastelandYield(){
		return this.wastelandYield;
	}

	public int getPortUpkeep(){
		return this.portUpkeep;
	}

	public int getStartingUnits(){
		return this.startingUnits;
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
	//endregion

	//region Setter
	public void setPriceRate(int value){
		this.priceRate = value;
	}

	public void setGridSize(int value){
		this.gridSize = value;
	}

	public void setBonusRate(int value){
		this.bonusRate = value;
	}

	public void setStartingCities(int value){
		this.startingCities = value;
	}

	public void setStartingGold(int value){
		this.startingGold = value;
	}

	public void setStorageRate(int value){
		this.storageRate = value;
	}

	public void setTicksPerTurn(int value){
		this.ticksPerTurn = value;
	}

	public void setCityLimit(int value){
		this.cityLimit = value;
	}

	public void setActiveFlag(boolean flag){
		this.activeFlag = flag;
	}

	public void setBaseValue(int value){
		this.baseValue = value;
	}

	public void setDoubledValue(int value){
		this.doubledValue = value;
	}

	public void setMountainYield(int value){
		this.mountainYield = value;
	}

	public void setMaxHappiness(int value){
		this.maxHappiness = value;
	}

	public void setEnabledFlag2(boolean flag){
		this.enabledFlag2 = flag;
	}

	public void setSpecialFlag(boolean flag){
		this.specialFlag = flag;
	}

	public void setHasFlag(boolean flag){
		this.hasFlag = flag;
	}

	public void setEnabledFlag(boolean flag){
		this.enabledFlag = flag;
	}

	public void setLongCost(long value){
		this.longCost = value;
	}

	public void setLongTime(long value){
		this.longTime = value;
	}

	public void setLongLimit(long value){
		this.longLimit = value;
	}

	public void setLongRate(long value){
		this.longRate = value;
	}
	//endregion

	//region Taxes
	public int taxesHappinessAlt(int taxes){
		return switch(taxes){
			case 0 -> 5;
			case 50 -> 3;
			case 75 -> 2;
			case 100 -> 1;
			case 125 -> -2;
			// Unlisted percentages log the same message as taxesHappiness and yield 0, so the log
			// does not tell which of the two tables was asked.
			default -> {
				Logs.Default.error("Taxes-Happiness not implemented for " + taxes + "%.");
				yield 0;
			}
		};
	}

	/**
	 * Maps a tax percentage to a happiness modifier; only the exact steps 0, 50, 75, 100 and 125
	 * are known, so callers must pass one of these, not an arbitrary percentage.
	 */
	public int taxesHappiness(int taxes){
		return switch(taxes){
			case 0 -> 10;
			case 50 -> 5;
			case 75 -> 2;
			case 100 -> 0;
			case 125 -> -6;
			// An unlisted percentage (e.g. 60) logs an error and yields 0 rather than throwing, so
			// the game keeps running with a neutral modifier.
			default -> {
				Logs.Default.error("Taxes-Happiness not implemented for " + taxes + "%.");
				yield 0;
			}
		};
	}
	//endregion

	public int floraHappiness(Tile.Feature feature){
		// A null feature throws NullPointerException, since a switch on an enum does not accept
		// null.
		return switch(feature){
			case FLORA_PINE -> flora_pine_happiness;
			case FLORA_PINE_DENSE -> flora_pine_dense_happiness;
			case FLORA_PALM -> flora_palm_happiness;
			case FLORA_PALM_DENSE -> flora_palm_dense_happiness;
			default -> 0;
		};
	}

	/**
	 * Mirrors floraHappiness for the value fields; features without a case yield 0.
	 */
	public int floraValue(Tile.Feature feature){
		return switch(feature){
			case FLORA_PINE -> flora_pine_value;
			case FLORA_PINE_DENSE -> flora_pine_dense_value;
			case FLORA_PALM -> flora_palm_value;
			case FLORA_PALM_DENSE -> flora_palm_dense_value;
			default -> 0;
		};
	}

	public int sizeCount(Size size){
		// Indexes by enum ordinal, so sizeCounts must be at least as long as Size.getValues(); a
		// shorter array (e.g. from a serialized copy) throws ArrayIndexOutOfBoundsException, and a
		// null size throws NullPointerException.
		return sizeCounts[size.ordinal()];
	}

	/**
	 * Builds a fresh instance with every tuning value set; each call returns a new object, so
	 * changing one does not affect other callers.
	 */
	public static GameBalance createDefault(){
		GameBalance f = new GameBalance();

		f.baseValue = 500;
		// Derived once from baseValue (500 * 2 = 1000); changing baseValue later does not update
		// doubledValue, and setDoubledValue can set it independently.
		f.doubledValue = f.baseValue*2;

		// Sized from Size.getValues() so every Size has a slot; any Size not assigned below keeps
		// the int default of 0.
		f.sizeCounts = new int[Size.getValues().length];
		// Sizes up to SIZE_2 get 0; counts then rise from 1 at SIZE_3 to 6 at SIZE_9.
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

		f.enabledFlag = false;
		f.enabledFlag2 = true;
		f.hasFlag = false;
		f.activeFlag = true;

		f.happinessBase = 500;
		f.luxuryBase = 50;

		// Deprecated fields are still filled so data that reads them keeps a defined value.
		f.unitSize = 69;
		f.maxPopulation = 20000;
		f.maxStorage = 660000;
		f.costLimit = 100000;
		f.maxCost = 1250000;

		f.growthThreshold = 100;
		f.growthRate = 75;
		f.growthCap = 300000;

		f.extraFlag = true;

		f.harvestYield = 50;
		f.plainsYield = 0;
		f.grasslandYield = 1;
		// Yields may be negative; here 0 is neutral, desert and tundra cost 1 and grassland adds
		// 1.
		f.desertYield = -1;
		f.tundraYield = -1;
		f.snowYield = -8;

		f.hillsYield = 1;
		f.mountainYield = -8;
		f.swampYield = -5;
		f.marshYield = -2;
		f.riverYield = 2;
		f.volcanoYield = -25;
		f.forestYield = -1;
		f.jungleYield = -1;
		f.beachYield = -2;
		f.coastYield = -5;
		f.oceanYield = -7;
		f.deepOceanYield = -10;
		f.lakeYield = -1;
		f.reefYield = -2;
		f.iceYield = -8;
		f.steppeYield = -1;
		f.oasisYield = 2;
		f.wastelandYield = -5;
		f.craterYield = -25;
		f.ruinsYield = -5;
		f.canyonYield = -2;
		f.cliffYield = -7;
		f.meadowYield = 2;
		f.lavaYield = -30;
		f.duneYield = -5;
		f.mudflatYield = -2;
		f.saltFlatYield = -5;
		f.farmlandYield = 15;
		f.pollutionPenalty = -40;
		f.radiationPenalty = -40;
		f.crimePenalty = -5;
		f.unrestPenalty = -15;
		f.faminePenalty = -15;
		f.festivalBonus = 1;
		f.plaguePenalty = -15;
		f.overcrowdingPenalty = -1;
		f.parkBonus = 4;
		f.templeBonus = 12;
		f.marketBonus = 6;
		f.harborBonus = 50;
		f.barracksPenalty = -5;
		f.wellBonus = 2;
		f.gardenBonus = 7;

		f.flora_pine_happiness = 2;
		f.flora_pine_dense_happiness = 4;
		f.flora_palm_happiness = 2;
		f.flora_palm_dense_happiness = 4;
		f.flora_pine_value = 1;
		f.flora_pine_dense_value = 2;
		f.flora_palm_value = 1;
		f.flora_palm_dense_value = 2;

		f.riverHappiness = 2;

		f.coastHappiness = 3;
		// minHappiness and maxHappiness bound the range 0..89; happinessStep of 5 gives eighteen
		// steps within it, since 89 / 5 = 17 remainder 4.
		f.maxHappiness = 89;
		f.minHappiness = 0;
		f.happinessStep = 5;
		f.warWeariness = -10;
		f.occupationPenalty = -10;
		f.siegePenalty = -25;

		f.victoryBonus = 25;
		f.tradeRouteValue = 100;
		f.tradeRouteLimit = 3;
		f.tradeRouteBonus = 25;
		f.tariffRate = 50;
		// debtLimit (-150) and creditLimit (150) are symmetric; bankruptcyThreshold (-250) lies
		// below debtLimit, and treasuryBonusThreshold (250) lies above creditLimit.
		f.debtLimit = -150;
		f.creditLimit = 150;
		f.loanInterest = 50;
		f.bankruptcyThreshold = -250;
		f.treasuryBonusThreshold = 250;
		f.upkeepBase = 50;
		f.upkeepPerUnit = 10;
		f.upkeepPerBuilding = 50;
		f.corruptionPenalty = -5;
		f.corruptionDistance = 5;
		f.courthouseReduction = 50;
		f.rebellionPenalty = -25;
		f.loyaltyBonus = 25;
		f.garrisonLoyalty = 50;
		f.farmCost = 50;
		f.portCost = 200;
		f.portUpkeep = 50;
		f.portCapacity = 25;
		f.portDurability = 90;
		f.millLevel = 1;
		f.millCost = 10;
		f.millOutput = 50;
		f.millUpkeep = 25;
		f.millDurability = 90;
		f.towerRange = 2;
		f.towerCost = 15;
		f.towerDefense = 100;
		f.towerUpkeep = 50;
		f.fortressCost = 250;
		f.fortressUpkeep = 20;
		f.fortressDurability = 90;
		f.wallDefense = 100;
		f.wallUpkeep = 20;
		f.wallDurability = 90;
		f.bridgeCost = 25;
		f.canalCost = 125;
		f.roadCost = 50;
		f.depotCapacity = 50;
		f.warehouseCapacity = 150;

		f.specialFlag = false;

		f.cityLimit = 100;
		f.starvationRate = -2;
		f.reviveRate = 2;
		f.priceRate = 75;
		f.shiftRate = -37;
		f.bonusRate = 2;
		f.gridSize = 12;
		f.storageRate = 9;
		// ticksPerTurn is an int; a product with another large int, such as 8000 * 300000, would
		// overflow, so such math needs long.
		f.ticksPerTurn = 8000;
		f.noneValue = 0;
		f.scaleRate = 3;

		f.minLevel = 1;

		// These long fields keep small defaults (1, 2, 2, 8) and have setters, so they are meant
		// to be replaced after creation.
		f.longTime = 1L;
		f.longCost = 2L;

		f.startingUnits = 0;
		f.startingSettlers = 1;
		f.startingWorkers = 0;
		f.startingScouts = 0;
		f.startingCities = 1;
		f.startingGold = 500;
		f.startingVisionRange = 3;
		f.spawnDistance = 5;
		f.spawnSpacing = 3;

		f.longLimit = 2L;
		f.longRate = 8L;

		f.aiDifficulty = 1;
		f.aiAggression = 2;

		f.aiHappinessOffset = -5;

		f.aiBonus = 5;

		return f;
	}

}
