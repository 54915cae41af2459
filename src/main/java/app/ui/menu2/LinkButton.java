package app.ui.menu2;

import app.nav.AppContext;
import app.view.core.control.Step;

/**
 * A button with a text that opens its link in the browser when clicked, as LinkLabel opens the
 * links in its text.
 */
public class LinkButton extends ToggleButton2 {
    public final String link;

    public LinkButton(Step renderer, CharSequence text, String link) {
        super(renderer, text);
        this.link = link;
        setListener(new OpenLinkAction(this));
    }

    /** Opens the button's link on each click. */
    public static final class OpenLinkAction extends ToggleButton2.CheckedAdapter {
        public final LinkButton button;

        public OpenLinkAction(LinkButton button) {
            this.button = button;
        }

        @Override
        public void onClick() {
            AppContext.getInstance().openUrl(button.link);
        }
    }
}
