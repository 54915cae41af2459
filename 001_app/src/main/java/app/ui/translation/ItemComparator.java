package app.ui.translation;

import app.framework.data.collect.key.AbstractKey;
import app.ui.TranslationEntry;

import java.util.Comparator;

/**
 * Orders entries by key, then by locale; {@code null} entries and keys go last.
 */
public final class ItemComparator implements Comparator<TranslationEntry> {

  /**
   * Null entries sort after non-null ones, then entries with a null key after keyed ones; two
   * nulls compare equal.
   */
  @Override
  public int compare(final TranslationEntry o1, final TranslationEntry o2) {
    if (o1 == null) {
      return o2 != null ? 1 : 0;
    } else if (o2 == null) {
      return -1;
    }

    if (o1.getKey() == null) {
      return o2.getKey() != null ? 1 : 0;
    } else if (o2.getKey() == null) {
      return -1;
    }

    final int result = ((AbstractKey) o1.getKey()).compareTo(o2.getKey());
    if (result != 0) {
      return result;
    }

    // Equal keys are ordered by locale; a null locale here is not handled.
    return o1.getLocale().compareWith(o2.getLocale());
  }
}
