/*
 * Declares an empty public class with no members.
 */
package app.ui.layout.split;

public class LayoutBase {

}
