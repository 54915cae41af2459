/*
 * Empty class with no members.
 */
package app.advice.label;

public class AlignSwitchMap {
}
