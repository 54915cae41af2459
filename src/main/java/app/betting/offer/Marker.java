/*
 * Carries no state; create returns a fresh instance and clear does nothing.
 */
package app.betting.offer;

import app.loader2.AbstractSerializer;

public final class Marker
{
	public static final AbstractSerializer<Marker> SERIALIZER = new MarkerSerializer();

	public static Marker create()
	{
		return new Marker();
	}

	private Marker()
	{
	}

	public void clear()
	{
	}
}
