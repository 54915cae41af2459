/*
 * Writes nothing for a marker and reads nothing back, returning a new marker, since the type holds
 * no fields.
 */
package app.betting.offer;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

final class MarkerSerializer extends AbstractSerializer<Marker>
{
	@Override
	public void writeObject(TaggedDataWriter w, Marker v)
	{
	}

	@Override
	public Marker readObject(ControlAwareReader r, int revision)
	{
		return Marker.create();
	}

	/**
	 * @return the serializer revision
	 */
	public int getVersion()
	{
		return 1;
	}
}
