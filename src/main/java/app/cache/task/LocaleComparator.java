package app.cache.task;

import app.locale.AppLocale;

import java.util.Comparator;

/**
 * Orders locales by their natural order, nulls last, as KeyComparator orders entry ids.
 */
public final class LocaleComparator implements Comparator<AppLocale> {
  @Override
  public int compare(AppLocale a, AppLocale b) {
    return a == null ? (b == null ? 0 : 1) : (b == null ? -1 : a.compareTo(b));
  }
}
