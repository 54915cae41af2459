package app.game.map;

import game.map.hex.Size;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Reads and writes GameBalance as a tagged stream whose layout depends on the stored version. The
 * writer always produces the current layout, and readObject keeps older layouts loadable by
 * filling defaults for fields that a version did not yet carry.
 */
public final class SettingsSerializer extends AbstractSerializer<GameBalance> {
    @Override
    public void writeObject(TaggedDataWriter data, GameBalance settings) {
        data.writeInt(GameBalance.taxesHappiness(settings));
        data.writeInt(GameBalance.taxesGold(settings));
        // The compact ints written between fields carry no setting. Each one matches a version
        // threshold in readObject: 10, 7, 11, 13, 2, 3, 14, 15, 4, 8, 6, 9 and 12. Keep them in
        // the same positions when adding fields.
        data.writeAltCompactInt(10);
        // Writes one int per Size constant, so the count follows Size.getValues().length. Adding
        // or removing a Size changes the stream length, and readObject has to loop over the same
        // count.
        for(int i = 0; i < Size.getValues().length; ++i) data.writeInt(GameBalance.flora_pine_dense_happiness(settings)[i]);
        data.writeInt(GameBalance.sizeCountLimit(settings));
        data.writeAltCompactInt(1);
        data.writeAltCompactInt(7);
        data.writeFlag(GameBalance.growthEnabled(settings));
        data.writeFlag(GameBalance.decayEnabled(settings));
        data.writeAltCompactInt(11);
        data.writeFlag(GameBalance.eventsEnabled(settings));
        data.writeFlag(GameBalance.disastersEnabled(settings));
        data.writeAltCompactInt(1);
        data.writeAltCompactInt(13);
        data.writeInt(GameBalance.gridSize(settings));
        data.writeInt(GameBalance.mapSize(settings));
        data.writeAltCompactInt(1);
        data.writeByte(GameBalance.baseValue(settings));
        data.writeInt(GameBalance.startingMoney(settings));
        data.writeInt(GameBalance.maxMoney(settings));
        data.writeAltCompactInt(2);
        data.writeInt(GameBalance.bankLimit(settings));
        data.writeInt(GameBalance.treasuryLimit(settings));
        data.writeAltCompactInt(1);
        data.writeInt(GameBalance.taxRate(settings));
        data.writeInt(GameBalance.upkeepRate(settings));
        data.writeAltCompactInt(3);
        data.writeInt(GameBalance.loanLimit(settings));
        data.writeAltCompactInt(1);
        data.writeFlag(GameBalance.bankruptcyEnabled(settings));
        data.writeInt(GameBalance.flora_pine_happiness(settings));
        data.writeInt(GameBalance.flora_palm_happiness(settings));
        data.writeInt(GameBalance.flora_palm_dense_happiness(settings));
        data.writeInt(GameBalance.flora_pine_value(settings));
        data.writeInt(GameBalance.flora_pine_dense_value(settings));
        data.writeInt(GameBalance.flora_palm_value(settings));
        data.writeInt(GameBalance.flora_palm_dense_value(settings));
        data.writeInt(GameBalance.forestHappiness(settings));
        data.writeInt(GameBalance.denseForestHappiness(settings));
        data.writeInt(GameBalance.jungleHappiness(settings));
        data.writeInt(GameBalance.jungleValue(settings));
        data.writeInt(GameBalance.forestValue(settings));
        data.writeAltCompactInt(14);
        data.writeInt(GameBalance.denseForestValue(settings));
        data.writeInt(GameBalance.denseJungleValue(settings));
        data.writeInt(GameBalance.riverValue(settings));
        data.writeAltCompactInt(1);
        data.writeInt(GameBalance.lakeValue(settings));
        data.writeInt(GameBalance.mountainValue(settings));
        data.writeAltCompactInt(14);
        data.writeInt(GameBalance.desertValue(settings));
        data.writeAltCompactInt(1);
        data.writeInt(GameBalance.swampValue(settings));
        data.writeInt(GameBalance.hillValue(settings));
        data.writeInt(GameBalance.plainValue(settings));
        data.writeInt(GameBalance.coastValue(settings));
        data.writeInt(GameBalance.oceanValue(settings));
        data.writeInt(GameBalance.tundraValue(settings));
        data.writeInt(GameBalance.snowValue(settings));
        data.writeInt(GameBalance.ruinsValue(settings));
        data.writeInt(GameBalance.volcanoValue(settings));
        data.writeInt(GameBalance.meadowValue(settings));
        data.writeInt(GameBalance.canyonValue(settings));
        data.writeInt(GameBalance.reefValue(settings));
        data.writeInt(GameBalance.cliffValue(settings));
        data.writeInt(GameBalance.islandValue(settings));
        data.writeAltCompactInt(4);
        data.writeInt(GameBalance.pollutionPenalty(settings));
        data.writeAltCompactInt(1);
        data.writeInt(GameBalance.crimePenalty(settings));
        data.writeInt(GameBalance.noisePenalty(settings));
        data.writeInt(GameBalance.trafficPenalty(settings));
        data.writeInt(GameBalance.unemploymentPenalty(settings));
        data.writeInt(GameBalance.homelessPenalty(settings));
        data.writeInt(GameBalance.diseasePenalty(settings));
        data.writeInt(GameBalance.hungerPenalty(settings));
        data.writeInt(GameBalance.fireRisk(settings));
        data.writeInt(GameBalance.floodRisk(settings));
        data.writeAltCompactInt(8);
        data.writeInt(GameBalance.stormRisk(settings));
        data.writeInt(GameBalance.droughtRisk(settings));
        data.writeInt(GameBalance.plagueRisk(settings));
        data.writeInt(GameBalance.festivalBonus(settings));
        data.writeInt(GameBalance.holidayBonus(settings));
        data.writeAltCompactInt(1);
        data.writeInt(GameBalance.schoolBonus(settings));
        data.writeInt(GameBalance.hospitalBonus(settings));
        data.writeInt(GameBalance.parkBonus(settings));
        data.writeInt(GameBalance.libraryBonus(settings));
        data.writeInt(GameBalance.theaterBonus(settings));
        data.writeInt(GameBalance.stadiumBonus(settings));
        data.writeInt(GameBalance.museumBonus(settings));
        data.writeInt(GameBalance.specialFlag(settings));
        data.writeInt(GameBalance.cityLimit(settings));
        data.writeInt(GameBalance.decayRate(settings));
        data.writeInt(GameBalance.reviveRate(settings));
        data.writeInt(GameBalance.priceRate(settings));
        data.writeAltCompactInt(6);
        data.writeInt(GameBalance.shiftRate(settings));
        data.writeAltCompactInt(1);
        data.writeInt(GameBalance.bonusRate(settings));
        data.writeInt(GameBalance.storageRate(settings));
        data.writeInt(GameBalance.ticksPerTurn(settings));
        data.writeInt(GameBalance.noneValue(settings));
        data.writeAltCompactInt(9);
        data.writeInt(GameBalance.scaleRate(settings));
        data.writeAltCompactInt(1);
        data.writeInt(GameBalance.minLevel(settings));
        data.writeInt(GameBalance.longTime(settings));
        data.writeInt(GameBalance.longCost(settings));
        data.writeInt(GameBalance.reviveLimit(settings));
        data.writeInt(GameBalance.priceLimit(settings));
        data.writeInt(GameBalance.shiftLimit(settings));
        data.writeInt(GameBalance.bonusLimit(settings));
        data.writeInt(GameBalance.storageLimit(settings));
        data.writeInt(GameBalance.turnLimit(settings));
        data.writeInt(GameBalance.fallbackValue(settings));
        data.writeInt(GameBalance.scaleLimit(settings));
        data.writeInt(GameBalance.longLimit(settings));
        data.writeInt(GameBalance.longRate(settings));
        data.writeInt(GameBalance.longCostLimit(settings));
        data.writeInt(GameBalance.upgradeCost(settings));
        data.writeInt(GameBalance.upgradeTime(settings));
        data.writeInt(GameBalance.sizeCounts(settings));
        data.writeInt(GameBalance.tier(settings));
        data.writeInt(GameBalance.enabledFlag(settings));
        data.writeInt(GameBalance.growthStep(settings));
        data.writeInt(GameBalance.hasFlag(settings));
        data.writeInt(GameBalance.activeFlag(settings));
        data.writeInt(GameBalance.happinessBase(settings));
        data.writeInt(GameBalance.luxuryBase(settings));
        data.writeInt(GameBalance.unitSize(settings));
        data.writeInt(GameBalance.maxStorage(settings));
        data.writeInt(GameBalance.costLimit(settings));
        data.writeInt(GameBalance.maxCost(settings));
        data.writeInt(GameBalance.costCap(settings));
        data.writeInt(GameBalance.buildTime(settings));
        data.writeInt(GameBalance.repairTime(settings));
        data.writeInt(GameBalance.extraFlag(settings));
        data.writeInt(GameBalance.extraLimit(settings));
        data.writeInt(GameBalance.unitCost(settings));
        data.writeInt(GameBalance.unitUpkeep(settings));
        data.writeInt(GameBalance.unitSpeed(settings));
        data.writeInt(GameBalance.unitRange(settings));
        data.writeInt(GameBalance.unitStrength(settings));
        data.writeInt(GameBalance.unitDefense(settings));
        data.writeInt(GameBalance.unitHealth(settings));
        data.writeInt(GameBalance.unitHealRate(settings));
        data.writeInt(GameBalance.unitLimit(settings));
        data.writeInt(GameBalance.unitTrainTime(settings));
        data.writeInt(GameBalance.unitSight(settings));
        data.writeAltCompactInt(12);
        data.writeFlag(GameBalance.victoryEnabled(settings));
        data.writeAltCompactInt(1);
        data.writeInt(GameBalance.victoryScore(settings));
        data.writeInt(GameBalance.victoryTurns(settings));
        data.writeInt(GameBalance.victoryCities(settings));
        data.writeInt(GameBalance.scoreMultiplier(settings));
        data.writeInt(GameBalance.scorePerCity(settings));
        data.writeInt(GameBalance.scorePerUnit(settings));
        data.writeInt(GameBalance.scorePerTile(settings));
        data.writeInt(GameBalance.scorePerGold(settings));
        data.writeInt(GameBalance.scorePerHappiness(settings));
        data.writeInt(GameBalance.scorePerTech(settings));
        data.writeInt(GameBalance.scorePerWonder(settings));
        data.writeInt(GameBalance.scoreLimit(settings));
        data.writeLong(GameBalance.startTime(settings));
        data.writeLong(GameBalance.endTime(settings));
        data.writeInt(GameBalance.aiLevel(settings));
        data.writeInt(GameBalance.aiAggression(settings));
        data.writeInt(GameBalance.aiExpansion(settings));
        data.writeInt(GameBalance.aiTrade(settings));
        data.writeInt(GameBalance.aiDefense(settings));
        data.writeInt(GameBalance.aiEconomy(settings));
        data.writeInt(GameBalance.aiDiplomacy(settings));
        data.writeInt(GameBalance.aiResearch(settings));
        data.writeInt(GameBalance.aiReactionTime(settings));
        data.writeLong(GameBalance.seed(settings));
        data.writeLong(GameBalance.createdAt(settings));
        data.writeInt(GameBalance.mapWidth(settings));
        data.writeInt(GameBalance.mapHeight(settings));
        data.writeInt(GameBalance.playerCount(settings));
        data.writeInt(GameBalance.teamCount(settings));
    }

