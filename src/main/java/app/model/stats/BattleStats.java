/*
 * Computes per-unit statistics by rescanning world state on each call, with no state kept between
 * calls. Piece methods walk world.getPieceAt over getPieceCount and filter on hasLink, hasSize or
 * hasText plus the piece's owner. Tile methods walk every board coordinate. In most of them a null
 * unit selects unowned pieces or tiles instead of returning early. Several results are
 * fixed-point: averageEffect and diplomacyPenalty are scaled by 1000, growth by 100000.
 * totalEffect sums averageEffect across sessions, and the happiness methods share one fallback for
 * units that own no populated pieces.
 */
package app.model.stats;

import app.civ.Element;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.GameBalance;
import app.game.map.Tile;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.math.MathUtils;

public final class BattleStats {

    // Returns the index-th linked piece owned by the unit (or by nobody when unit is null).
    public static Element findUnit(final World world, final Unit unit, int index) {
        if (unit == null) {
            for (int i = 0; i < world.getPieceCount(); ++i) {
                Element element = world.getPieceAt(i);
                if (element.hasLink() && element.getSize().getOwner() == null) {
                    // index is zero-based over matching pieces in piece order, counted down once
                    // per match. For example, index 2 returns the third match.
                    if (index == 0) {
                        return element;
                    }
                    --index;
                }
            }
        } else {
            for (int i = 0; i < world.getPieceCount(); ++i) {
                Element element = world.getPieceAt(i);
                if (element.hasLink() && unit.equals(element.getSize().getOwner())) {
                    if (index == 0) {
                        return element;
                    }
                    --index;
                }
            }
        }
        // Reached when index is negative or not below the match count that countUnits reports for
        // the same unit.
        throw new RuntimeWrapperException("Illegal index.");
    }

    public static int averageHealth(final World world, final Unit unit) {
        // 100 is the neutral value when the balance turns happiness off, or the unit is null or
        // inactive.
        if (!world.getBoard().getDecor().isHappinessEnabled() || unit == null || !unit.isActive()) {
            return 100;
        }
        // Long accumulators hold the unrest times population products.
        long sumHealth = 0;
        long sumWeight = 0;
        for (int i = 0; i < world.getPieceCount(); ++i) {
            Element element = world.getPieceAt(i);
            if (element.hasLink() && element.hasSize() && unit.equals(element.getSize().getOwner())) {
                // Health is weighted by population. For example, health 80 at population 3 and health
                // 40 at population 1 give (240 + 40) / 4 = 70.
                sumHealth += element.getLink().getUnrest() * element.getLink().getPopulation();
                sumWeight += element.getLink().getPopulation();
            }
        }
        // No owned piece had both link and size. A unit with an expiry moves from the base value
        // by landlessPerTurn for each turn past expiresAt, clamped at 0. For example, base 50,
        // three turns past and -10 per turn give 20.
        if (sumWeight == 0) {
            if (unit.hasExpiry()) {
                final int diff = (int) (world.getClock().getTurn() - unit.getExpiresAt());
                final int health = world.getBoard().getDecor().getBaseHappiness() + diff * world.getBoard().getDecor().getLandlessPerTurn();
                return health >= 0 ? health : 0;
            }
            return world.getBoard().getDecor().getBaseHappiness();
        }
        // Integer division truncates, so 70.75 becomes 70.
        return (int) (sumHealth / sumWeight);
    }

    // The population panel's names for averageHealth, averageEffect and totalEffect.
    public static int getHappiness(final World world, final Unit unit) {
        return averageHealth(world, unit);
    }

    public static int getLevyAndTaxModifier(final World world, final Unit unit, final boolean friendly) {
        return averageEffect(world, unit, friendly);
    }

    public static int getDiplomacyModifier(final World world, final Unit unit) {
        return totalEffect(world, unit);
    }

    /**
     * Mean of computeStrength over the unit's linked pieces, times 1000. For example, strengths 1
     * and 2 give 3 * 1000 / 2 = 1500. No owned pieces gives 0.
     */
    public static int averageEffect(final World world, final Unit unit, final boolean friendly) {
        if (unit == null || !unit.isActive()) {
            return 0;
        }
        int totalEffect = 0;
        int count = 0;
        for (int i = 0; i < world.getPieceCount(); ++i) {
            Element element = world.getPieceAt(i);
            if (element.hasLink() && unit.equals(element.getSize().getOwner())) {
                totalEffect += element.getLink().computeStrength(world, friendly);
                ++count;
            }
        }
        return count == 0 ? 0 : totalEffect * 1000 / count;
    }

