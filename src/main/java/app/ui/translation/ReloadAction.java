/*
 * Click handler that opens TranslateScreen for whatever getSelection returns from the owning
 * ManageLocalesView when the button is pressed.
 */
package app.ui.translation;

import static app.ui.translation.ManageLocalesScreen.ManageLocalesView.getSelection;

import app.ui.menu2.Button;
import app.ui.translation.ManageLocalesScreen.ManageLocalesView;

public class ReloadAction extends Button.ClickHandler
{
  public final ManageLocalesView owner;

  public ReloadAction(ManageLocalesView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick()
  {
    TranslateScreen.show(getSelection(owner));
  }
}
