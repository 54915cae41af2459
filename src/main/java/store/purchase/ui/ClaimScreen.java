package store.purchase.ui;

import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * The screen a claim is made from; its view's content is the claim content under the ClaimType key.
 */
public class ClaimScreen {
    public static final OptionType TYPE = new ClaimType();

    public abstract static class ClaimView extends ForwardingDrawer.Base {
        public ClaimView(FormContext context) {
            super(context);
        }

        public static ClaimDialog.Content getContent(ClaimView view) {
            return (ClaimDialog.Content) view.obtain(TYPE);
        }
    }
}
