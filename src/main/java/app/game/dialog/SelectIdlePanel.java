/*
 * Configures a ControlPanel with either a compact two-entry layout or a full four-entry one, and
 * routes its events through a SelectIdleAdapter that gets the same compact flag. The flag is kept
 * so the enable setters address the button index that matches the layout.
 */
package app.game.dialog;

import app.phone.util.PhoneNumberFacade;
import app.tutor.model.ItemKey;
import app.tutor.model.TargetKey;

@Deprecated
public abstract class SelectIdlePanel extends ControlPanel {

  public interface SelectIdleListener {
    void onUndoAll();

    void onUndoPrevious();

    void onSelectNextIdle();

    void onPrevious();

    void onCancel();
  }

  public boolean compact;

  public SelectIdlePanel(
    SelectIdleListener listener,
    ItemKey nextItem,
    ItemKey undoPreviousItem,
    ItemKey undoAllItem,
    ItemKey cancelItem,
    TargetKey target, boolean compact) {

    // The int, label and ItemKey arrays all switch together on compact, each label passes through
    // PhoneNumberFacade.normalize, and the full ItemKey array has a null second entry.
    super(
      compact ? new int[]{4, 7} : new int[] {4, 1, 0, 7},
      compact ?
        new String[]{PhoneNumberFacade.normalize("SelectNextIdleUnit[i18n]: Select next idle unit.")} :
        new String[]{
          PhoneNumberFacade.normalize("UndoALL[i18n]: Undo ALL."),
          PhoneNumberFacade.normalize("UndoPrevious[i18n]: Undo previous."),
          PhoneNumberFacade.normalize("SelectNextIdleUnit[i18n]: Select next idle unit.")
        },

      compact ? new ItemKey[]{nextItem, undoAllItem} : new ItemKey[]{nextItem, null, undoPreviousItem, undoAllItem},
      cancelItem, target);

    this.compact = compact;
    this.setListener(new SelectIdleAdapter(this, listener, compact));
  }

  public final void setSelectNextEnabled(boolean enabled) {
    // The same button sits at index 1 in the compact layout and index 3 in the full one.
    this.setButtonState(this.compact ? 1 : 3, enabled);
  }

  public final void setUndoEnabled(boolean enabled) {
    // Compact mode ignores the call; full mode sets indices 1 and 2 together.
    if (!this.compact) {
      this.setButtonState(1, enabled);
      this.setButtonState(2, enabled);
    }
  }
}
