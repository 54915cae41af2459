package app.game.menu;

import app.advice.label.LabelView;
import app.font.load.ViewFactory;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import font.bitmap.TextLayout;

/**
 * A line of text drawn in the label look; the look comes from the form's Builder.
 */
public class OptionsMenu extends ForwardingView {

	public OptionsMenu() {
		this((Builder) Forms.CONTEXT.obtain(Builder.DEFAULT));
	}

	public OptionsMenu(Builder builder) {
		super(builder);
	}

	public Builder getController() {
		return (Builder) getHost();
	}

	public void setText(CharSequence text) {
		getController().setText(text);
	}

	/**
	 * Sets the text colour.
	 */
	public void setLength(int color) {
		getController().setLength(color);
	}

	/**
	 * The height the text takes at its font.
	 */
	public int getLength() {
		return getController().getLength();
	}

	public void setColor(TextLayout font) {
		getController().setColor(font);
	}

	public TextLayout getColor() {
		return getController().getColor();
	}

	public static abstract class Factory implements Forms.Factory {

		public final OptionType getType() {
			return Builder.DEFAULT;
		}
	}

	public static abstract class Builder extends ForwardingView.Host {

		public static final OptionType DEFAULT = new ViewFactoryProvider();

		public Builder(FormContext context) {
			super(context);
		}

		public abstract void setText(CharSequence text);

		public abstract void setLength(int color);

		public abstract int getLength();

		public abstract void setColor(TextLayout font);

		public abstract TextLayout getColor();
	}

	// The name the form rows ask for the builder by.
	public static abstract class Config extends Builder {

		public static final OptionType TYPE = DEFAULT;

		public Config(FormContext context) {
			super(context);
		}
	}

	public static class OptionsMenuPopup extends Config {

		public final LabelText label;

		public final LabelView look;

		public OptionsMenuPopup(FormContext context) {
			// Each popup has its own look, so a font or colour set on one leaves the others alone.
			this(context, new LabelView((ViewFactory) context.getContext()));
		}

		public OptionsMenuPopup(LabelHolder holder) {
			this(Forms.CONTEXT, new LabelView(holder.getModel()));
		}

		public OptionsMenuPopup(FormContext context, LabelView look) {
			super(context);
			this.look = look;
			this.label = new LabelText(look);
		}

		@Override
		public Widget getDelegate() {
			return label;
		}

		public void setText(CharSequence text) {
			label.setText(text);
		}

		public void setLength(int color) {
			look.setFontColor(color);
		}

		public int getLength() {
			return label.getPreferredHeight();
		}

		public void setColor(TextLayout font) {
			look.setFont(font);
		}

		public TextLayout getColor() {
			return look.getFont();
		}
	}
}
