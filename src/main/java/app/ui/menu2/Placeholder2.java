/*
 * An empty class with no fields or methods.
 */
package app.ui.menu2;

public class Placeholder2 {
}
