/*
 * Cash menu factory created by CoinsDialogType; each create builds a CashMenuBuilder from the
 * given form context and the game that GameLauncher's ConfigStore currently reports.
 */
package store.purchase.ui;

import app.game.launch.GameLauncher;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import store.purchase.ui.CashMenu.CashMenuBase;
import store.purchase.ui.CashMenu.CashMenuBuilder;
import store.purchase.ui.CashMenu.CashMenuType;

public class CoinsDialogMenuType extends CashMenuType {

  public CoinsDialogMenuType(CoinsDialogType type) {
    this.type = type;
  }
  
  public final CoinsDialogType type;

  /**
   * Builds the cash menu for the running game.
   */
  @Override public CashMenuBase create(FormContext context) {
    // The current game is read on every call, so a menu made after the game changes uses the new
    // game.
    return new CashMenuBuilder(context, GameLauncher.ConfigStore.getCurrentGame());
  }
}
