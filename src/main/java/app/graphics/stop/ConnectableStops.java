/*
 * Polygon that also reports whether it is connected.
 */
package app.graphics.stop;

import app.geom.polygon.Polygon;

public interface ConnectableStops extends Polygon{
	
	boolean isConnected();
}
