/*
 * Converts a GameBalance settings object to and from a tagged binary stream, and can still read
 * streams written in older layouts. writeObject emits every field in one fixed order. Between
 * groups of fields it writes compact integer markers, and each marker's value equals the version
 * from which readObject reads the group that follows. readObject walks the same order field by
 * field: it reads a group when the stream version is high enough, and otherwise fills hard-coded
 * defaults or values taken from GameBalance.createDefault(). The two methods share no state; they
 * work only because every field sits at the same position with the same primitive kind (int, long,
 * byte, flag or boolean) in both.
 */
package app.game.map;

import game.map.hex.Size;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Serializer for GameBalance used through AbstractSerializer; it declares no fields, so calls on
 * one instance don't affect each other.
 */
public final class SettingsSerializer extends AbstractSerializer<GameBalance> {
    /**
     * Always writes the complete version-17 layout. settings must not be null, and
     * settings.sizeCounts must hold at least Size.getValues().length entries, or the loop below
     * throws ArrayIndexOutOfBoundsException after part of the stream has already been written.
     */
    @Override
    public void writeObject(TaggedDataWriter data, GameBalance settings) {
        data.writeInt(settings.baseValue);
        data.writeInt(settings.doubledValue);
        // Marker 10 precedes sizeCounts and tier, which readObject reads only when version >= 10;
        // the same rule holds for every marker below, and a marker of 1 precedes fields that
        // readObject reads at every version.
        data.writeAltCompactInt(10);
        // Writes one int per Size constant in ordinal order with no count prefix, so the reader
        // must see the same Size.getValues().length to consume the right number of ints.
        for(int i = 0; i < Size.getValues().length; ++i) data.writeInt(settings.sizeCounts[i]);
        data.writeInt(settings.tier);
        // A 1 marker followed at once by 7 opens an always-present group that holds no fields,
        // then the two border flags that are read from version 7 on.
        data.writeAltCompactInt(1);
        data.writeAltCompactInt(7);
        // Each write call here has a read call of the same kind at the same position in readObject
        // (writeFlag with readFlag, writeInt with readInt); changing the kind or order on one side
        // only shifts every later field.
        data.writeFlag(settings.showBorders);
        data.writeFlag(settings.politicalMode);
        data.writeAltCompactInt(11);
        data.writeFlag(settings.flatDisplay);
        data.writeFlag(settings.regionBorders);
        data.writeAltCompactInt(1);
        data.writeAltCompactInt(13);
        data.writeInt(settings.happinessBase);
        data.writeInt(settings.luxuryBase);
        data.writeAltCompactInt(1);
        // unitSize is the only value written as a single byte, and readObject reads it back with
        // readByte.
        data.writeByte(settings.unitSize);
        data.writeInt(settings.maxPopulation);
        data.writeInt(settings.maxStorage);
        // costLimit and maxCost exist from version 2; readObject gives older streams 100000 and
        // 1250000 instead.
        data.writeAltCompactInt(2);
        data.writeInt(settings.costLimit);
        data.writeInt(settings.maxCost);
        // growthThreshold and happiness are read at every version, but readObject discards the
        // stored values for version 5 or lower.
        data.writeAltCompactInt(1);
        data.writeInt(settings.growthThreshold);
        data.writeInt(settings.happiness);
        data.writeAltCompactInt(3);
        data.writeInt(settings.growthCap);
        data.writeAltCompactInt(1);
        data.writeFlag(settings.happinessEnabled);
        data.writeInt(settings.baseHappiness);
        data.writeInt(settings.plainsYield);
        data.writeInt(settings.grasslandYield);
        data.writeInt(settings.landlessPerTurn);
        data.writeInt(settings.battleWon);
        data.writeInt(settings.snowYield);
        data.writeInt(settings.battleLostAggressorOnly);
        data.writeInt(settings.settlementAttacked);
        data.writeInt(settings.swampYield);
        data.writeInt(settings.marshYield);
        data.writeInt(settings.settlementOwnerChanges);
        data.writeInt(settings.declareWar);
        // Marker 14 precedes the three declare-war values that readObject reads only from version
        // 14.
        data.writeAltCompactInt(14);
        data.writeInt(settings.declareWarModifier);
        data.writeInt(settings.declareWarFarAway);
        data.writeInt(settings.declareWarOpponent);
        data.writeAltCompactInt(1);
        data.writeInt(settings.enemyVanished);
        data.writeInt(settings.createAlliance);
        // Second 14 marker: readObject reads createAllianceEnemies from version 14 on, but keeps
        // the stored value only from version 15.
        data.writeAltCompactInt(14);
        data.writeInt(settings.createAllianceEnemies);
        data.writeAltCompactInt(1);
        data.writeInt(settings.cancelAlliance);
        data.writeInt(settings.cancelAllianceOther);
        data.writeInt(settings.becomeProtector);
        data.writeInt(settings.becomeProtectorate);
        data.writeInt(settings.cancelRelationWithProtector);
        data.writeInt(settings.cancelRelationWithProtectorate);
        data.writeInt(settings.cancelRelationByProtector);
        data.writeInt(settings.cancelRelationByProtectorate);
        data.writeInt(settings.createPeaceTreaty);
        data.writeInt(settings.cancelPeaceTreaty);
        data.writeInt(settings.cancelPeaceTreatyOther);
        data.writeInt(settings.joinWarBase);
        data.writeInt(settings.joinWarFactor);
        data.writeInt(settings.joinWarRequesterValue);
        data.writeAltCompactInt(4);
        data.writeInt(settings.dependentSubmitValue);
        data.writeAltCompactInt(1);
        data.writeInt(settings.farmlandYield);
        data.writeInt(settings.pollutionPenalty);
        data.writeInt(settings.radiationPenalty);
        data.writeInt(settings.allianceBonus);
        data.writeInt(settings.allianceSubBonus);
        data.writeInt(settings.protectorBonus);
        data.writeInt(settings.protectorSubBonus);
        data.writeInt(settings.protectorateBonus);
        data.writeInt(settings.protectorateSubBonus);
        data.writeAltCompactInt(8);
        data.writeInt(settings.warBonus);
        data.writeInt(settings.warSubBonus);
        data.writeInt(settings.blockedBonus);
        data.writeInt(settings.penaltyValue);
        data.writeInt(settings.barracksPenalty);
        data.writeAltCompactInt(1);
        data.writeInt(settings.boostMin);
        data.writeInt(settings.boostMax);
        data.writeInt(settings.flora_pine_happiness);
        data.writeInt(settings.flora_pine_dense_happiness);
        data.writeInt(settings.flora_palm_happiness);
        data.writeInt(settings.flora_palm_dense_happiness);
        data.writeInt(settings.flora_pine_value);
        data.writeInt(settings.flora_pine_dense_value);
        data.writeInt(settings.flora_palm_value);
        data.writeInt(settings.flora_palm_dense_value);
        data.writeInt(settings.damageMin);
        data.writeInt(settings.damageMax);
        data.writeAltCompactInt(6);
        data.writeInt(settings.spawnLimit);
        data.writeAltCompactInt(1);
        data.writeInt(settings.spawnChance);
        data.writeInt(settings.threshold);
        data.writeInt(settings.aggressorPerTurn);
        data.writeInt(settings.aggressorSecondaryPerTurn);
        data.writeAltCompactInt(9);
        data.writeInt(settings.warPenaltyMinimum);
        data.writeAltCompactInt(1);
        data.writeInt(settings.linkBonus);
        data.writeInt(settings.boostChance);
        data.writeInt(settings.beaconRadius);
        data.writeInt(settings.damageChance);
        data.writeInt(settings.healthChance);
        data.writeInt(settings.minChange);
        data.writeInt(settings.maxChange);
        data.writeInt(settings.changeChance);
        data.writeInt(settings.bankruptcyThreshold);
        data.writeInt(settings.treasuryBonusThreshold);
        data.writeInt(settings.selfTransferCost);
        data.writeInt(settings.unitUpkeep);
        data.writeInt(settings.otherTransferCost);
        data.writeInt(settings.healthMin);
        data.writeInt(settings.healthMax);
        data.writeInt(settings.beaconGrowthChance);
        data.writeInt(settings.rebellionPenalty);
        data.writeInt(settings.rebelChance);
        data.writeInt(settings.researchOfferChance);
        data.writeInt(settings.researchPriceMin);
        data.writeInt(settings.researchPriceMax);
        data.writeInt(settings.happinessOfferChance);
        data.writeInt(settings.happinessPriceMin);
        data.writeInt(settings.happinessPriceMax);
        data.writeInt(settings.happinessAmountMin);
        data.writeInt(settings.happinessAmountMax);
        data.writeInt(settings.experienceOfferChance);
        data.writeInt(settings.experiencePriceMin);
        data.writeInt(settings.experiencePriceMax);
        data.writeInt(settings.experienceAmountMin);
        data.writeInt(settings.experienceAmountMax);
        data.writeInt(settings.buyOfferChance);
        data.writeInt(settings.buyPriceMin);
        data.writeInt(settings.buyPriceMax);
        data.writeInt(settings.buyAmountMin);
        data.writeInt(settings.buyAmountMax);
        data.writeInt(settings.sellOfferChance);
        data.writeInt(settings.sellPriceMin);
        data.writeInt(settings.sellPriceMax);
        data.writeInt(settings.sellAmountMin);
        data.writeInt(settings.sellAmountMax);
        data.writeInt(settings.troopsOfferChance);
        data.writeInt(settings.troopsPriceMin);
        data.writeInt(settings.troopsPriceMax);
        data.writeAltCompactInt(12);
        data.writeFlag(settings.beaconsEnabled);
        data.writeAltCompactInt(1);
        data.writeInt(settings.decayRate);
        data.writeInt(settings.temperatureMinChange);
        data.writeInt(settings.temperatureMaxChange);
        data.writeInt(settings.droughtChance);
        data.writeInt(settings.shiftRate);
        data.writeInt(settings.droughtMinTurns);
        data.writeInt(settings.droughtMaxTurns);
        data.writeInt(settings.smallStormMaxCount);
        data.writeInt(settings.smallStormChance);
        data.writeInt(settings.smallStormMinDepth);
        data.writeInt(settings.smallStormMaxDepth);
        data.writeInt(settings.smallStormSteps);
        // The storm minimum and maximum turn counts are the only longs here, both for small storms
        // and, further down, for large storms; readObject reads them with readLong at the same
        // positions.
        data.writeLong(settings.smallStormMinTurns);
        data.writeLong(settings.smallStormMaxTurns);
        data.writeInt(settings.smallStormMinSpan);
        data.writeInt(settings.smallStormMaxSpan);
        data.writeInt(settings.smallStormMinWidth);
        data.writeInt(settings.smallStormMaxWidth);
        data.writeInt(settings.largeStormMaxCount);
        data.writeInt(settings.largeStormChance);
        data.writeInt(settings.largeStormMinDepth);
        data.writeInt(settings.largeStormMaxDepth);
        data.writeInt(settings.largeStormSteps);
        data.writeLong(settings.largeStormMinTurns);
        data.writeLong(settings.largeStormMaxTurns);
        data.writeInt(settings.largeStormMinSpan);
        data.writeInt(settings.largeStormMaxSpan);
        data.writeInt(settings.largeStormMinWidth);
        data.writeInt(settings.largeStormMaxWidth);
        // Marker 16 precedes twelve fields, loanInterest through combatLossTotal, which readObject
        // copies from GameBalance.createDefault() for older streams.
        data.writeAltCompactInt(16);
        data.writeInt(settings.loanInterest);
        data.writeInt(settings.minLoyalty);
        data.writeInt(settings.offenseFactor);
        data.writeInt(settings.defenseFactor);
        data.writeInt(settings.baseStrength);
        data.writeInt(settings.supplyFactor);
        data.writeInt(settings.unownedStrength);
        data.writeInt(settings.countStep);
        data.writeInt(settings.maxValue);
        data.writeInt(settings.step);
        data.writeInt(settings.ratio);
        data.writeInt(settings.combatLossTotal);
        // Marker 17 precedes the newest group: three values written with writeBoolean, not
        // writeFlag, followed by four ints.
        data.writeAltCompactInt(17);
        data.writeBoolean(settings.tileEffects);
        data.writeBoolean(settings.simplifiedEconomy);
        data.writeBoolean(settings.peasantSociety);
        data.writeInt(settings.defeatPenalty);
        data.writeInt(settings.lossPenalty);
        data.writeInt(settings.retaliation);
        data.writeInt(settings.moodThreshold);
    }

