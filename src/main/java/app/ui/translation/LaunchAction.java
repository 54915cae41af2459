/*
 * Click handler that opens the locale management screen with the owning options content's current
 * account and selected session.
 */
package app.ui.translation;

import app.ui.menu2.Button;

public class LaunchAction extends Button.ClickHandler {

  public final OptionsScreen.OptionsContent owner;

  public LaunchAction(OptionsScreen.OptionsContent owner) {
    this.owner = owner;
  }

  @Override
  public void onClick() {
    ManageLocalesScreen.initialize(
      OptionsScreen.OptionsContent.getAccount(owner),
      OptionsScreen.OptionsContent.getSelectedItem(owner));
  }
}
