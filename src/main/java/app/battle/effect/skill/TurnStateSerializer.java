/*
 * Writes and reads TurnState in a fixed field order: clock state, army ids, random source, the
 * capital, depot, port and camp ids, two empty id slots, the front and reserve id arrays, and the
 * timeline. The current version is 2. Version 1 data has no army list, so readObject reads the
 * armies only for revision 2 or later and otherwise uses an empty array. With an empty array,
 * writeBody's army loop does nothing.
 */
package app.battle.effect.skill;

import java.util.ArrayList;
import java.util.List;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;
import app.noise.SeededRandom;
import app.clock.history.Timeline;
import app.clock.timing.ClockState;

public final class TurnStateSerializer
  extends AbstractSerializer<TurnState> {
    @Override
    public void writeObject(TaggedDataWriter output, TurnState message) {
        ClockState.SERIALIZER.writeValue(output, TurnState.playerOf(message));
        output.writeAltCompactInt(2);
        // Id arrays are written as an int length followed by each id, which is the layout
        // readCounts expects.
        output.writeInt(TurnState.armiesOf(message).length);
        for (int i = 0; i < TurnState.armiesOf(message).length; ++i) {
            Count.SERIALIZER.writeValue(output, TurnState.armiesOf(message)[i]);
        }
        output.writeAltCompactInt(1);
        SeededRandom.SERIALIZER.writeValue(output, TurnState.resourcesOf(message));
        Count.SERIALIZER.writeValue(output, TurnState.capitalOf(message));
        Count.SERIALIZER.writeValue(output, TurnState.depotOf(message));
        Count.SERIALIZER.writeValue(output, TurnState.portOf(message));
        Count.SERIALIZER.writeValue(output, TurnState.campOf(message));
        // Two id slots are always written as null and are read and discarded on input, so the
        // fronts and the fields after them keep the same positions.
        Count.SERIALIZER.writeValue(output, null);
        Count.SERIALIZER.writeValue(output, null);
        output.writeInt(TurnState.frontsOf(message).length);
        for (int i = 0; i < TurnState.frontsOf(message).length; ++i) {
            Count.SERIALIZER.writeValue(output, TurnState.frontsOf(message)[i]);
        }
        output.writeInt(TurnState.reservesOf(message).length);
        for (int i = 0; i < TurnState.reservesOf(message).length; ++i) {
            Count.SERIALIZER.writeValue(output, TurnState.reservesOf(message)[i]);
        }
        Timeline.CODEC.writeValue(output, TurnState.statsOf(message));
    }
    
    @Override
    public TurnState readObject(ControlAwareReader input, final int revision) {
        // The codec argument is ignored, so this yields an empty TurnState that the setters then
        // fill in write order.
        final TurnState subject = new TurnState(null);
        TurnState.setPlayer(subject, ClockState.SERIALIZER.readValue(input));
        if (revision >= 2) {
            TurnState.setArmies(subject, readCounts(input));
        }
        else {
            TurnState.setArmies(subject, new Count[0]);
        }
        TurnState.setResources(subject, SeededRandom.SERIALIZER.readValue(input));
        TurnState.setCapital(subject, Count.SERIALIZER.readValue(input));
        TurnState.setDepot(subject, Count.SERIALIZER.readValue(input));
        TurnState.setPort(subject, Count.SERIALIZER.readValue(input));
        TurnState.setCamp(subject, Count.SERIALIZER.readValue(input));
        Count.SERIALIZER.readValue(input);
        Count.SERIALIZER.readValue(input);
        TurnState.setFronts(subject, readCounts(input));
        TurnState.setReserves(subject, readCounts(input));
        TurnState.setStats(subject, Timeline.CODEC.readValue(input));
        return subject;
    }
    
    /**
     * A negative length throws IllegalArgumentException before any id is read; a length of 0
     * yields an empty array, not null.
     */
    private static Count[] readCounts(ControlAwareReader input) {
        final int length = input.readInt();
        if (length < 0) {
            throw new IllegalArgumentException("Invalid array length: " + length);
        }
        final List<Count> values = new ArrayList<Count>();
        for (int i = 0; i < length; ++i) {
            values.add(Count.SERIALIZER.readValue(input));
        }
        return values.toArray(new Count[0]);
    }
    
    @Override
    public int getVersion() {
        return 2;
    }
}
