/*
 * Answers the pathfinders' movement questions by looking tiles up on the board of the World
 * returned by grid(). Costs come from the element's text, passing rules from its position, and
 * stopping from its size, so each query calls grid() afresh.
 */
package app.pathfind;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;

/**
 * Baseline move rules implementation. Subclasses must provide the {@link World} used to evaluate terrain and unit
 * rules.
 */
public abstract class BaseMoveRules implements MoveRules<Element, ElementData, Unit> {

    @Override
    public final int stepCost(Element unit, int x, int y) {
        var context = grid();
        var tile = context.getBoard().getTile(x, y);
        // Cost of standing on and leaving this tile, as the pathfinders charge it.
        return unit.getText().costOn(context, tile);
    }

    @Override
    public final boolean canStop(Element unit, int x, int y) {
        var context = grid();
        // Elements without a size never count as able to stop here.
        return unit.hasSize() && unit.getSize().isThreatenedAt(context, x, y);
    }

    @Override
    public final int layerOf(int x, int y, boolean board) {
        return grid().getBoard().getRegion(x, y, board);
    }

    @Override
    public boolean isWalkable(Element unit, int x, int y) {
        // Uses the element's record and its size owner, or null when the element has no size.
        return canEnter(unit.getRecord(), unit.hasSize() ? unit.getSize().getOwner() : null, x, y);
    }

    @Override
    public final int pointCost(ElementData unit, Unit unit2, int x, int y) {
        var context = grid();
        var tile = context.getBoard().getTile(x, y);
        return unit.getText().costOn(context, tile);
    }

    @Override
    public final boolean canPass(Element element, int x, int y) {
        var context = grid();
        var tile = context.getBoard().getTile(x, y);
        return element.getPosition().canPass(context, tile);
    }

    @Override
    public final boolean canEnter(ElementData unit, Unit unit2, int x, int y) {
        var context = grid();
        var tile = context.getBoard().getTile(x, y);
        return unit.getPosition().canEnter(context, unit2, tile);
    }

    @Override
    public final int edgeCost(int x1, int y1, int x2, int y2) {
        var context = grid();
        // Tile distance times 10, e.g. 3 tiles apart gives 30; the pathfinder uses it as its
        // estimate to the goal.
        return context.getBoard().getTile(x1, y1).getPosition().distanceTo(x2, y2) * 10;
    }

    /**
     * Called on every rule query to reach the board and tiles.
     */
    public abstract World grid();

}
