/*
 * Serializes a RandomSpawnAction as four values in fixed order: source, origin and spawned as
 * Count values, then the terrain coordinate. readObject reads them back in the same order into a
 * new action. There is no presence flag as in the optional-target serializers, so each field is
 * written directly.
 */
package app.battle.effect.skill;

import game.map.hex.HexCoordinate;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RandomSpawnSerializer extends AbstractSerializer<RandomSpawnAction> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, RandomSpawnAction obj) {
        Count.SERIALIZER.writeValue(out, RandomSpawnAction.getSource(obj));
        Count.SERIALIZER.writeValue(out, RandomSpawnAction.getOrigin(obj));
        Count.SERIALIZER.writeValue(out, RandomSpawnAction.getSpawned(obj));
        HexCoordinate.SERIALIZER.writeValue(out, RandomSpawnAction.getTerrain(obj));
    }

    @Override
    public RandomSpawnAction readObject(ControlAwareReader in, int version) {
        // The new action skips create, so writeBody later works only from these four restored
        // fields.
        final RandomSpawnAction obj = new RandomSpawnAction();
        RandomSpawnAction.setSource(obj, Count.SERIALIZER.readValue(in));
        RandomSpawnAction.setOrigin(obj, Count.SERIALIZER.readValue(in));
        RandomSpawnAction.setSpawned(obj, Count.SERIALIZER.readValue(in));
        RandomSpawnAction.setTerrain(obj, HexCoordinate.SERIALIZER.readValue(in));
        return obj;
    }
}
