/*
 * Keeps a locale dropdown in step with the selected language session's cache. Each tick refreshes
 * the session, and the items are rebuilt only when the cached locales differ from the ones shown.
 */
package app.ui.translation;

import app.cache.task.LangSession;
import app.feature.capture.Clock;
import app.locale.AppLocale;
import app.ui.menu2.Dropdown;
import app.view.core.control.Queue;
import java.util.ArrayList;
import java.util.List;

public class EntryList extends Dropdown {

  public final OptionsScreen.OptionsContent owner;
  /**
   * Mirrors the dropdown rows index for index, so entries.get(i) is the locale shown at row i. The
   * value 128 is only the initial capacity.
   */
  public List<AppLocale> entries = new ArrayList<AppLocale>(128);

  public EntryList(OptionsScreen.OptionsContent owner, Queue queue, CharSequence emptyText) {
    super(queue, emptyText);
    this.owner = owner;
  }

  @Override
  public void tick(Clock clock) {
    super.tick(clock);
    if (OptionsScreen.OptionsContent.getSelectedItem(owner) != null && OptionsScreen.OptionsContent.getSelectedItem(owner).hasPrimaryResult()) {
      LangSession item = OptionsScreen.OptionsContent.getSelectedItem(owner);
      item.refresh(false);

      // check or rebuild list
      boolean rebuild = entries.size() != OptionsScreen.OptionsContent.getSelectedItem(owner).getCacheSize();
      if (!rebuild) {
        // check content
        for (int i = 0; i < entries.size(); i++) {
          if (! entries.get(i).equals(OptionsScreen.OptionsContent.getSelectedItem(owner).getEntry(i).getSource())) {
            rebuild = true;
            break;
          }
        }
      }

      if (rebuild) {
        // preserve selection
        AppLocale entry;
        // Selection follows the locale, not the index. With [en, de, fr] and de selected, a cache
        // of [de, fr] reselects row 0.
        if (getSelectedIndex() >= 0) {
          entry = entries.get(getSelectedIndex());
        } else {
          entry = null;
        }
        // build list
        entries.clear();
        clear();
        for (int i = 0; i < OptionsScreen.OptionsContent.getSelectedItem(owner).getCacheSize(); i++) {
          AppLocale e = OptionsScreen.OptionsContent.getSelectedItem(owner).getEntry(i).getSource();
          entries.add(e);
          addItem(e.getDisplayNameSelf());
          if (entry != null && entry.equals(e)) {
            selectItem(i);
          }
        }
        // If the old locale is gone or nothing was selected, the callback gets onSelect with no
        // row selected.
        if (getSelectedIndex() < 0) {
          getCallback().onSelect();
        }
      }
    }
  }

}
