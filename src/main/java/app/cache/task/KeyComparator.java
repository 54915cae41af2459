package app.cache.task;

import app.pending.PendingEntry;

import java.util.Comparator;

/**
 * Orders ids by label, placing null ids after all non-null ones.
 */
public final class KeyComparator implements Comparator<PendingEntry.PendingEntryId> {
  @Override
  public int compare(PendingEntry.PendingEntryId a, PendingEntry.PendingEntryId b) {
    return a == null ? (b == null ? 0 : 1) : (b == null ? -1 : a.getLabel().compareTo(b.getLabel()));
  }
}
