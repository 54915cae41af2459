/*
 * On every tick, enables the owning RenameNationDialog's rename button only when the rename is
 * affordable, the name input holds non-empty text, and the name is flagged valid; otherwise the
 * button is disabled. Because the check repeats each tick, the button follows changes in cost,
 * text and validity without any other caller.
 */
package app.ui.dialog;

import app.feature.capture.Clock;
import app.ui.HighlightToggle;
import app.ui.state.ActivationState;

/** Text field for validated input. */
public class ValidatedTextField extends HighlightToggle {
  public final RenameNationDialog owner;

  /**
   * Creates a new text field.
   *
   * @param owner the owning dialog
   * @param text the caption text
   */
  public ValidatedTextField(RenameNationDialog owner, CharSequence text, boolean bold) {
    super(text, bold);
    this.owner = owner;
  }

  @Override
  public void tick(Clock clock) {
    super.tick(clock);

    if (RenameNationDialog.isAffordable(owner)) {
      // Null and empty text both disable the button. Whitespace-only text such as " " counts as
      // non-empty here, even though ConfirmTextAction would trim it to an empty name.
      if (RenameNationDialog.getNameInput(owner).getText() != null
          && RenameNationDialog.getNameInput(owner).getText().length() > 0
          && RenameNationDialog.isNameValid(owner)) {
        RenameNationDialog.getRenameButton(owner).setActivation(ActivationState.ENABLED);
      } else {
        RenameNationDialog.getRenameButton(owner).setActivation(ActivationState.DISABLED);
      }
    } else {
      RenameNationDialog.getRenameButton(owner).setActivation(ActivationState.DISABLED);
    }
  }
}
