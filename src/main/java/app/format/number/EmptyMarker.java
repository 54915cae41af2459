/*
 * Declares a class with no fields, methods or explicit supertype.
 */
package app.format.number;

public class EmptyMarker {}
