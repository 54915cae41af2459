/*
 * Modal window that places a BallotPanel, built for the given map view, inside a titled padded
 * section; prepare asks the ballot to refresh its display and toggle pauses it.
 */
package app.ui.dialog;

import static app.phone.util.PhoneNumberFacade.tr;

import app.ai.control.BoardHost;
import app.ui.map.MapView2;
import app.ui.ballot.BallotPanel;
import app.ui.endgame.NamedSection;
import app.ui.layouts.LayoutFactory;
import app.layout.wrap.WeightedLinearLayout;

public class ElectionPanel extends ModalWindow {

   public BallotPanel ballot;

   public ElectionPanel(final BoardHost host, final ModalWindow.WindowListener callbacks, final MapView2 mapView2) {
      super(callbacks);

      final WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();
      this.ballot = new BallotPanel(host, null, mapView2, true);
      layout.addFill(this.ballot);

      addWindow(356, 0, 90, 90, new NamedSection(tr("Election[i18n]: Election"),
            LayoutFactory.createPaddedPanel(layout, 75, 75, 0, 10)));
   }

   /**
    * Each call pauses the ballot; nothing in this class resumes it.
    */
   public void toggle() {
      this.ballot.pause();
   }

   public void prepare() {
      this.ballot.updateDisplay();
   }
}
