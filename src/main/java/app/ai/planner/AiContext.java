/*
 * Holds what the AI planner reads: the game input state, a path finder used as the evaluator, the
 * AI level, the evolved weights and a plan. The rules, world and settings are not stored
 * separately; each getter asks the game for them. Candidates are kept as a list of element keys
 * and turned back into elements through the world each time they are read. The analysis stays null
 * until computeAnalysis runs.
 */
package app.ai.planner;

import app.ai.genome.EvolvedWeights;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.players.AiLevel;
import app.game.save.World;
import app.game.undo.InputState;
import app.game.undo.MutableWorld;
import app.grid.scoring.HarvestScoring;
import app.id.Count;
import app.pathfind.PathFinder;
import app.plan.codec.Plan;

import java.util.ArrayList;
import java.util.List;

/** Planner state: the game, its evaluator and settings, and the keys of the candidate elements. */
public class AiContext {

    public AiContext(InputState g, PathFinder<Element, ElementData, Unit> e, AiLevel p, EvolvedWeights t, Plan s) {
        game = g;
        evaluator = e;
        provider = p;
        treasury = t;
        state = s;
        entries = new ArrayList<Count>(64);
        analysis = null;
    }

    public Element getCandidate(int i) {
        // Index i follows insertion order in entries, and the element is looked up through the
        // current world on every call.
        return getWorld().getPieceFor(entries.get(i));
    }

    public AiLevel getProvider() {
        return provider;
    }

    public Plan getState() {
        return state;
    }

    public EvolvedWeights getTreasury() {
        return treasury;
    }

    public Unit getRules() {
        return game.getMember();
    }

    public HarvestScoring getAnalysis() {
        return analysis;
    }

    public MutableWorld getSettings() {
        return game.getPayload();
    }

    public PathFinder<Element, ElementData, Unit> getEvaluator() {
        return evaluator;
    }

    public int size() {
        return entries.size();
    }

    public World getWorld() {
        return game.getHost();
    }

    public void computeAnalysis() {
        // Passes this context to the factory and replaces any earlier analysis; getAnalysis
        // returns null until this has run.
        analysis = HarvestScoring.create(this);
    }

    public void addEntry(Element e) {
        entries.add(e.getKey());
    }

    public void removeEntry(Element e) {
        // List.remove(Object) drops only the first equal key, and addEntry does not check for
        // duplicates, so a key added twice needs two removals.
        entries.remove(e.getKey());
    }

    public boolean containsEntry(Element e) {
        return entries.contains(e.getKey());
    }

    public void clearEntries() {
        entries.clear();
    }

    public InputState game;
    public PathFinder<Element, ElementData, Unit> evaluator;
    public AiLevel provider;
    public EvolvedWeights treasury;
    public Plan state;
    public List<Count> entries;
    public HarvestScoring analysis;
}
