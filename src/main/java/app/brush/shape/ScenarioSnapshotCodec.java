/*
 * Saves and restores a Scenario.Snapshot. It writes the six header values in ScenarioCodec's
 * order, then the runner's MapSummary, the playback's GeneratorInfo, an int count, and one
 * Scenario2.Summary per scenario. Reading follows the same order, so writeObject and readObject
 * must change together.
 */
package app.brush.shape;

import app.bundle.download.PackId;
import app.clock.sync.DateFormatter;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

import java.util.ArrayList;

public final class ScenarioSnapshotCodec extends AbstractSerializer<Scenario.Snapshot> {
	@Override
	public void writeObject(final TaggedDataWriter writer, final Scenario.Snapshot snapshot) {
		PackId.SERIALIZER.writeValue(writer, Scenario.Snapshot.getKernel(snapshot));
		SemanticVersion.SEMANTIC_SERIALIZER.writeValue(writer, Scenario.Snapshot.getWorld(snapshot));
		writer.writeString(Scenario.Snapshot.getName(snapshot));
		Level.SERIALIZER.writeValue(writer, Scenario.Snapshot.getDescription(snapshot));
		DateFormatter.SERIALIZER.writeValue(writer, Scenario.Snapshot.getWorldSeed(snapshot));
		DateFormatter.SERIALIZER.writeValue(writer, Scenario.Snapshot.getRngState(snapshot));
		Map.MapSummary.codec.writeValue(writer, Scenario.Snapshot.getRunner(snapshot));
		MapGenerator.GeneratorInfo.FACTORY.writeValue(writer, Scenario.Snapshot.getPlayback(snapshot));
		// The count prefix tells readObject how many summaries follow; the scenario list must be
		// non-null here.
		writer.writeInt(Scenario.Snapshot.getScenarios(snapshot).size());

		for (int i = 0; i < Scenario.Snapshot.getScenarios(snapshot).size(); ++i) {
			((AbstractSerializer) Scenario2.Summary.codec).writeValue(writer, Scenario.Snapshot.getScenarios(snapshot).get(i));
		}
	}

	@Override
	public Scenario.Snapshot readObject(final ControlAwareReader reader, final int version) {
		final Scenario.Snapshot snapshot = new Scenario.Snapshot(PackId.SERIALIZER.readValue(reader));
		Scenario.Snapshot.setWorld(snapshot, SemanticVersion.SEMANTIC_SERIALIZER.readValue(reader));
		Scenario.Snapshot.setName(snapshot, reader.readString());
		Scenario.Snapshot.setDescription(snapshot, Level.SERIALIZER.readValue(reader));
		Scenario.Snapshot.setWorldSeed(snapshot, DateFormatter.SERIALIZER.readValue(reader));
		Scenario.Snapshot.setRngState(snapshot, DateFormatter.SERIALIZER.readValue(reader));
		Scenario.Snapshot.setRunner(snapshot, Map.MapSummary.codec.readValue(reader));
		Scenario.Snapshot.setPlayback(snapshot, MapGenerator.GeneratorInfo.FACTORY.readValue(reader));
		// A count of zero gives an empty list. A negative count makes the ArrayList constructor
		// throw IllegalArgumentException before any summary is read.
		int count = reader.readInt();
		Scenario.Snapshot.setScenarios(snapshot, new ArrayList(count));

		for (int i = 0; i < count; ++i) {
			Scenario.Snapshot.getScenarios(snapshot).add(Scenario2.Summary.codec.readValue(reader));
		}

		return snapshot;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
