/*
 * Writes ElementData kind definitions to scenario data and reads them back. The writer emits the
 * key, name and description, then the eight part definitions, each through its own codec, then a
 * tail of four kind flags, the condition flag and the required feature. The reader must take the
 * same fields in the same order. After each part is read, the new record becomes its owner; parts
 * that come back null stay absent. The flags argument gates the tail, so older data leaves every
 * flag false and no requirements.
 */
package app.civ;

import app.brush.shape.ScenarioProvider;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.model.codec.ArmState.ArmDefinition;
import app.model.codec.ComponentOutput;
import app.model.codec.GeneratorComponent.GeneratorParams;
import app.model.codec.HostingState.HostConfig;
import app.model.codec.MoveUnit.Stats;
import app.model.codec.PositionComponent.PlacementState;
import app.model.codec.ResidentFormatter.TownDefinition;
import app.game.core.logic.world.save.model.codec.Tile.Detector;

public final class ElementCodec extends NullableCodec<ElementData, ScenarioProvider> {


	@Override
	public void writeValue(TaggedDataWriter writeStream, ScenarioProvider container, ElementData object) {
		// This order is the stream layout: moving or inserting a field here needs the same change
		// in readValue, or every later field is read from the wrong place.
		Count.CODEC.write(writeStream, object.key);
		writeStream.writeString(object.name);
		writeStream.writeString(object.description);
		PlacementState.CODEC.write(writeStream, container, object.position);
		Detector.SERIALIZER.write(writeStream, container, object.size);
		Stats.CODEC.write(writeStream, container, object.text);
		ArmDefinition.PROPERTY.write(writeStream, container, object.style);
		GeneratorParams.codec.write(writeStream, container, object.image);
		HostConfig.codec.write(writeStream, container, object.border);
		TownDefinition.CODEC.write(writeStream, container, object.link);
		ComponentOutput.Stats.serializer.write(writeStream, container, object.tooltip);
		// The kind's flags and the feature it requires (-1 for none) appear from version 2 on.
		writeStream.writeAltCompactInt(2);
		writeStream.writeBoolean(object.available);
		writeStream.writeBoolean(object.spawnable);
		writeStream.writeBoolean(object.recruitable);
		writeStream.writeBoolean(object.unique);
		writeStream.writeBoolean(object.state.active);
		// A kind without requirements, or with requirements but no feature, writes -1. Otherwise
		// it writes the enum ordinal, so reordering the Feature constants changes what saved data
		// means.
		writeStream.writeInt(object.hasRequirements() && object.requirements.feature != null ? object.requirements.feature.ordinal() : -1);
	}

	@Override
	public ElementData readValue(ControlAwareReader readStream, ScenarioProvider container, int flags) {
		// A fresh record, so any field the stream does not carry keeps its default: false flags,
		// null parts and null requirements.
		ElementData element = new ElementData();

		element.key = Count.CODEC.read(readStream);
		element.name = readStream.readString();
		element.description = readStream.readString();
		element.position = PlacementState.CODEC.read(readStream, container);

		// Binds the part back to its kind; skipped when the part definition came back null.
		if (element.position != null)
			element.position.setOwner(element);

		element.size = Detector.SERIALIZER.read(readStream, container);

		if (element.size != null)
			element.size.setOwner(element);

		element.text = Stats.CODEC.read(readStream, container);

		if (element.text != null)
			element.text.setOwner(element);

		element.style = ArmDefinition.PROPERTY.read(readStream, container);

		if (element.style != null)
			element.style.setOwner(element);

		element.image = GeneratorParams.codec.read(readStream, container);

		if (element.image != null)
			element.image.setOwner(element);

		element.border = HostConfig.codec.read(readStream, container);

		if (element.border != null)
			element.border.setOwner(element);

		element.link = TownDefinition.CODEC.read(readStream, container);

		if (element.link != null)
			element.link.setOwner(element);

		element.tooltip = ComponentOutput.Stats.serializer.read(readStream, container);

		if (element.tooltip != null)
			element.tooltip.setOwner(element);

		// Data from before version 2 leaves the flags off and requires no feature.
		if (flags >= 2) {
			// Read in exactly the order writeValue wrote them: available, spawnable, recruitable,
			// unique, then the condition state.
			element.available = readStream.readBoolean();
			element.spawnable = readStream.readBoolean();
			element.recruitable = readStream.readBoolean();
			element.unique = readStream.readBoolean();
			element.state.active = readStream.readBoolean();
			int feature = readStream.readInt();
			// A negative value means no feature and leaves requirements null. A value at or past
			// the number of Feature constants throws ArrayIndexOutOfBoundsException.
			if (feature >= 0) {
				element.requirements = new ElementData.Requirements();
				element.requirements.feature = app.game.map.Tile.Feature.values()[feature];
			}
		}

		return element;
	}

	/**
	 * The format version: data written before version 2 ends after the part definitions.
	 */
	@Override
	public int getFieldNumber() {
		return 0x02;
	}
}
