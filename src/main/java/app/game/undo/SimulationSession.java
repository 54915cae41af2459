/*
 * Keeps a base world and a command history, and derives the current world by replaying every
 * command onto a copy, or onto the base itself when no copy is owned. During replay it records,
 * for each command, whether DiplomacyPermissions allowed it. recordInput appends a command and its
 * flag. rollback trims the history and recomputes asynchronously through DelayedComputeTask and
 * ResultApplier, which later replace currentWorld and changes through setWorld and setChanges.
 */
package app.game.undo;

import app.cache.CacheBuffer;
import app.diplomacy.Unit;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.id.Pair;
import app.journal.wire.Command;
import app.journal.wire.Entry;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Signal;
import app.world.codec.WorldCodec;
import game.world.load.alter.AlterHandler;
import game.world.load.alter.Alter;
import game.world.load.alter.Alter.OrderAlter;

import java.util.ArrayList;
import java.util.List;

public class SimulationSession {
    public final World world;
    public final CacheBuffer copier;
    public final boolean hasCopy;
    public final Entry history;
    /**
     * Volatile, so a world installed through setWorld is visible to readers on other threads.
     */
    public volatile World currentWorld;
    /**
     * Runs parallel to history: entry i records whether command i was permitted when it was
     * replayed or recorded.
     */
    public List<Boolean> changes;

    public SimulationSession(World originalWorld, boolean callerOwnsOriginalWorldMemory, Entry underlyingHistory, CacheBuffer copier) {
        // Must be set before computeSnapshot runs, because it reads changes.size() to size its
        // list.
        this.changes = new ArrayList<>(256);

        this.world = originalWorld;
        this.hasCopy = callerOwnsOriginalWorldMemory;
        
        this.history = underlyingHistory;
        // A copier is built only when the session copies the world. With a shared world, copier
        // may stay null, and computeSnapshot never uses it in that case.
        if (copier == null && callerOwnsOriginalWorldMemory)
            this.copier = new CacheBuffer(World.FACTORY.prepareCopy(this.world));
        else
            this.copier = copier;
        Pair<World, List<Boolean>> result = computeSnapshot();

        this.currentWorld = result.getFirst();
        this.changes = result.getSecond();
    }

    // Accessor used by DelayedComputeTask.
    public static Pair computeState(SimulationSession session) {
        return session.computeSnapshot();
    }

    /**
     * Reverts the newest command against currentWorld without removing it from history or changes;
     * history must not be empty.
     */
    public void revertLast() {
        Command latestInput = history.getCommand(history.size() - 1);
        latestInput.revert(currentWorld);
    }

    public Unit currentAction() {
        return history.resolveKey(this.getCurrentWorld());
    }

    public Entry getHistory() {
        return history;
    }

    public World getCurrentWorld() {
        return currentWorld;
    }

    /**
     * With hasCopy false, the commands replay onto the original world itself, so each call mutates
     * it further.
     */
    private Pair<World, List<Boolean>> computeSnapshot() {
        World clone;
        if (hasCopy)
            clone = World.FACTORY.copy(world, this.copier);
        else
            clone = world;
        // The active player is resolved again before each command, from the world state prior to it.
        Unit activePlayer;

        List<Boolean> winners = new ArrayList<>(changes.size());

        for (int i = 0, c = history.size(); i < c; i++) {
            Command command = history.getCommand(i);
            activePlayer = history.resolveKey(clone);

            // The flag is computed before replay, against the state the command is about to act
            // on.
            winners.add(DiplomacyPermissions.canPerform(clone, activePlayer, command));

            try {
                command.replay(clone);
            } catch (Exception ex) {
                // A failing command is only logged; its flag stays recorded and the commands after
                // it still replay.
                Logs.debug("Error during Input.apply(...).", ex);
            }
        }
        return new Pair<>(clone, winners);
    }

    public static World setWorld(SimulationSession session, World applied2) {

        session.currentWorld = applied2;
        return applied2;
    }

    public static List setChanges(SimulationSession session, List changes) {
        session.changes = changes;
        return changes;
    }

    /**
     * Applies the alteration to the current world.
     *
     * Only order alterations (join, kick, quit, send) are supported; other alterations are logged and ignored.
     */
    public void applyAlteration(Alter readAlterationFrom) {
        if (readAlterationFrom instanceof OrderAlter)
            ((AlterHandler) WorldCodec.INSTANCE).handleAlter(currentWorld, readAlterationFrom);
        else
            Logs.error("Alteration cannot be applied: " + readAlterationFrom + " (too complex!).");
    }

    /**
     * Appends the command and its flag, keeping the two lists parallel. The command is not
     * replayed, so currentWorld is left unchanged here.
     */
    public void recordInput(Command i) {
        history.addCommand(i);
        Boolean winner = DiplomacyPermissions.canPerform(getCurrentWorld(), this.currentAction(), i);
        changes.add(winner);
    }

    /**
     * Calls commit on the newest command against currentWorld, leaving history and changes
     * untouched.
     */
    public void undoLast() {
        Command latestInput = history.getCommand(history.size() - 1);
        latestInput.commit(currentWorld);
    }

    /**
     * Uncontrolled example: changes [T, F, T, F, F] drops the two trailing F, then the T before
     * them, leaving [T, F]. [F, T] drops the T and leaves [F], which has no true entry, so
     * everything is cleared. currentWorld is replaced only later, when the submitted task's
     * ResultApplier runs.
     */
    public void rollback(Signal onRollbackComplete, boolean controlled) {
        // Replay restarts from world, so without a private copy an earlier state could not be
        // rebuilt.
        if (!hasCopy)
            throw new RuntimeWrapperException("UNDO not supported as we don't have an actual copy but a shared world.");

        if (!controlled) {
            while (changes.size() > 0) {
                if (changes.get(changes.size() - 1))  // stop at the last true entry
                    break;

                history.removeLastCommand();
                changes.remove(changes.size() - 1);
            }
            // remove the last true entry too
            if (changes.size() > 0) {
                history.removeLastCommand();
                changes.remove(changes.size() - 1);
            }

            // clear everything if no true entry remains
            boolean truth = false;
            for (int i = 0; i < changes.size(); i++) {
                if (changes.get(i)) {
                    truth = true;
                    break;
                }
            }

            if (!truth) {
                history.clearCommands();
                changes.clear();
            }
        } else {                // controlled: clear everything
            history.clearCommands();
            changes.clear();
        }

        AppContext.getInstance().submit(new DelayedComputeTask(this, onRollbackComplete));
    }
}
