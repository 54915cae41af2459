package app.ui;

import app.format.number.PlainDecimalFormat;
import app.format.number.ScaledFormat;
import app.ui.dialog2.RangeBar;

/**
 * A range bar using the plain signed number format,
 * with all values starting at zero.
 */
public class DefaultPanel extends RangeBar {

    /**
     * Creates the range bar.
     */
    public DefaultPanel() {
        // The unit-scaled signed plain format is used, and the three long arguments all start at
        // zero.
        super(ScaledFormat.ofUnit(PlainDecimalFormat.SIGNED_PLAIN), 0L, 0L, 0L);
    }

}
