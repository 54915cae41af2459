/*
 * Comparator for sorting PendingHolder entries. compare(null, e) returns 1, compare(e, null)
 * returns -1, and two nulls compare equal.
 */
package app.ui.translation;

import app.id.Box;
import app.pending.PendingHolder;

import java.util.Comparator;

/**
 * Orders entries by key, then by locale; {@code null} entries and keys go last.
 */
public final class ItemComparator implements Comparator<PendingHolder> {

  @Override
  public int compare(final PendingHolder o1, final PendingHolder o2) {
    if (o1 == null) {
      return o2 != null ? 1 : 0;
    } else if (o2 == null) {
      return -1;
    }

    if (o1.getFallbackLocale() == null) {
      return o2.getFallbackLocale() != null ? 1 : 0;
    } else if (o2.getFallbackLocale() == null) {
      return -1;
    }

    // Non-null keys are cast to Box.ComparableBox, so any other key type throws
    // ClassCastException.
    final int result = ((Box.ComparableBox) o1.getFallbackLocale()).compareTo(o2.getFallbackLocale());
    if (result != 0) {
      return result;
    }

    // Equal keys fall back to the key source, which must be non-null on o1.
    return o1.getKeySource().compareTo(o2.getKeySource());
  }
}
