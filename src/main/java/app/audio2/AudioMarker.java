/*
 * Empty marker interface with no members, which AudioGroup implements.
 */
package app.audio2;

public interface AudioMarker {}