    public static int totalEffect(final World world, final Unit unit) {
        if (unit == null || !unit.isActive()) {
            return 0;
        }
        int sum = 0;
        // Each session contributes one averageEffect, using that session's friendly flag. Two
        // sessions, one friendly and one not, give averageEffect(true) + averageEffect(false).
        for (int i = 0; i < world.getSessionCount(); ++i) {
            final boolean friendly = world.isSessionFriendly(i);
            sum += averageEffect(world, unit, friendly);
        }
        return sum;
    }

    /**
     * A null unit returns 0 here rather than measuring unowned pieces, unlike countUnits.
     */
    public static int getInhabitantsGrowth(final World world, final Unit unit, final boolean friendly) {
        if (unit == null) {
            return 0;
        }
        long weightSum = 0;
        long effectSum = 0;
        for (int i = 0; i < world.getPieceCount(); ++i) {
            Element element = world.getPieceAt(i);
            if (element.hasLink() && unit.equals(element.getSize().getOwner())) {
                weightSum += element.getLink().getPopulation();
                effectSum += element.getLink().computeYield(world, friendly);
            }
        }
        // Scaled by 100000. For example, a score sum of 3 over population 4 gives 75000. The cast
        // back to int can overflow when the ratio exceeds about 21474.
        return weightSum == 0 ? 0 : (int) (effectSum * 100000 / weightSum);
    }

