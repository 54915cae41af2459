/*
 * Declares an empty class with no fields or methods in this package.
 */
package app.layout.wrap;

public class PlaceholderLayout {
}
