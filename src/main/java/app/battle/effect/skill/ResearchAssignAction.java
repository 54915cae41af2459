/*
 * Sets or clears a unit's current research. create accepts the request only when the given unit is
 * the acting one. Either a research must be named that the unit can execute, or none is named
 * while the unit has an order. It stores the unit's position value and the research's value, or
 * null. writePayload resolves both from the world and calls applyTo; OptionalLinkSerializer
 * carries the nullable target.
 */
package app.battle.effect.skill;

import app.diplomacy.Invention;
import app.diplomacy.SetupSource;
import app.diplomacy.TurnQueue;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.civ.Element;
import app.civ.ElementData;

public final class ResearchAssignAction extends Message {
    public final static AbstractSerializer<ResearchAssignAction> serializer = new OptionalLinkSerializer();

    private Count source;
    private Count researchTarget;

    public ResearchAssignAction() {
    }

    public Unit getSourceUnit(World world) {
        return world.getActorFor(source);
    }

    public Invention getResearch(World world) {
        // A null target skips the world lookup and stays null, which applyTo treats as clearing
        // the research.
        return researchTarget == null ? null : world.getInventionFor(researchTarget);
    }

    @Override
    public void writePayload(World world) {
        final Unit unit = getSourceUnit(world);
        final Invention direction = getResearch(world);
        applyTo(world, unit, direction);
    }

    @Override
    public int getType() {
        return 306;
    }

    @Override
    public void writeBody(World world) {
    }

    public static ResearchAssignAction create(Unit actor, World world, PathFinder<Element, ElementData, Unit> pathFinder, Unit res, Invention direction) {
        if (res == null) {
            return null;
        }
        if (!res.equals(actor)) {
            return null;
        }
        // Clearing is refused when the unit has no order to clear: a null direction with a null
        // getOrder() gives no action.
        if (direction == null && res.getOrder() == null) {
            return null;
        }
        if (direction != null) {
            // A named research is accepted only if the unit can execute it in this world.
            if (!res.canExecute(world, direction)) {
                return null;
            }
        }
        final ResearchAssignAction con = new ResearchAssignAction();
        con.source = res.getPositionValue();
        con.researchTarget = direction == null ? null : direction.getValue();
        return con;
    }

    public static void applyTo(World world, Unit unit, Invention direction) {
        // Clearing also zeroes the default cost before the task is set to null.
        if (direction == null) {
            unit.setDefaultCost(0);
        }
        unit.setCurrentTask(direction);
        // A NO_RESEARCH notice, if present, is marked repeating after the order changes, so it no
        // longer counts among the queue's open items.
        final SetupSource.Holder deact = unit.getAbilitiesValue().getHolder(SetupSource.Holder.HolderRef.NO_RESEARCH);
        if (deact != null) {
            TurnQueue.setRepeating(unit, deact, true);
        }
    }

    /**
     * Package-level accessors used by OptionalLinkSerializer; setters return the value they store.
     */
    static Count getSource(ResearchAssignAction con) {
        return con.source;
    }

    static Count setSource(ResearchAssignAction con, Count count) {
        con.source = count;
        return count;
    }

    static Count getResearchTarget(ResearchAssignAction con) {
        return con.researchTarget;
    }

    static Count setResearchTarget(ResearchAssignAction con, Count count) {
        con.researchTarget = count;
        return count;
    }
}
