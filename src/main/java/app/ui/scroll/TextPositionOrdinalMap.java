/*
 * Declares an empty class with no fields or methods.
 */
package app.ui.scroll;

@SuppressWarnings("unchecked")
public class TextPositionOrdinalMap {
}