    /**
     * Bump this when the write layout changes, and guard the new reads in readObject with a
     * version check so streams from lower versions still load.
     */
    @Override
    public int getVersion() {
        return 15;
    }

    @Override
    public GameBalance readObject(ControlAwareReader data, int version) {
        // Fields are read strictly in stream order. Defaults in the else branches stand in only
        // for data that an older version never wrote, and they consume no bytes.
        GameBalance b = new GameBalance(null);
        GameBalance.taxesHappinessAlt(b, data.readInt());
        GameBalance.setTaxesGold(b, data.readInt());
        if(version >= 10) {
            // The array is allocated before it is filled by index. It always has one slot per
            // Size, including for old streams.
            GameBalance.setSizeCounts(b, new int[Size.getValues().length]);
            for(int i = 0; i < Size.getValues().length; ++i) GameBalance.flora_pine_dense_happiness(b)[i] = data.readInt();
            GameBalance.setFlora_pine_dense_value(b, data.readInt());
        }
        else {
            // Before version 10 there was no per-size data, so the table is seeded by size. For
            // example, BASE through SIZE_2 get 0, SIZE_5 gets 2 and SIZE_9 gets 6.
            GameBalance.setSizeCounts(b, new int[Size.getValues().length]);
            GameBalance.flora_pine_dense_happiness(b)[Size.BASE.ordinal()] = 0;
            GameBalance.flora_pine_dense_happiness(b)[Size.SIZE_1.ordinal()] = 0;
            GameBalance.flora_pine_dense_happiness(b)[Size.SIZE_2.ordinal()] = 0;
            GameBalance.flora_pine_dense_happiness(b)[Size.SIZE_3.ordinal()] = 1;
            GameBalance.flora_pine_dense_happiness(b)[Size.SIZE_4.ordinal()] = 1;
            GameBalance.flora_pine_dense_happiness(b)[Size.SIZE_5.ordinal()] = 2;
            GameBalance.flora_pine_dense_happiness(b)[Size.SIZE_6.ordinal()] = 3;
            GameBalance.flora_pine_dense_happiness(b)[Size.SIZE_7.ordinal()] = 4;
            GameBalance.flora_pine_dense_happiness(b)[Size.SIZE_8.ordinal()] = 5;
            GameBalance.flora_pine_dense_happiness(b)[Size.SIZE_9.ordinal()] = 6;
            GameBalance.setFlora_pine_dense_value(b, 10);
        }
        if(version >= 7) {
            GameBalance.setGrowthEnabled(b, data.readFlag());
            GameBalance.setDecayEnabled(b, data.readFlag());
        }
        else {
            GameBalance.setGrowthEnabled(b, true);
            GameBalance.setDecayEnabled(b, false);
        }
        if(version >= 11) {
            GameBalance.setEventsEnabled(b, data.readFlag());
            GameBalance.setEnabledFlag(b, data.readFlag());
        }
        else {
            GameBalance.setEventsEnabled(b, false);
            GameBalance.setEnabledFlag(b, false);
        }
        if(version >= 13) {
            GameBalance.setCellLimit(b, data.readInt());
            GameBalance.setGridSize(b, data.readInt());
        }
        else {
            GameBalance.setCellLimit(b, 500);
            GameBalance.setGridSize(b, 50);
        }
        GameBalance.setBaseValue(b, data.readByte());
        GameBalance.setStartingMoney(b, data.readInt());
        GameBalance.setMaxMoney(b, data.readInt());
        // Versions 0 and 1 still store both ints, so they are read to keep the stream aligned and
        // then overwritten with fixed values.
        if(version <= 1) {
            GameBalance.setStartingMoney(b, 20000);
            GameBalance.setMaxMoney(b, 660000);
        }
        if(version >= 2) {
            GameBalance.setBankLimit(b, data.readInt());
            GameBalance.setTreasuryLimit(b, data.readInt());
        }
        else {
            GameBalance.setBankLimit(b, 100000);
            GameBalance.setTreasuryLimit(b, 1250000);
        }
        GameBalance.setTaxRate(b, data.readInt());
        GameBalance.setUpkeepRate(b, data.readInt());
        // The same pattern applies here. Up to version 5 the two stored ints are consumed and then
        // replaced by 100 and 75.
        if(version <= 5) {
            GameBalance.setTaxRate(b, 100);
            GameBalance.setUpkeepRate(b, 75);
        }
        if(version >= 3) GameBalance.setLoanLimit(b, data.readInt());
        else GameBalance.setLoanLimit(b, 300000);
        GameBalance.setBankruptcyEnabled(b, data.readFlag());
        GameBalance.setFarmHappiness(b, data.readInt());
        GameBalance.setMineHappiness(b, data.readInt());
        GameBalance.setPortHappiness(b, data.readInt());
        GameBalance.setMarketHappiness(b, data.readInt());
        GameBalance.setTempleHappiness(b, data.readInt());
        GameBalance.setTowerHappiness(b, data.readInt());
        GameBalance.setWallHappiness(b, data.readInt());
        GameBalance.setFlora_pine_happiness(b, data.readInt());
        GameBalance.setFlora_pine_dense_happiness(b, data.readInt());
        GameBalance.setFlora_palm_happiness(b, data.readInt());
        GameBalance.setFlora_palm_value(b, data.readInt());
        GameBalance.setForestValue(b, data.readInt());
        if(version >= 14) {
            GameBalance.setDenseForestValue(b, data.readInt());
            GameBalance.setFlora_palm_dense_value(b, data.readInt());
            GameBalance.setRiverValue(b, data.readInt());
        } else {
            GameBalance.setDenseForestValue(b, -1);
            GameBalance.setFlora_palm_dense_value(b, -1);
            GameBalance.setRiverValue(b, -2);
        }
        GameBalance.setLakeValue(b, data.readInt());
        // Every version stores this int, but before version 15 the value read is discarded and -7
        // is used instead.
        if(version >= 15) GameBalance.setMountainValue(b, data.readInt());
        else {
            GameBalance.setMountainValue(b, data.readInt());
            GameBalance.setMountainValue(b, -7);
        }
        // From version 15 the stored value is used. Version 14 stores an int that is read and then
        // replaced by -10. Before version 14 no int is present, so -10 is set without reading.
        if(version >= 15) GameBalance.setDesertValue(b, data.readInt());
        else if(version >= 14) {
            GameBalance.setDesertValue(b, data.readInt());
            GameBalance.setDesertValue(b, -10);
        }
        else GameBalance.setDesertValue(b, -10);
        GameBalance.setSwampValue(b, data.readInt());
        GameBalance.setHillValue(b, data.readInt());
        GameBalance.setPlainValue(b, data.readInt());
        GameBalance.setCoastValue(b, data.readInt());
        GameBalance.setOceanValue(b, data.readInt());
        GameBalance.setTundraValue(b, data.readInt());
        GameBalance.setSnowValue(b, data.readInt());
        GameBalance.setRuinsValue(b, data.readInt());
        GameBalance.setVolcanoValue(b, data.readInt());
        GameBalance.setMeadowValue(b, data.readInt());
        GameBalance.setCanyonValue(b, data.readInt());
        GameBalance.setReefValue(b, data.readInt());
        GameBalance.setCliffValue(b, data.readInt());
        GameBalance.setIslandValue(b, data.readInt());
        if(version >= 4) GameBalance.setPollutionPenalty(b, data.readInt());
        else GameBalance.setPollutionPenalty(b, -40);
        GameBalance.setCrimePenalty(b, data.readInt());
        GameBalance.setNoisePenalty(b, data.readInt());
        GameBalance.setTrafficPenalty(b, data.readInt());
        GameBalance.setUnemploymentPenalty(b, data.readInt());
        GameBalance.setHomelessPenalty(b, data.readInt());
        GameBalance.setDiseasePenalty(b, data.readInt());
        GameBalance.setHungerPenalty(b, data.readInt());
        GameBalance.setFireRisk(b, data.readInt());
        GameBalance.setFloodRisk(b, data.readInt());
        if(version >= 8) {
            GameBalance.setStormRisk(b, data.readInt());
            GameBalance.setDroughtRisk(b, data.readInt());
            GameBalance.setPlagueRisk(b, data.readInt());
            GameBalance.setFestivalBonus(b, data.readInt());
            GameBalance.setHolidayBonus(b, data.readInt());
        } else {
            GameBalance.setStormRisk(b, -2);
            GameBalance.setDroughtRisk(b, -2);
            GameBalance.setPlagueRisk(b, -15);
            GameBalance.setFestivalBonus(b, 4);
            GameBalance.setHolidayBonus(b, 12);
        }
        // These four run for every version, after the stored values were read above, so the read
        // values for these fields never survive loading.
        GameBalance.setVolcanoValue(b, -7);
        GameBalance.setCliffValue(b, -5);
        GameBalance.setTrafficPenalty(b, -15);
        GameBalance.setHungerPenalty(b, 6);
        GameBalance.setSchoolBonus(b, data.readInt());
        GameBalance.setHospitalBonus(b, data.readInt());
        GameBalance.setParkBonus(b, data.readInt());
        GameBalance.setLibraryBonus(b, data.readInt());
        GameBalance.setTheaterBonus(b, data.readInt());
        GameBalance.setStadiumBonus(b, data.readInt());
        GameBalance.setMuseumBonus(b, data.readInt());
        GameBalance.setChurchBonus(b, data.readInt());
        GameBalance.setPoliceBonus(b, data.readInt());
        GameBalance.setFireStationBonus(b, data.readInt());
        GameBalance.setUniversityBonus(b, data.readInt());
        GameBalance.setHarborBonus(b, data.readInt());
        // Before version 6 this field was not stored, so 49 is used without consuming bytes. The
        // same holds for the pollution default of -40 before version 4 and the export default of
        // -25 before version 9.
        if(version >= 6) GameBalance.setTradeCapacity(b, data.readInt());
        else GameBalance.setTradeCapacity(b, 49);
        GameBalance.setTradeIncome(b, data.readInt());
        GameBalance.setTradeCost(b, data.readInt());
        GameBalance.setTradeRange(b, data.readInt());
        GameBalance.setTradeLimit(b, data.readInt());
        if(version >= 9) GameBalance.setExportPenalty(b, data.readInt());
        else GameBalance.setExportPenalty(b, -25);
        GameBalance.setImportPenalty(b, data.readInt());
        GameBalance.setCityLimit(b, data.readInt());
        GameBalance.setDecayRate(b, data.readInt());
        GameBalance.setReviveRate(b, data.readInt());
        GameBalance.setPriceRate(b, data.readInt());
        GameBalance.setShiftRate(b, data.readInt());
        GameBalance.setBonusRate(b, data.readInt());
        GameBalance.setStorageRate(b, data.readInt());
        GameBalance.setTicksPerTurn(b, data.readInt());
        GameBalance.setNoneValue(b, data.readInt());
        GameBalance.setScaleRate(b, data.readInt());
        GameBalance.setMinLevel(b, data.readInt());
        GameBalance.setLongTime(b, data.readInt());
        GameBalance.setLongCost(b, data.readInt());
        GameBalance.setUpgradeCost(b, data.readInt());
        GameBalance.setUpgradeTime(b, data.readInt());
        GameBalance.setSizeStep(b, data.readInt());
        GameBalance.setTier(b, data.readInt());
        GameBalance.setEnabledState(b, data.readInt());
        GameBalance.setGrowthStep(b, data.readInt());
        GameBalance.setMarkerValue(b, data.readInt());
        GameBalance.setHasFlag(b, data.readInt());
        GameBalance.setActiveFlag(b, data.readInt());
        GameBalance.setHappinessBase(b, data.readInt());
        GameBalance.setLuxuryBase(b, data.readInt());
        GameBalance.setUnitSize(b, data.readInt());
        GameBalance.setMaxStorage(b, data.readInt());
        GameBalance.setCostLimit(b, data.readInt());
        GameBalance.setMaxCost(b, data.readInt());
        GameBalance.setBuildTime(b, data.readInt());
        GameBalance.setRepairTime(b, data.readInt());
        GameBalance.setExtraValue(b, data.readInt());
        GameBalance.setExtraFlag(b, data.readInt());
        GameBalance.setUnitCost(b, data.readInt());
        GameBalance.setUnitUpkeep(b, data.readInt());
        GameBalance.setUnitSpeed(b, data.readInt());
        GameBalance.setUnitRange(b, data.readInt());
        GameBalance.setUnitStrength(b, data.readInt());
        GameBalance.setUnitDefense(b, data.readInt());
        GameBalance.setUnitHealth(b, data.readInt());
        GameBalance.setUnitHealRate(b, data.readInt());
        GameBalance.setUnitLimit(b, data.readInt());
        GameBalance.setUnitTrainTime(b, data.readInt());
        GameBalance.setUnitSight(b, data.readInt());
        if(version >= 12) GameBalance.setVictoryEnabled(b, data.readFlag());
        else GameBalance.setVictoryEnabled(b, false);
        GameBalance.setVictoryScore(b, data.readInt());
        GameBalance.setVictoryTurns(b, data.readInt());
        GameBalance.setVictoryCities(b, data.readInt());
        GameBalance.setScoreMultiplier(b, data.readInt());
        GameBalance.setScorePerCity(b, data.readInt());
        GameBalance.setScorePerUnit(b, data.readInt());
        GameBalance.setScorePerTile(b, data.readInt());
        GameBalance.setScorePerGold(b, data.readInt());
        GameBalance.setScorePerHappiness(b, data.readInt());
        GameBalance.setScorePerTech(b, data.readInt());
        GameBalance.setScorePerWonder(b, data.readInt());
        GameBalance.setScoreLimit(b, data.readInt());
        // The start and end times, seed and creation time are stored as 8-byte longs. Reading them
        // as ints would misalign every field after them.
        GameBalance.setStartTime(b, data.readLong());
        GameBalance.setEndTime(b, data.readLong());
        GameBalance.setAiLevel(b, data.readInt());
        GameBalance.setAiAggression(b, data.readInt());
        GameBalance.setAiExpansion(b, data.readInt());
        GameBalance.setAiTrade(b, data.readInt());
        GameBalance.setAiDefense(b, data.readInt());
        GameBalance.setAiEconomy(b, data.readInt());
        GameBalance.setAiDiplomacy(b, data.readInt());
        GameBalance.setAiResearch(b, data.readInt());
        GameBalance.setAiReactionTime(b, data.readInt());
        GameBalance.setSeed(b, data.readLong());
        GameBalance.setCreatedAt(b, data.readLong());
        GameBalance.setMapWidth(b, data.readInt());
        GameBalance.setMapHeight(b, data.readInt());
        GameBalance.setPlayerCount(b, data.readInt());
        GameBalance.setTeamCount(b, data.readInt());
        return b;
    }
}
