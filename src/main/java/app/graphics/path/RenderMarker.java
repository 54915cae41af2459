/*
 * Declares an empty class that has no fields or methods.
 */
package app.graphics.path;

public class RenderMarker {
}
