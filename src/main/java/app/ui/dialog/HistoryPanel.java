/*
 * Modal window showing the world's story text in a link label inside a titled, margined panel;
 * prepare translates the text and sets it as a rich document, the constructor runs it once, and
 * toggle does nothing.
 */
package app.ui.dialog;

import static app.phone.util.PhoneNumberFacade.tr;

import app.ai.control.BoardHost;
import app.ui.VerticalPanel;
import app.ui.endgame.NamedSection;
import app.richtext.RichDocument;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;

public class HistoryPanel extends ModalWindow {

   public BoardHost host;

   public LinkLabel text;

   public HistoryPanel(final BoardHost host, final ModalWindow.WindowListener callbacks) {
      super(callbacks);
      this.host = host;
      this.text = new LinkLabel();

      addWindow(0, 0, 90, 90, new NamedSection(tr("History[i18n]: History"),
            new VerticalPanel(LayoutFactory.uniformMargin(this.text, 8))));
      prepare();
   }

   public void toggle() {
      // Do nothing
   }

   public void prepare() {
      // The tint tags wrap the whole translated text, so all of it renders in one colour.
      this.text.setSource(RichDocument.createFromText("{TINT:ffb0b0b0}"
            + tr(this.host.getWorld().getStoryText()) + "{/TINT}"));
   }
}
