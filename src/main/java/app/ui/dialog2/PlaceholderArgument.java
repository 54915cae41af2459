/*
 * Has no fields or methods, so an instance carries nothing but its identity.
 */
package app.ui.dialog2;

public class PlaceholderArgument {
}
