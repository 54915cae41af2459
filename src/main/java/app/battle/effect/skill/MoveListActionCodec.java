/*
 * Writes a MoveListAction as its move list between two compact integer markers, 2 before and 1
 * after.
 */
package app.battle.effect.skill;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class MoveListActionCodec extends AbstractSerializer<MoveListAction> {
    @Override
    public int getVersion() { return 2; }

    @Override
    public void writeObject(TaggedDataWriter output, MoveListAction input) {
        output.writeAltCompactInt(2);
        MoveList.codec.writeValue(output, MoveListAction.getMoves(input));
        output.writeAltCompactInt(1);
    }

    @Override
    public MoveListAction readObject(ControlAwareReader input, int version) {
        MoveListAction result = new MoveListAction(null);
        // Data written at version 1 carries no move list, so the action is read with moves left
        // null.
        if (version >= 2) { MoveListAction.setMoves(result, MoveList.codec.readValue(input)); }
        else { MoveListAction.setMoves(result, null); }
        return result;
    }

}
