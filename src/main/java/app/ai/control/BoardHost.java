/*
 * Defines the host contract that joins tile rules with a game session over World, Unit and
 * MutableWorld. getWorld, getPlayer and getPathFinder forward to getOwner, getMember and
 * getPathGraph, so an implementation only supplies the session members and the path graph.
 * endCatchUp casts the host itself to GameSession2.BaseGameSession to set the ENTRY state, so any
 * implementing class must also be one of those sessions. The nested tracker awards profile
 * achievements once a game is over: it ranks the given unit on a copy of the world with its
 * pending events applied and raises counters and one-time flags by rank.
 */
package app.ai.control;

import app.phone.util.PhoneNumberFacade;
import app.game.players.AiLevel;
import app.game.session2.GameSession2;
import app.GameApp;
import app.game.rules.TileRules;
import app.game.config.AchievementList;
import app.game.save.World;
import app.game.ranking.RankEntry;
import app.game.ranking.RankingTable;
import app.game.ranking.ShareVictory;
import app.game.ranking.SupremacyGoal2;
import app.pathfind.PathFinder;
import app.civ.Element;
import app.civ.ElementData;
import app.game.undo.MutableWorld;
import app.diplomacy.Unit;

public interface BoardHost extends TileRules, GameSession2<World, Unit, MutableWorld> {

    /**
     * Supplied by the implementation; getPathFinder returns this same object under the name the
     * dialogs use.
     */
    PathFinder<Element, ElementData, Unit> getPathGraph();

    // The dialogs read the world and the local player under these names.
    default World getWorld() {
        return getOwner();
    }

    default Unit getPlayer() {
        return getMember();
    }

    default PathFinder<Element, ElementData, Unit> getPathFinder() {
        return getPathGraph();
    }

    /** Ends the catch-up (GameScreen, once no queued event is left): the session returns to entry. */
    default void endCatchUp() {
        ((GameSession2.BaseGameSession<?, ?, ?>) this).setState(GameSession2.GameState.ENTRY);
    }

    /**
     * Stateless holder for the end-of-game achievement check; all progress goes to the profile
     * from GameApp.getProfile().
     */
    final class AchievementTracker {

        /**
         * Does nothing for a null unit or while the game is not over.
         */
        public static void trackAchievements(World world, Unit unit) {
            if (unit != null && world.getSettings2().isOver()) {
                // Pending events are applied to the copy rather than to the passed world, so the
                // ranking sees their effects.
                World copy = World.FACTORY.copy(world);
                copy.applyPendingEvents();
                // Counted once for every call that passes the guard above, whatever the rank.
                GameApp.getProfile().getAchievements().addProgress(AchievementList.gamesEndedAward, 1L);
                RankingTable table = RankingTable.create(copy.getScenario());
                RankEntry entry = table.findEntry(unit);
                // Ranks 1, 2 and 3 each raise their own counter; any other rank adds only to the
                // games-ended count.
                if (entry.getRank() == 1) {
                    GameApp.getProfile().getAchievements().addProgress(AchievementList.rank1Award, 1L);

                    // victories1 and victories10 are one-time flags: a flag is set only while it
                    // is still 0, and the award is also added to the last pending event of the
                    // passed world, not of the copy. For example, the tenth first place makes
                    // rank1 reach 10 and sets victories10.
                    if (GameApp.getProfile().getAchievements().getProgress(AchievementList.rank1Award) >= 1L && GameApp.getProfile().getAchievements().getProgress(AchievementList.victories1Award) == 0L) {
                        GameApp.getProfile().getAchievements().setProgress(AchievementList.victories1Award, 1L);
                        world.getLastPendingEvent().getAchievements().addProgress(AchievementList.victories1Award, 1L);
                    }

                    if (GameApp.getProfile().getAchievements().getProgress(AchievementList.rank1Award) >= 10L && GameApp.getProfile().getAchievements().getProgress(AchievementList.victories10Award) == 0L) {
                        GameApp.getProfile().getAchievements().setProgress(AchievementList.victories10Award, 1L);
                        world.getLastPendingEvent().getAchievements().addProgress(AchievementList.victories10Award, 1L);
                    }

                    // The profile name is canonicalized before a case-insensitive comparison with
                    // "sparta".
                    if (PhoneNumberFacade.canonicalize(unit.getProfile().getName()).equalsIgnoreCase("sparta")) {
                        GameApp.getProfile().getAchievements().setProgress(AchievementList.spartaAward, 1L);
                    }

                    // Every AI-controlled unit must be at the SAVAGE (inhuman) level.
                    boolean qualifies = true;
                    // Any AI unit below SAVAGE makes the result not qualify; human units are
                    // skipped.
                    for (int index = 0; qualifies && index < copy.getSessionCount(); ++index) {
                        Unit other = copy.getUnit(index);
                        // Only AI identities are tested; with no AI units at all the flag stays
                        // true, so such a game still qualifies.
                        if (AiLevel.isAi(other.getIdentity()) && AiLevel.fromId(other.getIdentity()) != AiLevel.SAVAGE) {
                            qualifies = false;
                        }
                    }

                    // The inhuman award needs both the all-SAVAGE condition and one of these two
                    // scenario types.
                    if (qualifies && (copy.getScenario() instanceof SupremacyGoal2 || copy.getScenario() instanceof ShareVictory)) {
                        GameApp.getProfile().getAchievements().setProgress(AchievementList.inhumanVictoryAward, 1L);
                    }
                }

                if (entry.getRank() == 2) {
                    GameApp.getProfile().getAchievements().addProgress(AchievementList.rank2Award, 1L);
                }

                if (entry.getRank() == 3) {
                    GameApp.getProfile().getAchievements().addProgress(AchievementList.rank3Award, 1L);
                }

            }
        }
    }
}
