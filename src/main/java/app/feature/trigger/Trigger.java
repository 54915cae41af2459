/*
 * Empty marker interface with no members; Triggered extends it.
 */
package app.feature.trigger;

public interface Trigger{}
