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
        data.writeInt(settings.baseValue);
        data.writeInt(settings.doubledValue);
        // The compact ints written between fields carry no setting. Each one matches a version
        // threshold in readObject: 10, 7, 11, 13, 2, 3, 14, 15, 4, 8, 6, 9 and 12. Keep them in
        // the same positions when adding fields.
        data.writeAltCompactInt(10);
        // Writes one int per Size constant, so the count follows Size.getValues().length. Adding
        // or removing a Size changes the stream length, and readObject has to loop over the same
        // count.
        for(int i = 0; i < Size.getValues().length; ++i) data.writeInt(settings.sizeCounts[i]);
        data.writeInt(settings.tier);
        data.writeAltCompactInt(1);
        data.writeAltCompactInt(7);
        data.writeFlag(settings.enabledFlag);
        data.writeFlag(settings.enabledFlag2);
        data.writeAltCompactInt(11);
        data.writeFlag(settings.hasFlag);
        data.writeFlag(settings.activeFlag);
        data.writeAltCompactInt(1);
        data.writeAltCompactInt(13);
        data.writeInt(settings.happinessBase);
        data.writeInt(settings.luxuryBase);
        data.writeAltCompactInt(1);
        data.writeByte(settings.unitSize);
        data.writeInt(settings.maxPopulation);
        data.writeInt(settings.maxStorage);
        data.writeAltCompactInt(2);
        data.writeInt(settings.costLimit);
        data.writeInt(settings.maxCost);
        data.writeAltCompactInt(1);
        data.writeInt(settings.growthThreshold);
        data.writeInt(settings.growthRate);
        data.writeAltCompactInt(3);
        data.writeInt(settings.growthCap);
        data.writeAltCompactInt(1);
        data.writeFlag(settings.extraFlag);
        data.writeInt(settings.harvestYield);
        data.writeInt(settings.plainsYield);
        data.writeInt(settings.grasslandYield);
        data.writeInt(settings.desertYield);
        data.writeInt(settings.tundraYield);
        data.writeInt(settings.snowYield);
        data.writeInt(settings.hillsYield);
        data.writeInt(settings.mountainYield);
        data.writeInt(settings.swampYield);
        data.writeInt(settings.marshYield);
        data.writeInt(settings.riverYield);
        data.writeInt(settings.volcanoYield);
        data.writeAltCompactInt(14);
        data.writeInt(settings.forestYield);
        data.writeInt(settings.jungleYield);
        data.writeInt(settings.beachYield);
        data.writeAltCompactInt(1);
        data.writeInt(settings.coastYield);
        data.writeInt(settings.oceanYield);
        data.writeAltCompactInt(14);
        data.writeInt(settings.deepOceanYield);
        data.writeAltCompactInt(1);
        data.writeInt(settings.lakeYield);
        data.writeInt(settings.reefYield);
        data.writeInt(settings.iceYield);
        data.writeInt(settings.steppeYield);
        data.writeInt(settings.oasisYield);
        data.writeInt(settings.wastelandYield);
        data.writeInt(settings.craterYield);
        data.writeInt(settings.ruinsYield);
        data.writeInt(settings.canyonYield);
        data.writeInt(settings.cliffYield);
        data.writeInt(settings.meadowYield);
        data.writeInt(settings.lavaYield);
        data.writeInt(settings.duneYield);
        data.writeInt(settings.mudflatYield);
        data.writeAltCompactInt(4);
        data.writeInt(settings.saltFlatYield);
        data.writeAltCompactInt(1);
        data.writeInt(settings.farmlandYield);
        data.writeInt(settings.pollutionPenalty);
        data.writeInt(settings.radiationPenalty);
        data.writeInt(settings.crimePenalty);
        data.writeInt(settings.unrestPenalty);
        data.writeInt(settings.faminePenalty);
        data.writeInt(settings.festivalBonus);
        data.writeInt(settings.plaguePenalty);
        data.writeInt(settings.overcrowdingPenalty);
        data.writeAltCompactInt(8);
        data.writeInt(settings.parkBonus);
        data.writeInt(settings.templeBonus);
        data.writeInt(settings.marketBonus);
        data.writeInt(settings.harborBonus);
        data.writeInt(settings.barracksPenalty);
        data.writeAltCompactInt(1);
        data.writeInt(settings.wellBonus);
        data.writeInt(settings.gardenBonus);
        data.writeInt(settings.flora_pine_happiness);
        data.writeInt(settings.flora_pine_dense_happiness);
        data.writeInt(settings.flora_palm_happiness);
        data.writeInt(settings.flora_palm_dense_happiness);
        data.writeInt(settings.flora_pine_value);
        data.writeInt(settings.flora_pine_dense_value);
        data.writeInt(settings.flora_palm_value);
        data.writeInt(settings.flora_palm_dense_value);
        data.writeInt(settings.riverHappiness);
        data.writeInt(settings.coastHappiness);
        data.writeAltCompactInt(6);
        data.writeInt(settings.maxHappiness);
        data.writeAltCompactInt(1);
        data.writeInt(settings.minHappiness);
        data.writeInt(settings.happinessStep);
        data.writeInt(settings.warWeariness);
        data.writeInt(settings.occupationPenalty);
        data.writeAltCompactInt(9);
        data.writeInt(settings.siegePenalty);
        data.writeAltCompactInt(1);
        data.writeInt(settings.victoryBonus);
        data.writeInt(settings.tradeRouteValue);
        data.writeInt(settings.tradeRouteLimit);
        data.writeInt(settings.tradeRouteBonus);
        data.writeInt(settings.tariffRate);
        data.writeInt(settings.debtLimit);
        data.writeInt(settings.creditLimit);
        data.writeInt(settings.loanInterest);
        data.writeInt(settings.bankruptcyThreshold);
        data.writeInt(settings.treasuryBonusThreshold);
        data.writeInt(settings.upkeepBase);
        data.writeInt(settings.upkeepPerUnit);
        data.writeInt(settings.upkeepPerBuilding);
        data.writeInt(settings.corruptionPenalty);
        data.writeInt(settings.corruptionDistance);
        data.writeInt(settings.courthouseReduction);
        data.writeInt(settings.rebellionPenalty);
        data.writeInt(settings.loyaltyBonus);
        data.writeInt(settings.garrisonLoyalty);
        data.writeInt(settings.farmCost);
        data.writeInt(settings.portCost);
        data.writeInt(settings.portUpkeep);
        data.writeInt(settings.portCapacity);
        data.writeInt(settings.portDurability);
        data.writeInt(settings.millLevel);
        data.writeInt(settings.millCost);
        data.writeInt(settings.millOutput);
        data.writeInt(settings.millUpkeep);
        data.writeInt(settings.millDurability);
        data.writeInt(settings.towerRange);
        data.writeInt(settings.towerCost);
        data.writeInt(settings.towerDefense);
        data.writeInt(settings.towerUpkeep);
        data.writeInt(settings.fortressCost);
        data.writeInt(settings.fortressUpkeep);
        data.writeInt(settings.fortressDurability);
        data.writeInt(settings.wallDefense);
        data.writeInt(settings.wallUpkeep);
        data.writeInt(settings.wallDurability);
        data.writeInt(settings.bridgeCost);
        data.writeInt(settings.canalCost);
        data.writeInt(settings.roadCost);
        data.writeInt(settings.depotCapacity);
        data.writeInt(settings.warehouseCapacity);
        data.writeAltCompactInt(12);
        data.writeFlag(settings.specialFlag);
        data.writeAltCompactInt(1);
        data.writeInt(settings.cityLimit);
        data.writeInt(settings.starvationRate);
        data.writeInt(settings.reviveRate);
        data.writeInt(settings.priceRate);
        data.writeInt(settings.shiftRate);
        data.writeInt(settings.bonusRate);
        data.writeInt(settings.gridSize);
        data.writeInt(settings.storageRate);
        data.writeInt(settings.ticksPerTurn);
        data.writeInt(settings.noneValue);
        data.writeInt(settings.scaleRate);
        data.writeInt(settings.minLevel);
        data.writeLong(settings.longTime);
        data.writeLong(settings.longCost);
        data.writeInt(settings.startingUnits);
        data.writeInt(settings.startingSettlers);
        data.writeInt(settings.startingWorkers);
        data.writeInt(settings.startingScouts);
        data.writeInt(settings.startingCities);
        data.writeInt(settings.startingGold);
        data.writeInt(settings.startingVisionRange);
        data.writeInt(settings.spawnDistance);
        data.writeInt(settings.spawnSpacing);
        data.writeLong(settings.longLimit);
        data.writeLong(settings.longRate);
        data.writeInt(settings.aiDifficulty);
        data.writeInt(settings.aiAggression);
        data.writeInt(settings.aiHappinessOffset);
        data.writeInt(settings.aiBonus);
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
        GameBalance b = new GameBalance();
        b.baseValue = data.readInt();
        b.doubledValue = data.readInt();
        if(version >= 10) {
            // The array is allocated before it is filled by index. It always has one slot per
            // Size, including for old streams.
            b.sizeCounts = new int[Size.getValues().length];
            for(int i = 0; i < Size.getValues().length; ++i) b.sizeCounts[i] = data.readInt();
            b.tier = data.readInt();
        }
        else {
            // Before version 10 there was no per-size data, so the table is seeded by size. For
            // example, BASE through SIZE_2 get 0, SIZE_5 gets 2 and SIZE_9 gets 6.
            b.sizeCounts = new int[Size.getValues().length];
            b.sizeCounts[Size.BASE.ordinal()] = 0;
            b.sizeCounts[Size.SIZE_1.ordinal()] = 0;
            b.sizeCounts[Size.SIZE_2.ordinal()] = 0;
            b.sizeCounts[Size.SIZE_3.ordinal()] = 1;
            b.sizeCounts[Size.SIZE_4.ordinal()] = 1;
            b.sizeCounts[Size.SIZE_5.ordinal()] = 2;
            b.sizeCounts[Size.SIZE_6.ordinal()] = 3;
            b.sizeCounts[Size.SIZE_7.ordinal()] = 4;
            b.sizeCounts[Size.SIZE_8.ordinal()] = 5;
            b.sizeCounts[Size.SIZE_9.ordinal()] = 6;
            b.tier = 10;
        }
        if(version >= 7) {
            b.enabledFlag = data.readFlag();
            b.enabledFlag2 = data.readFlag();
        }
        else {
            b.enabledFlag = true;
            b.enabledFlag2 = false;
        }
        if(version >= 11) {
            b.hasFlag = data.readFlag();
            b.activeFlag = data.readFlag();
        }
        else {
            b.hasFlag = false;
            b.activeFlag = false;
        }
        if(version >= 13) {
            b.happinessBase = data.readInt();
            b.luxuryBase = data.readInt();
        }
        else {
            b.happinessBase = 500;
            b.luxuryBase = 50;
        }
        b.unitSize = data.readByte();
        b.maxPopulation = data.readInt();
        b.maxStorage = data.readInt();
        // Versions 0 and 1 still store both ints, so they are read to keep the stream aligned and
        // then overwritten with fixed values.
        if(version <= 1) {
            b.maxPopulation = 20000;
            b.maxStorage = 660000;
        }
        if(version >= 2) {
            b.costLimit = data.readInt();
            b.maxCost = data.readInt();
        }
        else {
            b.costLimit = 100000;
            b.maxCost = 1250000;
        }
        b.growthThreshold = data.readInt();
        b.growthRate = data.readInt();
        // The same pattern applies here. Up to version 5 the two stored ints are consumed and then
        // replaced by 100 and 75.
        if(version <= 5) {
            b.growthThreshold = 100;
            b.growthRate = 75;
        }
        if(version >= 3) b.growthCap = data.readInt();
        else b.growthCap = 300000;
        b.extraFlag = data.readFlag();
        b.harvestYield = data.readInt();
        b.plainsYield = data.readInt();
        b.grasslandYield = data.readInt();
        b.desertYield = data.readInt();
        b.tundraYield = data.readInt();
        b.snowYield = data.readInt();
        b.hillsYield = data.readInt();
        b.mountainYield = data.readInt();
        b.swampYield = data.readInt();
        b.marshYield = data.readInt();
        b.riverYield = data.readInt();
        b.volcanoYield = data.readInt();
        if(version >= 14) {
            b.forestYield = data.readInt();
            b.jungleYield = data.readInt();
            b.beachYield = data.readInt();
        } else {
            b.forestYield = -1;
            b.jungleYield = -1;
            b.beachYield = -2;
        }
        b.coastYield = data.readInt();
        // Every version stores this int, but before version 15 the value read is discarded and -7
        // is used instead.
        if(version >= 15) b.oceanYield = data.readInt();
        else {
            b.oceanYield = data.readInt();
            b.oceanYield = -7;
        }
        // From version 15 the stored value is used. Version 14 stores an int that is read and then
        // replaced by -10. Before version 14 no int is present, so -10 is set without reading.
        if(version >= 15) b.deepOceanYield = data.readInt();
        else if(version >= 14) {
            b.deepOceanYield = data.readInt();
            b.deepOceanYield = -10;
        }
        else b.deepOceanYield = -10;
        b.lakeYield = data.readInt();
        b.reefYield = data.readInt();
        b.iceYield = data.readInt();
        b.steppeYield = data.readInt();
        b.oasisYield = data.readInt();
        b.wastelandYield = data.readInt();
        b.craterYield = data.readInt();
        b.ruinsYield = data.readInt();
        b.canyonYield = data.readInt();
        b.cliffYield = data.readInt();
        b.meadowYield = data.readInt();
        b.lavaYield = data.readInt();
        b.duneYield = data.readInt();
        b.mudflatYield = data.readInt();
        if(version >= 4) b.saltFlatYield = data.readInt();
        else b.saltFlatYield = -40;
        b.farmlandYield = data.readInt();
        b.pollutionPenalty = data.readInt();
        b.radiationPenalty = data.readInt();
        b.crimePenalty = data.readInt();
        b.unrestPenalty = data.readInt();
        b.faminePenalty = data.readInt();
        b.festivalBonus = data.readInt();
        b.plaguePenalty = data.readInt();
        b.overcrowdingPenalty = data.readInt();
        if(version >= 8) {
            b.parkBonus = data.readInt();
            b.templeBonus = data.readInt();
            b.marketBonus = data.readInt();
            b.harborBonus = data.readInt();
            b.barracksPenalty = data.readInt();
        } else {
            b.parkBonus = -2;
            b.templeBonus = -2;
            b.marketBonus = -15;
            b.harborBonus = 4;
            b.barracksPenalty = 12;
        }
        // These four run for every version, after the stored values were read above, so the read
        // values for these fields never survive loading.
        b.canyonYield = -7;
        b.duneYield = -5;
        b.radiationPenalty = -15;
        b.festivalBonus = 6;
        b.wellBonus = data.readInt();
        b.gardenBonus = data.readInt();
        b.flora_pine_happiness = data.readInt();
        b.flora_pine_dense_happiness = data.readInt();
        b.flora_palm_happiness = data.readInt();
        b.flora_palm_dense_happiness = data.readInt();
        b.flora_pine_value = data.readInt();
        b.flora_pine_dense_value = data.readInt();
        b.flora_palm_value = data.readInt();
        b.flora_palm_dense_value = data.readInt();
        b.riverHappiness = data.readInt();
        b.coastHappiness = data.readInt();
        // Before version 6 this field was not stored, so 49 is used without consuming bytes. The
        // same holds for the pollution default of -40 before version 4 and the export default of
        // -25 before version 9.
        if(version >= 6) b.maxHappiness = data.readInt();
        else b.maxHappiness = 49;
        b.minHappiness = data.readInt();
        b.happinessStep = data.readInt();
        b.warWeariness = data.readInt();
        b.occupationPenalty = data.readInt();
        if(version >= 9) b.siegePenalty = data.readInt();
        else b.siegePenalty = -25;
        b.victoryBonus = data.readInt();
        b.tradeRouteValue = data.readInt();
        b.tradeRouteLimit = data.readInt();
        b.tradeRouteBonus = data.readInt();
        b.tariffRate = data.readInt();
        b.debtLimit = data.readInt();
        b.creditLimit = data.readInt();
        b.loanInterest = data.readInt();
        b.bankruptcyThreshold = data.readInt();
        b.treasuryBonusThreshold = data.readInt();
        b.upkeepBase = data.readInt();
        b.upkeepPerUnit = data.readInt();
        b.upkeepPerBuilding = data.readInt();
        b.corruptionPenalty = data.readInt();
        b.corruptionDistance = data.readInt();
        b.courthouseReduction = data.readInt();
        b.rebellionPenalty = data.readInt();
        b.loyaltyBonus = data.readInt();
        b.garrisonLoyalty = data.readInt();
        b.farmCost = data.readInt();
        b.portCost = data.readInt();
        b.portUpkeep = data.readInt();
        b.portCapacity = data.readInt();
        b.portDurability = data.readInt();
        b.millLevel = data.readInt();
        b.millCost = data.readInt();
        b.millOutput = data.readInt();
        b.millUpkeep = data.readInt();
        b.millDurability = data.readInt();
        b.towerRange = data.readInt();
        b.towerCost = data.readInt();
        b.towerDefense = data.readInt();
        b.towerUpkeep = data.readInt();
        b.fortressCost = data.readInt();
        b.fortressUpkeep = data.readInt();
        b.fortressDurability = data.readInt();
        b.wallDefense = data.readInt();
        b.wallUpkeep = data.readInt();
        b.wallDurability = data.readInt();
        b.bridgeCost = data.readInt();
        b.canalCost = data.readInt();
        b.roadCost = data.readInt();
        b.depotCapacity = data.readInt();
        b.warehouseCapacity = data.readInt();
        if(version >= 12) b.specialFlag = data.readFlag();
        else b.specialFlag = false;
        b.cityLimit = data.readInt();
        b.starvationRate = data.readInt();
        b.reviveRate = data.readInt();
        b.priceRate = data.readInt();
        b.shiftRate = data.readInt();
        b.bonusRate = data.readInt();
        b.gridSize = data.readInt();
        b.storageRate = data.readInt();
        b.ticksPerTurn = data.readInt();
        b.noneValue = data.readInt();
        b.scaleRate = data.readInt();
        b.minLevel = data.readInt();
        // The start and end times, seed and creation time are stored as 8-byte longs. Reading them
        // as ints would misalign every field after them.
        b.longTime = data.readLong();
        b.longCost = data.readLong();
        b.startingUnits = data.readInt();
        b.startingSettlers = data.readInt();
        b.startingWorkers = data.readInt();
        b.startingScouts = data.readInt();
        b.startingCities = data.readInt();
        b.startingGold = data.readInt();
        b.startingVisionRange = data.readInt();
        b.spawnDistance = data.readInt();
        b.spawnSpacing = data.readInt();
        b.longLimit = data.readLong();
        b.longRate = data.readLong();
        b.aiDifficulty = data.readInt();
        b.aiAggression = data.readInt();
        b.aiHappinessOffset = data.readInt();
        b.aiBonus = data.readInt();
        return b;
    }
}
