/*
 * Declares an empty public class in this package with no members.
 */
package app.game.undo;

public class TopicSwitchMap {
}
