/*
 * Declares an empty public class with no fields or methods.
 */
package app.pathfind;

public class SyntheticTag {
}
