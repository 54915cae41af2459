package app.ui.translation;

import static app.ui.translation.TranslationView.TranslationEditor.getRowListener;
import static app.ui.translation.TranslationView.TranslationEditor.getRows;
import static app.ui.translation.TranslationView.TranslationEditor.getTable;

import app.pending.PendingHolder;
import app.ui.menu2.ButtonGroup;

/**
 * Passes the checked row on to the row listener.
 */
public class RemoveSelectedHandler
  implements ButtonGroup.ChangeListener {

  public final TranslationView.TranslationEditor owner;

  public RemoveSelectedHandler(TranslationView.TranslationEditor owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged() {
    int item =
      getTable(owner)
        .getCheckedIndex();

    // A negative index means no row is checked, so nothing is passed on.
    if (item >= 0) {
      getRowListener(owner)
        .onRowSelected(
          (PendingHolder) getRows(owner).get(item));
    }
  }
}
