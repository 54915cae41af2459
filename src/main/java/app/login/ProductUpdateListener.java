/*
 * Selection listener that stores the chosen key as the PRIMARY mapping in the view settings; the
 * options page reference it keeps is not read here.
 */
package app.login;

import app.hotkey.actions.KeyCode;
import app.map.download.ViewSettings;
import app.ui.dialog2.SelectionPanel;

public class ProductUpdateListener implements SelectionPanel.SelectionListener {
   public final SessionCallbacks.OptionsPage factory;
   public final ViewSettings settings;

   public ProductUpdateListener(SessionCallbacks.OptionsPage factory, ViewSettings settings) {
      this.factory = factory;
      this.settings = settings;
   }

   public void onKeySelected(KeyCode action) {
      this.settings.setKeyMapping(KeyCode.PRIMARY, action);
   }
}
