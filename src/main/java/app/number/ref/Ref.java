package app.number.ref;

/**
 * Marker for a reference to one participant of a session, such as a player; it declares no
 * members of its own.
 */
public interface Ref {
}
