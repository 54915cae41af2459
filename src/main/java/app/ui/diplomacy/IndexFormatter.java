/*
 * Turns the integer a menu label is built from into its plain decimal text, for example 7 into
 * "7".
 */
package app.ui.diplomacy;

import app.ui.menu2.Menu;

public class IndexFormatter implements Menu.LabelFormatter {
   public final TaxController owner;

   public IndexFormatter(TaxController owner) {
      this.owner = owner;
   }

   @Override
   public CharSequence format(int value) {
      return String.valueOf(value);
   }
}
