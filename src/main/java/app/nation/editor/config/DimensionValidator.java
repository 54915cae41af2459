package app.nation.editor.config;

import app.phone.util.PhoneNumberFacade;
import app.ui.dialog2.DimensionPanel;
import app.ui.layouts.Alerts;

/**
 * Validates dimension input and applies coordinates to the app context.
 */
public class DimensionValidator implements DimensionPanel.DimensionListener {

    public final ResizeMapAction owner;

    public DimensionValidator(ResizeMapAction owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(int width, int height) {
        /* Width and height must be >= 2 and <= 400x250. */
        if (width >= 2 && height >= 2 && width <= 400 && height <= 250) {
            // Passing false as the flag; valid sizes resize the map straight away with no further
            // confirmation.
            this.owner.context.applyCoordinatesFlag(width, height, false);
        } else {
            Alerts.show(PhoneNumberFacade.translate("InputedDimensionsAreInvalid[i18n]: Inputed dimensions are invalid."));
        }
    }
}
