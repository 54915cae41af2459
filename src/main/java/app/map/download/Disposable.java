/*
 * Single-method contract for releasing whatever an implementation holds.
 */
package app.map.download;

public interface Disposable {
	void dispose();
}