    /**
     * Matches the highest marker that writeObject emits and the highest threshold that readObject
     * tests, so it names the layout that writeObject produces.
     */
    @Override
    public int getVersion() {
        return 17;
    }

    /**
     * Builds a new GameBalance by reading in exactly the order writeObject writes. For each group
     * the version decides between reading it and using a default. Some fields are still read in
     * old versions and then overwritten, which keeps the stream position aligned while dropping
     * the stored value. Example: a version-5 stream consumes two ints for growthThreshold and
     * happiness, yet they end up 100 and 75, and spawnLimit consumes nothing and is set to 49.
     */
    @Override
    public GameBalance readObject(ControlAwareReader data, int version) {
        GameBalance b = new GameBalance();
        b.baseValue = data.readInt();
        b.doubledValue = data.readInt();
        // The array length comes from Size.getValues() at read time, so this loop consumes as many
        // ints as the writer wrote only if the Size constants have not changed in number.
        if(version >= 10) {
            b.sizeCounts = new int[Size.getValues().length];
            for(int i = 0; i < Size.getValues().length; ++i) b.sizeCounts[i] = data.readInt();
            b.tier = data.readInt();
        }
        else {
            // Streams before version 10 get a fixed table: BASE, SIZE_1 and SIZE_2 get 0, rising
            // to 6 for SIZE_9, and tier becomes 10. Any other Size constant keeps the 0 from the
            // array allocation.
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
        // Before version 7, borders are shown and political mode is off.
        if(version >= 7) {
            b.showBorders = data.readFlag();
            b.politicalMode = data.readFlag();
        }
        else {
            b.showBorders = true;
            b.politicalMode = false;
        }
        // Before version 11, both the flat display and the region borders are off.
        if(version >= 11) {
            b.flatDisplay = data.readFlag();
            b.regionBorders = data.readFlag();
        }
        else {
            b.flatDisplay = false;
            b.regionBorders = false;
        }
        // Before version 13, happinessBase defaults to 500 and luxuryBase to 50.
        if(version >= 13) {
            b.happinessBase = data.readInt();
            b.luxuryBase = data.readInt();
        }
        else {
            b.happinessBase = 500;
            b.luxuryBase = 50;
        }
        // unitSize, maxPopulation and maxStorage are read at every version; for version 1 or lower
        // the two stored ints are consumed and then replaced by 20000 and 660000.
        b.unitSize = data.readByte();
        b.maxPopulation = data.readInt();
        b.maxStorage = data.readInt();
        if(version <= 1) {
            b.maxPopulation = 20000;
            b.maxStorage = 660000;
        }
        // costLimit and maxCost are read from version 2; earlier streams skip nothing here and
        // take the fixed values.
        if(version >= 2) {
            b.costLimit = data.readInt();
            b.maxCost = data.readInt();
        }
        else {
            b.costLimit = 100000;
            b.maxCost = 1250000;
        }
        // Always consumed. For version 5 or lower the stored values are replaced by 100 and 75
        // just below.
        b.growthThreshold = data.readInt();
        b.happiness = data.readInt();
        if(version <= 5) {
            b.growthThreshold = 100;
            b.happiness = 75;
        }
        // growthCap is in the stream from version 3; before that it is set to 300000.
        if(version >= 3) b.growthCap = data.readInt();
        else b.growthCap = 300000;
        // happinessEnabled through declareWar are read unconditionally, in writer order.
        b.happinessEnabled = data.readFlag();
        b.baseHappiness = data.readInt();
        b.plainsYield = data.readInt();
        b.grasslandYield = data.readInt();
        b.landlessPerTurn = data.readInt();
        b.battleWon = data.readInt();
        b.snowYield = data.readInt();
        b.battleLostAggressorOnly = data.readInt();
        b.settlementAttacked = data.readInt();
        b.swampYield = data.readInt();
        b.marshYield = data.readInt();
        b.settlementOwnerChanges = data.readInt();
        b.declareWar = data.readInt();
        // From version 14 the three declare-war values are read; older streams get -1, -1 and -2.
        if(version >= 14) {
            b.declareWarModifier = data.readInt();
            b.declareWarFarAway = data.readInt();
            b.declareWarOpponent = data.readInt();
        } else {
            b.declareWarModifier = -1;
            b.declareWarFarAway = -1;
            b.declareWarOpponent = -2;
        }
        b.enemyVanished = data.readInt();
        // createAlliance is read at every version, so the position always advances by one int;
        // before version 15 the stored value is replaced by -7.
        if(version >= 15) b.createAlliance = data.readInt();
        else {
            b.createAlliance = data.readInt();
            b.createAlliance = -7;
        }
        // Three cases: from version 15 the stored value is kept; at version 14 the int is consumed
        // (the writer's 14 marker covers it) and then replaced by -10; below 14 nothing is read
        // and -10 is set directly. Example: a version-14 stream consumes one int here, a
        // version-13 stream none.
        if(version >= 15) b.createAllianceEnemies = data.readInt();
        else if(version >= 14) {
            b.createAllianceEnemies = data.readInt();
            b.createAllianceEnemies = -10;
        }
        else b.createAllianceEnemies = -10;
        b.cancelAlliance = data.readInt();
        b.cancelAllianceOther = data.readInt();
        b.becomeProtector = data.readInt();
        b.becomeProtectorate = data.readInt();
        b.cancelRelationWithProtector = data.readInt();
        b.cancelRelationWithProtectorate = data.readInt();
        b.cancelRelationByProtector = data.readInt();
        b.cancelRelationByProtectorate = data.readInt();
        b.createPeaceTreaty = data.readInt();
        b.cancelPeaceTreaty = data.readInt();
        b.cancelPeaceTreatyOther = data.readInt();
        b.joinWarBase = data.readInt();
        b.joinWarFactor = data.readInt();
        b.joinWarRequesterValue = data.readInt();
        // dependentSubmitValue is read from version 4; earlier streams get -40.
        if(version >= 4) b.dependentSubmitValue = data.readInt();
        else b.dependentSubmitValue = -40;
        b.farmlandYield = data.readInt();
        b.pollutionPenalty = data.readInt();
        b.radiationPenalty = data.readInt();
        b.allianceBonus = data.readInt();
        b.allianceSubBonus = data.readInt();
        b.protectorBonus = data.readInt();
        b.protectorSubBonus = data.readInt();
        b.protectorateBonus = data.readInt();
        b.protectorateSubBonus = data.readInt();
        // The five war, blocked and penalty values are read from version 8; older streams get -2,
        // -2, -15, 4 and 12.
        if(version >= 8) {
            b.warBonus = data.readInt();
            b.warSubBonus = data.readInt();
            b.blockedBonus = data.readInt();
            b.penaltyValue = data.readInt();
            b.barracksPenalty = data.readInt();
        } else {
            b.warBonus = -2;
            b.warSubBonus = -2;
            b.blockedBonus = -15;
            b.penaltyValue = 4;
            b.barracksPenalty = 12;
        }
        // Before version 15 these four stored ints are read above and then replaced, as createAlliance
        // is; from version 15 the stored values are kept.
        if(version < 15) {
            b.createPeaceTreaty = -7;
            b.joinWarFactor = -5;
            b.radiationPenalty = -15;
            b.protectorSubBonus = 6;
        }
        // boostMin, boostMax, the eight flora values, damageMin and damageMax are twelve ints read
        // at every version.
        b.boostMin = data.readInt();
        b.boostMax = data.readInt();
        b.flora_pine_happiness = data.readInt();
        b.flora_pine_dense_happiness = data.readInt();
        b.flora_palm_happiness = data.readInt();
        b.flora_palm_dense_happiness = data.readInt();
        b.flora_pine_value = data.readInt();
        b.flora_pine_dense_value = data.readInt();
        b.flora_palm_value = data.readInt();
        b.flora_palm_dense_value = data.readInt();
        b.damageMin = data.readInt();
        b.damageMax = data.readInt();
        // spawnLimit is present from version 6; earlier streams get 49 with nothing consumed.
        if(version >= 6) b.spawnLimit = data.readInt();
        else b.spawnLimit = 49;
        b.spawnChance = data.readInt();
        b.threshold = data.readInt();
        b.aggressorPerTurn = data.readInt();
        b.aggressorSecondaryPerTurn = data.readInt();
        // warPenaltyMinimum is present from version 9; earlier streams get -25.
        if(version >= 9) b.warPenaltyMinimum = data.readInt();
        else b.warPenaltyMinimum = -25;
        // linkBonus through troopsPriceMax are read at every version, in the same order as the
        // writer.
        b.linkBonus = data.readInt();
        b.boostChance = data.readInt();
        b.beaconRadius = data.readInt();
        b.damageChance = data.readInt();
        b.healthChance = data.readInt();
        b.minChange = data.readInt();
        b.maxChange = data.readInt();
        b.changeChance = data.readInt();
        b.bankruptcyThreshold = data.readInt();
        b.treasuryBonusThreshold = data.readInt();
        b.selfTransferCost = data.readInt();
        b.unitUpkeep = data.readInt();
        b.otherTransferCost = data.readInt();
        b.healthMin = data.readInt();
        b.healthMax = data.readInt();
        b.beaconGrowthChance = data.readInt();
        b.rebellionPenalty = data.readInt();
        b.rebelChance = data.readInt();
        b.researchOfferChance = data.readInt();
        b.researchPriceMin = data.readInt();
        b.researchPriceMax = data.readInt();
        b.happinessOfferChance = data.readInt();
        b.happinessPriceMin = data.readInt();
        b.happinessPriceMax = data.readInt();
        b.happinessAmountMin = data.readInt();
        b.happinessAmountMax = data.readInt();
        b.experienceOfferChance = data.readInt();
        b.experiencePriceMin = data.readInt();
        b.experiencePriceMax = data.readInt();
        b.experienceAmountMin = data.readInt();
        b.experienceAmountMax = data.readInt();
        b.buyOfferChance = data.readInt();
        b.buyPriceMin = data.readInt();
        b.buyPriceMax = data.readInt();
        b.buyAmountMin = data.readInt();
        b.buyAmountMax = data.readInt();
        b.sellOfferChance = data.readInt();
        b.sellPriceMin = data.readInt();
        b.sellPriceMax = data.readInt();
        b.sellAmountMin = data.readInt();
        b.sellAmountMax = data.readInt();
        b.troopsOfferChance = data.readInt();
        b.troopsPriceMin = data.readInt();
        b.troopsPriceMax = data.readInt();
        // beaconsEnabled is a flag present from version 12; earlier streams have beacons off.
        if(version >= 12) b.beaconsEnabled = data.readFlag();
        else b.beaconsEnabled = false;
        b.decayRate = data.readInt();
        b.temperatureMinChange = data.readInt();
        b.temperatureMaxChange = data.readInt();
        b.droughtChance = data.readInt();
        b.shiftRate = data.readInt();
        b.droughtMinTurns = data.readInt();
        b.droughtMaxTurns = data.readInt();
        b.smallStormMaxCount = data.readInt();
        b.smallStormChance = data.readInt();
        b.smallStormMinDepth = data.readInt();
        b.smallStormMaxDepth = data.readInt();
        b.smallStormSteps = data.readInt();
        // Read as longs to match writeLong in the writer; reading them as ints would shift every
        // later field.
        b.smallStormMinTurns = data.readLong();
        b.smallStormMaxTurns = data.readLong();
        b.smallStormMinSpan = data.readInt();
        b.smallStormMaxSpan = data.readInt();
        b.smallStormMinWidth = data.readInt();
        b.smallStormMaxWidth = data.readInt();
        b.largeStormMaxCount = data.readInt();
        b.largeStormChance = data.readInt();
        b.largeStormMinDepth = data.readInt();
        b.largeStormMaxDepth = data.readInt();
        b.largeStormSteps = data.readInt();
        b.largeStormMinTurns = data.readLong();
        b.largeStormMaxTurns = data.readLong();
        b.largeStormMinSpan = data.readInt();
        b.largeStormMaxSpan = data.readInt();
        b.largeStormMinWidth = data.readInt();
        b.largeStormMaxWidth = data.readInt();
        // Version 16 added the loan interest, the settlement strength and growth values and the
        // combat loss total; older streams take createDefault's.
        GameBalance d = version >= 16 ? b : GameBalance.createDefault();
        // Example: for a version-15 stream the stream ends after largeStormMaxWidth, and all
        // twelve fields come from the defaults with zero reads; a version-16 stream consumes
        // twelve ints here.
        b.loanInterest = d == b ? data.readInt() : d.loanInterest;
        b.minLoyalty = d == b ? data.readInt() : d.minLoyalty;
        b.offenseFactor = d == b ? data.readInt() : d.offenseFactor;
        b.defenseFactor = d == b ? data.readInt() : d.defenseFactor;
        b.baseStrength = d == b ? data.readInt() : d.baseStrength;
        b.supplyFactor = d == b ? data.readInt() : d.supplyFactor;
        b.unownedStrength = d == b ? data.readInt() : d.unownedStrength;
        b.countStep = d == b ? data.readInt() : d.countStep;
        b.maxValue = d == b ? data.readInt() : d.maxValue;
        b.step = d == b ? data.readInt() : d.step;
        b.ratio = d == b ? data.readInt() : d.ratio;
        b.combatLossTotal = d == b ? data.readInt() : d.combatLossTotal;
        // Version 17 added the board's rule flags and values; older streams leave them off and 0.
        if (version >= 17) {
            // Read with readBoolean to pair with writeBoolean in the writer, unlike the earlier
            // flags, which use readFlag.
            b.tileEffects = data.readBoolean();
            b.simplifiedEconomy = data.readBoolean();
            b.peasantSociety = data.readBoolean();
            b.defeatPenalty = data.readInt();
            b.lossPenalty = data.readInt();
            b.retaliation = data.readInt();
            b.moodThreshold = data.readInt();
        }
        return b;
    }
}
