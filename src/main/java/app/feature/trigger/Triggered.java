/*
 * Marker interface extending Trigger, with an empty abstract base class.
 */
package app.feature.trigger;

public interface Triggered extends Trigger{
	abstract class TriggeredBase implements Triggered{}
}
