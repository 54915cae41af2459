/*
 * Writes and reads a PlacementState as a flat stream: the layer, six terrain flags, then field
 * groups under version tags 2 and 3. Fields carry no names, so readValue must consume values in
 * exactly the order writeValue emits them, using fieldVersion to skip groups that older data
 * lacks.
 */
package app.model.codec;

import app.loader2.NullableCodec;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.brush.shape.ScenarioProvider;
import app.model.codec.PositionComponent.PlacementState;
import game.map.hex.Level;

/**
 * Serializes the placement state.
 */
public final class PlacementStateCodec extends NullableCodec<PlacementState, ScenarioProvider>
{
	@Override public void writeValue(TaggedDataWriter d, ScenarioProvider b, PlacementState s)
	{
		Level.SERIALIZER.write(d, s.layer);
		d.writeBoolean(s.groundAllowed);
		d.writeBoolean(s.airAllowed);
		d.writeBoolean(s.waterAllowed);
		d.writeBoolean(s.slopeAllowed);
		d.writeBoolean(s.flatAllowed);
		d.writeBoolean(s.hoverAllowed);
		// Field: mobile (version 2)
		d.writeTag(2);
		d.writeBoolean(s.mobile);
		// Fields: owned, active, free, radius (version 3)
		d.writeTag(3);
		d.writeBoolean(s.owned);
		d.writeBoolean(s.active);
		d.writeBoolean(s.free);
		d.writeInt(s.radius);
		d.writeTag(1);
		
	}
	
	@Override public PlacementState readValue(ControlAwareReader d, ScenarioProvider b, int fieldVersion)
	{
		PlacementState s = new PlacementState();
		s.layer = Level.SERIALIZER.read(d);
		s.groundAllowed = d.readBoolean();
		s.airAllowed = d.readBoolean();
		s.waterAllowed = d.readBoolean();
		s.slopeAllowed = d.readBoolean();
		s.flatAllowed = d.readBoolean();
		s.hoverAllowed = d.readBoolean();
		
		// Older data has no mobile flag, so it is set false explicitly rather than left to the new
		// object's default.
		if (fieldVersion >= 2) s.mobile = d.readBoolean();
		else s.mobile = false;
		
		// Data written before version 3 has none of these, so they stay false and 0.
		if (fieldVersion >= 3)
		{
			s.owned = d.readBoolean();
			s.active = d.readBoolean();
			s.free = d.readBoolean();
			s.radius = d.readInt();
		}
		
		return s;
	}
	
	/**
	 * Highest version this codec writes. Adding a field group needs a new tag in writeValue, a
	 * matching fieldVersion check in readValue and a higher number here.
	 */
	@Override public int getFieldNumber() { return 3; }
	
}
