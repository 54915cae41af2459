package app.battle.effect.skill;

import app.diplomacy.Occupant;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;

/**
 * Turn event of the board's occupant: the unit at the location is the candidate, and when it is
 * selected it becomes the occupant's owner. Every viewer sees it while the occupant is enabled.
 */
public final class CandidateSelection extends Message {
    public static final AbstractSerializer<CandidateSelection> adapter = new IndexedLocationSerializer();

    public boolean selected;
    public Count location;

    // Used by the serializer to create an empty instance.
    public CandidateSelection(IndexedLocationSerializer marker) {
    }

    public static boolean readSelected(CandidateSelection selection) {
        return selection.selected;
    }

    public static boolean writeSelected(CandidateSelection selection, boolean selected) {
        selection.selected = selected;
        return selected;
    }

    public static Count readLocation(CandidateSelection selection) {
        return selection.location;
    }

    public static Count writeLocation(CandidateSelection selection, Count location) {
        selection.location = location;
        return location;
    }

    /**
     * The turn's candidate event for the board's occupant, or null when there is none (the updater
     * then adds no event). Nothing in the tree names a candidate yet, so there is none.
     */
    public static CandidateSelection fromState(World world) {
        return null;
    }

    public Unit resolveCandidate(World world) {
        return world.getUnitFor(location);
    }

    @Override
    public void writePayload(World world) {
        if (selected) {
            Occupant.setOwner(world.getBoard().getOccupant(), resolveCandidate(world));
        }
    }

    @Override
    public void writeBody(World world) {
    }

    @Override
    public int getType() {
        return 920;
    }
}
