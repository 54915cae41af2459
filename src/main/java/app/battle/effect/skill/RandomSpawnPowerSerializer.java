/*
 * Writes a RandomSpawnPower as its source, sink and spawn positions through Count.SERIALIZER,
 * followed by its offset through HexCoordinate.SERIALIZER. readObject reads the four values back
 * in exactly that order into a new instance. The order is the format: changing it in only one
 * method would put values into the wrong fields. The object version is not checked.
 */
package app.battle.effect.skill;

import game.map.hex.HexCoordinate;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RandomSpawnPowerSerializer extends AbstractSerializer<RandomSpawnPower> {
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(final TaggedDataWriter output, final RandomSpawnPower object) {
		Count.SERIALIZER.writeValue(output, RandomSpawnPower.getSource(object));
		Count.SERIALIZER.writeValue(output, RandomSpawnPower.getSink(object));
		Count.SERIALIZER.writeValue(output, RandomSpawnPower.getSpawn(object));
		HexCoordinate.SERIALIZER.writeValue(output, RandomSpawnPower.getOffset(object));
	}

	@Override
	public RandomSpawnPower readObject(final ControlAwareReader input, final int objectVersion) {
		final RandomSpawnPower instance = new RandomSpawnPower();
		RandomSpawnPower.setSource(instance, Count.SERIALIZER.readValue(input));
		RandomSpawnPower.setSink(instance, Count.SERIALIZER.readValue(input));
		RandomSpawnPower.setSpawn(instance, Count.SERIALIZER.readValue(input));
		RandomSpawnPower.setOffset(instance, HexCoordinate.SERIALIZER.readValue(input));
		return instance;
	}
}
