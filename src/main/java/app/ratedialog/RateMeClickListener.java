/*
 * Handles a click on the accept button: like the decline handler, it stops nagging and hides the
 * dialog content, then also opens a popup through the app's chat context.
 */
package app.ratedialog;

import app.layout.wrap.WeightedLinearLayout;
import app.nav.AppContext;
import app.review.flow.ReviewStats;
import app.ui.state.Visibility;
import app.ui.menu2.Button;

public class RateMeClickListener extends Button.ClickAdapter {
    public final RateDialogView.RateDialogContent dialog;

    public RateMeClickListener(RateDialogView.RateDialogContent dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        ReviewStats host = RateDialogView.RateDialogContent.getHost(this.dialog);
        // The host is read without a check, so setHost must have run before any click reaches this
        // handler.
        host.suppressNagging();
        WeightedLinearLayout content = RateDialogView.RateDialogContent.getContentPanel(this.dialog);
        content.setVisibility(Visibility.INVISIBLE_GONE);
        // The rate-me button hands on to the review provider's own prompt (the store review).
        AppContext.getServices().getChatContext().showPopup();
    }
}
