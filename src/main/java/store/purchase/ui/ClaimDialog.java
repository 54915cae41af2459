package store.purchase.ui;

import app.ui.container.Component;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * The claim dialog: draws a claim content and tells its listener of the action and the dismissal.
 */
public class ClaimDialog extends ForwardingDrawer {
    public final Listener listener;

    public ClaimDialog(Content content, Listener listener) {
        super(content);
        this.listener = listener;
    }

    public static ClaimDialog show(Content content, Listener listener) {
        ClaimDialog dialog = new ClaimDialog(content, listener);
        LayoutFactory.getCachedPanel().drawWith(dialog);
        return dialog;
    }

    public interface Listener {
        void onAction();

        void onDismiss();
    }

    /** The dialog's content; nothing describes what a claim shows, so it draws nothing yet. */
    public static class Content extends ForwardingDrawer.Base {
        public Content(FormContext context) {
            super(context);
        }

        @Override
        public void paint(Component parent, int width, int height) {
        }
    }

    /** Builds the content for its key (ClaimType). */
    public abstract static class ContentFactory implements WrapperHost.Factory {
        @Override
        public abstract Content create(FormContext context);
    }
}
