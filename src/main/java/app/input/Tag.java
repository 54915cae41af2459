/*
 * Empty class with no members of its own.
 */
package app.input;

public class Tag {
}
