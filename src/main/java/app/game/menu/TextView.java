/*
 * Pairs a button with a text options menu in a horizontal row. Clicks go from the inner ButtonView
 * through an ActionForwarder to the controller listener, which the view sets at construction to a
 * ResultListener tied to itself. setText and attach pass straight through to the menu and the
 * button. The no-argument constructor asks the shared form context for a controller of the single
 * TextType.
 */
package app.game.menu;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class TextView extends ForwardingView {

	public Listener listener;

	public TextView() {
		this((Controller) Forms.CONTEXT.create(Controller.TYPE));
	}

	public TextView(Controller controller) {
		super(controller);
		controller.setListener(new ResultListener(this));
	}

	public static Listener listenerOf(TextView w) {
		return w.listener;
	}

	public void attach(Mesh mesh) {
		getController().attach(mesh);
	}
	
	public void setText(CharSequence text) {
		getController().setText(text);
	}

	public interface Listener {

		void onAction();
	}

	public Controller getController() {
		return (Controller) getHost();
	}

	public static abstract class Factory implements Forms.Factory {

		public final OptionType getType() {
			return Controller.TYPE;
		}
	}

	public static abstract class Controller extends ForwardingView.Host {

		public static final OptionType TYPE = new TextType();

		/**
		 * Creates a new instance of the TextView.Controller class with the specified
		 * context.
		 * 
		 * @param m the FormContext object representing the context of the form in which
		 *          the TextView.Controller is used
		 */
		public Controller(FormContext m) {
			super(m);
		}

		public abstract void attach(Mesh mesh);

		public interface Listener {

			void onAction();
		}

		public abstract void setText(CharSequence value);

		public abstract void setListener(Listener onDone);
	}

	public static class Content extends Controller {

		public final ButtonView buttonView;
		
		/** options **/
		public final OptionsMenu options;
		
		public final WeightedLinearLayout layout;

        public Content(Layout layout) {
        	// Uses the shared Forms.CONTEXT in place of an explicit context.
        	this(Forms.CONTEXT, layout);
        }

		public Content(FormContext m) {
			// Passes a null Layout on to RowView.
			this(m, null);
		}
		
		/**
		 * Constructor that creates a new Controller instance with a custom Layout.
		 * 
		 * @param m      the FormContext object containing configuration information
		 * @param layout the custom Layout object defining the visual layout of the
		 *               Controller
		 */
		public Content(FormContext m, Layout layout) {
			super(m);

			// The button and the menu are both obtained through this controller's context, so
			// super must run first to set it.
			this.buttonView = new ButtonView(
					(ButtonView.Controller) obtain(ButtonView.Controller.TYPE));
			
			this.options = new OptionsMenu(
					(OptionsMenu.Config) obtain(OptionsMenu.Config.TYPE));
			
			// Row order is the button, a 5 spacer, the menu added expanded and aligned
			// right-middle, then a 10 spacer.
			this.layout = new RowView(this, Orientation.HORIZONTAL, 2, layout);
			this.layout.appendChild(buttonView);
			this.layout.appendChild(LayoutFactory.createContainerOf(5));
			
			this.layout.addExpanded(LayoutFactory.rightMiddle(LayoutFactory.withMenuHeight(options)));
			this.layout.appendChild(LayoutFactory.createContainerOf(10));
		}
		
		public static ButtonView getButtonView(Content c) {
			return c.buttonView;
		}
		
		@Override
		public Widget getDelegate() {
			return layout;
		}

		@Override
		public void attach(Mesh mesh) {
			// Only the button's mesh changes; the options menu is left as it is.
			buttonView.attach(mesh);
		}
		
		@Override
		public void setListener(Controller.Listener onDone) {
			// Each call replaces the ButtonView's listener with a new forwarder, so only the
			// latest onDone is called, and it is not checked for null.
			buttonView.setListener(new ActionForwarder(this, onDone));
		}

		@Override
		public void setText(CharSequence value) {
			// The text goes to the options menu, not to the button.
			options.setText(value);
		}
	}
}
