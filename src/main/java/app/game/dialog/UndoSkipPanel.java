/*
 * Sets up a ControlPanel with a compact or full button layout, with the labels undo, skip and
 * auto-play. Its events go through a ToggleListener that also gets the compact flag, and the flag
 * is kept for the enable setters below.
 */
package app.game.dialog;

import app.phone.util.PhoneNumberFacade;
import app.tutor.model.ItemKey;
import app.tutor.model.TargetKey;

@Deprecated
public abstract class UndoSkipPanel extends ControlPanel {

  public interface UndoSkipListener {
    void onUndo();

    void onSkip();

    void onAutoPlay();

    void onDismiss();
  }

  public boolean compact;

  public UndoSkipPanel(
    UndoSkipListener listener,
    ItemKey undoItem,
    ItemKey skipItem,
    ItemKey autoPlayItem,
    ItemKey confirmItem,
    ItemKey dismissItem,
    TargetKey target,
    boolean compact) {

    // The int, label and ItemKey arrays all switch on compact, labels go through
    // PhoneNumberFacade.normalize, and dismissItem and target are passed on unchanged.
    super(
      compact ? new int[]{3, 2} : new int[]{3, 0, 2, 5, 6},
      compact ? new String[]{PhoneNumberFacade.normalize("SkipAllEvents[i18n]: Skip all events.")} :
        new String[] {
          PhoneNumberFacade.normalize("UndoPreviousEvent[i18n]: Undo previous event."),
          PhoneNumberFacade.normalize("SkipAllEvents[i18n]: Skip all events."),
          PhoneNumberFacade.normalize("AutoPlayEvents[i18n]: Auto-play events.")
        },

      compact ? new ItemKey[]{undoItem, autoPlayItem} :
        new ItemKey[]{undoItem, skipItem, autoPlayItem, confirmItem},

      dismissItem, target);

    this.compact = compact;
    this.setListener(new ToggleListener(this, listener, compact));
  }

  @Override
  public final void setExpanded(boolean expanded) {
    super.setExpanded(expanded);

    // Runs after the superclass call. Expanded leaves only index 3 enabled, and collapsed enables
    // indices 0 to 3.
    if (expanded) {
      this.setButtonState(0, false);
      this.setButtonState(1, false);
      this.setButtonState(2, false);
      this.setButtonState(3, true);
    }
    else {
      this.setButtonState(0, true);
      this.setButtonState(1, true);
      this.setButtonState(2, true);
      this.setButtonState(3, true);
    }
  }

  public final void setAutoPlayEnabled(boolean enabled) {
    // Ignored in compact mode.
    if (!this.compact)
      this.setButtonState(3, enabled);
  }

  public final void setSkipEnabled(boolean enabled) {
    // Acts only in full mode and when isExtendedLayout is false; this class returns the
    // ControlPanel value unchanged.
    if (!this.compact && !this.isExtendedLayout())
      this.setButtonState(1, enabled);
  }

  @Override
  public final boolean isExtendedLayout() {
    return super.isExtendedLayout();
  }
}
