/*
 * Empty marker key: StringProperty matches Content.Key.STRING by identity, so a separately created
 * StringKey never matches.
 */
package app.distribution;

public final class StringKey implements Content.Key {
    //empty
}
