/*
 * Marker type for disposable handles; it adds no methods.
 */
package app.map.download;

public interface ScreenHandle extends Disposable {
}
