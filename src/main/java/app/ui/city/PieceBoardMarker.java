/*
 * Declares an empty class with no fields or methods.
 */
package app.ui.city;

public class PieceBoardMarker {}
