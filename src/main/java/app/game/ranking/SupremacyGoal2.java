/*
 * Computes a victory score from three board-wide ratios: claimed area, used capacity and used
 * limit, each set against a board total. scoreFor sums these over a player's parts.
 * scoreForBuilding takes one unit and adds percentage shares from units related to it. Both pass
 * their six values to computeScore, which turns the three ratios into one weighted integer.
 * describeFor builds the localized text from the same percentages, and INFO and SERIALIZER4 are
 * static instances shared by every object of this class.
 */
package app.game.ranking;

import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.game.save.World;
import app.loader2.NullableCodec;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public final class SupremacyGoal2 extends Goal {

    /**
     * Shared by all instances; getOptions hands back this same object on every call.
     */
    public static final Goal.GoalKind INFO = new SupremacyGoal();

    @Override
    public int getTypeId() {
        return 1;
    }

    @Override
    public Goal.GoalKind getOptions() {
        return INFO;
    }

    @Override
    public int scoreFor(World gameState, Batch player) {
        // Each of the three blocks pairs a board-wide total with a sum over every part of the
        // player, so a player with no parts claims zero and computeScore then raises each ratio to
        // 1.
        long totalArea = gameState.getBoard().getCachedStat(gameState);
        long claimedArea = 0;
        for (int partId = 0; partId < player.partCount(); partId++)
            claimedArea += player.getPart(partId).getDanger(gameState);

        long totalCap = gameState.getBoard().getRegionCount();
        long usedCap = 0;
        for (int partId = 0; partId < player.partCount(); partId++)
            usedCap += player.getPart(partId).getReach(gameState);

        long totalLimit = gameState.getBoard().getRegionSize(gameState);
        long usedLimit = 0;
        for (int partId = 0; partId < player.partCount(); partId++)
            usedLimit += player.getPart(partId).getLoad(gameState);

        return computeScore(totalArea, claimedArea, totalCap, usedCap, totalLimit, usedLimit);
    }

    @Override
    public int scoreForBuilding(World gameState, Unit piece) {
        long totalArea = gameState.getBoard().getCachedStat(gameState);
        long claimedArea = (long) piece.getDanger(gameState);

        // Allies, protectors and protectorates add a share of their values.
        for (int allyId = 0; allyId < gameState.getSessionCount(); allyId++) {
            Unit ally = gameState.getActorAt(allyId);
            // Skipping the piece itself keeps its own value, already taken as the starting sum,
            // from being counted twice.
            if (piece.equals(ally))
                continue;

            int extra;
            // Relations other than the three listed fall to default, whose continue moves on to
            // the next actor without adding anything. Shares truncate per actor: an allied actor
            // with danger 7 adds 35*7/100 = 2.
            switch (piece.getVisual().relationTo(ally)) {
                case ALLIANCE:
                    extra = (35 * ally.getDanger(gameState)) / 100;
                    break;
                case PROTECTOR:
                    extra = (10 * ally.getDanger(gameState)) / 100;
                    break;
                case PROTECTORATE:
                    extra = (100 * ally.getDanger(gameState)) / 100;
                    break;
                default:
                    continue;
            }
            claimedArea += extra;
        }

        long totalCap = gameState.getBoard().getRegionCount();
        long usedCap = (long) piece.getReach(gameState);

        // Repeats the area loop's classification for reach; the percentages must stay the same
        // across all three loops and in describeFor.
        for (int allyId = 0; allyId < gameState.getSessionCount(); allyId++) {
            Unit ally = gameState.getActorAt(allyId);
            if (piece.equals(ally))
                continue;

            int extra;
            switch (piece.getVisual().relationTo(ally)) {
                case ALLIANCE:
                    extra = (35 * ally.getReach(gameState)) / 100;
                    break;
                case PROTECTOR:
                    extra = (10 * ally.getReach(gameState)) / 100;
                    break;
                case PROTECTORATE:
                    extra = (100 * ally.getReach(gameState)) / 100;
                    break;
                default:
                    continue;
            }
            usedCap += extra;
        }

        long totalLimit = gameState.getBoard().getRegionSize(gameState);
        long usedLimit = (long) piece.getLoad(gameState);

        for (int allyId = 0; allyId < gameState.getSessionCount(); allyId++) {
            Unit ally = gameState.getActorAt(allyId);
            if (piece.equals(ally))
                continue;

            int extra;
            switch (piece.getVisual().relationTo(ally)) {
                case ALLIANCE:
                    extra = (35 * ally.getLoad(gameState)) / 100;
                    break;
                case PROTECTOR:
                    extra = (10 * ally.getLoad(gameState)) / 100;
                    break;
                case PROTECTORATE:
                    extra = (100 * ally.getLoad(gameState)) / 100;
                    break;
                default:
                    continue;
            }
            usedLimit += extra;
        }

        return computeScore(totalArea, claimedArea, totalCap, usedCap, totalLimit, usedLimit);
    }

    /**
     * Combines the claimed shares of area, cap and limit into a single score, capped at 1,000,000,000.
     */
    public final int computeScore(long totalArea, long claimedArea, long totalCap, long usedCap, long totalLimit, long usedLimit) {
        final long PRECISION = 1_000_000_000;

        // A zero or negative total gives 0 here, which the clamp below raises to 1, so each ratio
        // enters the weighted sum as at least 1.
        long claimFrac = totalArea > 0 ? (claimedArea * PRECISION) / totalArea : 0;
        // clamp to [1, PRECISION]
        claimFrac = claimFrac >= 1 ? (claimFrac > PRECISION ? PRECISION : claimFrac) : 1;
        long capFrac = totalCap > 0 ? (usedCap * PRECISION) / totalCap : 0;
        capFrac = capFrac >= 1 ? (capFrac > PRECISION ? PRECISION : capFrac) : 1;
        long limitFrac = totalLimit > 0 ? (usedLimit * PRECISION) / totalLimit : 0;
        limitFrac = limitFrac >= 1 ? (limitFrac > PRECISION ? PRECISION : limitFrac) : 1;

        long combinedScore = (75 * claimFrac) + (60 * capFrac) + (5 * limitFrac);
        // Trace: with all three ratios at PRECISION the sum is 140,000,000,000; dividing by the
        // weight total 140 gives 1,000,000,000, by 82 gives 12,195,121, and multiplying by 100
        // gives 1,219,512,100, which the next line caps. With all ratios at 500,000,000 the result
        // is 609,756,000, and with all at 1 it is 0. The cast comes before the multiplication by
        // 100, so that step is int arithmetic; the largest quotient, 12,195,121, times 100 still
        // fits in an int.
        int result = (int) (combinedScore / 140 / 82) * 100;
        return result > PRECISION ? (int) PRECISION : result;
    }

    @Override
    public String describeFor(Unit piece, AppLocale locale) {
        // The literals 35, 10 and 100 fill {0}, {1} and {2}. They are separate from the constants
        // in scoreForBuilding, so a change to either place must be made in both.
        return PhoneNumberFacade.formatFor(locale, "SupremacyGoalDetailedETC[i18n]: Control a majority of the map for victory. Alliances count {0}%, protectors {1}% and protectorates {2}% towards victory.",
                35, 10, 100);
    }

    public static final NullableCodec<SupremacyGoal2, World> SERIALIZER4 = new SupremacySerializer();
    public static SupremacyGoal2 create() {
        return new SupremacyGoal2();
    }
}
