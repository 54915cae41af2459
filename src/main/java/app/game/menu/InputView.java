package app.game.menu;

import app.advice.label.TextButton;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.map.vector.Glyph;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.emoticon.FontFactory;
import app.ui.container.Widget;
import app.font.load.ViewFactory;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.ImageCell;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.view.base.BaseScroller;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class InputView extends ForwardingView {

	public Listener listener;

	public InputView() {
		this((Controller) Forms.CONTEXT.create(Controller.TYPE));
	}

	public InputView(Controller controller) {
		this(controller, null, null);
	}

	public InputView(Controller controller, Widget widget, Mesh value) {
		super(controller);

		// The forwarder is set before setContent, so the controller is wired before it receives
		// any content.
		controller.setListener(new InputForwarder(this));

		setContent(widget, value);
	}

	public static Listener listenerOf(InputView w) {
		return w.listener;
	}

	public InputView setListener(Listener listener) {
		this.listener = listener;
		return this;
	}

	public interface Listener {

		void onAction();
	}

	public Controller getController() {
		return (Controller) getHost();
	}

	public void setContent(Widget widget, Mesh value) {
		getController().setContent(widget, value);
	}

	public static abstract class Factory implements Forms.Factory {

		public final OptionType getType() {
			return Controller.TYPE;
		}
	}

	public static abstract class Controller extends ForwardingView.Host {

		public static final OptionType TYPE = new InputType();

		/**
		 * Creates a new instance of the InputView.Controller class using the
		 * specified context.
		 *
		 * @param m the FormContext used to create the InputView.Controller
		 */
		public Controller(FormContext m) {
			super(m);
		}

		public interface Listener {

			void onAction();
		}

		public abstract void setContent(Widget widget, Mesh value);

		public abstract void setListener(Listener onDone);
	}

	public static class Content extends Controller {

		public final WeightedLinearLayout layout;

		public PlacementWidget placement;
		
		/** input data **/
		public Mesh value;
		
		public Controller.Listener listener;

		/**
		 * Creates a new instance of the InputView.Content class.
		 *
		 * @param m The FormContext object containing the services used by the
		 *          InputView.Content.
		 */
		public Content(FormContext m) {
			super(m);

			// Stack of three cells: a spacer column, the expanded placement box and the
			// close-button column.
			this.layout = new GridDecoration(this, 3);
			
			final BaseScroller scroller = getContext().createStatusBar();
			this.placement = new PlacementWidget(scroller);
			
			// Glyph for the close button, reused in every state with different tints.
			Glyph glyph = Glyph.glyphFor('×', 0.0F, 0.0F, 46.0F, 46.0F);
			
			TextButton textObject = new TextButton(new TextButton.StyleConfig(
					Insets.none(),
					Offset.of(48, 48),
					Margin.zero(),
					ViewFactory.getInstance().getButtonSound(),
					ViewFactory.getInstance().getDefaultTextSize(),
					ViewFactory.getInstance().getDefaultTextSize(),
					TextPlacement.TEXT_C_VIEW_L,
					0,
					Point.zero(),
					FontFactory.createSizedMargin(new ImageCell(glyph, -14145496), 1),
					0,
					Point.zero(),
					FontFactory.createSizedMargin(new ImageCell(glyph, -14145496), 1),
					0,
					Point.zero(),
					new ImageCell(glyph, -3092272),
					0,
					Point.zero(),
					new ImageCell(glyph, -3092272),
					0, 
					Point.zero(),
					new ImageCell(glyph, -1),
					0, 
					Point.zero(),
					new ImageCell(glyph, -1),
					0, 
					Point.zero(),
					new ImageCell(glyph, 0xFF000000)));
			
			final Button button = new Button(textObject);
			button.setListener(new CompletionAction(this));

			// The spacer column is 58 high, the 48-pixel button plus 10, which matches the height
			// of the button column.
			WeightedLinearLayout spacerStack = LayoutFactory.createVerticalStack("-", LayoutFactory.createContainerOf(10 + 48));
			LayoutFactory.GradientBox spacerBox = new LayoutFactory.GradientBox(Orientation.VERTICAL, 0xFF000000, 0xF0101010, spacerStack);
			layout.appendChild(spacerBox);
			
			Widget fbox1 = LayoutFactory.createGradientBox(
					Orientation.VERTICAL, 
					0xE0000000, 
					0xE0101010, 
					LayoutFactory.createPaddedPanel(placement, 20, 20, 30, 15)
			);

			layout.addExpanded(fbox1);

			WeightedLinearLayout intext = LayoutFactory.createVerticalStack(
					".-", 
					LayoutFactory.withSpacing(button, 5), 
					LayoutFactory.createEmptyGrid());
			LayoutFactory.GradientBox textContainerCell = new LayoutFactory.GradientBox(Orientation.VERTICAL, 0xFF000000, 0xF0101010, intext);
			
			layout.appendChild(textContainerCell);
		}
		
		@Override
		public Widget getDelegate() {
			return layout;
		}

		/**
		 * Sets the child of the placement view and the mesh drawn centered at the
		 * top of the panel.
		 *
		 * @param widget the child view to be set as the content of the placement
		 *               view
		 * @param value  the mesh drawn centered at the top of the panel
		 */
		@Override
		public void setContent(Widget widget, Mesh value) {
			// A null widget or value may be passed; GridDecoration skips drawing a null value.
			placement.setChild(widget);
			this.value = value;
		}

		/**
		 * Sets the listener notified when the button is pressed.
		 * 
		 * @param listener the listener to be set
		 */
		@Override
		public void setListener(final Controller.Listener listener) {
			// The listener is stored rather than wrapped, because CompletionAction looks it up on
			// each press.
			this.listener = listener;
		}
		
		public static Mesh getValue(Content c) {
			return c.value;
		}
		
		public static Controller.Listener getListener(Content content) {
			return content.listener;
		}
	}
}
