/*
 * Declares an empty public class with no fields or methods.
 */
package app.game.menu;

public class EmptyHolder {
}
