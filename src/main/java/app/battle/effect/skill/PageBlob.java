package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

/**
 * Message storing a unit's memo, the bytes a computer player keeps its plan in, on that unit.
 */
public final class PageBlob extends Message {
    public static final AbstractSerializer<PageBlob> adapter = new PageBlobAdapter();

    public Count unit;
    public byte[] memo;

    public PageBlob() {
    }

    public Unit resolveUnit(World world) {
        return world.getUnitFor(unit);
    }

    @Override
    public void writePayload(World world) {
        saveMemo(world, resolveUnit(world), memo);
    }

    @Override
    public void writeBody(World world) {
    }

    @Override
    public int getType() {
        return 200;
    }

    /**
     * The array is stored as given, not copied.
     */
    public static void saveMemo(World world, Unit unit, byte[] memo) {
        unit.setPayload(memo);
    }

    /**
     * The memo is the unit's own: only the unit itself is shown it, every other viewer gets null.
     */
    public static PageBlob fromMemo(Unit viewpoint, World world, PathFinder<Element, ElementData, Unit> finder, Unit unit, byte[] memo) {
        if (viewpoint == null || !viewpoint.equals(unit)) {
            return null;
        }
        final PageBlob blob = new PageBlob();
        blob.unit = unit.getPositionValue();
        blob.memo = memo;
        return blob;
    }
}
