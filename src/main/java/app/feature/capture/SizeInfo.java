/*
 * Read-only contract for something with an int width, an int height and a text label.
 */
package app.feature.capture;

public interface SizeInfo {
	int getWidth();

	int getHeight();

	String getLabel();
}
