/*
 * Applies AttackSkill to a board tile. The command stores the tile's column and row, an
 * element-data id, a second id allocated when the command is made, and a label. create records all
 * five values up front, so apply and toView only need lookups. resolveRange fetches the tile from
 * the board by column and row, and resolveStartOffset fetches the element data.
 * RangeMessageSerializer writes the five fields in declaration order.
 */
package app.dispatch.node;

import app.battle.effect.skill.AttackSkill;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.map.Tile;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.model.codec.GeneratorComponent;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class RangeMessage extends Command {
    public static final AbstractSerializer<RangeMessage> SERIALIZER = new RangeMessageSerializer();

    /**
     * columnIndex and rowIndex hold the tile position's x and y, copied in create.
     */
    public int columnIndex;

    public int rowIndex;

    public Count startOffset;

    public Count endOffset;

    public String label;

    public static int getColumnIndex(RangeMessage instance) {
        return instance.columnIndex;
    }

    public static int getRowIndex(RangeMessage instance) {
        return instance.rowIndex;
    }

    public static Count getStartOffset(RangeMessage instance) {
        return instance.startOffset;
    }

    public static Count getEndOffset(RangeMessage instance) {
        return instance.endOffset;
    }

    public static String getLabel(RangeMessage instance) {
        return instance.label;
    }


    public ElementData resolveStartOffset(World session) {
        // Returns element data found by the startOffset id, not an offset.
        return session.getElementData(startOffset);
    }

    public Tile resolveRange(World session) {
        // Looks the tile up by column, then row. For example, a tile at x=4, y=7 is stored as
        // columnIndex 4 and rowIndex 7 and fetched with getTileAt(4, 7).
        return session.getBoard().getTileAt(columnIndex, rowIndex);
    }

    public RangeMessage(long id) {
        super(id);
    }

    public static int setColumnIndex(RangeMessage instance, int value) {
        instance.columnIndex = value;
        return value;
    }

    public static int setRowIndex(RangeMessage instance, int value) {
        instance.rowIndex = value;
        return value;
    }

    public String getLabel() {
        return label;
    }

    public Count getEndOffset() {
        return endOffset;
    }

    @Override
    public void undo(World session) {
    }


    @Override
    public int typeCode() {
        return 403;
    }

    @Override
    public void apply(World session) {
        // endOffset is passed as the stored id without a lookup, so apply uses the value allocated
        // in create.
        AttackSkill.apply(session, resolveRange(session) ,resolveStartOffset(session)  ,getEndOffset(), getLabel());
    }

    public static Count setStartOffset(RangeMessage instance, Count value) {
        instance.startOffset = value;
        return value;
    }

    public static Count setEndOffset(RangeMessage instance, Count value) {
        instance.endOffset = value;
        return value;
    }

    public static String setLabel(RangeMessage instance, String value) {
        instance.label = value;
        return value;
    }

    @Override
    public Message toView(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
        // Uses the same tile, element data, end id and label as apply, resolved against this
        // call's world.
        return AttackSkill.create(unit, world, pathFinder, this.resolveRange(world)  , resolveStartOffset(world), getEndOffset(), getLabel());
    }

    public static RangeMessage create(World session, Tile range, ElementData startOffset, String label) {
        RangeMessage instance = new RangeMessage(session.getClock().nextId());
        // x goes to columnIndex and y to rowIndex, matching the argument order that resolveRange
        // passes to getTileAt.
        instance.columnIndex = range.getPosition().getX();
        instance.rowIndex = range.getPosition().getY();
        instance.startOffset = startOffset.getValue();
        // The location is allocated once here and stored, so apply and toView reuse this value
        // instead of allocating again. Each create call allocates a new one from the world.
        instance.endOffset = session.allocateActorLocation(GeneratorComponent.GeneratorParams.resolveTile(session, range));
        instance.label = label;
        return instance;
    }

}
