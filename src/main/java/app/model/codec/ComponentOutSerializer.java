/*
 * Encodes an output definition (Stats) against a ScenarioProvider in three parts. Scalar ranges
 * and amounts come first, then one record per enhancement level, then pillage, capacity and decay,
 * and last the fields added with version 2. Cards and inventions are stored by their Count ids and
 * resolved through the provider on read, so the provider must already know every card and
 * invention they refer to. readValue mirrors writeValue field for field.
 */
package app.model.codec;

import app.brush.shape.ScenarioProvider;
import app.cache.StringMap;
import app.climate.biome.Layer;
import app.diplomacy.Invention;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.model.card.Card;
import app.model.codec.ComponentOutput.Stats;

public final class ComponentOutSerializer extends NullableCodec<Stats, ScenarioProvider> {
	@Override
	public void writeValue(final TaggedDataWriter archive, final ScenarioProvider cache, final Stats target) {
		archive.writeInt(Stats.getTier(target));
		// The base item gets a presence flag in front of it. The cost keys and level inventions
		// below have none and rely on Count.serializer writing a null id.
		if(Stats.getBaseItem(target) != null) {
			archive.writeBoolean(true);
			Count.serializer.writeValue(archive, Stats.getBaseItem(target).getCardId());
		} else {
			archive.writeBoolean(false);
		}
		app.diplomacy.Stats.serializer.writeValue(archive, Stats.getOutput(target));
		Layer.serializer.writeValue(archive, Stats.getEffectType(target));
		archive.writeInt(Stats.getTemperature(target));
		archive.writeInt(Stats.getPercentLow(target));
		archive.writeInt(Stats.getCharge(target));
		archive.writeInt(Stats.getCharges(target));

		// Each level record holds its effect, its cost map as a size followed by card-id and
		// amount pairs, and its required invention id. costs and values must be at least as long
		// as effects, which setEnhancements enforces on a definition. Example: two levels with one
		// cost each write 2, then effect, 1, id, amount, invention id, twice.
		archive.writeInt(Stats.getEffects(target).length);
		for(int i = 0; i < Stats.getEffects(target).length; i++) {
			archive.writeInt(Stats.getEffects(target)[i]);
			archive.writeInt(Stats.getCosts(target)[i].size());
			for(int j = 0; j < Stats.getCosts(target)[i].size(); j++) {
				final Card e = Stats.getCosts(target)[i].keyAt(j);
				Count.serializer.writeValue(archive, e != null ? e.getCardId() : null);
				archive.writeInt(Stats.getCosts(target)[i].get(e));
			}
			Count.serializer.writeValue(archive, Stats.getValues(target)[i] != null ? Stats.getValues(target)[i].getValue() : null);
		}
		archive.writeInt(Stats.getPillage(target));
		archive.writeInt(Stats.getCapacity(target));
		archive.writeInt(Stats.getDecay(target));
		// The enabled flag, the priority and the target's completion appear from version 2 on.
		archive.writeAltCompactInt(2);
		archive.writeBoolean(target.enabled);
		archive.writeInt(target.priority);
		archive.writeBoolean(target.target.complete);
	}

	@Override
	public Stats readValue(final ControlAwareReader binarySegment, final ScenarioProvider cache, final int version) {
		final Stats target = new Stats();
		Stats.setTier(target, binarySegment.readInt());
		if(binarySegment.readBoolean()) {
			final Count id = Count.serializer.readValue(binarySegment);
			Stats.setBaseItem(target, cache.getCard(id));
		} else {
			Stats.setBaseItem(target, null);
		}
		Stats.setOutput(target, app.diplomacy.Stats.serializer.readValue(binarySegment));
		Stats.setEffectType(target, Layer.serializer.readValue(binarySegment));
		Stats.setTemperature(target, binarySegment.readInt());
		Stats.setPercentLow(target, binarySegment.readInt());
		Stats.setCharge(target, binarySegment.readInt());
		Stats.setCharges(target, binarySegment.readInt());

		// All three arrays get the same length here, so the definition keeps the shape
		// setEnhancements requires even though the static setters skip its checks.
		final int size = binarySegment.readInt();
		Stats.setEffects(target, new int[size]);
		Stats.setCosts(target, new StringMap[size]);
		Stats.setValues(target, new Invention[size]);

		for(int i = 0; i < size; i++) {
			Stats.getEffects(target)[i] = binarySegment.readInt();
			final int costsSize = binarySegment.readInt();
			// The map is sized to costsSize. A null card id becomes a null key, matching a null
			// key on write.
			Stats.getCosts(target)[i] = new StringMap<Card, Integer>(costsSize);
			for(int j = 0; j < costsSize; j++) {
				final Count k = Count.serializer.readValue(binarySegment);
				final Card e = k != null ? cache.getCard(k) : null;
				Stats.getCosts(target)[i].put(e, binarySegment.readInt());
			}
			final Count k1 = Count.serializer.readValue(binarySegment);
			Stats.getValues(target)[i] = k1 != null ? cache.getInvention(k1) : null;
		}
		Stats.setPillage(target, binarySegment.readInt());
		Stats.setCapacity(target, binarySegment.readInt());
		Stats.setDecay(target, binarySegment.readInt());
		// Data from before version 2 leaves them off, 0 and incomplete.
		if(version >= 2) {
			target.enabled = binarySegment.readBoolean();
			target.priority = binarySegment.readInt();
			target.target.complete = binarySegment.readBoolean();
		}
		return target;
	}

	@Override
	public int getFieldNumber() {
		// Equals the highest marker writeValue emits.
		return 2;
	}

}
