package app.loader2;

/**
 * Empty marker type.
 */
public class SyntheticMarker {
}
