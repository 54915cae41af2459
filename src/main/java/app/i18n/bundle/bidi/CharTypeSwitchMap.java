/*
 * Declares an empty public class with no fields or methods in the bidi package.
 */
package app.i18n.bundle.bidi;

public class CharTypeSwitchMap {
}
