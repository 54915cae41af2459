/*
 * Watches the editor table's checked item and hands the matching cached row to the editor's row
 * listener.
 */
package app.ui.translation;

import static app.ui.translation.ListController.TranslationEditor.getRowListener;
import static app.ui.translation.ListController.TranslationEditor.getRows;
import static app.ui.translation.ListController.TranslationEditor.getTable;

import app.pending.PendingHolder;
import app.ui.menu2.ButtonGroup;

/**
 * Passes the checked row on to the row listener.
 */
public class RemoveSelectedHandler
  implements ButtonGroup.ChangeListener {

  public final ListController.TranslationEditor owner;

  public RemoveSelectedHandler(ListController.TranslationEditor owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged() {
    int item =
      getTable(owner)
        .getCheckedIndex();

    // A negative index means nothing is checked, so the listener is not called. Rows and table
    // items are kept index-aligned, so the index picks the right row.
    if (item >= 0) {
      getRowListener(owner)
        .onRowChanged(
          (PendingHolder) getRows(owner).get(item));
    }
  }
}
