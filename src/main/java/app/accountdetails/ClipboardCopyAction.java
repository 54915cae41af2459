/*
 * Action of the copy menu built in BanListBuilder: for item 0, the only item added there, it puts
 * the header text last stored in the shared slot onto the app clipboard.
 */
package app.accountdetails;

import app.nav.AppContext;
import app.ui.control.MenuView;

public class ClipboardCopyAction extends MenuView.Item {

  private final BanListBuilder owner;
  private final String[] values;

  public ClipboardCopyAction(BanListBuilder owner, String[] values) {
    this.owner = owner;
    this.values = values;
  }

  public void onSelect(int index) {
    final String text = values[0];
    if (index == 0) {
      AppContext.getInstance().getClipboard().setString(text);
    }
  }
}
