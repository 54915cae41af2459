package app.ui.diplomacy;

import app.nav.AppContext;
import app.translate.TranslatorService;
import app.ui.control.MenuView;

public class TextSubmitListener extends MenuView.DefaultListener {
    /** Composite request panel receiving diplomatic inputs. */
    public final TradePanel owner;

    /**
     * Creates a text-submission listener for the given request panel.
     *
     * @param owner Parent component that this listener serves.
     */
    public TextSubmitListener(TradePanel owner) {
        this.owner = owner;
    }

    /**
     * Copies the current request text to the clipboard or submits it to the selected
     * translator service.
     *
     * <p>A missing text is submitted as an empty string.
     *
     * @param identifier 0 for the clipboard, otherwise the translator service index plus one.
     */
    @Override
    public void onSelect(int identifier)
    {
        String text = "";
        // A null text submits the empty string set above.
        if (TradePanel.getNationDropdown(owner).getText() != null)
        {
            text = TradePanel.getNationDropdown(owner).getText().toString();
        }
        // Index 0 is the clipboard, and translator services follow it shifted by one, so identifier 1
        // selects service 0.
        if (identifier == 0)
        {
            AppContext.getInstance().getClipboard().setString(text);
        }
        else
        {
            // An identifier beyond the service count throws ArrayIndexOutOfBoundsException.
            TranslatorService.getServices()[identifier - 1].openInBrowser(text);
        }
    }
}
