/*
 * Click handler that opens a file selector in the folder stored in the owner locale's dialog, with
 * UploadBundleCallback handling whatever the user picks.
 */
package app.ui.translation;

import static app.ui.translation.ManageLocalesScreen.ManageLocalesView.getLocale;

import app.ui.dialog2.FileSelectorDialog;
import app.ui.menu2.Button;
import app.ui.translation.ManageLocalesScreen.ManageLocalesView;

public class UploadBundleAction extends Button.ClickHandler
{
  public final ManageLocalesView owner;

  public UploadBundleAction(ManageLocalesView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick()
  {
    FileSelectorDialog.show(
        new UploadBundleCallback(this),
        getLocale(owner).getDialog().getFolder());
  }
}
