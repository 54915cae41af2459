/*
 * Label whose every tick runs the base tick and then asks its CountdownView to refresh the time
 * text. This way the countdown follows the clock without a separate timer.
 */
package app.ui.dialog2;

import app.feature.capture.Clock;
import app.ui.menu2.LabelText;
import app.view.core.control.Batch;

public class TimeRowView extends LabelText {
    public final CountdownPanel.CountdownView presenter;

    public TimeRowView(CountdownPanel.CountdownView countdownView, Batch batch) {
        super(batch);
        this.presenter = countdownView;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        CountdownPanel.CountdownView.refresh(this.presenter);
    }
}
