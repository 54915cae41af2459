/*
 * Declares an empty class with no fields or methods.
 */
package app.ui.scroll;

public class JustifyOrdinalMap {
}
