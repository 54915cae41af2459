/*
 * Build dialog that holds one target Element and shows an empty horizontal layout as its content.
 * setTarget runs refresh() only when a different Element reference is passed, and reset() puts the
 * target back to null through the same path.
 */
package app.ui.dialog;

import app.civ.Element;
import app.ai.control.BoardHost;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;

public class BuildPanel extends ActionDialog {
   
   public Element target;
   
   public BuildPanel(BoardHost context, Listener listener) {
      super(context, listener, PhoneNumberFacade.normalize("Build[i18n]: Build"));
      WeightedLinearLayout layout = LayoutFactory.createHorizontalGroup();
      setContent(layout);
      
      setTarget(null);
   }
   
   @Override
   public void reset() {
      super.reset();
      setTarget(null);
   }
   
   public final void refresh() {
   }
   
   public void setTarget(Element value) {
      if (value != target)
         {
         target = value;
         refresh();
      }
   }
   
   public static interface Listener extends DialogListener {
   }
}
