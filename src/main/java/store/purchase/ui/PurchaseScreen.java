package store.purchase.ui;

import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextInput;
import app.ui.menu2.ToggleButton;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Text entry with a confirm toggle; reports the entered text to its callback on every change and
 * on submit.
 */
public class PurchaseScreen extends ForwardingView {
    public Callback callback;

    public PurchaseScreen() {
        this((Presenter) WrapperHost.defaults.obtain(Presenter.TYPE));
    }

    public PurchaseScreen(Presenter presenter) {
        super(presenter);
        presenter.setListener(new PickerListener(this));
    }

    public static Callback getCallback(PurchaseScreen screen) {
        return screen.callback;
    }

    /**
     * The text currently entered.
     */
    public static String getItem(PurchaseScreen screen) {
        return screen.getPresenter().getText();
    }

    public PurchaseScreen setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public Presenter getPresenter() {
        return (Presenter) getHost();
    }

    public interface Callback {
        void onChanged(String item);

        void onSubmitted(String item);
    }

    public abstract static class Presenter extends ForwardingView.Base {
        public static final OptionType TYPE = new PurchaseScreenType();

        public Presenter(FormContext context) {
            super(context);
        }

        public interface Listener {
            void onChange();

            void onSubmit();
        }

        public abstract void setListener(Listener listener);

        public abstract String getText();
    }

    public abstract static class PurchaseFactory implements Forms.Type {
        public final OptionType getType() {
            return Presenter.TYPE;
        }
    }

    public static final class PurchaseScreenType extends OptionType {
        @Override
        public PurchaseFactory createFactory() {
            return new DefaultFactory();
        }
    }

    public static class DefaultFactory extends PurchaseFactory {
        @Override
        public WrapperHost.ServiceContext create(FormContext context) {
            return new PurchaseView(context);
        }
    }

    /**
     * Input field beside a confirm toggle; both report to the listener, which must be set first.
     */
    public static class PurchaseView extends Presenter {
        public final TextInput input;
        public final ToggleButton confirm;
        public final Widget layout;
        public Listener listener;

        public PurchaseView() {
            this(WrapperHost.defaults);
        }

        public PurchaseView(FormContext context) {
            super(context);
            input = new TextInput();
            input.setListener(new TextChangeListener(this));
            confirm = new ToggleButton();
            confirm.setListener(new ConfirmAction(this));
            // The text input is a panel of its own (not a widget), so only the toggle is laid out.
            layout = LayoutFactory.createHorizontalStack("-", confirm);
        }

        public static Listener getListener(PurchaseView view) {
            return view.listener;
        }

        @Override
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public String getText() {
            return input.getText() != null ? input.getText().toString() : null;
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }
    }
}
