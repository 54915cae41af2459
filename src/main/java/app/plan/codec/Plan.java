/*
 * Holds AI planning state: a Clock per unit keyed by the unit's position value, the list of
 * ActionPlan nodes, a level and a seeded random source. create returns a ready instance. The bare
 * constructor leaves every field unset for PlanCodec to fill.
 */
package app.plan.codec;

import app.ai.plan.ActionPlan;
import app.plan.codec.clock.Clock;
import app.civ.Element;
import app.diplomacy.Unit;
import app.loader2.AbstractSerializer;
import app.cache.StringMap;
import app.id.Count;
import app.noise.SeededRandom;

import java.util.ArrayList;
import java.util.List;

public final class Plan {

    public static final AbstractSerializer<Plan> CODEC = new PlanCodec();
    public StringMap<Count, Clock> stateMap;
    public SeededRandom history;
    public List<ActionPlan> nodes;
    public int level;

    public Plan() {
        super();
    }

    /**
     * Sets level to 0 directly, below the minimum of 1 that setLevel enforces.
     */
    public static Plan create() {
        Plan result = new Plan();

        result.level = 0;
        result.stateMap = new StringMap<>(8);
        result.nodes = new ArrayList<>(16);
        result.history = new SeededRandom();
        result.history.reseed();

        return result;
    }

    public SeededRandom getHistory() {
        return this.history;
    }

    /**
     * Creates and stores a fresh Clock the first time a position value is looked up, so it never
     * returns null.
     */
    public Clock getClock(Unit u1) {
        Clock mc = this.stateMap.get(u1.getPositionValue());

        if (mc == null) {
            mc = Clock.create();
            this.putState(u1, mc);
        }

        return mc;
    }

    public void putState(Unit u1, Clock mc) {
        this.stateMap.put(u1.getPositionValue(), mc);
    }

    public int getNodeCount() {
        return this.nodes.size();
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level < 1 ? 1 : level;
    }

    public ActionPlan getNode(int index) {
        return this.nodes.get(index);
    }

    /**
     * Linear scan that returns the first node whose keys include the piece's key, or null when
     * none does.
     */
    public ActionPlan findNode(Element p1) {
        for (int loop = 0; loop < this.nodes.size(); loop++) {
            ActionPlan node = this.nodes.get(loop);

            if (node.hasPiece(p1)) {
                return node;
            }
        }

        return null;
    }

    public void addNode(ActionPlan node) {
        this.nodes.add(node);
    }

    public void removeNode(int index) {
        this.nodes.remove(index);
    }
}
