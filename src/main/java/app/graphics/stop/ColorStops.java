/*
 * Indexed collection: count entries, each fetched by index as a Triangle.
 */
package app.graphics.stop;

import app.geom.polygon.Triangle;

public interface ColorStops{
	int count();
	Triangle colorAt(int tileIndex);
	
	
}
