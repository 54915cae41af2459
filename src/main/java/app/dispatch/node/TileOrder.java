/*
 * Holds one Count key taken from an element and acts on the element that key resolves to. apply
 * passes that element to Attack.markDirty, and toView passes it to Attack.resolveAttack. The
 * element is looked up through world.getPieceFor on each call and is not stored. TileOrderCodec,
 * exposed as CODEC, writes only the key.
 */
package app.dispatch.node;

import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.HexCoordinate;
import app.diplomacy.Unit;
import app.net.protocol.message.Message;
import app.battle.effect.skill.Attack;
import app.journal.wire.Command;
import app.pathfind.PathFinder;
import app.loader2.AbstractSerializer;
import app.id.Count;

import java.util.List;

public final class TileOrder extends Command {

    public static final AbstractSerializer<TileOrder> CODEC = new TileOrderCodec();

    public Count tile;

    // Used by the codec to create an empty instance before its fields are read.
    public TileOrder(long id, TileOrderCodec codec) {
        this(id);
    }

    public TileOrder(long id) {
        super(id);
    }

    public static Count getTile(TileOrder order) {
        return order.tile;
    }

    public static Count setTile(TileOrder order, Count tile) {
        order.tile = tile;
        return tile;
    }

    /**
     * Creates a command for the location of the given element.
     */
    public static TileOrder of(World world, Element tile) {
        TileOrder command = new TileOrder(world.getClock().nextId());
        // Only the key is kept, and it is the single value TileOrderCodec writes.
        command.tile = tile.getKey();
        return command;
    }

    @Override
    public int typeCode() {
        return 421;
    }

    @Override
    public void apply(World world) {
        Attack.markDirty(world, resolveTile(world));
    }

    public Element resolveTile(World world) {
        // Returns whatever getPieceFor yields for the key at the time of the call; the result is
        // not cached.
        return world.getPieceFor(tile);
    }

    @Override
    public void undo(World world) {
    }

    @Override
    public Message toView(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
        return Attack.resolveAttack(unit, world, pathFinder, resolveTile(world));
    }
}
