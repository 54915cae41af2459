package app.game.menu;

import app.advice.label.KnobRenderer;
import app.ui.container.Widget;
import app.ui.menu2.PushButton;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * A text drawn on the helper knob; the knob's look comes from the form's Builder.
 */
public class SettingsMenu extends ForwardingView {

	public SettingsMenu() {
		this((Builder) Forms.CONTEXT.obtain(Builder.DEFAULT));
	}

	public SettingsMenu(Builder builder) {
		super(builder);
	}

	public Builder getController() {
		return (Builder) getHost();
	}

	public void setText(CharSequence text) {
		getController().setText(text);
	}

	public static abstract class Factory implements Forms.Factory {

		public final OptionType getType() {
			return Builder.DEFAULT;
		}
	}

	public static abstract class Builder extends ForwardingView.Host {

		public static final OptionType DEFAULT = new HelperProvider();

		public Builder(FormContext context) {
			super(context);
		}

		public abstract void setText(CharSequence text);
	}

	public static class SettingsMenuPopup extends Builder {

		public final PushButton button;

		public SettingsMenuPopup(FormContext context) {
			super(context);
			this.button = new PushButton(context.getContext().createDragController());
		}

		public SettingsMenuPopup(HelperHolder holder) {
			super(Forms.CONTEXT);
			this.button = new PushButton(new KnobRenderer(holder.getModel()));
		}

		@Override
		public Widget getDelegate() {
			return button;
		}

		public void setText(CharSequence text) {
			button.setText(text);
		}
	}
}
