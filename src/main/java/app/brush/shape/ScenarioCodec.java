/*
 * Saves and restores a Scenario's header: pack id, version value, name, level, both DateFormatter
 * values and the Luid counter, read back in the order they are written. The runner, settings,
 * playback, scenario list and players are not written. A Scenario read here therefore has null
 * parts until setParts is called.
 */
package app.brush.shape;

import app.bundle.download.PackId;
import app.clock.sync.DateFormatter;
import app.id.Level;
import app.id.Luid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

public final class ScenarioCodec extends AbstractSerializer<Scenario> {
	@Override
	public void writeObject(final TaggedDataWriter writer, final Scenario scenario) {
		PackId.SERIALIZER.writeValue(writer, Scenario.getKernel(scenario));
		SemanticVersion.SEMANTIC_SERIALIZER.writeValue(writer, Scenario.getWorld(scenario));
		writer.writeString(Scenario.getName(scenario));
		Level.SERIALIZER.writeValue(writer, Scenario.getDescription(scenario));
		DateFormatter.SERIALIZER.writeValue(writer, Scenario.getWorldSeed(scenario));
		DateFormatter.SERIALIZER.writeValue(writer, Scenario.getRngState(scenario));
		Luid.SERIALIZER.writeValue(writer, Scenario.getBounds(scenario));
	}

	@Override
	public Scenario readObject(final ControlAwareReader reader, final int version) {
		final Scenario scenario = new Scenario(PackId.SERIALIZER.readValue(reader));
		Scenario.setWorld(scenario, SemanticVersion.SEMANTIC_SERIALIZER.readValue(reader));
		Scenario.setName(scenario, reader.readString());
		Scenario.setDescription(scenario, Level.SERIALIZER.readValue(reader));
		Scenario.setWorldSeed(scenario, DateFormatter.SERIALIZER.readValue(reader));
		Scenario.setRngState(scenario, DateFormatter.SERIALIZER.readValue(reader));
		Scenario.setBounds(scenario, Luid.SERIALIZER.readValue(reader));
		return scenario;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
