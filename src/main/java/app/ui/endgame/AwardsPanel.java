package app.ui.endgame;

import app.chart.data.ChartPainter;
import app.chart.render.LineRenderer;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.mesh.layout.Orientation;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.FormSupport.ViewFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.advice.label.LabelView;
import app.ui.layout.value.Insets;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.state.Visibility;
import app.phone.util.StringUtils;
import app.ui.table.NamedValue;

/**
 * Shows a named value as a chart with an optional label above it.
 */
public class AwardsPanel extends ForwardingView {

	/**
	 * Creates a new panel for the given data.
	 *
	 * @param result The data to display.
	 */
	public AwardsPanel(NamedValue result) {
		// The base is built by looking up the shared awards view type, so any factory registered
		// for that type decides which concrete base is used here.
		this((AwardsPanelBase)FormContext.create(AwardsPanelBase.awardsType), result);
	}

	/**
	 * Creates a new panel around the given view.
	 *
	 * @param base The wrapped view.
	 * @param result The data contained.
	 */
	public AwardsPanel(AwardsPanelBase base, NamedValue result) {
		// The wrapped base must exist before binding, since the label and the chart are both
		// filled from it.
		super(base);
		// Binding happens once at construction; a new value needs another call to bindResult on
		// the same base.
		base.bindResult(result);

	}

	/**
	 * The view factory.
	 */
	public static abstract class AwardsPanelType implements ViewFactory {

		/**
		 * Final, so every factory of this kind reports the single shared awards type and no
		 * subclass can register under another type.
		 */
		@Override
		public final OptionType getType() {
			// This is the same token instance the awards constructor uses to create its base.
			return AwardsPanelBase.awardsType;
		}

	}

	/**
	 * The base content.
	 */
	public static abstract class AwardsPanelBase extends ForwardingView.Base {

		/** Unique view type */
		public static final OptionType awardsType = new AwardsPanelTypeToken();

		/**
		 * @see ForwardingView.Base#ForwardingView.Base(FormContext)
		 */
		public AwardsPanelBase(FormContext components) {
			super(components);
		}

		/**
		 * Fills the panel from the given value; implementations may be called more than once and
		 * must reset any old label.
		 */
		public abstract void bindResult(NamedValue result);

	}

	/**
	 * Concrete awards view: an optional label block above a chart that takes the remaining height.
	 */
	public static class AwardsPanelContent extends AwardsPanelBase {

		/** Label container */
		public WeightedLinearLayout contentLayout = LayoutFactory.createVerticalGroup(4);
		/** Displays the label */
		public LabelText statusText;
		/** Shows the chart */
		public ChartPainter cardAdapter;
		/** Main panel layout */
		public WeightedLinearLayout rootLayout;

		/**
		 * Creates a new panel.
		 *
		 * @param components Any contained UI components.
		 */
		public AwardsPanelContent(FormContext components) {
			super(components);

			// Summary text view style
			Insets padding = Insets.zero();
			TextLayout baseFont = app.font.load.ViewFactory.getInstance().getDefaultTextSize();
			TextStyle baseStyle = TextStyle.createDefault();
			// The label style is built the same way in all three end-game panels, so a change here
			// should be mirrored there to keep them looking alike.
			baseStyle.setBlackBackground();

			PaintedTextLayout style = PaintedTextLayout.withPaint(baseFont, baseStyle);
			Justification finalBorder = Justification.POPULAR;
			Justification accentColor = Justification.CENTRED;

			// Summary text view
			LabelView statusText = new LabelView(new LabelView.LabelAppearance(padding, style, -11715, finalBorder, accentColor));
			// Summary text wrapper
			this.statusText = new LabelText(statusText);
			// Summary text layout
			contentLayout.appendChild(LayoutFactory.centerMiddle(this.statusText));
			// Spacing
			contentLayout.appendChild(LayoutFactory.createContainerOf(5));
			// Separator
			contentLayout.appendChild(new Slider(services().createLinearPainter(), Orientation.VERTICAL));
			// Spacing
			contentLayout.appendChild(LayoutFactory.createContainerOf(5));

			// Configure chart
			LineRenderer r = new LineRenderer();
			// Chart settings come from the current theme when the view is built, so a later theme
			// change does not reach an existing panel.
			r.setSettings(app.font.load.ViewFactory.getInstance().getSmallTextSize());

			cardAdapter = new ChartPainter();
			cardAdapter.setRenderer(r);

			// The main content
			rootLayout = LayoutFactory.createVerticalGroup(6);
			// Summary text layout
			rootLayout.appendChild(contentLayout);
			// Chart
			rootLayout.addExpanded(LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(cardAdapter)));

		}

		@Override
		public void bindResult(NamedValue result) {
			// Status label
			if (result.getLabel() != null) {
				// The whole label block, spacers and separator included, is shown or hidden
				// together so no empty gap remains without a label.
				contentLayout.setVisibility(Visibility.VISIBLE);
				statusText.setText(StringUtils.spaceOut(result.getLabel()));
			} else {
				// The old text is also cleared so a reused panel never keeps the label from a
				// previous value.
				contentLayout.setVisibility(Visibility.GONE);
				statusText.setText(null);
			}

			// Chart data
			cardAdapter.setData(result.getValue());
		}

		@Override
		public Widget getDelegate() {
			// The root column holds the label block first and then the expanded chart.
			return rootLayout;
		}

	}
}
