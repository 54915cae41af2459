/*
 * Puts the moderator menu into a loading state on click: the loading label becomes visible, the
 * picker loses its selected scope, and the header is hidden, all through the menu's static
 * accessors.
 */
package app.chat.discussion.ui;

import app.chat.discussion.ui.ModeratorMenu.ModeratorMenuImpl;
import app.chat.discussion.ScopeRef;
import app.ui.menu2.Button;
import app.ui.state.Visibility;

public class HideHandler extends Button.ClickHandler {

  private final ModeratorMenuImpl menu;

  public HideHandler(ModeratorMenuImpl menu) {
    this.menu = menu;
  }

  @Override
  public void onClick() {
    ModeratorMenuImpl.getLoadingLabel(menu).setVisibility(Visibility.VISIBLE);
    // The cast marks the null argument as a ScopeRef.
    ModeratorMenuImpl.getPicker(menu).setItem((ScopeRef) null);
    ModeratorMenuImpl.getHeader(menu).setVisibility(Visibility.HIDDEN);
  }

}
