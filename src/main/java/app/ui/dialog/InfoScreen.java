package app.ui.dialog;

import app.ai.control.BoardHost;
import app.diplomacy.Invention;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.layouts.LayoutFactory;

/**
 * Read-only dialog naming and describing one research item; the research panel shows it for the
 * item of a turn. Its listener is the close callback.
 */
public class InfoScreen extends ActionDialog {
    public interface Listener extends DialogListener {
    }

    public Invention selected;
    public ColoredLabel nameLabel;
    public ColoredLabel descriptionText;

    public InfoScreen(BoardHost context, Listener listener) {
        super(context, listener, PhoneNumberFacade.normalize("Research[i18n]: Research"));
        WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();
        setContent(layout);
        nameLabel = new ColoredLabel();
        layout.appendChild(nameLabel);
        descriptionText = new ColoredLabel();
        layout.addExpanded(new BaseDialog(descriptionText));
    }

    public void setSelected(Invention item) {
        selected = item;
        refresh();
    }

    @Override
    public void refresh() {
        // A null selection clears both texts.
        nameLabel.setText(selected != null ? selected.toString() : null);
        descriptionText.setText(selected != null ? PhoneNumberFacade.normalize(selected.getDescription()) : null);
    }
}
