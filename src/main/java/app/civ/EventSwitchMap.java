/*
 * Declares an empty public class with no fields or methods.
 */
package app.civ;

public class EventSwitchMap {
}
