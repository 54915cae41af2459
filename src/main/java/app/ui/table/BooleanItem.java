/*
 * Table item holding one fixed true or false value.
 */
package app.ui.table;

public final class BooleanItem implements Item {

  public boolean getFlag() {
    return flag;
  }

  public BooleanItem(boolean flag) {
    this.flag = flag;
  }

  public final boolean flag;

}
