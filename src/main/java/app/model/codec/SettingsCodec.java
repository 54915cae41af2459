/*
 * Writes and reads a TownDefinition: its size, fortified and coastal flags, the ids of its units,
 * and its population, food and gold, with its strength added from format version 2. Reading also
 * sets tags, level and capacity to fixed values that are not stored in the stream, so whatever
 * these held before writing is replaced after a round trip. Unit ids are resolved back into Army
 * objects through the ScenarioProvider.
 */
package app.model.codec;

import app.brush.shape.ScenarioProvider;
import app.cache.StringMap;
import app.estate.codec.Army;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.model.codec.ResidentFormatter.TownDefinition;
import game.map.hex.Size;

public final class SettingsCodec extends NullableCodec<TownDefinition, ScenarioProvider> {
    @Override
    public void writeValue(TaggedDataWriter out, ScenarioProvider context, TownDefinition component) {
        Size.SERIALIZER.writeValue(out, TownDefinition.getSize(component));
        out.writeBoolean(TownDefinition.isFortified(component));
        out.writeBoolean(TownDefinition.isCoastal(component));
        // The unit count precedes the ids so that readValue can allocate the Army array before
        // filling it.
        out.writeInt(TownDefinition.getUnits(component).length);
        for (int i = 0; i < TownDefinition.getUnits(component).length; i++){
            Count.SERIALIZER.writeValue(out, TownDefinition.getUnits(component)[i].getId());
        }
        out.writeInt(TownDefinition.getPopulation(component));
        out.writeInt(TownDefinition.getFood(component));
        out.writeInt(TownDefinition.getGold(component));
        // The yield cycle's strength follows from version 2 on.
        out.writeAltCompactInt(2);
        out.writeInt(component.getStrength());
    }

    @Override
    public TownDefinition readValue(ControlAwareReader in, ScenarioProvider context, int extra) {
        TownDefinition component = new TownDefinition();
        TownDefinition.setSize(component, Size.SERIALIZER.readValue(in));
        TownDefinition.setFortified(component, in.readBoolean());
        TownDefinition.setCoastal(component, in.readBoolean());
        // The array length comes from the stream, and each slot is then filled in order from the
        // next id read.
        TownDefinition.setUnits(component, new Army[in.readInt()]);
        for (int i = 0; i < TownDefinition.getUnits(component).length; i++){
            TownDefinition.getUnits(component)[i] = context.getArmy(Count.SERIALIZER.readValue(in));
        }
        // Tags get a single entry, the provider's default card with weight 250, and level and
        // capacity are fixed at 1 and 10; none of these values are read from the stream.
        TownDefinition.setTags(component, new StringMap(1));
        TownDefinition.getTags(component).put(context.getDefaultCard(), 250);
        TownDefinition.setLevel(component, 1);
        TownDefinition.setCapacity(component, 10);
        // These three reads must come after the unit ids and before the strength, matching the
        // order in writeValue.
        TownDefinition.setPopulation(component, in.readInt());
        TownDefinition.setFood(component, in.readInt());
        TownDefinition.setGold(component, in.readInt());
        // A definition from before version 2 has no yield strength.
        if (extra >= 2) component.strength = in.readInt();
        return component;
    }

    @Override
    public int getFieldNumber() {
        // The field number is the format version.
        return 2;
    }
}
