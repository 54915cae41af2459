/*
 * Label for the moderator menu that fills itself in lazily during ticks, showing the normalized
 * name of the member currently picked.
 */
package app.chat.discussion.ui;

import app.chat.discussion.ui.ModeratorMenu.ModeratorMenuImpl;
import app.ui.menu2.LabelText;
import app.phone.util.PhoneNumberFacade;
import app.view.core.control.Batch;

public class ModeratorLabel extends LabelText {

  private final ModeratorMenuImpl menu;

  public ModeratorLabel(ModeratorMenuImpl menu, Batch batch) {
    super(batch);
    this.menu = menu;
  }

  @Override
  public void tick(app.feature.capture.Clock c) {
    super.tick(c);
    // Lookups run only once the menu has settings, no text is set yet and loading is hidden; once
    // text is set they stop, and a null name leaves the label empty so the next tick tries again.
    if (ModeratorMenuImpl.getSettings(menu) != null
        && getText() == null
        && !ModeratorMenuImpl.getLoadingLabel(menu).getVisibility().isVisible()) {
      ModeratorMenuImpl.getPicker(menu).tick(c);
      String member = ModeratorMenuImpl.getPicker(menu).getItemName(ModeratorMenuImpl.getPicker(menu).getItem());
      if (member != null) {
        setText(PhoneNumberFacade.normalize(member));
      }
    }
  }
}
