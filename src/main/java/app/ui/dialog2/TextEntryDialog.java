/*
 * Asks the user for one line of text in a dialog. TextEntryPanel builds a RadioGroup holding a
 * prompt label, a hint layout, a single-line field and one Enter item; picking that item makes
 * TextEntryDialogListener call the panel's ChangeListener. The TextEntryDialog constructor
 * installs a TextEntryListener as that ChangeListener, and it forwards the text to the dialog's
 * own TextListener. open sets the hint, text and listener, then draws the dialog on the cached
 * panel.
 */
package app.ui.dialog2;

import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.control.RadioGroup;
import app.ui.layout.split.PaddedTextLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class TextEntryDialog extends ForwardingDrawer {

	public static abstract class TextEntryTypeProvider implements WrapperFactory {
		@Override
		final public WrapperKey getType() {
			return TextEntryBase.TYPE;
		}
	}

	public static abstract class TextEntryBase extends DrawerWrapper  {

		public static final WrapperKey TYPE = new ToolbarType();

		public TextEntryBase(WrapperCache cache) {
			super(cache);
		}

		public abstract void setText(String text);

		public abstract void setHint(String hint);

		public interface ChangeListener {
			void onText(String text);
		}

		public abstract void setChangeListener(ChangeListener changeListener);
	}

	public static class TextEntryPanel extends TextEntryBase {


		/**
		 * Installed by the TextEntryDialog constructor; TextEntryDialogListener calls it without a
		 * null check.
		 */
		public ChangeListener changeListener;


		public app.ui.layout.split.PaddedTextLayout input;
		public LabelText label;
		public SinglelineTextField textField;
		/**
		 * Outer dialog that paint attaches and TextEntryDialogListener closes.
		 */
		public RadioGroup dialog;

		public TextEntryPanel(WrapperCache cache) {
			super(cache);

			WeightedLinearLayout text = LayoutFactory.createVerticalGroup();

			label = new LabelText(getContext().createAnimationPlayer());
			text.appendChild(label);

			WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(4);

			text.addExpanded(LayoutFactory.createEmptyGrid());
			input = new app.ui.layout.split.PaddedTextLayout(getContext().createScrollIndicator(), layout);
			text.appendChild(input);

			textField = new SinglelineTextField(getContext().createBadgeLabel());
			textField.setPlaceholderText("Type here...");
			textField.setText("");
		
			layout.appendChild(textField);

			dialog = new RadioGroup(getContext().createRouteNode());
			dialog.setLabel(PhoneNumberFacade.normalize("TextEntry[i18n]: Text Entry"));
			dialog.setContent(LayoutFactory.createSizedBox(text, 460, 120));
			// The single item sits at index 0, the index TextEntryDialogListener acts on.
			dialog.setItems(new CharSequence[] { PhoneNumberFacade.normalize("Enter[i18n]: Enter") });
			dialog.setClickListener(new app.ui.dialog2.TextEntryDialogListener(this));
		}

		/**
		 * Static getters let TextEntryDialogListener reach the panel's parts.
		 */
		public static SinglelineTextField getTextField(TextEntryPanel panel) {
			return panel.textField;
		}

		public static RadioGroup getDialog(TextEntryPanel panel) {
			return panel.dialog;
		}

		public static ChangeListener getChangeListener(TextEntryPanel panel) {
			return panel.changeListener;
		}

		@Override
		public void paint(Component drawable, int width, int height) {
			// Attaches the dialog on every paint; the given width and height are not used.
			drawable.attach(dialog);
		}

		@Override
		public void setText(String text) {
			// A null text keeps whatever the field already holds.
			if (text != null) {
				textField.setText(text);
			}
		}

		@Override
		public void setChangeListener(ChangeListener changeListener) {
			this.changeListener = changeListener;
		}

		@Override
		public void setHint(String hint) {
			// The hint fills both the formatted prompt label and the padded input layout.
			label.setText(PhoneNumberFacade.format("EntertheXETC[i18n]: Enter the \"{0}\".", hint));
			input.setText(hint);
		}

	}

	public static interface TextListener {
		void onText(String text);
	}

	public TextEntryDialog(TextEntryBase base) {
		super(base);

		// Routes the panel's Enter result through TextEntryListener to whichever TextListener is
		// set later.
		base.setChangeListener(new app.ui.dialog2.TextEntryListener(this));
	}

	public TextEntryDialog() {
		this((TextEntryBase) WrapperHost.defaultCache.obtain(TextEntryBase.TYPE));
	}

	public void setHint(String hint) {
		getWrapper().setHint(hint);
	}

	public static TextListener getListener(TextEntryDialog panel) {
		return panel.listener;
	}

	/**
	 * May stay null, in which case TextEntryListener drops the entered text.
	 */
	public TextListener listener;

	/**
	 * Returns the dialog after drawWith, so the caller can still change its listener through
	 * setListener.
	 */
	public static TextEntryDialog open(TextListener listener, String hint, String text) {

		TextEntryDialog panel = new TextEntryDialog();

		panel.setHint(hint);
		panel.setText(text);
		panel.setListener(listener);

	    LayoutFactory.getCachedPanel().drawWith(panel);

		return panel;
	}

	@Override
	public TextEntryBase getWrapper() {
		return (TextEntryBase) super.getWrapper();
	}

	public void setText(String text) {
		getWrapper().setText(text);
	}

	/**
	 * @return this
	 */
	public TextEntryDialog setListener(TextListener listener) {
		this.listener = listener;
		return this;
	}

}
