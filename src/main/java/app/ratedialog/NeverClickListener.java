/*
 * Handles a click on the decline button: it tells the host to stop nagging and removes the
 * dialog's content group from view.
 */
package app.ratedialog;

import app.layout.wrap.WeightedLinearLayout;
import app.review.flow.ReviewStats;
import app.ui.state.Visibility;
import app.ui.menu2.Button;

public class NeverClickListener extends Button.ClickAdapter {
    public final RateDialogView.RateDialogContent dialog;

    public NeverClickListener(RateDialogView.RateDialogContent dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // The host is read without a check, so setHost must already have run when a click arrives.
        ReviewStats host = RateDialogView.RateDialogContent.getHost(this.dialog);
        host.suppressNagging();
        WeightedLinearLayout content = RateDialogView.RateDialogContent.getContentPanel(this.dialog);
        content.setVisibility(Visibility.INVISIBLE_GONE);
    }
}
