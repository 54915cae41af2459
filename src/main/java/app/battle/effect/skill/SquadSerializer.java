/*
 * Encodes a Movement and decodes it field by field in one fixed order: start tile id, movement
 * type, a length-prefixed array of hex coordinates for the path, target coordinate, end tile id,
 * attacking flag, then attacker and defender costs. readObject mirrors writeObject exactly, so
 * adding or reordering a field needs both changed together. The rev argument is not consulted.
 */
package app.battle.effect.skill;

import java.util.ArrayList;
import java.util.List;
import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class SquadSerializer
  extends AbstractSerializer<Movement> {
    @Override
    public void writeObject(TaggedDataWriter output, Movement message) {
        Count.SERIALIZER.writeValue(output, Movement.getStartTile(message));
        TileKind.SERIALIZER.writeValue(output, Movement.getMovementType(message));
        // The path length is written first so readPath knows how many coordinates follow; an empty
        // path writes 0 and no coordinates.
        output.writeInt(Movement.getPath(message).length);
        for (int i = 0; i < Movement.getPath(message).length; ++i) {
            HexCoordinate.SERIALIZER.writeValue(output, Movement.getPath(message)[i]);
        }
        HexCoordinate.SERIALIZER.writeValue(output, Movement.getTargetUnit(message));
        Count.SERIALIZER.writeValue(output, Movement.getEndTile(message));
        output.writeBoolean(Movement.isAttacking(message));
        output.writeInt(Movement.getAttackerCost(message));
        output.writeInt(Movement.getDefenderCost(message));
    }
    
    @Override
    public Movement readObject(ControlAwareReader input, int rev) {
        Movement value = new Movement(null);
        Movement.setStartTile(value, Count.SERIALIZER.readValue(input));
        Movement.setMovementType(value, TileKind.SERIALIZER.readValue(input));
        Movement.setPath(value, readPath(input));
        Movement.setTargetUnit(value, HexCoordinate.SERIALIZER.readValue(input));
        Movement.setEndTile(value, Count.SERIALIZER.readValue(input));
        Movement.setAttacking(value, input.readBoolean());
        Movement.setAttackerCost(value, input.readInt());
        Movement.setDefenderCost(value, input.readInt());
        return value;
    }
    
    /**
     * Reads the length prefix and then that many coordinates. A negative length throws
     * IllegalArgumentException before anything else is read, and a length of 0 yields an empty
     * array rather than null.
     */
    private static HexCoordinate[] readPath(ControlAwareReader input) {
        final int length = input.readInt();
        if (length < 0) {
            throw new IllegalArgumentException("Invalid array length: " + length);
        }
        final List<HexCoordinate> steps = new ArrayList<HexCoordinate>();
        for (int i = 0; i < length; ++i) {
            steps.add(HexCoordinate.SERIALIZER.readValue(input));
        }
        return steps.toArray(new HexCoordinate[0]);
    }
    
    @Override
    public int getVersion() {
        return 1;
    }
}
