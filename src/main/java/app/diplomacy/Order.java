/*
 * Plain record of one queued order: which cards and amounts are spent and gained, an invention and
 * level, turns left, a unit element with its route and location, a hex coordinate and two Unit
 * references. create copies its arguments into the fields unchanged, and the getters return them.
 * TurnQueue.addEntry and addHolder wrap an Order in a new queue source.
 */
package app.diplomacy;

import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.HexCoordinate;
import app.model.card.Card;
import app.id.Count;
import app.loader2.NullableCodec;

public final class Order {
    public static final NullableCodec<Order, World> serializer = new SnapshotAdapter();
    public Invention invention;
    public HexCoordinate rule;
    public Card source;
    public int count;
    public Card target;
    public int amount;
    public Element unit;
    public int level;
    public ElementData route;
    public Count location;
    public Unit firstTask;
    public Unit secondTask;
    public int turnsLeft;

    /**
     * Performs no checks or copies, so any reference may be null. The parameter order differs from
     * the field order, and count, amount, level and turnsLeft are all ints, so swapped arguments
     * compile without error.
     */
    public static Order create(Card source, int count,
            Card target, int amount,
            Invention invention, int level,
            int turnsLeft,
            Element unit, ElementData route, Count location,
            HexCoordinate rule,
            Unit firstTask,
            Unit secondTask) {
        Order order = new Order();
        order.source = source;
        order.count = count;
        order.target = target;
        order.amount = amount;
        order.invention = invention;
        order.level = level;
        order.turnsLeft = turnsLeft;
        order.unit = unit;
        order.route = route;
        order.location = location;
        order.rule = rule;
        order.firstTask = firstTask;
        order.secondTask = secondTask;
        return order;
    }

    public Invention getInvention() {
        return invention;
    }
    
    public HexCoordinate getRule() {
        return rule;
    }
    
    public Card getSource() {
        return source;
    }
    
    public int getCount() {
        return count;
    }
    
    public Card getTarget() {
        return target;
    }
    
    public int getAmount() {
        return amount;
    }
    
    public Element getUnit() {
        return unit;
    }
    
    public ElementData getRoute() {
        return route;
    }
    
    public Count getLocation() {
        return location;
    }
    
    public int getTurnsLeft() {
        return turnsLeft;
    }

    public int getLevel() {
        return level;
    }
    
    public Unit getFirstTask() {
        return firstTask;
    }
    
    public Unit getSecondTask() {
        return secondTask;
    }
}
