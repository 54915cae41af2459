package app.feature.picker.entry;

/**
 * The entry a controls panel hands to its dropdown. Its callers only pass it on, so it carries
 * nothing of its own.
 */
public class Entry {
}
