/*
 * Empty marker key: StateProperty matches Content.Key.STATE by identity, so other instances never
 * match.
 */
package app.distribution;

public final class StateKey implements Content.Key {
    //empty
}