    /**
     * Counts the same pieces that findUnit indexes, so valid findUnit indexes run from 0 to this
     * count minus one.
     */
    public static int countUnits(final World world, final Unit unit) {
        int count = 0;
        if (unit == null) {
            for (int i = 0; i < world.getPieceCount(); ++i) {
                Element element = world.getPieceAt(i);
                if (element.hasLink() && element.getSize().getOwner() == null) {
                    ++count;
                }
            }
        } else {
            for (int i = 0; i < world.getPieceCount(); ++i) {
                Element element = world.getPieceAt(i);
                if (element.hasLink() && unit.equals(element.getSize().getOwner())) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Adds up population of the unit's linked pieces, and a null unit gives 0.
     */
    public static int sumStrength(final World world, final Unit unit) {
        if (unit == null) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < world.getPieceCount(); ++i) {
            Element element = world.getPieceAt(i);
            if (element.hasLink() && unit.equals(element.getSize().getOwner())) {
                sum += element.getLink().getPopulation();
            }
        }
        return sum;
    }

    /**
     * Counts every board tile, land or not, whose isOwnedBy accepts the unit.
     */
    public static int computeReach(final World world, final Unit unit) {
        final Board board = world.getBoard();
        final int width = board.getWidth();
        final int height = board.getHeight();
        int tiles = 0;
        for (int y = 0; y < height; y += 1) {
            for (int x = 0; x < width; x += 1) {
                // A null unit matches the unowned tiles.
                if (board.tileAt(x, y).isOwnedBy(unit)) {
                    ++tiles;
                }
            }
        }
        return tiles;
    }

    public static int diplomacyPenalty(final World world, final Unit attacker, final Unit defender) {
        // attacker must be non-null because equals is called on it. A unit never penalizes itself.
        if (attacker.equals(defender)) {
            return 0;
        }
        int diffusion = 0;
        // The penalty applies only when the defender is at war with the attacker and is the
        // aggressor in that war.
        if (defender.getVisual().getStance(attacker) == Stance.AT_WAR && defender.getVisual().isFlagged(attacker)) {
            final GameBalance balance = world.getBoard().getDecor();
            diffusion += balance.getAggressorPerTurn();
            // Each further war it started adds the secondary value, never past the minimum. For
            // example -10 for each of 4 more wars and minimum -25 give max(-40, -25) = -25.
            diffusion += MathUtils.max(balance.getAggressorSecondaryPerTurn() * (defender.getVisual().countAttackers() - 1), balance.getWarPenaltyMinimum());
        }
        // Scaled by 1000 to match the fixed-point scale of averageEffect. For example,
        // aggressorPerTurn -20 plus the capped -25 gives -45000.
        return diffusion * 1000;
    }

    /**
     * Counts pieces with text, either owned by the unit or, for a null unit, unowned.
     */
    public static int computeLoad(final World world, final Unit unit) {
        int count = 0;
        if (unit == null) {
            for (int i = 0; i < world.getPieceCount(); ++i) {
                Element element = world.getPieceAt(i);
                if (element.hasText() && element.getSize().getOwner() == null) {
                    ++count;
                }
            }
        } else {
            for (int i = 0; i < world.getPieceCount(); ++i) {
                Element element = world.getPieceAt(i);
                if (element.hasText() && unit.equals(element.getSize().getOwner())) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Counts pieces whose size is active, with the same owner rule as countUnits.
     */
    public static int countReadyUnits(final World world, final Unit unit) {
        int count = 0;
        if (unit == null) {
            for (int i = 0; i < world.getPieceCount(); ++i) {
                Element element = world.getPieceAt(i);
                // hasSize is checked before getSize, unlike countUnits and computeLoad, which
                // call getSize on every linked piece.
                if (element.hasSize() && element.getSize().isActive() && element.getSize().getOwner() == null) {
                    ++count;
                }
            }
        } else {
            for (int i = 0; i < world.getPieceCount(); ++i) {
                Element element = world.getPieceAt(i);
                if (element.hasSize() && element.getSize().isActive() && unit.equals(element.getSize().getOwner())) {
                    ++count;
                }
            }
        }
        return count;
    }

    // Lowest health among the unit's pieces.
    public static int computeBoundY(final World world, final Unit unit) {
        if (!world.getBoard().getDecor().isHappinessEnabled() || unit == null || !unit.isActive()) {
            return 100;
        }
        // Starting at 100 caps the result at 100, so a unit whose pieces all exceed 100 still gets
        // 100.
        int availability = 100;
        boolean found = false;
        for (int i = 0; i < world.getPieceCount(); ++i) {
            Element element = world.getPieceAt(i);
            if (element.hasLink() && element.hasSize() && unit.equals(element.getSize().getOwner())) {
                found = true;
                final int health = element.getLink().getUnrest();
                if (health < availability) {
                    availability = health;
                }
            }
        }
        // Same fallback as averageHealth when the unit has no populated pieces.
        if (!found) {
            if (unit.hasExpiry()) {
                final int diff = (int) (world.getClock().getTurn() - unit.getExpiresAt());
                final int health = world.getBoard().getDecor().getBaseHappiness() + diff * world.getBoard().getDecor().getLandlessPerTurn();
                return health >= 0 ? health : 0;
            }
            return world.getBoard().getDecor().getBaseHappiness();
        }
        return availability;
    }

    /**
     * Mean fertility over land tiles only, truncated by integer division, so 7 and 8 give 7. No
     * matching tiles gives 0.
     */
    public static int averageTileDefense(final World world, final Unit unit) {
        final Board board = world.getBoard();
        final int width = board.getWidth();
        final int height = board.getHeight();
        int sum = 0;
        if (unit != null) {
            int count = 0;
            for (int y = 0; y < height; y += 1) {
                for (int x = 0; x < width; x += 1) {
                    final Tile tile = board.tileAt(x, y);
                    if (tile.getTerrain().isLand() && unit.equals(tile.getOwner())) {
                        sum += tile.getEnvironment().getFertilityValue();
                        ++count;
                    }
                }
            }
            if (count > 0) {
                sum = sum / count;
            }
        } else {
            int count = 0;
            for (int y = 0; y < height; y += 1) {
                for (int x = 0; x < width; x += 1) {
                    final Tile tile = board.tileAt(x, y);
                    if (tile.getTerrain().isLand() && tile.getOwner() == null) {
                        sum += tile.getEnvironment().getFertilityValue();
                        ++count;
                    }
                }
            }
            if (count > 0) {
                sum = sum / count;
            }
        }
        return sum;
    }

    /**
     * Unlike averageTileDefense, every owned tile counts here, water included. The mean height
     * truncates and is 0 when no tile matches.
     */
    public static int averageTileYield(final World world, final Unit unit) {
        final Board board = world.getBoard();
        final int width = board.getWidth();
        final int height = board.getHeight();
        int sum = 0;
        if (unit != null) {
            int count = 0;
            for (int y = 0; y < height; y += 1) {
                for (int x = 0; x < width; x += 1) {
                    final Tile tile = board.tileAt(x, y);
                    if (unit.equals(tile.getOwner())) {
                        sum += tile.getEnvironment().getHeightValue();
                        ++count;
                    }
                }
            }
            if (count > 0) {
                sum = sum / count;
            }
        } else {
            int count = 0;
            for (int y = 0; y < height; y += 1) {
                for (int x = 0; x < width; x += 1) {
                    final Tile tile = board.tileAt(x, y);
                    if (tile.getOwner() == null) {
                        sum += tile.getEnvironment().getHeightValue();
                        ++count;
                    }
                }
            }
            if (count > 0) {
                sum = sum / count;
            }
        }
        return sum;
    }
}
