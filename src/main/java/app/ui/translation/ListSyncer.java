/*
 * On every tick, brings the owner's cached rows and the visible table into line with the entries
 * of the current locale document. It then moves the owner's model stamp up to the newest entry
 * stamp and re-runs the filter. Rows and table items stay index-aligned: surplus items are trimmed
 * from the end, changed ones are replaced in place, and missing ones are appended. Nothing happens
 * while no locale is current.
 */
package app.ui.translation;

import static app.ui.translation.ListController.TranslationEditor.getCurrentLocale;
import static app.ui.translation.ListController.TranslationEditor.getModel;
import static app.ui.translation.ListController.TranslationEditor.getRows;
import static app.ui.translation.ListController.TranslationEditor.getTable;
import static app.ui.translation.ListController.TranslationEditor.refreshFilter;
import static app.ui.translation.ListController.TranslationEditor.setModel;

import app.pending.PendingHolder;
import app.cache.task.DocumentCache;
import app.feature.capture.Clock;
import font.bitmap.TextTruncator;
import app.id.Stamp;
import app.phone.util.StringUtils;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;
import app.font.load.ViewFactory;

/**
 * Keeps the entry table in step with the document's entries.
 */
public class ListSyncer
  extends LayoutFactory.VerticalStack {

  public final ListController.TranslationEditor owner;

  public ListSyncer(ListController.TranslationEditor owner, int layerCount) {
    super(layerCount);
    this.owner = owner;
  }

  @Override
  public void tick(Clock clock) {

    super.tick(clock);

    DocumentCache localization =
      getCurrentLocale(owner);

    if (localization != null) {
      // The document is refreshed before its entry count is read, so the count and the entries
      // below come from the same refreshed state.
      localization.refresh(false);

      long count =
        getCurrentLocale(owner)
          .getEntryCount();

      // Drop surplus rows.
      while (getRows(owner).size() > count) {
        // Removing the last item from both lists together keeps row l matching table item l.
        getRows(owner).remove(getRows(owner).size() - 1);

        getTable(owner).remove(getTable(owner).size() - 1);
      }

      // Refresh rows that changed.
      for (int l=0; l < getRows(owner).size(); l++) {
        PendingHolder updated =
          localization.getEntry(l);

        // A row is rebuilt when its entry is a different instance, when no model stamp is set yet,
        // or when the entry's stamp is newer than the model stamp.
        if (updated != getRows(owner).get(l) ||
            (ListController.TranslationEditor.getModel(owner) == null) ||
            (ListController.TranslationEditor.getModel(owner).isBefore(
              updated.getRange())))

        {
          getRows(owner).set(l, updated);

          // The table shows only the first line of the label, truncated with a limit of 250 at the
          // default text size.
          getTable(owner).insert(l,
            TextTruncator.truncate(
              ViewFactory.getInstance().getDefaultTextSize(),
              StringUtils.splitLines(
                updated.getLabel())[0],
              250));

          // Entries that have neither a name nor a pending value are shown disabled, and all
          // others enabled.
          getTable(owner).setItemForeground(l,

            !updated.hasName() &&
              !updated.hasPendVal() ?

              ActivationState.DISABLED :
              ActivationState.ENABLED);
        }
      }

      // Append missing rows.
      while (getRows(owner).size() < count) {
        // The next index to fill equals the current row count, so entries are appended in document
        // order.
        int l = getRows(owner).size();

        PendingHolder updated =
          localization.getEntry(l);

        getRows(owner).add(updated);

        getTable(owner).add(
          TextTruncator.truncate(
            ViewFactory.getInstance().getDefaultTextSize(),
            StringUtils.splitLines(
              updated.getLabel())[0],
            250));

        getTable(owner).setItemForeground(l,
          !updated.hasName() &&
            !updated.hasPendVal() ?

            ActivationState.DISABLED :
            ActivationState.ENABLED);
      }

      Stamp latest = null;

      // Finds the newest entry stamp; an empty document falls back to Stamp.zero.
      for (int l=0; l < count; l++) {
        Stamp stored =
          localization.getEntry(l).getRange();

        if ((latest == null) ||
            latest.isBefore(stored))

        {
          latest = stored;
        }
      }

      if (latest == null) {
        latest = Stamp.zero;
      }

      // The model only moves forward: when the newest stamp is equal or older, neither the model
      // nor the filter is touched.
      if (latest.isAfter(
        ListController.TranslationEditor.getModel(owner))) {

        setModel(owner, latest);

        refreshFilter(owner);
      }
    }
  }
}
