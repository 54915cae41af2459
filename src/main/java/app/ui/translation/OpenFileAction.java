/*
 * Click handler that opens the submissions view for whatever the owning locale management view
 * currently has selected.
 */
package app.ui.translation;

import app.ui.menu2.Button;

public class OpenFileAction extends Button.ClickHandler {

  public final ManageLocalesScreen.ManageLocalesView owner;

  public OpenFileAction(ManageLocalesScreen.ManageLocalesView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick() {
    ManageSubmissions.open(ManageLocalesScreen.ManageLocalesView.getSelection(owner));
  }
}
