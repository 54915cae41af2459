/*
 * An empty class with no fields, methods or behavior.
 */
package app.ui.menu2;

public class Placeholder {
}
