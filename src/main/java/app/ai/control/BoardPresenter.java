/*
 * Runs a networked match for the local player as a GameSession that also serves as the BoardHost.
 * prepareEntry must run before getMoveRules or getPathGraph are used, because it creates the
 * PlayerRules, the A* path finder and the ControllerAdapter, sized to the board. canEnter refuses
 * entry once the world's change log holds an entry for this member, and onReset writes exactly
 * that entry. On entry into a finished game it records the multiplayer victory and then the shared
 * AchievementTracker awards. Input is handled through an InputState built around the world and the
 * local actor, and alterations, snapshots and rollbacks go to the session payload.
 */
package app.ai.control;

import app.render.task.Callback;
import app.render.task.Signal;
import app.id.Count;
import app.film.Sound2;
import app.emoticon.FontFactory;
import app.account.status.User;
import app.clock.timing.ClockState;
import app.clock.timing.GameTiming;
import app.game.session2.GameSession;
import game.world.load.alter.Alter;
import app.game.session.MatchSession;
import app.GameApp;
import app.world.codec.WorldCodec;
import app.game.config.AchievementList;
import app.brush.shape.WorldState;
import app.game.save.World;
import app.game.ranking.RankEntry;
import app.game.ranking.RankingTable;
import app.pathfind.AStarPathFinder;
import app.pathfind.MoveRules;
import app.pathfind.PathFinder;
import app.civ.Element;
import app.civ.ElementData;
import app.game.undo.InputState;
import app.game.undo.MutableWorld;
import app.journal.wire.Entry;
import app.diplomacy.Unit;
import app.film.Picture;

public final class BoardPresenter extends GameSession<World, Unit, MutableWorld, InputState> implements BoardHost {

    /**
     * Serves as the tile rules, supplies unit sprites for getTimeFor and is released by release().
     */
    public final WorldState regionRenderer;

    /**
     * These three stay null until prepareEntry runs.
     */
    public PlayerRules hooks;
    public PathFinder<Element, ElementData, Unit> pathGraph;
    public app.pathfind.MoveRules<Element, ElementData, Unit> pathSource;

    public BoardPresenter(WorldState regionRenderer) {
        super();
        this.regionRenderer = regionRenderer;
    }

    @Override
    public GameTiming getOptions() {
        return this.getOwner().getRuleFlags().getTiming();
    }

    public boolean canEnter() {
        if (this.getOwner().getChangeLog().containsEntry(this.getMember())) {
            return false;
        } else {
            if (this.getOwner().getSettings2().isOver()) {
                RankingTable table = RankingTable.create(this.getOwner().getScenario());
                RankEntry entry = table.findEntry(this.getMember());
                // One-time flag: set only while it is still 0, and also recorded on the world's
                // last pending event.
                if (entry.getRank() == 1 && GameApp.getProfile().getAchievements().getProgress(AchievementList.multiplayerVictoryAward) == 0L) {
                    GameApp.getProfile().getAchievements().setProgress(AchievementList.multiplayerVictoryAward, 1L);
                    this.getOwner().getLastPendingEvent().getAchievements().addProgress(AchievementList.multiplayerVictoryAward, 1L);
                }

                // The tracker checks isOver again and then awards the rank counters and the other
                // victory flags.
                AchievementTracker.trackAchievements(this.getOwner(), this.getMember());
            }

            return true;
        }
    }

    public void prepareEntry() {
        hooks = new PlayerRules(this);
        pathGraph = new AStarPathFinder();
        pathSource = new ControllerAdapter(this);
        // The adapter reads the world through the presenter on each lookup, while the board size
        // and wrapping are fixed here at setup.
        pathGraph.configure(pathSource, getWorld().getBoard().getWidth(), getWorld().getBoard().getHeight(), getWorld().getBoard().isWrapping());
    }

    public void onReset() {
        getWorld().getChangeLog().putEntry(new Entry(getMember()));
    }

    public ClockState getLoader() {
        return this.getOwner().getClock();
    }

    public Sound2 getTimeFor(User user) {
        Unit unit = this.getOwner().getUnitFor(user);
        if (unit != null) {
            Picture sprite = regionRenderer.nationEntryOfUnit(unit).getBase();
            // Margins that centre the sprite inside a 50-unit square.
            int horizontal = (50 - sprite.getWidth()) / 2;
            int vertical = (50 - sprite.getHeight()) / 2;
            // For a 30×20 sprite, horizontal is 10 and vertical is 15, so the last two margins are
            // 14 and 16, shifting the sprite one unit off centre on that axis. Odd differences
            // lose a unit to integer division, so a 31-wide sprite gets 9 on each side.
            return new Sound2(FontFactory.createMargin(sprite, horizontal, horizontal, vertical - 1, vertical + 1));
        } else {
            // A user with no unit in the world gets null.
            return null;
        }
    }

    public void release() {
        regionRenderer.release();
    }

    public ClockState getPendingLoader() {
        // Unlike getLoader, which returns the world clock, this returns the settings object as the
        // ClockState.
        return this.getOwner().getSettings2();
    }

    @Override
    public MoveRules getMoveRules() {
        return hooks;
    }

    public String getTitle() {
        return this.getOwner().getBoard().getClimate().toString();
    }

    @Override
    public WorldState getTileRules() {
        return regionRenderer;
    }

    @Override
    public InputState createChildSession() {
        // Once the session is finished, the Entry gets null instead of the local player's actor.
        return new InputState(getWorld(), new Entry(isFinished() ? null : getWorld().findActorById(getLocalPlayer().id())), true, true, null);
    }

    public void onAlter(Alter alter) {
        this.getPayload().applyAlteration(alter);
    }

    @Override
    public Entry createInputData() {
        return this.getPayload().getSnapshot();
    }

    /** The account of the local player. */
    public app.account.status.Account getAccount() {
        return getLocalPlayer();
    }

    public static void initialize(Callback<BoardPresenter> callback, WorldState renderer, MatchSession<World> match) {
        // Builds a fresh presenter on the renderer and hands it to initializeSession with the
        // world codec and the current profile.
        initializeSession(callback, new BoardPresenter(renderer), match, WorldCodec.INSTANCE, GameApp.getProfile(), true);
    }

    @Override
    public Unit resolveSession(World world, Unit unit) {
        // Maps a unit onto the given world by its position value, the same value getObjectRegistry
        // returns as the unit's key.
        return world.getActorFor(unit.getPositionValue());
    }

    @Override
    public Count getObjectRegistry(Unit unit) {
        return unit.getPositionValue();
    }

    public void onStart() {
        // One-time flag, set on the first start of a multiplayer session.
        if (GameApp.getProfile().getAchievements().getProgress(AchievementList.multiplayerPlayedAward) == 0L) {
            GameApp.getProfile().getAchievements().setProgress(AchievementList.multiplayerPlayedAward, 1L);
        }

    }

    @Override
    public final PathFinder<Element, ElementData, Unit> getPathGraph() {
        return pathGraph;
    }

    public void scheduleSave(Signal signal, boolean immediate) {
        // Forwards the signal and the immediate flag unchanged to the payload's rollback.
        this.getPayload().rollback(signal, immediate);
    }
}
