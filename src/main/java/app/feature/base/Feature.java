/*
 * Marker interface for features; each one supplies its TypeInfo through getType.
 */
package app.feature.base;

public interface Feature extends Typed{}
