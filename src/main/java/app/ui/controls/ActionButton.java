package app.ui.controls;

import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * A button whose model holds the click listener; a click on the model's button calls the
 * listener's onClick.
 */
public class ActionButton extends ForwardingView {

	public enum Style {
		ICON
	}

	public interface Listener {
		void onClick();
	}

	public final Style style;

	public ActionButton(Model model, Style style) {
		super(model);
		this.style = style;
	}

	public Model getModel() {
		return (Model)super.getHost();
	}

	public void setListener(Listener listener) {
		getModel().listener = listener;
	}

	public abstract static class Model extends ForwardingView.ForwardingWrapper {

		public static final OptionType TYPE = new ModelType();

		public Listener listener;

		public Model(FormContext context) {
			super(context);
		}
	}

	/**
	 * Model over a plain push button.
	 */
	public static class DefaultModel extends Model {

		public final Button button = new Button();

		public DefaultModel(FormContext context) {
			super(context);
			button.setListener(new ClickForwarder(this));
		}

		@Override
		public Widget getDelegate() {
			return button;
		}
	}

	public static final class ClickForwarder extends Button.ClickAdapter {

		public final Model model;

		public ClickForwarder(Model model) {
			this.model = model;
		}

		@Override
		public void onClick() {
			model.listener.onClick();
		}
	}

	public static final class ModelType extends OptionType {

		@Override
		public Factory createFactory() {
			return new ModelFactory();
		}
	}

	public static final class ModelFactory implements Factory {

		@Override
		public OptionType getType() {
			return Model.TYPE;
		}

		@Override
		public ServiceContext create(FormContext context) {
			return new DefaultModel(context);
		}
	}
}
