/*
 * On click, reports a back step for the owning item to its menu listener, then reinstalls that
 * same listener on the item.
 */
package app.ui.diplomacy;

import app.ui.menu2.Button;

public class BackAction extends Button.ClickAdapter {

  public final ProductItem owner;

  public BackAction(ProductItem owner) {
    this.owner = owner;
  }

  @Override
  public void onClick() {
    ProductItem.getMenuListener(owner).back(ProductItem.toRef(owner));
    owner.setListener(ProductItem.getMenuListener(owner));
  }
}
