package app.ui.endgame;

import app.ui.layout2.ColorDrawable;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.FormSupport.ViewFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.advice.label.LabelView;
import app.ui.layout.value.Insets;
import app.ui.container.Widget;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.LabelText;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.ui.table.BooleanItem;

/**
 * Declares the victory or defeat of the player.
 */
public class VictoryPanel extends ForwardingView {

	/**
	 * Creates a new panel.
	 *
	 * @param base The wrapped view.
	 */
	public VictoryPanel(VictoryPanelBase base, BooleanItem result) {
		// Update runs once, after the base is wrapped; the title and message stay empty until it
		// has run.
		super(base);
		base.update(result);
	}

	public static abstract class VictoryPanelType implements ViewFactory {

		@Override
		public final OptionType getType() {
			// Every factory of this kind reports the single shared victory view type.
			return VictoryPanelBase.victoryType;
		}

	}

	public static abstract class VictoryPanelBase extends ForwardingView.Base {

		/** Unique view type */
		public static final OptionType victoryType = new TableStateFactory();

		/**
		 * @see ForwardingView.Base#ForwardingView.Base(FormContext)
		 */
		public VictoryPanelBase(FormContext components) {
			super(components);
		}

		/**
		 * Sets the title, strip color and message from the result flag.
		 */
		public abstract void update(BooleanItem result);

	}

	/**
	 * Concrete victory view: a title, a colored strip and a padded message, stacked in one column.
	 */
	public static class VictoryPanelContent extends VictoryPanelBase {

		/** Style of the title text */
		public LabelView titleStyle;
		/** Notifies player about the result */
		public LabelText titleText;
		/** Colored strip below the title */
		public ColorDrawable statsEffect;
		/** Shows a longer explanation of the result */
		public LabelText messageText;
		/** All elements */
		public WeightedLinearLayout layout;

		/**
		 * Creates a new panel.
		 *
		 * @param components Any contained UI components.
		 */
		public VictoryPanelContent(FormContext components) {
			// The red title color set here is replaced by update, which always sets one of two
			// colors.
			super(components);

			// Title style
			Insets padding = Insets.zero();
			TextLayout baseFont = app.font.load.ViewFactory.getInstance().getDefaultTextSize();
			TextStyle baseStyle = TextStyle.createDefault();
			baseStyle.setBlackBackground();

			PaintedTextLayout style = PaintedTextLayout.withPaint(baseFont, baseStyle);
			Justification border = Justification.POPULAR;
			Justification accentColor = Justification.CENTRED;

			// Style used for the title
			titleStyle = new LabelView(new LabelView.LabelAppearance(padding, style, 0xFFFF0000, border, accentColor));
			// Text layout with the title
			titleText = new LabelText(titleStyle);

			// Colored strip
			statsEffect = new ColorDrawable();
			// Message text
			messageText = new LabelText(services().createAnimationPlayer());

			// Children are added in the order they are drawn, from top to bottom.
			layout = LayoutFactory.createVerticalGroup(6);
			// Spacing
			layout.appendChild(LayoutFactory.createContainerOf(50));
			// Title
			layout.appendChild(titleText);
			// Spacing
			layout.appendChild(LayoutFactory.createContainerOf(10));
			// Colored strip
			layout.appendChild(LayoutFactory.uniformMargin(new DualDrawable(services().getDecorator(), statsEffect), 1));

			// Message
			layout.appendChild(
					LayoutFactory.createPaddedPanel(
							LayoutFactory.withSmallBorder(messageText),
							75, 75, 25, 0));
		}

		@Override
		public void update(BooleanItem result) {
			// Victory
			if (result.getFlag()) {
				// The title and the strip share one color so both change together; the defeat
				// branch does the same with its own color.
				titleStyle.setColor(-11715);
				titleText.setText(StringUtils.spaceOut(PhoneNumberFacade.normalize("Victory[i18n]: Victory")));
				statsEffect.setColor(-11715);
				messageText.setText(PhoneNumberFacade.normalize("VictoryCongratsETC[i18n]: You have prevailed and won the game. Congratulations on your victory!"));
			} else
			// Defeat
			{
				// Every field written on victory is also written here, so a reused panel keeps
				// nothing from the other result.
				titleStyle.setColor(-44032);
				titleText.setText(StringUtils.spaceOut(PhoneNumberFacade.normalize("Defeat[i18n]: Defeat")));
				statsEffect.setColor(-44032);
				messageText.setText(PhoneNumberFacade.normalize("DefeatMumblingETC[i18n]: The game has ended and you have lost. Better luck next time!"));
			}
		}

		@Override
		public Widget getDelegate() {
			// The column holds a spacer, the title, a spacer, the strip and then the message.
			return layout;
		}

	}
}
