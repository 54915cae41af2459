/*
 * Empty class with no fields or methods, so it carries no state.
 */
package app.ui.control;

public class MarkerB {
}
