/*
 * Per-frame label that recomputes the total from the selected item's status count and the
 * account's pricing. It calls setText only when the tracked value changes.
 */
package app.ui.translation;

import app.feature.capture.Clock;
import app.ui.menu2.LabelText;
import app.view.core.control.Batch;

/**
 *  Label showing the selected item's count multiplied by the account's
 *  unit cost, or "-" when no loaded item is selected.
 */
public class TotalCostLabel extends LabelText {
    public final OptionsScreen.OptionsContent outer;

    /**
     * -1 stands for the "-" state. It is compared against each tick's count so that unchanged
     * values do not reset the text.
     */
    public long lastValue = -1;

    public TotalCostLabel(OptionsScreen.OptionsContent outer, Batch batch) {
        super(batch);

        this.outer = outer;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);

        // A missing selection and a selection without a primary result are handled alike.
        // getSelectedItem is called again on each use instead of being cached.
        if (OptionsScreen.OptionsContent.getSelectedItem(outer) == null || !OptionsScreen.OptionsContent.getSelectedItem(outer).hasPrimaryResult()) {
            if (lastValue != -1) {
                lastValue = -1;

                setText("-");
            }

        } else {
            long nextValue = OptionsScreen.OptionsContent.getSelectedItem(outer).getStatus().getCount();

            if (lastValue != nextValue) {
                lastValue = nextValue;

                // Counts of zero or below display "0" instead of a multiplied cost.
                if (lastValue <= 0) {
                    setText(String.valueOf(0));

                } else {
                    // The product is computed only on a change. For example, count 3 with unit
                    // cost 25 gives "75".
                    setText(String.valueOf(
                            OptionsScreen.OptionsContent.getAccount(outer).getSettings().getPricing().getUnitCost() * lastValue));
                }
            }
        }
    }
}
